package com.bradetro.noizemeter.screens.recordList.data

import java.io.File

object RecordFileDeleteHandler {

  fun delete(directory: File, fileName: String) {
    // Whole base name: "abc" deletes "abc.wav", "abc.pcm" and "abc.json", but not "abcd.json".
    directory.listFiles()
        .filter { it.nameWithoutExtension == fileName }
        .forEach { it.delete() }
  }

}
