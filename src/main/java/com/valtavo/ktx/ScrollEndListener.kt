/*
 * Turns the end of a RecyclerView scroll into a coroutine resumption. The caller sets continuation
 * and then registers the listener.
 */
package com.valtavo.ktx

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ScrollEndListener : RecyclerView.OnScrollListener() {
    lateinit var continuation: CancellableContinuation<Unit>
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Unregistering before resuming keeps a later idle state from resuming the
            // continuation a second time, which would throw.
            recyclerView.removeOnScrollListener(this)
            continuation.resume(Unit)
        }
    }
}
