package com.bradetro.noizemeter.common.arch

/**
 * Marker for what a presenter drives.
 */
interface View
