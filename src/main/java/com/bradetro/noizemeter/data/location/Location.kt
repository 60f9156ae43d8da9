/*
 * Immutable latitude/longitude pair with a shared (0.0, 0.0) constant.
 */
package com.bradetro.noizemeter.data.location

data class Location (val latitude: Double, val longitude: Double) {
    companion object {
        /**
         * Data-class equality makes any fix at exactly 0,0 equal to this.
         */
        val NO_LOCATION = Location(0.0, 0.0)
    }
}
