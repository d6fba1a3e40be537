/*
 * Lets a screen handle back presses. Fragments opened with the exit flag in their arguments get a
 * two-press exit: a hint toast first, then the activity finishes.
 */
package app.device

import app.log.Logger
import app.util.lifecycleActivity
import app.util.showToast
import com.solbeza.base.BaseBackFragment

fun interface BackPressHandler {

    fun handleBackPress()

    fun handleBackPress(exitAppHintTxt: String) {
        // Implementations that are not a BaseBackFragment only get an error log here;
        // handleBackPress() is never called for them.
        if (this is BaseBackFragment) {
            //如果是退出回传事件
            if (ExitAppArgs.isExitAppBackPressed(arguments)) {
                // 首次返回提示，再次返回退出
                if (!ClickThrottle.isThrottled()) {
                    showToast(exitAppHintTxt)
                } else {
                    lifecycleActivity?.finish()//exit activity
                }
            } else {//非退出回退逻辑
                handleBackPress()
            }
        } else {
            Logger.logError("$this is not BaseBackFragment")
        }
    }
}
