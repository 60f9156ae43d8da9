package com.bradetro.noizemeter.screens.recordDetails.router

/**
 * Routes for record details screen
 */
interface RecordDetailsRouter {

    /**
     * Leaves the record details screen; implementations decide how.
     */
    fun exit()
}
