/*
 * Declares the Retrofit endpoints for the app's backend. Two GET calls take a full URL at call
 * time, and each POST call sends one request object as its body to a path resolved against the
 * base URL of the Retrofit instance that creates this service. Every POST reply is wrapped in
 * ApiResponse with a typed payload. Each method returns a Call that the caller must still execute
 * or enqueue. getLinkedDevice and getServerLocations default their body to BaseReq(CommonParam()),
 * so Kotlin callers can omit the argument.
 */
package com.valtavo.q

import com.valtavo.broadcast.TrackInstallReferrerReq
import com.valtavo.model.ApiResponse
import com.valtavo.model.BaseReq
import com.valtavo.model.BillingReq
import com.valtavo.model.CommonParam
import com.valtavo.model.EditProfileReq
import com.valtavo.model.FeedBackReq
import com.valtavo.model.HomeDataModel
import com.valtavo.model.HomeDataReqModel
import com.valtavo.model.LinkedDeviceData
import com.valtavo.model.LoginInfo
import com.valtavo.model.LoginOutReq
import com.valtavo.model.LoginReq
import com.valtavo.model.NothingDataModel
import com.valtavo.model.ReportEventReq
import com.valtavo.model.ServerLocalInfo
import com.valtavo.model.UnLinkedDeviceReq
import com.valtavo.model.UpdateUserHostInfoReq
import com.valtavo.model.UploadPushTokenReq
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * fetchUrl and fetchDownloadUrl have the same signature and annotations, so they differ only in
 * which name a caller uses. Both are declared to return a nullable Call of a nullable body.
 */
interface ApiService {
    /**
     * 下载文件
     * @param url 下载链接，有必要的话可以包含动态参数。
     *
     */
    @GET
    fun fetchUrl(@Url url: String): Call<ResponseBody?>?

    /**
     * 下载文件
     * @param url 下载链接，有必要的话可以包含动态参数。
     *
     */
    @GET
    fun fetchDownloadUrl(@Url url: String): Call<ResponseBody?>?

    /**
     * 检查谷歌产品
     */
    @POST("mini/pay/checkGooglePlayProduct")
    fun checkGooglePlayProduct(
        @Body req: BillingReq
    ): Call<ApiResponse<LoginInfo>>

    /**
     * 更新用户host
     */
    @POST("mini/index/updateUserHostInfo")
    fun updateUserHostInfo(
        @Body req: UpdateUserHostInfoReq
    ): Call<ApiResponse<NothingDataModel>>

    /**
     * Sends the same BillingReq type as checkGooglePlayProduct and likewise expects LoginInfo as
     * the payload.
     */
    @POST("mini/pay/checkGooglePlayOrder")
    fun checkGooglePlayOrder(
        @Body req: BillingReq
    ): Call<ApiResponse<LoginInfo>>

    /**
     * Its payload type is NothingDataModel, the same as updateUserHostInfo and inputFeedback,
     * unlike the LoginInfo payloads of the billing, login, logout and editProfile calls.
     */
    @POST("mini/user/unlinkDevice")
    fun unlinkDevice(
        @Body req: UnLinkedDeviceReq
    ): Call<ApiResponse<NothingDataModel>>

    /**
     * 上传事件
     */
    @POST("mini/event/uploadEvents")
    fun uploadEvents(@Body req: ReportEventReq): Call<ApiResponse<NothingDataModel?>>

    /**
     * trackInstallReferrer
     */
    @POST("mini/pushToken/trackInstallReferrer")
    fun trackInstallReferrer(@Body req: TrackInstallReferrerReq): Call<ApiResponse<*>?>

    /**
     * 获取首页数据
     */
    @POST("mini/index/getHomeData")
    fun getHomeData(
        @Body req: HomeDataReqModel
    ): Call<ApiResponse<HomeDataModel>>

    /**
     * 用户登出
     */
    @POST("mini/user/logout")
    fun logout(
        @Body req: LoginOutReq
    ): Call<ApiResponse<LoginInfo>>

    /**
     * 编辑用户信息
     */
    @POST("mini/user/editProfile")
    fun editProfile(
        @Body req: EditProfileReq
    ): Call<ApiResponse<LoginInfo>>

    /**
     * 获取已关联的设备
     */
    @POST("mini/user/getLinkedDevice")
    fun getLinkedDevice(
        @Body req: BaseReq = BaseReq(CommonParam())
    ): Call<ApiResponse<LinkedDeviceData>>

    /**
     * 获取服务器位置
     */
    @POST("mini/index/serverLocation")
    fun getServerLocations(
        @Body req: BaseReq = BaseReq(CommonParam())
    ): Call<ApiResponse<ServerLocalInfo>>

    /**
     * 绑定推送token
     */
    @POST("mini/pushToken/bindPushToken")
    fun bindPushToken(@Body req: UploadPushTokenReq): Call<ApiResponse<NothingDataModel?>>

    /**
     * Login
     */
    @POST("mini/user/login")
    fun login(
        @Body req: LoginReq
    ): Call<ApiResponse<LoginInfo>>

    /**
     * 意见反馈
     */
    @POST("mini/feedback/inputFeedback")
    fun inputFeedback(
        @Body req: FeedBackReq
    ): Call<ApiResponse<NothingDataModel>>
}
