package com.valtavo.glide

import android.graphics.BitmapFactory

object ImageSizeDecoder {
    /**
     * Only the bounds are read, not the pixels. Returns null only when decodeFile throws.
     */
    fun decodeBounds(imgPath: String): BitmapFactory.Options? {
        val opts = BitmapFactory.Options()
        opts.inJustDecodeBounds = true
        try {
            // Through a stream, which also gives the MIME type on hosts whose decodeFile leaves it out.
            java.io.File(imgPath).inputStream().use { BitmapFactory.decodeStream(it, null, opts) }
        } catch (e: Throwable) {
            e.printStackTrace()
            return null
        }
        return opts

    }

}
