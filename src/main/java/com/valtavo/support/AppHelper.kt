/*
 * Gathers small app-wide helpers: cache folders for VPN files, CA certificates and temporary
 * images, the choice of a bundled FAQ or privacy page by locale, a SIM operator lookup, and
 * opening a store listing. The methods keep no state and read only the given Context and the
 * default Locale, so they can be called in any order. The image and certificate helpers build on
 * the two folder getters, which create their folder when it is first needed.
 */
package com.valtavo.support

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.telephony.TelephonyManager
import androidx.lifecycle.LifecycleOwner
import app.util.context
import app.util.startActivityForResult2
import com.solbeza.base.BaseActivity
import com.solbeza.core.NetworkUtils
import java.io.File
import java.util.Locale

object AppHelper {

    /**
     * Only the last level is created, with mkdir, under the external cache directory; the File is
     * returned even if creation fails.
     */
    fun getMinivpnDir(context: Context): File {
        val dir = File(context.externalCacheDir, ".minivpn")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return dir
    }

    /**
     * Uses mkdirs under the internal cache, so missing parents are created too; hasCaFile and
     * CertificateHelper read certificate files from this folder.
     */
    fun getCaCertDir(context: Context): File {
        val dir = File(context.cacheDir, "ca")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    fun getCountryCode(): String = Locale.getDefault().run { country }

    fun getFaqUrl(): String {
        return "file:///android_asset/faq${getLocaleSuffix()}.html"
    }

    fun getLanguageCode(): String = Locale.getDefault().run { language }

    /**
     * Maps the default locale to a suffix for a bundled asset name, for example language zh with
     * country TW gives _zh_HK, zh with CN gives _zh, and pt with PT gives an empty suffix and so
     * the base page.
     */
    private fun getLocaleSuffix(): String {
        val language = getLanguageCode()
        val country = getCountryCode()
        return when {
            "ar" == language -> "_ar"
            "zh" == language -> {
                when {
                    "HK" == country -> "_zh_HK"
                    "MO" == country -> "_zh_HK"
                    "TW" == country -> "_zh_HK"
                    else -> "_zh"
                }
            }
            "in" == language -> {
                when {
                    "ID" == country -> "_in_ID"
                    else -> ""
                }
            }
            "pt" == language -> {
                when {
                    "BR" == country -> "_pt_BR"
                    else -> ""
                }
            }
            else -> ""
        }
    }

    private fun getSimOperator(context: Context): String {
        val telephonyManager = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        return telephonyManager.simOperator
    }

    // returns null when nullOnWifi is set and the current network is Wi-Fi
    fun getSimOperatorIfAllowed(ctx: Context, nullOnWifi: Boolean = true): String? {
        try {
            // Any exception from the network check or the telephony lookup is printed and ends in
            // null, so callers must handle null even when nullOnWifi is false.
            val wifiListen = NetworkUtils.getNetworkType(ctx) == ConnectivityManager.TYPE_WIFI
            return if (nullOnWifi && wifiListen) {
                null
            } else {
                getSimOperator(ctx)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getPrivacyPolicyUrl(): String {
        return "file:///android_asset/privacy_policy${getLocaleSuffix()}.html"
    }

    fun createTempImageFile(context: Context): File {
        val base = getMinivpnDir(context)
        val dir = File(base, "temp")
        if (!dir.exists()) dir.mkdir()
        // The name comes from the current time in milliseconds, so two calls in the same
        // millisecond return the same path; the file itself is not created here.
        val imageFileName = "${System.currentTimeMillis()}.jpg"
        return File(dir, imageFileName)
    }

    fun getTempImageUri(context: Context): Uri {
        return Uri.fromFile(createTempImageFile(context))
    }

    fun hasCaFile(context: Context, caFileName: String): Boolean {
        val file = File(getCaCertDir(context), caFileName)
        // A zero-length file counts as missing, so an empty leftover is treated the same as no
        // file.
        return file.exists() && file.length() > 0L
    }

    fun openStoreListing(owner: LifecycleOwner, reqId: Int) {
        // Without a context the call does nothing.
        val context = owner.context ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        val pkg = "free.vpn.unblock.proxy.fast.secure.minivpn"
        intent.data = Uri.parse("market://details?id=$pkg")
        // If no app handles the market scheme, the same listing opens as a web page.
        if (intent.resolveActivity(context.packageManager) == null) {
            intent.data = Uri.parse("http://play.google.com/store/apps/details?id=$pkg")
        }
        // Contexts other than BaseActivity get FLAG_ACTIVITY_NEW_TASK, which Android requires when
        // an activity is started from a non-Activity context.
        if (context !is BaseActivity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        owner.startActivityForResult2(intent, reqId)
    }
}
