/*
 * Maps a frequency to a note name using a table of twelve pitch classes over six octaves, 72 notes
 * in all, built on the first findNote call and reused after that.
 */
package com.bradetro.noizemeter.data

object NoteHelper {

    /**
     * Shared across calls, and empty until the first lookup.
     */
    private val notes = mutableListOf<Note>()

    fun findNote(freq: Float): Note {
        if (notes.isEmpty()) fillNotes()
        // Returns the first note strictly above freq, not the nearest one: 150 Hz gives D#0
        // (155.56), and anything past B5 gives B5.
        return notes.firstOrNull { it.frequency > freq } ?: notes.last()
    }

    private fun fillNotes() {
        val do1 = Note(130.82f, "C")
        val doDi = Note(138.59f, "C#")
        val re = Note(147.83f, "D")
        val reDi = Note(155.56f, "D#")
        val mi = Note(164.81f, "E")
        val fa = Note(174.82f, "F")
        val faDi = Note(185f, "F#")
        val sol = Note(196f, "G")
        val soDi = Note(207f, "G#")
        val la = Note(220f, "A")
        val laDi = Note(233.08f, "A#")
        val si = Note(246.96f, "B")

        notes.addAll(fillNotes(mutableListOf(), do1))
        notes.addAll(fillNotes(mutableListOf(), doDi))
        notes.addAll(fillNotes(mutableListOf(), re))
        notes.addAll(fillNotes(mutableListOf(), reDi))
        notes.addAll(fillNotes(mutableListOf(), mi))
        notes.addAll(fillNotes(mutableListOf(), fa))
        notes.addAll(fillNotes(mutableListOf(), faDi))
        notes.addAll(fillNotes(mutableListOf(), sol))
        notes.addAll(fillNotes(mutableListOf(), soDi))
        notes.addAll(fillNotes(mutableListOf(), la))
        notes.addAll(fillNotes(mutableListOf(), laDi))
        notes.addAll(fillNotes(mutableListOf(), si))

        // Notes arrive grouped by name, C0 to C5 and then C#0 onward, so without sorting 150 Hz
        // would match C1.
        if (notes.size > 1) {
            notes.sortBy { note -> note.frequency }
        }
    }

    // Adds the note in six octaves (suffixes 0..5), doubling the frequency each time.
    private fun fillNotes(notes: MutableList<Note>, initial: Note): MutableList<Note> {
        var note = initial.copy(name = "${initial.name}0")
        notes.add(note)
        repeat(5) {
            // Each step doubles the previous frequency, which takes A from 220 up to A5 at 7040.
            note = note.copy(frequency = note.frequency * 2, name = "${initial.name}${it + 1}")
            notes.add(note)
        }
        return notes
    }
}
