/*
 * Exposes the ObjectBox id that BoxDao resets to 0 or copies.
 */
package com.valtavo.db

interface BoxEntity {
    var id: Long
}
