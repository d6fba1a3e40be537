/*
 * Converts dp to pixels using a context's display metrics, defaulting to the application context,
 * and caches common sizes. Each dpN property is computed once on first read, so later changes to
 * the display metrics are not reflected in it.
 */
package app.device

import android.content.Context
import android.util.TypedValue
import com.solbeza.core.ContextProvider

/**
 * 像素密度相关
 */
object Dimens {

    /**
     * applyDimension multiplies dp by the display density, so 4 dp at density 2.75 gives 11.0 px,
     * returned as an unrounded Float.
     */
    fun dpToPx(dp: Float, ctx: Context = ContextProvider.getApplicationContext()): Float
            = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ctx.resources.displayMetrics)

    /**
     * Each of these lazy blocks calls dpToPx with the default application context from
     * ContextProvider, and the values are in pixels.
     */
    val dp1 by lazy { dpToPx(1f) }
    val dp1Point5 by lazy { dpToPx(1.5f) }
    val dp2 by lazy { dpToPx(2f) }
    val dp3 by lazy { dpToPx(3f) }
    val dp4 by lazy { dpToPx(4f) }
    val dp5 by lazy { dpToPx(5f) }
    val dp6 by lazy { dpToPx(6f) }
    val dp7 by lazy { dpToPx(7f) }
    val dp8 by lazy { dpToPx(8f) }
    val dp10 by lazy { dpToPx(10f) }
    val dp12 by lazy { dpToPx(12f) }
    val dp16 by lazy { dpToPx(16f) }
    val dp18 by lazy { dpToPx(18f) }
    val dp19 by lazy { dpToPx(19f) }
    val dp20 by lazy { dpToPx(20f) }
    val dp21 by lazy { dpToPx(21f) }
    val dp24 by lazy { dpToPx(24f) }
    val dp26 by lazy { dpToPx(26f) }
    val dp28 by lazy { dpToPx(28f) }
    val dp30 by lazy { dpToPx(30f) }
    val dp32 by lazy { dpToPx(32f) }
    val dp40 by lazy { dpToPx(40f) }
    val dp42 by lazy { dpToPx(42f) }
    val dp43 by lazy { dpToPx(43f) }
    val dp44 by lazy { dpToPx(44f) }
    val dp48 by lazy { dpToPx(48f) }
    val dp56 by lazy { dpToPx(56f) }
    val dp66 by lazy { dpToPx(66f) }
    val dp88 by lazy { dpToPx(88f) }
    val dp120 by lazy { dpToPx(120f) }
    val dp240 by lazy { dpToPx(240f) }
    val dp360 by lazy { dpToPx(360f) }

}
