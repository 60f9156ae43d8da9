/*
 * Holds eight Long limits and settings read from remote configuration, as an immutable data class.
 */
package com.bradetro.noizemeter.data.config

data class AppConfig(
        val maxSeconds: Long,
        val maxRecords: Long,
        val maxWeights: Long,
        val maxSecondsSpectrum: Long,
        val discountTime: Long,
        val discountStartTs: Long,
        val maxClickSpectrum: Long,
        val rateCount: Long
)
