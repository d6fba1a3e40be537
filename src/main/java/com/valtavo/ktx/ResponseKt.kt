/*
 * Runs a Retrofit call synchronously and unwraps the ApiResponse payload, throwing at the first
 * failing check: HTTP status, missing body, API success flag, then empty data.
 */
package com.valtavo.ktx

import android.os.Parcelable
import app.net.error.ApiResponseException
import app.net.error.ResultCodeException
import com.valtavo.model.ApiResponse
import com.valtavo.model.NothingDataModel
import retrofit2.Call

fun <T : Parcelable> Call<ApiResponse<T>>.executeOrThrow2(allowEmptyData: Boolean = false): T {
    // execute blocks the calling thread, so this must run off the main thread.
    val retrofitRawResponse = this.execute()
    if (!retrofitRawResponse.isSuccessful) {
        throw ApiResponseException(
            retrofitRawResponse.code(),
            "code must is in the range [200..300)\nerrorBody=${
                retrofitRawResponse.errorBody()?.string()
            }"
        )
    }
    val response = retrofitRawResponse.body()
        ?: throw NullPointerException("response body(BaseRes<T>) == null")
    if (!response.isSuccess) {
        throw ApiResponseException(response.code, response.message, response)
    }
    // With allowEmptyData set, a null payload falls through and NothingDataModel is returned in
    // its place.
    if (!allowEmptyData && (response.data == null || response.data is Void)) {
        throw ResultCodeException(response.code, response.message)
    }
    return response.data ?: NothingDataModel as T
}
