/*
 * Holds helpers shared by the VIP tests. home launches and waits for the home destination, and tap
 * advances the clock and idles around performClick. events wraps the app's event callback to
 * record names while still forwarding each report. price asks a fresh billing client for a
 * subscription's price, so expected texts follow whatever the client quotes. rows and drawerTitles
 * read only attached children and adapter items.
 */
package com.valtavo.billing

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetailsParams
import com.cyneren.lib.report.AppEventManager
import com.cyneren.lib.report.EventCallBack
import com.cyneren.lib.report.ReportEvent2
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.home.MainDrawerAdapter
import com.valtavo.launch.LaunchMainActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Shared steps of the VIP tests: the home screen, taps, event names, stand-in prices. */
object VipKit {
    val app = RuntimeEnvironment.getApplication()

    fun home(run: AppRun): LaunchMainActivity = run.launch().also { a ->
        AppRun.waitUntil { AppRun.destination(a) == R.id.homeMainFragment }
    }

    /** A tap as a user makes it: after the last frame is drawn, and past the fast-click guards' interval. */
    fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        shadowOf(Looper.getMainLooper()).idle()
        // Idling both before and after the click lets pending layout finish first and the click's
        // posted work run before the caller checks.
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Names of the events the app reports from now on. */
    fun events(): List<String> {
        // A synchronized list, so reports added from other threads and reads inside waitUntil do
        // not race.
        val names = java.util.Collections.synchronizedList(mutableListOf<String>())
        val app = AppEventManager.callBack
        // Delegation forwards every other callback method unchanged; each call to events() wraps
        // the current callback again, so earlier recorders keep receiving names.
        AppEventManager.callBack = object : EventCallBack by app {
            override fun reportEvent(event: ReportEvent2, extras: Bundle?) {
                names += event.eventName.orEmpty()
                app.reportEvent(event, extras)
            }
        }
        return names
    }

    /**
     * False when no login is stored at all.
     */
    fun isVip() = DaoHolder.loginInfoBox.first()?.isVip == true

    /**
     * Keeps attached children that contain the given view id, so perk rows and headers without
     * that id drop out.
     */
    fun rows(list: RecyclerView, id: Int) = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(id) != null }

    fun drawerTitles(home: LaunchMainActivity) = (home.findViewById<RecyclerView>(R.id.drawer_recycleview).adapter as MainDrawerAdapter)
        .let { a -> (0 until a.itemCount).map { a.getItem(it)?.title2 } }

    /** The price the billing client quotes for a subscription id. */
    fun price(sku: String): String {
        var price = ""
        // Idling the main looper lets the asynchronous query's callback run before price is
        // returned; single() throws unless exactly one detail comes back.
        BillingClient.newBuilder(app).setListener { _, _ -> }.build().querySkuDetailsAsync(
            SkuDetailsParams.newBuilder().setSkusList(listOf(sku)).setType("subs").build()
        ) { _, list -> price = list.single().price }
        shadowOf(Looper.getMainLooper()).idle()
        return price
    }
}
