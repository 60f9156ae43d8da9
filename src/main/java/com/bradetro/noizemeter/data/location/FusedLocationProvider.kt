/*
 * Wraps the callback-based SmartLocation location updates in an RxJava Single that emits the first
 * non-null fix as this app's Location and logs it to Crashlytics. Subscribing starts the updates.
 * The cancellable registered on the emitter stops them again.
 */
package com.bradetro.noizemeter.data.location

import android.annotation.SuppressLint
import android.content.Context

import com.crashlytics.android.Crashlytics

import io.nlopez.smartlocation.SmartLocation
import io.reactivex.Single

class FusedLocationProvider(private val context: Context): LocationProvider {

    /**
     * The lint check is suppressed and no permission check is made here, so callers must already
     * hold location permission before subscribing.
     */
    @SuppressLint("MissingPermission")
    override fun getCurrentLocation(): Single<Location> = Single.create<Location> { emitter ->
        // Updates stop once the Single has its fix or is disposed.
        emitter.setCancellable { SmartLocation.with(context).location().stop() }
        SmartLocation.with(context)
            .location()
            .start { location ->
                if (location != null) {
                    // RxJava ignores any later onSuccess calls on the same emitter, so only the
                    // first fix is emitted.
                    emitter.onSuccess(Location(location.latitude, location.longitude))
                    Crashlytics.log("lat ${location.latitude} lng ${location.longitude}")
                }
            }
    }
}
