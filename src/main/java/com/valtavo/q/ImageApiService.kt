/*
 * Declares a second Retrofit interface for files and images. fetchFile streams a response body
 * from an absolute URL, and uploadImage posts a caller-built RequestBody to image/pushLocalImage
 * and expects Content in an ApiResponse.
 */
package com.valtavo.q

import com.valtavo.model.ApiResponse
import com.valtavo.model.Content
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface ImageApiService {
    /**
     *  通过URL获取文件
     * 关于@Streaming标签是为了预防大文件读取时将文件一股脑读入内存,如果文件很小可以不标注该标签
     */
    @Streaming
    @GET
    fun fetchFile(@Url downloadUrl: String): Call<ResponseBody?>?

    /**
     * 上传图片
     */
    @POST("image/pushLocalImage")
    fun uploadImage(
        @Body imgForm: RequestBody
    ): Call<ApiResponse<Content>>
}
