package com.bradetro.noizemeter.screens.responseTime

/**
 * List of available response time of noise meter
 */
enum class ResponseTime(val time: Long) {
    /**
     * Entries are declared in ascending order of time, so ordinal order matches time order.
     */
    XXFAST(50),
    XFAST(100),
    FAST(200),
    SLOW(300),
    XSLOW(400),
    XXSLOW(500),
    XXXSLOW(1000)
}
