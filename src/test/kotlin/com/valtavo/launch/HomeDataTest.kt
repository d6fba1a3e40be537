/*
 * Launch tests that check which home-data source ends up stored, and what follows from it: the
 * certificate download and the pinging of free servers. Each test builds its own run.
 */
package com.valtavo.launch

import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.valtavo.support.AppHelper
import com.valtavo.support.PrivacyPrefs
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Where the launch takes its home data from: the server, else the copy cached from the server's last
 * answer, else the bundled mini.data. The server writes its own address into conf.caDownloadUrl; the
 * bundled data has it relative, which tells the sources apart.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDataTest {
    /**
     * Nullable, so stop() works for a test that fails before creating its run.
     */
    private var run: AppRun? = null

    @After
    fun stop() {
        run?.stop()
    }

    private fun launchToHome() {
        val activity = run!!.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
    }

    @Test
    fun theServersHomeDataIsStoredItsCertificateDownloadedAndItsServersPinged() {
        run = AppRun(consented = true)
        launchToHome()
        val conf = DaoHolder.confBox.first()!!
        // A server answer carries an absolute address: the last available host URL followed by the
        // relative certificate path.
        assertEquals(PrivacyPrefs.getLastAvailableHostUrl("") + "ca/ca.cert_20200106.pem", conf.caDownloadUrl)
        assertTrue(DaoHolder.serverLocalInfoBox.first()!!.free!!.hostInfoList.size >= 2)
        // The certificate is saved in the certificate directory under the conf's caTag and must
        // become a non-empty file.
        val ca = AppHelper.getCaCertDir(RuntimeEnvironment.getApplication()).resolve(conf.caTag!!)
        AppRun.waitUntil { ca.exists() && ca.length() > 0 }
        // The system's ping program times each free server (the stub server's 127.0.0.x lines answer here).
        AppRun.waitUntil { DaoHolder.serverLocalInfoBox.first()!!.pingResultCompleted }
        val free = DaoHolder.serverLocalInfoBox.first()!!.free!!.hostInfoList
        // 99999 is the time an unanswered ping gets, so every free server must have answered and
        // have a signal above zero.
        assertTrue(free.all { it.pingTimeMillis < 99999f && it.signalByPing > 0 })
    }

    @Test
    fun withTheServerDownTheCachedCopyIsUsed() {
        run = AppRun(consented = true)
        launchToHome()
        val served = DaoHolder.confBox.first()!!.caDownloadUrl
        // Stopping the run and clearing the stored conf leave only the cached copy for the second
        // launch.
        run!!.stop()
        DaoHolder.confBox.clear()
        launchToHome()
        assertEquals(served, DaoHolder.confBox.first()!!.caDownloadUrl)
    }

    @Test
    fun aFirstStartWithoutServerUsesTheBundledData() {
        run = AppRun(serverUp = false, consented = true)
        // With no cached copy either, only the bundled data remains, and its address is relative.
        PrivacyPrefs.setLastHd(null)
        launchToHome()
        assertEquals("ca/ca.cert_20200106.pem", DaoHolder.confBox.first()!!.caDownloadUrl)
    }
}
