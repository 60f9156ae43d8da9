/*
 * Supplies the app configuration as an RxJava Single that emits one AppConfig.
 */
package com.bradetro.noizemeter.data.config

import io.reactivex.Single

interface AppConfigurationRepository {
    val configuration: Single<AppConfig>
}
