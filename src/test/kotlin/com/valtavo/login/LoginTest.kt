/*
 * Drives Google and Facebook login and logout through the real launch flow under Robolectric. Each
 * test starts an AppRun and waits for the home destination, then acts through the Screens helpers.
 * It checks three results: the first row of DaoHolder.loginInfoBox, the drawer header's name text,
 * and the event names recorded by Firebase Analytics. The account chosen on SignInHubActivity or
 * FacebookActivity before the tap decides what the sign-in screen answers. Storage and UI change
 * after the server call returns, so most checks poll with AppRun.waitUntil.
 */
package com.valtavo.login

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.facebook.FacebookActivity
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.valtavo.AppRun
import com.valtavo.db.DaoHolder
import com.solbeza.login.GooglePlatform
import com.solbeza.login.LoginPlatform
import com.solbeza.login.LoginTokenReq
import com.valtavo.dialog.DialogLogin
import com.valtavo.home.HomeMainFragment
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.model.LoginInfo
import com.valtavo.r.LoginStateChangedEvent
import com.valtavo.r.EventBusUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.valtavo.setting.Screens
import com.valtavo.dialog.DialogNativeAd
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Google and Facebook login from the drawer header through the sign-in stand-ins and the server, and logout. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Assigned by start() or by the test itself, so the cleanup below must cope with it never
     * being set.
     */
    private lateinit var run: AppRun

    @After
    fun stop() {
        // runCatching covers two cases: a test that failed before run was assigned, where the
        // lateinit read throws, and a test that already stopped run itself, as the
        // cancelled-sign-in test does.
        runCatching { run.stop() }
    }

    /**
     * The first child fragment of the navigation host is the screen on display; the !! and first()
     * throw if either is missing.
     */
    private fun home(activity: LaunchMainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_host_fragment)!!.childFragmentManager.fragments.first()

    /**
     * Only the names (the first component of each recorded pair), in logging order, of every event
     * logged so far.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).loggedEvents.map { it.first }

    /**
     * Shows the log_in string while nobody is logged in, and the stored name after a login.
     */
    private fun drawerName(activity: Activity) = activity.findViewById<TextView>(R.id.user_name_tv_edit_drawer).text.toString()

    /** Starts the app to the home screen with the Google Play services sign-in screen installed. */
    private fun start(): LaunchMainActivity {
        run = AppRun(consented = true)
        // Registers the Google sign-in activity with the package manager so the intent the Google
        // button starts can be resolved.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, SignInHubActivity::class.java))
        val activity = run.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        return activity
    }

    private fun signIn(activity: LaunchMainActivity, button: Int) = Screens.signIn(activity, button)

    @Test
    fun googleLoginStoresTheServersAnswerAndTheDrawerShowsIt() {
        val activity = start()
        // Checking the logged-out label first means the later change to the stored name proves the
        // login reached the drawer.
        assertEquals(app.getString(R.string.log_in), drawerName(activity))
        SignInHubActivity.chooseAccount("ann@example.com")
        signIn(activity, R.id.sign_google_btn)
        AppRun.waitUntil { DaoHolder.loginInfoBox.first()?.isLogin == true }
        // The expected name comes from the stored row, which holds the server's answer, not from
        // the chosen account.
        val name = DaoHolder.loginInfoBox.first()!!.name!!
        AppRun.waitUntil { drawerName(activity) == name }
        assertTrue("login_google_success" in events())
    }

    @Test
    fun facebookLoginStoresTheServersAnswer() {
        val activity = start()
        FacebookActivity.chooseAccount("bob")
        signIn(activity, R.id.sign_facebook_btn)
        AppRun.waitUntil { DaoHolder.loginInfoBox.first()?.isLogin == true }
        AppRun.waitUntil { drawerName(activity) == DaoHolder.loginInfoBox.first()!!.name }
        assertTrue("login_facebook_success" in events())
    }

    @Test
    fun cancelledSignInChangesNothingAndAFailedServerCallToastsAndReportsIt() {
        val activity = start()
        ShadowToast.reset()
        // A null account makes the sign-in screen come back without one, the cancelled case.
        SignInHubActivity.chooseAccount(null)
        signIn(activity, R.id.sign_google_btn)
        AppRun.waitUntil { true }
        assertNull(ShadowToast.getLatestToast())
        // A stored row that is logged out is expected; with no row the value is null and the
        // assertion fails.
        assertEquals(false, DaoHolder.loginInfoBox.first()?.isLogin)
        assertTrue("login_google_fail" !in events())

        // Stops the run's server, so the second attempt gets an account from the provider but its
        // server call fails.
        runCatching { run.stop() }
        SignInHubActivity.chooseAccount("ann@example.com")
        signIn(activity, R.id.sign_google_btn)
        AppRun.waitUntil { "login_google_fail" in events() }
        AppRun.waitUntil { ShadowToast.getLatestToast() != null }
        // After the failure the stored row is still logged out and the drawer still shows the
        // log_in label.
        assertEquals(false, DaoHolder.loginInfoBox.first()?.isLogin)
        assertEquals(app.getString(R.string.log_in), drawerName(activity))
    }

    @Test
    fun aSignInScreenLeftByBackWithNoIntentStillAnswersTheCaller() {
        val activity = start()
        var answer: Triple<LoginPlatform?, String?, Exception?>? = null
        (home(activity) as HomeMainFragment).requestLoginToken(LoginTokenReq(GooglePlatform)) { p, t, e -> answer = Triple(p, t, e) }
        // Finishes the started sign-in screen with RESULT_CANCELED and a null data intent, as
        // leaving it by back would.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        AppRun.waitUntil(5_000) { answer != null }
        // The caller must still be answered, with the platform echoed back, no token and no
        // exception.
        assertEquals(Triple(GooglePlatform, null, null), answer)
    }

    @Test
    fun logoutFromSettingsAfterItsConfirmLeavesTheUserLoggedOut() {
        val activity = start()
        Screens.googleLogin(activity)

        Screens.drawerItem(activity, app.getString(R.string.settings_title))
        AppRun.waitUntil { AppRun.destination(activity) == R.id.settingFragment }
        val settings = Screens.current(activity)
        // The logout button opens a DialogNativeAd confirm on the settings fragment; only its yes
        // button logs out.
        Screens.click(activity.findViewById(R.id.logout_btn))
        Screens.dialogButton(Screens.dialog<DialogNativeAd>(settings), R.id.dialog_yes_btn)
        AppRun.waitUntil { DaoHolder.loginInfoBox.first()?.isLogin == false }

        activity.onBackPressedDispatcher.onBackPressed()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        AppRun.waitUntil { drawerName(activity) == app.getString(R.string.log_in) }
    }

    /**
     * An EventBus subscriber that counts LoginStateChangedEvent deliveries on the main thread.
     */
    class WriteCounter {
        var writes = 0

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onLoginStateChanged(event: LoginStateChangedEvent) {
            writes++
        }
    }

    @Test
    fun eachStoredLoginWritePostsOneEventThatReloadsTheLoginViewModel() {
        // No app is launched and the server is down; only the database and the event bus take
        // part.
        run = AppRun(serverUp = false)
        val counter = WriteCounter().also { EventBusUtil.register(it) }
        // Created before the writes, so the final value must come from the reloads that the events
        // trigger.
        val viewModel = LoginViewModel()
        DaoHolder.loginInfoBox.replaceAll(LoginInfo(isLogin = true, name = "Zoe"))
        // A replaceAll followed by an upsertMatching makes two writes, so exactly two events are
        // expected.
        DaoHolder.loginInfoBox.upsertMatching(LoginInfo(isLogin = true, name = "Zoe Z"))
        AppRun.waitUntil { counter.writes == 2 }
        assertEquals("Zoe Z", viewModel.loginInfoLiveData.value!!.name)
        // Unregistered so the counter does not stay subscribed to the process-wide bus after the
        // test.
        EventBusUtil.unregister(counter)
    }
}
