/*
 * Marker view type for the records screen that adds nothing to the base View.
 */
package com.bradetro.noizemeter.screens.records

import com.bradetro.noizemeter.common.arch.View

interface RecordsView : View
