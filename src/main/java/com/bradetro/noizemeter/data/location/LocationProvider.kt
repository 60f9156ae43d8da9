/*
 * Abstraction for obtaining one current location as an RxJava Single.
 */
package com.bradetro.noizemeter.data.location

import io.reactivex.Single

interface LocationProvider {

    fun getCurrentLocation(): Single<Location>
}
