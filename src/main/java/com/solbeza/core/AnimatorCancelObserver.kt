/*
 * Ties an Animator to a lifecycle: it pauses and resumes the animator with the owner, and on
 * destroy it cancels the animator, drops its listeners and unregisters itself. The animator field
 * must be assigned before the first event arrives.
 */
package com.solbeza.core

import android.animation.Animator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class  AnimatorCancelObserver : LifecycleEventObserver {
  lateinit var animator: Animator
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (event) {
      Lifecycle.Event.ON_DESTROY -> {
        //这里可以根据你的实际情况来实现，是否执行完毕，还是立即停止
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
      else -> {
      }
    }
  }
}
