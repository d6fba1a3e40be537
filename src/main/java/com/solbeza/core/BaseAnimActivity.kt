/*
 * Base activity that plays NavTransitions animations on open and close. onCreate runs the enter
 * animation, and finish runs the exit one right after the activity is finished.
 */
package com.solbeza.core

import android.annotation.SuppressLint
import android.os.Bundle
import app.device.NavTransitions
import com.solbeza.base.BaseActivity

@SuppressLint("Registered")
open class BaseAnimActivity : BaseActivity() {

  open fun runExitAnimation() {
    applyExitTransition()

  }

  open fun runEnterAnimation() {
    NavTransitions.overrideEnterTransition(this)

  }

  /**
   * The transition played when this activity closes; subclasses choose their own pair.
   */
  open fun applyExitTransition() {
    NavTransitions.overrideExitTransition(this)
  }

  open fun applyAltExitTransition() {
    NavTransitions.overrideAltExitTransition(this)
  }

  /**
   * The transition is overridden after super.finish so that it applies to this closing activity.
   */
  override fun finish() {
    super.finish()
    runExitAnimation()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    runEnterAnimation()
  }

}
