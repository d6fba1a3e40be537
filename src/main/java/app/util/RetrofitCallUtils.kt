package app.util

import app.net.error.ApiResponseException
import i.b

/**
 * An exception from execute and a false t.e() both give null.
 */
inline fun <T> b<T>.executeOrNull(): T? {
    val t = try {
        execute()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    return if (t?.e() == true) {
        t.a()
    } else {
        null
    }
}

@Throws(Exception::class)
fun <T> b<T>.executeOrThrow(): T {
    val t = execute()
    return if (t.e()) {
        // Throws NullPointerException if t.e() is true but t.a() is null.
        t.a()!!
    } else {
        val body = t.d()?.u()
        // Carries t.b() as the code and the text of t.d()?.u() in the message.
        throw ApiResponseException(t.b(), "code must is in the range [200..300)\n" +
                "errorBody=$body")
    }
}
