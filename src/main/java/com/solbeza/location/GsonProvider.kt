package com.solbeza.location

import com.google.gson.Gson as f
import com.google.gson.GsonBuilder as g

/**
 * Implements () -> f so it can be passed directly to lazy.
 */
internal object GsonProvider: () -> f {
    override fun invoke() = g().apply {
        disableHtmlEscaping()
        enableComplexMapKeySerialization()
    }.create()
}
