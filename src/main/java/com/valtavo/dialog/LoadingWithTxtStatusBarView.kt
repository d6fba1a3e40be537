/*
 * Full-screen loading overlay that inflates a layout with an animated image and swallows all input
 * under it. Touches are intercepted and consumed, the back key is reported as handled, and the
 * overlay holds focus itself. The animation runs only while the window is visible and the screen
 * is on. Window visibility changes and a screen broadcast receiver start and stop it; the receiver
 * is registered on attach and removed on detach.
 */
package com.valtavo.dialog

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class LoadingWithTxtStatusBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * loading动画
     */
    private var loadingImage: ImageView? = null

    init {
        layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        LayoutInflater.from(context)
            .inflate(R.layout.dialog_loading_with_txt_layout, this, true)
        loadingImage = findViewById(R.id.loading_iv)

        // Taking focus and blocking it for children keeps key events, back included, arriving at
        // this view's onKeyDown.
        isFocusable = true
        isFocusableInTouchMode = true
        requestFocus()
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        // The empty listener makes the view clickable. Touches intercepted below are therefore
        // consumed here rather than passed to views behind the overlay.
        setOnClickListener {

        }
    }

    /**
     * Only an AnimationDrawable on the image is started or stopped; any other drawable makes both
     * calls do nothing.
     */
    fun startAnimation() {
        isFocusable = true
        focusableViewAvailable(this)
        (loadingImage?.drawable as? AnimationDrawable)?.start()
    }

    fun stopAnimation() {
        (loadingImage?.drawable as? AnimationDrawable)?.stop()
        isFocusable = false
    }

    /**
     * 屏幕的广播
     */
    private val screenReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Screen off stops the animation. It restarts on USER_PRESENT, which is sent after
            // unlock rather than at screen on.
            if (Intent.ACTION_SCREEN_OFF == action) {
                stopAnimation()
            } else if (Intent.ACTION_USER_PRESENT == action) {
                startAnimation()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        IntentFilter().let {
            it.addAction(Intent.ACTION_SCREEN_OFF)
            it.addAction(Intent.ACTION_USER_PRESENT)
            // This registration must stay paired with the unregister in onDetachedFromWindow,
            // because unregistering a receiver that was never registered throws.
            context.registerReceiver(screenReceiver, it)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        context.unregisterReceiver(screenReceiver)
        stopAnimation()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (visibility == View.VISIBLE) {
            startAnimation()
        } else {
            stopAnimation()
        }
    }

    /**
     * Returning true routes every touch to this view, so the inflated children never receive one.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is consumed. Every other key returns false without reaching super.
        return keyCode == KeyEvent.KEYCODE_BACK
    }


}
