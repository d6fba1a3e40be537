/*
 * Applies the same lifecycle binding to a ValueAnimator: pause on ON_PAUSE, resume on ON_RESUME,
 * and on ON_DESTROY cancel, clear listeners and detach from the lifecycle.
 */
package com.solbeza.core

import android.animation.ValueAnimator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class AnimatorUpdateObserver  : LifecycleEventObserver {
  /**
   * Must be set before the observer is added, or the first event throws.
   */
  lateinit var animator: ValueAnimator

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when(event) {
      Lifecycle.Event.ON_DESTROY -> {
        animator.cancel()
        animator.removeAllListeners()
        source.lifecycle.removeObserver(this)
      }
      Lifecycle.Event.ON_PAUSE -> {
        animator.pause()
      }
      Lifecycle.Event.ON_RESUME -> {
        animator.resume()
      }
      else ->{
      }
    }
  }

}
