/*
 * Reads the exit-on-back flag; a null bundle or missing key yields false.
 */
package app.device

import android.os.Bundle

/**
 * 退出app传参
 */
object ExitAppArgs {

    fun isExitAppBackPressed(bundle: Bundle?):Boolean{
        return bundle?.getBoolean("KEY_EXIT_APP_BACK_PRESSED",false)?:false
    }
}
