/*
 * Builds an AppConfig from Firebase Remote Config each time configuration is subscribed to. The
 * emitter sets in-app defaults from an XML resource and starts a fetch. When the fetch task
 * completes, it activates the fetched values and emits the result of convert, which reads each key
 * as a Long. The completion listener runs on success and on failure, so a failed fetch still
 * emits, using the previously active or default values.
 */
package com.bradetro.noizemeter.data.config

import com.bradetro.noizemeter.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single

class FirebaseAppConfigRepository: AppConfigurationRepository {

    private companion object {

        const val KEY_MAX_SECONDS = "max_seconds"
        const val KEY_MAX_RECORDS = "max_records"
        const val KEY_MAX_WEIGHTS = "max_weights"
        const val KEY_MAX_SECONDS_SPECTRUM = "max_seconds_spectrum"
        const val KEY_DISCOUNT_TIME = "discount_time"
        const val KEY_DISCOUNT_START = "discount_start"
        const val KEY_MAX_SPECTRUM_CLICK = "max_click_on_spectrum_control"
        const val KEY_RATE_COUNT = "rate_count"
    }

    override val configuration: Single<AppConfig>
        get() {
            return Single.create({ emitter ->
                val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                firebaseRemoteConfig.setDefaults(R.xml.remote_config_values)
                firebaseRemoteConfig.fetch().addOnCompleteListener({
                    // Activating before convert is what lets getLong see the values that were just
                    // fetched.
                    firebaseRemoteConfig.activateFetched()
                    emitter.onSuccess(firebaseRemoteConfig.convert())
                })
            })
        }

    private fun FirebaseRemoteConfig.convert(): AppConfig {
        return AppConfig(
                getLong(KEY_MAX_SECONDS),
                getLong(KEY_MAX_RECORDS),
                getLong(KEY_MAX_WEIGHTS),
                getLong(KEY_MAX_SECONDS_SPECTRUM),
                getLong(KEY_DISCOUNT_TIME),
                getLong(KEY_DISCOUNT_START),
                getLong(KEY_MAX_SPECTRUM_CLICK),
                getLong(KEY_RATE_COUNT)
        )
    }
}
