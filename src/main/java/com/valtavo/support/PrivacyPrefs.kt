/*
 * Persists small pieces of app state in one private SharedPreferences file named spf:
 * privacy-policy consent, a token, a disconnect counter, the last host URL, the KEY_LAST_HD
 * string, and the connect and disconnect times. Each getter reads one key with a fixed default.
 * Each setter writes it with apply(), which updates memory at once and writes to disk in the
 * background.
 */
package com.valtavo.support

import android.content.Context
import android.content.SharedPreferences
import com.solbeza.core.AppContextHolder

object PrivacyPrefs {
    private const val privacyPolicyKey = "PrivacyPolicy"
    private const val tokenKey = "token"
    private const val disconnectCountKey = "disconnectCount"
    private const val lastAvailableHostUrlKey = "lastAvailableHostUrl"
    private const val lastHdKey = "KEY_LAST_HD"
    private const val connectedTimeKey = "KEY_CONNECTED_TIME"
    private const val disconnectedTimeKey = "KEY_DISCONNECTED_TIME"

    /**
     * Opened on first use, so AppContextHolder must hold the application context before any getter
     * or setter runs.
     */
    val prefs: SharedPreferences by lazy {
        AppContextHolder.applicationContext.getSharedPreferences("spf", Context.MODE_PRIVATE)
    }

    fun getDisconnectCount(): Int {
        return prefs.getInt(disconnectCountKey, 0)
    }

    fun getLastHd(): String? {
        return prefs.getString(lastHdKey, null)
    }

    /**
     * The given default is returned only when the key is absent.
     */
    fun getLastAvailableHostUrl(defValue: String): String {
        return prefs.getString(lastAvailableHostUrlKey, defValue)!!
    }

    /**
     * 0 means no time has been stored yet.
     */
    fun getConnectedTime(): Long {
        return prefs.getLong(connectedTimeKey, 0)
    }

    fun getDisconnectedTime(): Long {
        return prefs.getLong(disconnectedTimeKey, 0)
    }

    fun getToken(): String? {
        return prefs.getString(tokenKey, null)
    }

    /**
     * Defaults to false, so consent has to be stored explicitly.
     */
    fun getPrivacyPolicyAccepted(): Boolean {
        return prefs.getBoolean(privacyPolicyKey, false)
    }

    fun setDisconnectCount(new: Int) {
        prefs.edit().putInt(disconnectCountKey, new).apply()
    }

    /**
     * Passing null removes the key, so getLastHd then returns null; setLastAvailableHostUrl
     * behaves the same way with null.
     */
    fun setLastHd(old: String?) {
        prefs.edit().putString(lastHdKey, old).apply()
    }

    fun setLastAvailableHostUrl(url: String?) {
        prefs.edit().putString(lastAvailableHostUrlKey, url).apply()
    }

    fun setConnectedTime(old: Long) {
        prefs.edit().putLong(connectedTimeKey, old).apply()
    }

    fun setDisconnectedTime(old: Long) {
        prefs.edit().putLong(disconnectedTimeKey, old).apply()
    }

    fun setPrivacyPolicyAccepted(accepted: Boolean) {
        prefs.edit().putBoolean(privacyPolicyKey, accepted).apply()
    }

    fun setToken(token: String) {
        prefs.edit().putString(tokenKey, token).apply()
    }
}
