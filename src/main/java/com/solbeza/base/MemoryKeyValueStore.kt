package com.solbeza.base

/**
 * In-memory implementation of [KeyValueStore].
 * Lookups and writes are synchronized on the internal map.
 */
class MemoryKeyValueStore : KeyValueStore {
    private val map = HashMap<String, Any>()

    override operator fun <T> get(key: String): T? {
        if (map.isEmpty()) return null
        return synchronized(map) {
            // The cast is unchecked, so a wrong T fails as ClassCastException where the caller
            // uses the value.
            @Suppress("UNCHECKED_CAST")
            map[key] as T?
        }
    }

    override fun put(key: String, newValue: Any) {
        synchronized(map) {
            map[key] = newValue
        }
    }
}
