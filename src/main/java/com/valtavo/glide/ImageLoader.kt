/*
 * Starts a Glide load of a URL into an ImageView, with optional drawables for the loading and
 * error states and an optional circle crop. The top-level loadImage does all the work, and the
 * ImageLoader object and the ImageView extension only forward to it.
 */
package com.valtavo.glide

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.bitmap.CircleCrop

@SuppressLint("CheckResult")
fun loadImage(
        imageView: ImageView,
        url: String?,
        placeholder: Drawable? = null,
        fallback: Drawable? = null,
        circlePlaceholder: Drawable? = null,
        circleFallback: Drawable? = null,
        circle: Boolean = false) {
    // With a null or blank url and a fallback, Glide is skipped and the fallback is shown at once.
    // Without a fallback, even a blank url goes to Glide.
    if (url.isNullOrBlank() && fallback != null) {
        imageView.setImageDrawable(fallback)
        return
    }
    val request = GlideViews.with(imageView)
            .load(url)
    if (circle) {
        circlePlaceholder?.let { request.error(it) }
        circleFallback?.let { request.placeholder(it) }
        request.transform(CircleCrop())
    } else {
        placeholder?.let { request.error(it) }
        fallback?.let { request.placeholder(it) }
    }
    // into starts the load, so it has to come after every option is set.
    request.into(imageView)
}

/**
 * The names the callers use: ImageLoader.loadImage / ImageLoader.load (Java, all seven arguments)
 * and imageView.loadImage(url).
 */
object ImageLoader {
    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, placeholder: Drawable? = null, fallback: Drawable? = null,
                  circlePlaceholder: Drawable? = null, circleFallback: Drawable? = null, circle: Boolean = false) =
        com.valtavo.glide.loadImage(imageView, url, placeholder, fallback, circlePlaceholder, circleFallback, circle)

    @JvmStatic
    fun load(imageView: ImageView, url: String?, placeholder: Drawable?, fallback: Drawable?,
             circlePlaceholder: Drawable?, circleFallback: Drawable?, circle: Boolean) =
        loadImage(imageView, url, placeholder, fallback, circlePlaceholder, circleFallback, circle)
}

/**
 * Every drawable stays null and circle stays false, so Glide's default request options apply.
 */
fun ImageView.loadImage(url: String?) = loadImage(this, url)
