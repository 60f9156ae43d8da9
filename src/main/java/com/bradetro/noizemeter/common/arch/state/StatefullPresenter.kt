/*
 * Presenters that extend this must write their data into a State and read it back from one.
 */
package com.bradetro.noizemeter.common.arch.state

import com.bradetro.noizemeter.common.arch.Presenter
import com.bradetro.noizemeter.common.arch.View

abstract class StatefullPresenter<V : View> : Presenter<V>() {
    abstract fun saveState(state: State)
    abstract fun restoreState(state: State)
}
