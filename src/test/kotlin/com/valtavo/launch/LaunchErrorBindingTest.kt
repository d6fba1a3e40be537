/*
 * Checks that the launch error layout inflates through its view binding under the app theme and
 * that its retry button shows the retry string.
 */
package com.valtavo.launch

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import com.cyneren.zvpn.databinding.ActivityLaunchErrorBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchErrorBindingTest {
    @Test
    fun bindsTheRetryButtonOfItsLayout() {
        // The app theme is applied so the layout's themed attributes resolve when it is inflated
        // outside an activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val binding = ActivityLaunchErrorBinding.inflate(LayoutInflater.from(context), null, false)
        assertEquals(context.getString(R.string.retry), binding.retryBtn.text.toString())
    }
}
