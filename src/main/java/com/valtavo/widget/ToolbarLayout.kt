/*
 * A toolbar that inflates base_toolbar_layout into itself, reads title, right text, right icon,
 * back icon, visibility flags and a vip flag from XML attributes, and applies them once in the
 * constructor. After that, the setters and getters look up child views by id on each call and
 * update them directly; the setters do nothing when a view is missing. The private fields keep
 * only the attribute values, and only vip is updated later.
 */
package com.valtavo.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.util.inflate2
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ToolbarLayout : FrameLayout {
    private var title: String = ""
    private var lastRightText: String = ""
    private var showBackButton = true
    private var showLastRightView = false
    private var showLastRightIcon = true
    private var vip = false

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate2(R.layout.base_toolbar_layout, true)
        // The TypedArray must be recycled after reading, which happens once every attribute has
        // been copied into locals and fields.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToolbarLayout)
        title = typedArray.getString(R.styleable.ToolbarLayout_tbTitle) ?: ""
        lastRightText = typedArray.getString(R.styleable.ToolbarLayout_tbRightText) ?: ""
        val lastRightIcon = typedArray.getDrawable(R.styleable.ToolbarLayout_tbRightIcon)
        val backIcon = typedArray.getDrawable(R.styleable.ToolbarLayout_tbBackIcon)
        showBackButton = typedArray.getBoolean(R.styleable.ToolbarLayout_tbBackShown, true)
        showLastRightView = typedArray.getBoolean(R.styleable.ToolbarLayout_tbRightTextShown, false)
        // Unlike the field's initial true, the right icon is hidden unless tbRightIconShown is
        // set.
        showLastRightIcon = typedArray.getBoolean(R.styleable.ToolbarLayout_tbRightIconShown, false)
        vip = typedArray.getBoolean(R.styleable.ToolbarLayout_tbShowVip, false)
        typedArray.recycle()
        setTitle(title)
        setVip(vip)
        setLastRightText(lastRightText)
        lastRightIcon?.also { setLastRightIcon(it) }
        // The elvis branch runs only when no tbBackIcon was given, falling back to icon_back;
        // setBackIcon returns Unit, never null, so the default never overrides a supplied icon.
        backIcon?.also { setBackIcon(it) } ?: setBackIcon(R.drawable.icon_back)
        findViewById<View>(R.id.back_btn).visibility = if (showBackButton) View.VISIBLE else View.GONE
        findViewById<View>(R.id.save_edit_btn).visibility = if (showLastRightView) View.VISIBLE else View.GONE
        // This hides icon_iv, while setShowLastRightIconView and lastRightIconLayout use
        // last_icon_iv instead.
        findViewById<View>(R.id.icon_iv).visibility = if (showLastRightIcon) View.VISIBLE else View.GONE
    }

    /**
     * Looked up on every access and null when the layout lacks the id.
     */
    val backButton: View? get() = findViewById(R.id.back_btn)

    val lastRightIconLayout: View? get() = findViewById(R.id.last_icon_iv)

    val lastRightTxtView: View? get() = findViewById(R.id.save_edit_btn)

    fun getVipFlagView(): View = findViewById<View>(R.id.vip_flag_tv)

    fun setBackIcon(icon: Drawable) {
        findViewById<ImageView>(R.id.back_icon_iv)?.setImageDrawable(icon)
    }

    fun setBackIcon(@DrawableRes iconRes: Int) {
        findViewById<ImageView>(R.id.back_icon_iv)?.setImageResource(iconRes)
    }

    fun setLastRightIcon(icon: Drawable) {
        findViewById<ImageView>(R.id.icon_iv)?.setImageDrawable(icon)
    }

    fun setLastRightIcon(@DrawableRes iconRes: Int) {
        findViewById<ImageView>(R.id.icon_iv)?.setImageResource(iconRes)
    }

    /**
     * Hands the icon view to the caller's loader, which is not invoked when icon_iv is missing.
     */
    fun setLastRightIcon(loadImgFun: (ImageView) -> Unit) {
        findViewById<ImageView>(R.id.icon_iv)?.also(loadImgFun)
    }

    fun setLastRightText(txt: String) {
        findViewById<TextView>(R.id.save_edit_btn)?.text = txt
    }

    fun setLastRightText(@StringRes txtRes: Int) {
        findViewById<TextView>(R.id.save_edit_btn)?.setText(txtRes)
    }

    fun setShowLastRightIconView(toShow: Boolean) {
        findViewById<View>(R.id.last_icon_iv)?.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    fun setShowLastRightView(toShow: Boolean) {
        findViewById<View>(R.id.save_edit_btn)?.visibility = if (toShow) View.VISIBLE else View.GONE
    }

    fun setTitle(txt: String) {
        findViewById<TextView>(R.id.title_bar_tv)?.text = txt
    }

    fun setTitle(@StringRes txtRes: Int) {
        findViewById<TextView>(R.id.title_bar_tv)?.setText(txtRes)
    }

    /**
     * Keeps the vip field in step with the flag's visibility.
     */
    fun setVip(isVip: Boolean) {
        vip = isVip
        findViewById<View>(R.id.vip_flag_tv)?.visibility = if (isVip) View.VISIBLE else View.GONE
    }

    /**
     * Only the title is taken from the model.
     */
    fun setToolbarInfo(model: PlaceholderText) {
        setTitle(model.getValue())
    }
}
