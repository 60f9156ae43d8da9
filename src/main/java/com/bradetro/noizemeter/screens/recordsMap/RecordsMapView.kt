/*
 * Declares what the records map screen must accept: the records to display.
 */
package com.bradetro.noizemeter.screens.recordsMap

import com.bradetro.noizemeter.common.arch.View
import com.bradetro.noizemeter.data.Record

interface RecordsMapView : View {

    fun setData(records: List<Record>)
}
