/*
 * Source of one record's details, looked up by uuid.
 */
package com.bradetro.noizemeter.screens.recordDetails.data

import com.bradetro.noizemeter.data.Record
import io.reactivex.Single

interface RecordDetailsRepository {

    fun getDetails(uuid: String): Single<Record>

}
