/*
 * Declares an empty interface that adds no members of its own.
 */
package com.bradetro.noizemeter.data

interface VolumeLevelInfo
