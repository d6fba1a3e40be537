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
        // An Address's extras Bundle carries a ClassLoader, which reflection cannot serialise on a JVM host.
        setExclusionStrategies(object : com.google.gson.ExclusionStrategy {
            override fun shouldSkipField(f: com.google.gson.FieldAttributes) = false
            override fun shouldSkipClass(c: Class<*>) = android.os.BaseBundle::class.java.isAssignableFrom(c)
        })
    }.create()
}
