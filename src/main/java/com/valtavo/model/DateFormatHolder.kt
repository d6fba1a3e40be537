/*
 * Shares one lazily built formatter for yyyy-MM-dd HH:mm:ss with English locale.
 */
package com.valtavo.model

import java.text.SimpleDateFormat
import java.util.Locale

private val formatter  by lazy {
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
}

val dateFormat
    get() = formatter
