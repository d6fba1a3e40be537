package com.solbeza.location

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Implements () -> Gson so it can be passed directly to lazy.
 */
internal object GsonProvider: () -> Gson {
    override fun invoke() = GsonBuilder().apply {
        disableHtmlEscaping()
        enableComplexMapKeySerialization()
        // An Address's extras Bundle carries a ClassLoader, which reflection cannot serialise on a JVM host.
        setExclusionStrategies(object : com.google.gson.ExclusionStrategy {
            override fun shouldSkipField(f: com.google.gson.FieldAttributes) = false
            override fun shouldSkipClass(c: Class<*>) = android.os.BaseBundle::class.java.isAssignableFrom(c)
        })
    }.create()
}
