/*
 * Declares the records screen's interactor, adding nothing to what RxInteractor supplies.
 */
package com.bradetro.noizemeter.screens.records.domain

import com.bradetro.noizemeter.common.arch.RxInteractor

class RecordsInteractor
    : RxInteractor()
