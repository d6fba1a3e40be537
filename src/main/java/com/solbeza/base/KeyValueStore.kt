package com.solbeza.base

/**
 * A lightweight key-value data store.
 */
interface KeyValueStore {
    /**
     * Read a value by [key]; returns `null` if the key does not exist.
     * The caller is responsible for casting to the correct type.
     */
    operator fun <T> get(key: String): T?

    /**
     * Store [newValue] under [key].
     */
    fun put(key: String, newValue: Any)
}
