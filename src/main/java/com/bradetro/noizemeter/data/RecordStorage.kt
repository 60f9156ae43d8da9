/*
 * Declares storage for records addressed by a uuid string: listing them, saving one from a data
 * file, getting its PCM or other file, deleting it and reading its details, plus a weight click
 * counter.
 */
package com.bradetro.noizemeter.data

import java.io.File
import java.io.IOException

interface RecordStorage {
  @Throws(IOException::class)
  fun getRecordList(): List<Record>

  @Throws(IOException::class)
  fun saveRecord(data: File, record: Record)

  @Throws(IOException::class)
  fun getRecordPcmFile(uuid: String): File

  @Throws(IOException::class)
  fun getRecordFile(uuid: String): File

  @Throws(IOException::class)
  fun deleteRecord(uuid: String)

  @Throws(IOException::class)
  fun getRecordDetails(uuid: String): Record

  fun saveWeightClick(clickNumber: Int)

  fun getWeightClick(): Int
}
