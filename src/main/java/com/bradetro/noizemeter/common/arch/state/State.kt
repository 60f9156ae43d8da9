/*
 * Keyed object store; getObject returns its value as whatever type T the caller asks for.
 */
package com.bradetro.noizemeter.common.arch.state

interface State {
    fun putObject(key: Any, obj: Any)
    fun <T> getObject(key: Any): T
}
