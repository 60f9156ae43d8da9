/*
 * Stores each recording in a records folder under the app's files directory as three files that
 * share one base name, made of the formatted minute plus a random integer: a WAV conversion, a raw
 * PCM copy and JSON metadata. Listing parses every JSON file on each call, and lookups by id scan
 * that list. Later file lookups rebuild the base name from the record's timestamp and stored seed.
 * A click count is kept apart from the files, in a Paper book.
 */
package com.bradetro.noizemeter.data

import android.content.Context
import com.bradetro.noizemeter.data.location.Location
import com.bradetro.noizemeter.screens.recordList.data.RecordFileDeleteHandler
import com.bradetro.noizemeter.utils.PcmToWavConverter
import com.bradetro.noizemeter.utils.copy
import com.bradetro.noizemeter.utils.readAsString
import com.bradetro.noizemeter.utils.writeString
import com.google.gson.GsonBuilder
import io.paperdb.Paper
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

class RecordFileStorage(context: Context) : RecordStorage {

    private val targetDir: File

    init {
        // Created when the storage is built; mkdirs leaves an existing directory as it is.
        targetDir = File(context.filesDir, "records")
        targetDir.mkdirs()
    }

    override fun getRecordList(): List<Record> {
        // Only JSON metadata files become records, in no set order, so a save that stopped before
        // writing its JSON is not listed.
        return targetDir.listFiles()
            .filter { it.extension == METADATA_EXT }
            .map { gson.fromJson(it.readAsString(), Record::class.java) }
    }

    override fun getRecordDetails(uuid: String): Record {
        // first throws NoSuchElementException when no record has this id.
        return getRecordList().first { it.id == uuid }
    }

    override fun saveWeightClick(clickNumber: Int) {
        Paper.book().write(WEIGHT_NUM, clickNumber)
    }

    override fun getWeightClick(): Int {
        // Reads 0 when nothing has been saved under the key.
        return Paper.book().read(WEIGHT_NUM, 0)
    }

    override fun saveRecord(data: File, record: Record) {
        // The seed keeps two saves made in the same minute apart, since the date format stops at
        // minutes; it may be negative, which adds a minus sign to the name.
        val randomSeed = Random().nextInt().toString()
        val dateFormatted = dateFormat.format(record.timestamp)
        val fileName = dateFormatted + randomSeed

        val wavFile = File(targetDir, "$fileName.$FILE_EXT")
        // Deleting and then creating means a file left under the same name starts empty.
        wavFile.delete()
        wavFile.createNewFile()
        PcmToWavConverter.convert(data, wavFile)

        val rawFile = File(targetDir, "$fileName.$RAW_FILE_EXT")
        rawFile.delete()
        rawFile.createNewFile()
        data.copy(rawFile)

        val metaFile = File(targetDir, "$fileName.$METADATA_EXT")
        metaFile.delete()
        metaFile.createNewFile()

        // The id is the whole file name (date and seed). A blank name falls back to the date.
        val updatedRecord = record.copy(
            name = record.name.ifBlank { dateFormatted },
            id = fileName,
            mapUrl = getStaticMapUrl(record.location),
            fileUri = wavFile.path,
            randomSeed = randomSeed
        )
        // Metadata is written last, so only a save that got this far shows up in getRecordList.
        metaFile.writeString(gson.toJson(updatedRecord))
    }

    override fun deleteRecord(uuid: String) {
        val record = getRecordDetails(uuid)
        val fileName = getFileName(record)
        RecordFileDeleteHandler.delete(targetDir, fileName)
    }

    override fun getRecordPcmFile(uuid: String): File {
        val record = getRecordDetails(uuid)
        val fileName = getFileName(record)
        return targetDir.listFiles()
            .filter { it.nameWithoutExtension == fileName }
            .first { it.extension == RAW_FILE_EXT }
    }

    override fun getRecordFile(uuid: String): File {
        val record = getRecordDetails(uuid)
        val fileName = getFileName(record)
        return targetDir.listFiles()
            .filter { it.nameWithoutExtension == fileName }
            .first { it.extension == FILE_EXT }
    }

    /**
     * Matches the id set in saveRecord as long as the pattern and default locale format the
     * timestamp the same way.
     */
    private fun getFileName(record: Record): String {
        val dateFormatted = dateFormat.format(record.timestamp)
        return "$dateFormatted${record.randomSeed}"
    }

    private fun getStaticMapUrl(location: Location): String {
        val baseUrl = "https://maps.googleapis.com/maps/api/staticmap"
        val queryParams = "center=${location.latitude},${location.longitude}&zoom=13&size=600x300&sensor=false"
        val markersParam = "markers=color:red|label:|${location.latitude},${location.longitude}"
        return "$baseUrl?$queryParams&$markersParam"
    }

    private companion object {

        const val FILE_EXT = "wav"
        const val RAW_FILE_EXT = "pcm"
        const val METADATA_EXT = "json"

        val gson = GsonBuilder().create()
        val dateFormat = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())

        const val WEIGHT_NUM = "com.dbmeter.spectrumanalyzer.database.local.WEIGHT_NUM"
    }
}
