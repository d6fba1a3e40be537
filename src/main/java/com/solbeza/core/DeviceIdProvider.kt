/*
 * Produces one device identifier and shares it across instances through a companion cache. The
 * first construction loads the identifier from private preferences. If none is stored, it derives
 * one from the secure Android ID, or falls back to a random UUID prefixed with GE_, and saves the
 * result.
 */
package com.solbeza.core

import android.content.Context
import android.provider.Settings
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.UUID

class DeviceIdProvider(context: Context) {

    init {
        if (cachedId == null) {
            // Double-checked lock on the class, so concurrent first constructions create and store
            // only one id.
            synchronized(DeviceIdProvider::class.java) {
                if (cachedId == null) {
                    val preferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
                    val storedId = preferences.getString(KEY_DEVICE_ID, null)
                    if (storedId != null) {
                        cachedId = storedId
                    } else {
                        val androidId =
                            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                        try {
                            cachedId = if (ANDROID_ID_DEFAULT != androidId) {
                                // nameUUIDFromBytes is deterministic, so the same Android ID
                                // always yields the same UUID string.
                                UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.forName("utf8"))).toString()
                            } else {
                                val fallbackUuid = UUID.randomUUID().toString()
                                "GE_$fallbackUuid"
                            }
                        } catch (e: UnsupportedEncodingException) {
                            throw RuntimeException(e)
                        }
                        // Persisting the id lets later processes read it instead of regenerating
                        // it, which keeps the random fallback stable.
                        preferences.edit().putString(KEY_DEVICE_ID, cachedId).apply()
                    }
                }
            }
        }
    }

    val deviceId: String?
        get() = cachedId

    companion object {
        private const val KEY_DEVICE_ID = "device_id"
        private const val PREFS_FILE = "device_id.xml"
        private const val ANDROID_ID_DEFAULT = "9774d56d682e549c"

        private var cachedId: String? = null
    }
}
