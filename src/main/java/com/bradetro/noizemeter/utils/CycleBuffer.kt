/*
 * Keeps the last buffersCount arrays in a ring and averages them element by element. The first
 * push fills every slot with that same array, so an average is available at once.
 */
package com.bradetro.noizemeter.utils

class CycleBuffer(private val buffersCount: Int) {

    private var pointer = 0
    private val buffers = ArrayList<DoubleArray>(buffersCount)

    fun pushBuffer(input: DoubleArray) {
        if (buffers.isEmpty()) {
            repeat(buffersCount, { buffers.add(input) })
        } else {
            if (pointer >= buffersCount) {
                pointer = 0
            }

            // Arrays are stored by reference, so a caller that reuses one array also changes the
            // stored history.
            buffers[pointer] = input
            pointer++
        }
    }

    /**
     * output must be at least as long as the first stored array; averaging 2.0 and 4.0 over two
     * slots gives 1.0 + 2.0 = 3.0.
     */
    fun getAverageValue(output: DoubleArray) {
        val length = buffers.first().size
        for (i in 0 until length) {
            val avgArr = (0 until buffers.size)
                    .map { buffers[it][i] / buffers.size }

            output[i] = avgArr.sum()
        }
    }
}
