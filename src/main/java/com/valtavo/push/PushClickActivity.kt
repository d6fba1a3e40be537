/*
 * Opens when a push notification is tapped and reports the tap as an event. It then shrinks its
 * own window to nothing, forwards to LaunchMainActivity and finishes itself. Only the disconnect
 * action is passed along, and the companion exposes the action and extra key strings to other
 * code.
 */
package com.valtavo.push

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.valtavo.launch.LaunchMainActivity
import com.cyneren.lib.report.AppEventManager

class PushClickActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    AppEventManager.postEventByName("vpn_push_click")

    requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Make invisible
    window?.apply {
      addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
      setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

      windowManager.defaultDisplay
      val params = attributes
      // Zero width and height keep this forwarding window from covering the screen.
      params.height = 0
      params.width = 0
      params.gravity = Gravity.CENTER
      attributes = params
    }
    // get the intent and extract the action
    handleIntent(intent)
  }

  private fun handleIntent(intent: Intent?) {
    if (intent == null) finish()
    val action = intent!!.action
    val launchMainActivity = Intent(this, LaunchMainActivity::class.java)
    // SINGLE_TOP with CLEAR_TOP reuses a running LaunchMainActivity, removes the activities above
    // it and delivers the intent to its onNewIntent instead of creating a new instance.
    launchMainActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
    launchMainActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

    // Any other action, including start_profile, reaches LaunchMainActivity with no action set.
    if (action == DISCONNECT)
      launchMainActivity.action = action

    startActivity(launchMainActivity)
    finish()
  }

  companion object {
    private const val EXTRA_PROFILE_ID = "extra_vpn_profile_id"
    private const val START_PROFILE = "start_profile"
    private const val DISCONNECT = "disconnect"

    fun getDisconnectAction(): String {
      return DISCONNECT
    }

    fun getStartProfile(): String {
      return START_PROFILE
    }

    fun getExtraProfileId(): String {
      return EXTRA_PROFILE_ID
    }
  }
}
