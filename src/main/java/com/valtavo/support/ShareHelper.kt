/*
 * Opens the system share chooser with a fixed text message, optionally limited to one target
 * package and adjusted by a callback from the caller. The network is checked first, and nothing is
 * shared while offline. The intent is then built and started inside a GlobalScope coroutine, where
 * any exception is printed instead of passed on. The per-app methods only pass a fixed package
 * name.
 */
package com.valtavo.support

import android.app.Activity
import androidx.core.app.ShareCompat
import app.util.launchWithTryCatch
import com.solbeza.core.AppContextHolder
import com.solbeza.core.NetworkUtils
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import kotlinx.coroutines.GlobalScope

object ShareHelper {

    fun startShare(ac: Activity, packageName: String? = null, configure: ((builder: ShareCompat.IntentBuilder) -> Unit)? = null) {
        val context = AppContextHolder.applicationContext
        if (!NetworkUtils.isNetworkAvailable(context)) {
            AppContextHolder.applicationContext.getString(R.string.network_error)
            return
        }
        GlobalScope.launchWithTryCatch {
            try {
                val builder = ShareCompat.IntentBuilder.from(ac)

                builder.setType("text/plain")
                val shareMsg = AppContextHolder.applicationContext.getString(R.string.share_msg_txt, "http://share.example/app")
                builder.setText(shareMsg)

                val intent = builder.intent

                // A null or blank name lets any app receive the share.
                if (!packageName.isNullOrBlank()) {
                    intent.setPackage(packageName)
                }
                // configure runs after the type, text and package are set, so it can override them
                // before the chooser starts.
                configure?.invoke(builder)
                builder.startChooser()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun shareToFacebook(ac: Activity) {
        startShare(ac, "com.facebook.katana")
    }

    fun shareToInstagram(ac: Activity) {
        startShare(ac, "com.instagram.android")
    }

    fun shareToTwitter(ac: Activity) {
        startShare(ac, "com.twitter.android")
    }

    fun shareToWhatsapp(ac: Activity) {
        startShare(ac, "com.whatsapp")
    }
}
