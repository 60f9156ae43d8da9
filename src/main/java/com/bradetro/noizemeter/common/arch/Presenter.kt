package com.bradetro.noizemeter.common.arch

/**
 * Holds the bound view between bindView and unbindView; null while none is bound.
 */
abstract class Presenter<V : View> {

    var view: V? = null
        private set

    open fun bindView(view: V) {
        this.view = view
    }

    open fun unbindView() {
        view = null
    }
}
