/*
 * Builds a Bundle with one boolean flag set and tests for it; a missing bundle or key reads as
 * false.
 */
package com.valtavo.launch

import android.os.Bundle

object ExitAppArgs {
    const val KEY_EXIT_APP_BACK_PRESSED = "KEY_EXIT_APP_BACK_PRESSED"

    fun isExitAppFlagSet(bundle: Bundle?): Boolean =
        bundle?.getBoolean(KEY_EXIT_APP_BACK_PRESSED, false) ?: false

    fun createExitAppBundle(): Bundle {
        return Bundle().apply { putBoolean(KEY_EXIT_APP_BACK_PRESSED, true) }
    }
}
