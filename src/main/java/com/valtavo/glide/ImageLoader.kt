package com.valtavo.glide

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/**
 * The return values of the request option calls are discarded, which this suppression allows.
 */
@SuppressLint("CheckResult")
fun loadImage(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable? = null,
        fallback: Drawable? = null,
        circlePlaceholder: Drawable? = null,
        circleFallback: Drawable? = null,
        circle: Boolean = false) {
    // A null or blank url shows the fallback directly and skips Glide. With no fallback, the url
    // is still handed to Glide.
    if (url.isNullOrBlank() && fallback != null) {
        imageView.setImageDrawable(fallback)
        return
    }
    val request = GlideApp.with(imageView)
            .load(url)
    // Circle mode uses only the circle drawables and ignores placeholder and fallback.
    if (circle) {
        circlePlaceholder?.let { request.l(it) }
        circleFallback?.let { request.a0(it) }
        request.transform(CircleCrop())
    } else {
        placeholder?.let { request.l(it) }
        fallback?.let { request.a0(it) }
    }
    request.into(imageView)
}
