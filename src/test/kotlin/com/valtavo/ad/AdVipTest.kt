/*
 * Checks that a user stored as VIP gets no interstitial and no native ads even while interstitials
 * are loaded. The test starts the home activity through AdKit and writes a VIP login into the
 * login box. It then asks for a full-screen ad, builds the ad lists for every style, opens the
 * native-ad dialog and forces the home list to refresh. Every check expects nothing shown, and the
 * final count of five loaded interstitials shows the empty results come from the VIP check, not
 * from a lack of ads. AppRun is stopped after each test.
 */
package com.valtavo.ad

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.solbeza.base.BaseActivity
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.AdListFactory
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.dialog.SimpleDialogInfo
import com.valtavo.model.LoginInfo
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdVipTest {
    private val run = AppRun(consented = true)
    private val kit = AdKit()

    @After
    fun stop() {
        run.stop()
    }

    @Test
    fun aVipUserGetsNoInterstitialAndNoNativeAd() {
        val controller = kit.start()
        val activity = controller.get()
        // The stored login as the server's reply for a VIP user has it.
        DaoHolder.loginInfoBox.put(Gson().fromJson("""{"isVip":true,"isLogin":true,"uid":1001,"token":7}""", LoginInfo::class.java))

        var noAd = false
        // Only the error callback sets noAd, so asserting it proves showAdThen took the no-ad
        // branch instead of showing and closing an ad.
        activity.showAdThen(closedFun = {}, adIsNullOrShowAdErrorFun = { noAd = true })
        assertTrue(noAd)
        assertNull(kit.shownInterstitial())
        // Styles 0, 1 and 2 are each built with the same activity, and each must come back as an
        // empty list.
        for (style in 0..2) assertEquals(emptyList<Any>(), AdListFactory.buildAdList(activity as BaseActivity, style, true))

        val dialog = DialogNativeAd.newInstance(SimpleDialogInfo("Disconnect?", "Yes", "No", 1))
        dialog.show(kit.home(activity).childFragmentManager, null)
        // Moves the clock past a minute before the pause and resume, so whatever the resume does
        // for the home list runs with that much time elapsed.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        controller.pause().resume() // the home list would refresh now
        kit.runUntil { dialog.view != null }
        assertEquals(0, dialog.requireView().findViewById<RecyclerView>(R.id.ad_root_layout).childCount)
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.ad_group_v).childCount)
        // The ads are there, only not for this user.
        assertEquals(5, AdManager.countAvailableInterstitial())
    }
}
