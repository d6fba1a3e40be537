/*
 * Reads the SIM operator code from TelephonyManager and classifies it. isChinaMobile rejects
 * invalid codes first, then checks for the 460 prefix.
 */
package app.device

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object SimOperatorUtil {

    /**
     * 获取 SIM 运营商代码
     *
     * @return SIM 运营商代码
     */
    @SuppressLint("HardwareIds")
    fun getSimOperator(context: Context): String? {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // Any exception from the telephony call yields null, which isInvalidOperator counts as
        // invalid.
        return try {
            tm.simOperator
        } catch (ignore: Exception) {
            null
        }
    }

    /**
     * 是否为中国 SIM 卡（运营商代码以 460 开头）
     */
    fun isChinaMobile(context: Context): Boolean = getSimOperator(context).let { !isInvalidOperator(it) && it!!.startsWith("460") }

    /**
     * 是否为无效 sim 卡运营商代码
     */
    fun isInvalidOperator(simOperator: String?): Boolean {
        // Lowercasing first makes "NULL" or "Null" strings count as invalid too.
        return simOperator.isNullOrBlank() || simOperator.lowercase(Locale.US).contains("null")
    }
}
