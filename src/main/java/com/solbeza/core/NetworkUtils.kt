/*
 * Classifies the device's active network as an integer code and maps that code to a short label.
 * getActiveNetworkInfo reads the active network from ConnectivityManager and returns null if the
 * lookup throws. getNetworkType turns that into -1 for no network or an unavailable one, 1 for
 * Wi-Fi, 2, 3 or 4 for mobile generations, or 5 for anything else. getNetworkTypeName and
 * isNetworkAvailable build on these two, and the object holds no mutable state.
 */
package com.solbeza.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission

object NetworkUtils {

    /**
     * Extra subtype counted as 4G
     */
    private val SUBTYPE_4G_EXTRA = 18

    /**
     * Extra subtype counted as 3G
     */
    private val SUBTYPE_3G_EXTRA = 17

    /**
     * Extra subtype counted as 2G
     */
    private val SUBTYPE_2G_EXTRA = 16

    /**
     * Returns null both when no network is active and when the lookup throws, so callers see the
     * two cases the same way.
     */
    private fun getActiveNetworkInfo(context: Context): android.net.NetworkInfo? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return try {
            connectivityManager.activeNetworkInfo
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    }

    @RequiresPermission(android.Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkType(context: Context): Int {
        // -1 survives to the return only on the early exit below, when there is no active network
        // or it is not available.
        var netType = -1
        var activeNetworkInfo = getActiveNetworkInfo(context)
        if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
            return netType
        }

        if (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI) {
            netType = 1
        } else if (activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            // The subtype is matched against TelephonyManager constants plus the three extra
            // values above, so a subtype equal to SUBTYPE_3G_EXTRA (17) gives 3.
            val networkType = activeNetworkInfo.subtype
            when (networkType) {
                TelephonyManager.NETWORK_TYPE_GPRS,
                TelephonyManager.NETWORK_TYPE_EDGE,
                TelephonyManager.NETWORK_TYPE_CDMA,
                TelephonyManager.NETWORK_TYPE_1xRTT,
                TelephonyManager.NETWORK_TYPE_IDEN,
                SUBTYPE_2G_EXTRA -> netType = 2

                TelephonyManager.NETWORK_TYPE_EVDO_A,
                TelephonyManager.NETWORK_TYPE_UMTS,
                TelephonyManager.NETWORK_TYPE_EVDO_0,
                TelephonyManager.NETWORK_TYPE_HSDPA,
                TelephonyManager.NETWORK_TYPE_HSUPA,
                TelephonyManager.NETWORK_TYPE_HSPA,
                TelephonyManager.NETWORK_TYPE_EVDO_B,
                TelephonyManager.NETWORK_TYPE_EHRPD,
                TelephonyManager.NETWORK_TYPE_HSPAP,
                SUBTYPE_3G_EXTRA -> netType = 3

                TelephonyManager.NETWORK_TYPE_LTE,
                SUBTYPE_4G_EXTRA -> netType = 4

                else -> {
                    // Unlisted subtypes fall back to a case-insensitive match on the subtype name,
                    // so a name of "wcdma" still yields 3 and any other name yields 5.
                    val subtypeName = activeNetworkInfo.subtypeName
                    // TD-SCDMA, WCDMA and CDMA2000 are 3G standards
                    if (subtypeName.equals("TD-SCDMA", true) || subtypeName.equals(
                            "WCDMA", true
                        ) || subtypeName.equals("CDMA2000", true)
                    ) {
                        netType = 3
                    } else {
                        netType = 5//未知类型
                    }
                }
            }
        } else {
            // Any connection type other than Wi-Fi or mobile is reported as 5.
            netType = 5
        }
        return netType
    }

    fun getNetworkTypeName(context: Context): String {
        // Both -1 and 5 fall to the else branch, so having no network and having an unknown
        // network both give an empty string.
        return when (getNetworkType(context)) {
            1 -> "wifi"
            2 -> "2g"
            3 -> "3g"
            4 -> "4g"
            else -> ""
        }
    }

    /**
     * Applies the same availability test that getNetworkType runs before classifying, so true does
     * not mean the type is known.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val activeNetworkInfo = getActiveNetworkInfo(context)
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable
    }

}
