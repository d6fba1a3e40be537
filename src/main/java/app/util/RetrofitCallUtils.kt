package app.util

import app.net.error.ApiResponseException
import retrofit2.Call

/**
 * An exception from execute and an unsuccessful response both give null.
 */
inline fun <T> Call<T>.executeOrNull(): T? {
    val t = try {
        execute()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    return if (t?.isSuccessful == true) {
        t.body()
    } else {
        null
    }
}

@Throws(Exception::class)
fun <T> Call<T>.executeOrThrow(): T {
    val t = execute()
    return if (t.isSuccessful) {
        // Throws NullPointerException if t.isSuccessful is true but t.body() is null.
        t.body()!!
    } else {
        val body = t.errorBody()?.string()
        // Carries t.code() as the code and the text of t.errorBody()?.string() in the message.
        throw ApiResponseException(t.code(), "code must is in the range [200..300)\n" +
                "errorBody=$body")
    }
}
