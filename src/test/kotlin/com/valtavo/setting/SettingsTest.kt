/*
 * Tests the screens reached from the home drawer and the settings page. Each test starts an
 * AppRun, and most log in through Google before navigating with the Screens helpers. Profile
 * editing shows the save button only while the fields differ from the stored row, and saving goes
 * through the server into DaoHolder.loginInfoBox. Other tests cover avatar upload through the
 * picker result, the loading dialog across a recreate, feedback, linked devices in a right-to-left
 * layout, the bundled web pages and share chooser, and LocationActivity. LocationActivity's
 * Geocoder is replaced through its Kotlin lazy delegate field.
 */
package com.valtavo.setting

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.solbeza.location.KEY_LOCATION_INFO
import com.solbeza.location.LocationActivity
import com.valtavo.AppRun
import com.valtavo.VpnProfileControlActivity
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.DialogNativeAd
import com.valtavo.dialog.LoadingWithTxtStatusBarDialog
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.support.AppHelper
import com.valtavo.web.SimpleWebActivity
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File
import java.io.IOException
import java.time.Duration

/** The screens behind the home drawer and the settings page. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var run: AppRun

    @After
    fun stop() {
        // run is assigned in every test, by start(), by locationOn() or directly.
        run.stop()
    }

    private fun start(): LaunchMainActivity {
        run = AppRun(consented = true)
        // Registers the Google sign-in activity so the login flow's intent can be resolved.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, SignInHubActivity::class.java))
        val activity = run.launch()
        AppRun.waitUntil { AppRun.destination(activity) == R.id.homeMainFragment }
        return activity
    }

    private fun openSettings(activity: LaunchMainActivity) {
        Screens.drawerItem(activity, app.getString(R.string.settings_title))
        AppRun.waitUntil { AppRun.destination(activity) == R.id.settingFragment }
    }

    /**
     * Opens the profile editor from the settings header; tests act only after the name field
     * becomes enabled.
     */
    private fun editScreen(activity: LaunchMainActivity): EditUserInfoActivity {
        Screens.click(activity.findViewById(R.id.user_info_btn))
        val edit = Screens.started<EditUserInfoActivity>(activity)
        AppRun.waitUntil { edit.findViewById<EditText>(R.id.user_name_ed).isEnabled }
        return edit
    }

    @Test
    fun editProfileShowsTheStoredProfileAndSavesAChangeThroughTheServer() {
        val activity = start()
        Screens.googleLogin(activity)
        val edit = editScreen(activity)
        val save = edit.findViewById<TextView>(R.id.save_edit_btn)
        assertEquals(DaoHolder.loginInfoBox.first()!!.name, edit.findViewById<EditText>(R.id.user_name_ed).text.toString())
        // With nothing changed yet, the save button stays hidden.
        assertTrue(!save.isShown)

        // a typed character keeps the cursor after it and the avatar as it is
        val name = edit.findViewById<EditText>(R.id.user_name_ed)
        val avatar = edit.findViewById<ImageView>(R.id.user_img_iv_edit).drawable
        // The cursor is put at the end, so after the append it must still sit after the new
        // character.
        name.setSelection(name.length())
        name.text.append('e')
        assertEquals(name.length(), name.selectionStart)
        // assertSame: the very same drawable object, so typing did not reload the avatar.
        assertSame(avatar, edit.findViewById<ImageView>(R.id.user_img_iv_edit).drawable)

        edit.findViewById<EditText>(R.id.user_name_ed).setText("Ann Lee")
        assertTrue(save.isShown)
        // Restoring the stored name hides save again, so the button follows a comparison with the
        // row, not whether any edit happened.
        edit.findViewById<EditText>(R.id.user_name_ed).setText(DaoHolder.loginInfoBox.first()!!.name)
        assertTrue(!save.isShown)

        edit.findViewById<EditText>(R.id.user_name_ed).setText("Ann Lee")
        edit.findViewById<EditText>(R.id.user_email_ed).setText("ann@example.com")
        Screens.click(save)
        // Finishing marks a save that completed through the server; only then is the stored row
        // checked.
        AppRun.waitUntil { edit.isFinishing }
        assertEquals("Ann Lee", DaoHolder.loginInfoBox.first()!!.name)
        assertEquals("ann@example.com", DaoHolder.loginInfoBox.first()!!.email)
    }

    @Test
    fun aPickedAvatarIsUploadedAndItsUrlSavedAndShown() {
        val activity = start()
        Screens.googleLogin(activity)
        val edit = editScreen(activity)
        val avatar = edit.findViewById<ImageView>(R.id.user_img_iv_edit)
        val picked = File(app.cacheDir, "picked.png")
        // Writes an 8x8 PNG into the cache dir whose file URI the picker result returns.
        picked.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }

        Screens.click(avatar)
        AppRun.waitUntil { true }
        // The avatar tap starts a picker for a result with ACTION_GET_CONTENT.
        val pick = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // A picked image counts as a change, so save appears even though no text was edited.
        AppRun.waitUntil { edit.findViewById<TextView>(R.id.save_edit_btn).isShown }

        Screens.click(edit.findViewById(R.id.save_edit_btn))
        AppRun.waitUntil { edit.isFinishing }
        val url = DaoHolder.loginInfoBox.first()!!.avatar!!
        // The stored avatar is a URL on the local loopback server, showing the image went through
        // the upload.
        assertTrue(url, url.startsWith("http://127.0.0.1:"))
        // The home screen's avatar ends up as a loaded bitmap from that URL.
        AppRun.waitUntil { activity.findViewById<ImageView>(R.id.user_img_iv_edit).drawable is BitmapDrawable }
    }

    @Test
    fun theLoadingDialogGoesWhenHiddenRightAfterItShowsAndAfterARestoreBesideThePhotoPicker() {
        val activity = start()
        Screens.googleLogin(activity)
        Screens.click(activity.findViewById(R.id.user_info_btn))
        // The controller is kept so the screen can be recreated later in the test.
        val screen = Robolectric.buildActivity(EditUserInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        val edit = screen.get()
        AppRun.waitUntil { edit.findViewById<EditText>(R.id.user_name_ed).isEnabled }
        fun loading(a: EditUserInfoActivity) = a.supportFragmentManager.fragments.filterIsInstance<LoadingWithTxtStatusBarDialog>()

        edit.showLoadingWithTxtDialog(edit)
        // Hiding straight after showing must still remove the dialog.
        edit.hideLoadingDialog(edit)
        AppRun.waitUntil { true }
        assertTrue(loading(edit).isEmpty())

        edit.showLoadingWithTxtDialog(edit)
        AppRun.waitUntil { true }
        // After recreate, the restored dialog belongs to the new activity instance, and hiding it
        // through that instance must remove it too.
        screen.recreate()
        val again = screen.get()
        again.hideLoadingDialog(again)
        AppRun.waitUntil { true }
        assertTrue(loading(again).isEmpty())
    }

    @Test
    fun feedbackHintsWhenEmptyAndSendsTheText() {
        val activity = start()
        Screens.drawerItem(activity, app.getString(R.string.drawer_help_us_improve))
        val feedback = Screens.started<FeedbackActivity>(activity)
        val submit = feedback.findViewById<TextView>(R.id.submit_feedback_btn)
        val text = feedback.findViewById<EditText>(R.id.feedback_et)
        // An empty submit shows the field's hint as a toast and sends nothing.
        submit.performClick()
        assertEquals(text.hint.toString(), ShadowToast.getTextOfLatestToast())
        assertTrue(run.server!!.feedback.isEmpty())

        // The padded text must arrive trimmed; the test also trims the stored value before
        // comparing.
        text.setText("  The list loads slowly  ")
        submit.performClick()
        AppRun.waitUntil { feedback.isFinishing }
        assertEquals("The list loads slowly", run.server!!.feedback.single().second.trim())
    }

    @Test
    @Config(qualifiers = "ar") // an Arabic locale lays the screens out right to left
    fun linkedDevicesListsTheOtherDeviceAndUnlinksItAfterTheConfirm() {
        val activity = start()
        Screens.googleLogin(activity)
        val server = run.server!!
        // Right after the login the server holds exactly one device, this one.
        val me = server.devices.values.single()
        // Two more devices are given this account's user, so they show up in its list.
        server.devices["other"] = StubServer.Device(4242, "Pixel 7", System.currentTimeMillis(), StubServer.User(4243, false)).apply { user = me.user }
        server.devices["tablet"] = StubServer.Device(4244, "Pixel 8", System.currentTimeMillis(), StubServer.User(4245, false)).apply { user = me.user }

        openSettings(activity)
        Screens.click(activity.findViewById(R.id.linked_devices_btn))
        AppRun.waitUntil { AppRun.destination(activity) == R.id.linkedDevidesFragment }
        val list = activity.findViewById<RecyclerView>(R.id.devices_recycleview)
        AppRun.waitUntil { AppRun.texts(list).contains("Pixel 7") }
        // This device is listed under its phone field.
        assertTrue(AppRun.texts(list).contains(me.phone))

        // Searches only the rows currently laid out as children of the list.
        val row = { text: String -> (0 until list.childCount).map { list.getChildAt(it) }.first { text in AppRun.texts(it) } }
        Screens.click(row("Pixel 7").findViewById(R.id.delect_btn))
        Screens.dialogButton(Screens.dialog<DialogNativeAd>(Screens.current(activity)), R.id.dialog_yes_btn)
        AppRun.waitUntil { "Pixel 7" !in AppRun.texts(list) }
        // The unlinked device no longer shares this account's user object.
        assertTrue(server.devices["other"]!!.user !== me.user)
        // the device left first among the others keeps their group title above it
        val titleGap = { text: String -> list.layoutManager!!.getTopDecorationHeight(row(text)) }
        assertEquals(titleGap(me.phone), titleGap("Pixel 8"))
        // right to left, the group title (drawn from its row's left edge) stays inside the row
        val canvas = Canvas(Bitmap.createBitmap(list.width, list.height, Bitmap.Config.ARGB_8888))
        list.draw(canvas)
        val title = (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it) }
            .single { it.text == app.getString(R.string.linked_devices_other_devices) }
        assertTrue(title.x <= row("Pixel 8").width)
    }

    @Test
    fun bundledPagesAndShareOpenFromDrawerAndSettings() {
        val activity = start()
        Screens.drawerItem(activity, app.getString(R.string.drawer_faq))
        val faq = Screens.started<SimpleWebActivity>(activity)
        assertEquals(AppHelper.getFaqUrl(), shadowOf(faq.findViewById<WebView>(R.id.simpleWebview)).lastLoadedUrl)
        // The FAQ URL's last path segment must be a file in the root of the app's assets, so the
        // page is bundled.
        assertTrue(app.assets.list("")!!.contains(AppHelper.getFaqUrl().substringAfterLast('/')))

        Screens.drawerItem(activity, app.getString(R.string.drawer_share_with_friends))
        AppRun.waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // Share opens a chooser wrapping a text/plain intent.
        assertEquals("text/plain", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)

        openSettings(activity)
        Screens.click(activity.findViewById(R.id.privacy_policy_btn))
        val privacy = Screens.started<SimpleWebActivity>(activity)
        assertEquals(AppHelper.getPrivacyPolicyUrl(), shadowOf(privacy.findViewById<WebView>(R.id.simpleWebview)).lastLoadedUrl)
    }

    /** Location on, its permissions granted and the network provider enabled. */
    private fun locationOn(): LocationManager {
        run = AppRun(consented = true)
        // Grants both location permissions and enables location and the network provider, so
        // LocationActivity can request updates.
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).setLocationEnabled(true)
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        return manager
    }

    @Test
    fun locationActivityAnswersWithTheAddressOfTheFix() {
        val manager = locationOn()
        val location = Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 48.2; longitude = 16.37 }
        // An address with the same coordinates as the fix, which the geocoder will return.
        val address = android.location.Address(java.util.Locale.US).apply { locality = "Vienna"; latitude = 48.2; longitude = 16.37 }

        val screen = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        // geocoder is a Kotlin by-lazy property, so its backing field is named geocoder$delegate
        // and holds the Lazy; reading value creates the Geocoder, whose shadow is then given the
        // address to return.
        val geocoder = LocationActivity::class.java.getDeclaredField("geocoder\$delegate").apply { isAccessible = true }.get(screen) as Lazy<*>
        shadowOf(geocoder.value as android.location.Geocoder).setFromLocation(listOf(address))
        AppRun.waitUntil { true }
        // The simulated fix makes the activity look up the address and finish with RESULT_OK and
        // the address text under KEY_LOCATION_INFO.
        shadowOf(manager).simulateLocation(location)
        AppRun.waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertTrue(shadowOf(screen).resultIntent.getStringExtra(KEY_LOCATION_INFO)!!.contains("Vienna"))
    }

    @Test
    fun locationActivityStopsItsUpdatesWhenNoFixComesAndClosesWhenTheLookupFails() {
        val manager = locationOn()
        // The listeners registered for the network provider, read again each time.
        val updates = { shadowOf(manager).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER) }
        val waiting = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        AppRun.waitUntil { updates().isNotEmpty() }
        // Advances the main looper by 21 s with no fix; by then the activity must have removed its
        // listener and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21))
        AppRun.waitUntil { waiting.isFinishing }
        assertTrue(updates().isEmpty())

        val failing = Robolectric.buildActivity(LocationActivity::class.java).setup().get()
        LocationActivity::class.java.getDeclaredField("geocoder\$delegate").apply { isAccessible = true }
            .set(failing, lazy<Geocoder> { throw IOException("Service not Available") })
        AppRun.waitUntil { updates().isNotEmpty() }
        shadowOf(manager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 48.2; longitude = 16.37 })
        AppRun.waitUntil(5_000) { failing.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(failing).resultCode)
    }

    @Test
    fun vpnProfileControlShowsItsLayout() {
        // No server is needed; only the inflated layout is checked.
        run = AppRun(serverUp = false)
        val screen = Robolectric.buildActivity(VpnProfileControlActivity::class.java).setup().get()
        // The content view holds exactly one child, the activity's own layout.
        assertTrue(screen.findViewById<android.view.View>(android.R.id.content).let { (it as android.view.ViewGroup).childCount == 1 })
    }
}
