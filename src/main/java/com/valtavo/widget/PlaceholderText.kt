/*
 * Declares a class whose getValue always throws NullPointerException.
 */
package com.valtavo.widget

class PlaceholderText {
    fun getValue(): String {
        throw NullPointerException()
    }
}
