package com.bradetro.noizemeter.screens.recordList.data

import java.io.File

object RecordFileDeleteHandler {

  fun delete(directory: File, fileName: String) {
    // Prefix match: "abc" deletes "abc.wav" and also "abcd.json", since base names "abc" and
    // "abcd" both start with it.
    directory.listFiles()
        .filter { it.nameWithoutExtension.startsWith(fileName) }
        .forEach { it.delete() }
  }

}
