/*
 * Holds the shared BoxStore; init must run before any box opens.
 */
package com.valtavo.db

import io.objectbox.BoxStore

object GlobalDao {
    lateinit var appBoxStore: BoxStore

    fun init(boxStore: BoxStore) {
        appBoxStore = boxStore
    }
}
