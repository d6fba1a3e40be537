/*
 * Turns JSON text into Base64 of its UTF-8 bytes and back; every other function delegates to
 * encodeString or decodeString, so all callers share one format.
 */
package com.valtavo.support

import java.util.Base64

/**
 * Codec of the wire protocol (EncryptionInterceptor) and of the data files (mini.data asset,
 * cached home data, host mirror files): Base64 of the UTF-8 JSON text. The stub API server in
 * stubs/stubserver uses the same object, so both sides agree.
 */
object JsonStringUtil {

    /**
     * For example "{}" encodes to "e30="; the basic encoder adds no line breaks.
     */
    fun encodeString(json: String): String =
        Base64.getEncoder().encodeToString(json.toByteArray(Charsets.UTF_8))

    /** Surrounding whitespace (e.g. a trailing newline in a file) is ignored. */
    fun decodeString(text: String): String =
        String(Base64.getDecoder().decode(text.trim()), Charsets.UTF_8)

    /** Request bodies going out and response bodies coming in use the same encoding. */
    fun encrypt(json: String): String = encodeString(json)

    /**
     * Text that is not valid Base64 makes the decoder throw IllegalArgumentException.
     */
    fun decrypt(text: String): String = decodeString(text)

    /** Host mirror files. */
    fun decode(text: String): String = decodeString(text)
}
