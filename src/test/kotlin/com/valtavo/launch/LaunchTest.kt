/*
 * Robolectric tests of the launch flow. They cover the consent page on a first start and the
 * back-press exit from it, the error page when there is no network, and the VPN service binding
 * across the launcher's lifecycle. They also cover the stop caused by the SIM operator set in the
 * last test. Each test creates its own run, and stop() ends it if one was made.
 */
package com.valtavo.launch

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.valtavo.AppRun
import com.valtavo.dialog.DialogCheckSim
import com.valtavo.support.AppHelper
import com.valtavo.support.PrivacyPrefs
import com.valtavo.web.SimpleWebActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import org.strongswan.android.logic.VpnStateService
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    private val app = RuntimeEnvironment.getApplication()
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    /**
     * The current destination's fragment, taken from the nav host's child fragment manager.
     */
    private fun currentFragment(activity: LaunchMainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!.childFragmentManager.fragments.first()

    @Test
    fun firstStartAsksForConsentThenGoesOnDownTheChain() {
        // No consent has been given, so the launch stops on the privacy page.
        run = AppRun()
        val activity = run!!.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.privacyPolicyFragment }
        assertTrue(currentFragment(activity) is PrivacyPolicyFragment)

        val link = activity.findViewById<TextView>(R.id.privacy_policy_btn)
        (link.text as Spanned).getSpans(0, link.text.length, ClickableSpan::class.java).single().onClick(link)
        val web = shadowOf(activity).nextStartedActivity
        assertEquals(SimpleWebActivity::class.java.name, web.component!!.className)
        assertEquals(AppHelper.getPrivacyPolicyUrl(), web.getStringExtra("KEY_WEB_URL"))

        activity.findViewById<TextView>(R.id.agree_btn).performClick()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        // Agreeing continues the launch to home and stores the acceptance.
        assertTrue(PrivacyPrefs.getPrivacyPolicyAccepted())
    }

    @Test
    fun backOnTheConsentPageHintsFirstAndExitsOnTheSecondPress() {
        run = AppRun()
        val activity = run!!.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.privacyPolicyFragment }
        // The clock is moved first, so no earlier press counts toward the exit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3))
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(app.getString(R.string.click_again_to_exit), ShadowToast.getTextOfLatestToast())
        // The first press only shows a toast; the second press, right after it, finishes the
        // activity.
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutNetworkTheChainEndsOnTheErrorPageAndRetryRunsItAgain() {
        run = AppRun(consented = true)
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network is saved so it can be restored for the retry.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val activity = run!!.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.launchErrorFragment }
        assertTrue(currentFragment(activity) is LaunchErrorFragment)

        // With the network back, retry runs the launch chain again, this time to home.
        connectivity.setActiveNetworkInfo(network)
        activity.findViewById<TextView>(R.id.error_retry_btn).performClick()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
    }

    @Test
    fun aDestroyedLauncherLeavesTheVpnServiceNoListenerAndUnbindsEvenBeforeItConnects() {
        run = AppRun(consented = true)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
        val screen = Robolectric.buildActivity(LaunchMainActivity::class.java, launcher).setup()
        AppRun.waitUntil { AppRun.destination(screen.get()) == R.id.homeMainFragment }
        // The activity's private service reference, read by reflection before the activity is
        // destroyed.
        val service = LaunchMainActivity::class.java.getDeclaredField("service").apply { isAccessible = true }.get(screen.get())
        screen.pause().stop().destroy()
        // The service's listener list must no longer hold the destroyed activity.
        val listeners = VpnStateService::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(service) as List<*>
        assertFalse(listeners.contains(screen.get()))

        val unbound = shadowOf(app).unboundServiceConnections.size
        // Created and destroyed at once, before any service connection arrives. Exactly one more
        // unbound connection shows that the binding made in create is released in destroy.
        Robolectric.buildActivity(LaunchMainActivity::class.java, launcher).create().destroy()
        assertEquals(unbound + 1, shadowOf(app).unboundServiceConnections.size)
    }

    @Test
    fun aChinaSimBlocksTheLaunchForNonVipUsers() {
        // Set before the run starts, so the launch reads this SIM operator.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimOperator("46001")
        run = AppRun()
        val activity = run!!.launch()
        // A launch without consent and with this SIM stops on the launch page with the SIM dialog
        // showing, and no consent is recorded.
        AppRun.waitUntil { currentFragment(activity).childFragmentManager.fragments.any { it is DialogCheckSim } }
        assertEquals(R.id.launchFragment, AppRun.destination(activity))
        assertFalse(PrivacyPrefs.getPrivacyPolicyAccepted())
    }
}
