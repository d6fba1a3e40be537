/*
 * Keeps an editable copy of the stored login record in userInfoLive and lets the UI change name,
 * avatar, phone and email one field at a time. After each change it compares the copy with the
 * record in DaoHolder.loginInfoBox and posts the result to changedLive. refresh must load
 * userInfoLive first; until then every update method posts NotLoginException.
 * startUploadCommentImg uploads a picked image as a multipart form and passes the returned URL to
 * updateAvatar. startRequestEditInfo sends the copy to the server, stores the reply and fires
 * successLive, with loading events emitted through loader around both network calls.
 */
package com.valtavo.setting

import android.graphics.BitmapFactory
import androidx.lifecycle.MutableLiveData
import app.net.error.NotLoginException
import app.log.Logger
import app.util.asyncOnIo
import com.solbeza.base.BaseViewModel
import com.solbeza.core.EventSource
import com.solbeza.core.SingleEventLive
import com.solbeza.core.UiEvent
import com.valtavo.db.DaoHolder
import com.valtavo.glide.ImageSizeDecoder
import com.valtavo.ktx.executeOrThrow2
import com.valtavo.model.ApiResponse
import com.valtavo.model.CommentImgReq
import com.valtavo.model.Content
import com.valtavo.model.EditProfileReq
import com.valtavo.model.LoginInfo
import com.valtavo.net.ApiClientManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Call
import java.io.File
import java.net.URLEncoder

class EditUserInfoViewModel : BaseViewModel() {
    private val loader = EventSource()
    /**
     * Alias for errorLiveData from BaseViewModel; every failure in this class, including upload
     * and save errors, is posted here.
     */
    private val event get() = errorLiveData

    val userInfoLive by lazy { MutableLiveData<LoginInfo>() }

    val changedLive by lazy { MutableLiveData<Boolean>() }
    val successLive by lazy { SingleEventLive<Boolean>() }

    /**
     * Name is compared as is, while the other three fields go through orEmpty, so null and ""
     * count as equal: a saved phone of null and a new phone of "" report no change.
     */
    private fun hasChanges(latest: LoginInfo, saved: LoginInfo): Boolean {
        return latest.name != saved.name
            || (latest.avatar.orEmpty() != saved.avatar.orEmpty())
            || (latest.phoneNumber.orEmpty() != saved.phoneNumber.orEmpty())
            || (latest.email.orEmpty() != saved.email.orEmpty())
    }

    fun updateAvatar(avatar: String) {
        val userInfo = userInfoLive.value ?: run {
            event.value = NotLoginException()
            return
        }
        val saved = DaoHolder.loginInfoBox.first() ?: run {
            event.value = NotLoginException()
            return
        }
        // An equal value returns early, so changedLive keeps its last value and observers are not
        // notified again.
        if (userInfo.avatar == avatar) {
            return
        }
        // The LiveData's own object is changed in place and then set again, so observers are
        // called with the same instance.
        userInfo.avatar = avatar
        userInfoLive.value = userInfo
        changedLive.value = hasChanges(userInfo, saved)
    }

    fun updateEmail(email: String) {
        val userInfo = userInfoLive.value ?: run {
            event.value = NotLoginException()
            return
        }
        val saved = DaoHolder.loginInfoBox.first() ?: run {
            event.value = NotLoginException()
            return
        }
        if (userInfo.email == email) {
            return
        }
        userInfo.email = email
        userInfoLive.value = userInfo
        changedLive.value = hasChanges(userInfo, saved)
    }

    fun updateName(name: String) {
        val userInfo = userInfoLive.value ?: run {
            event.value = NotLoginException()
            return
        }
        val saved = DaoHolder.loginInfoBox.first() ?: run {
            event.value = NotLoginException()
            return
        }
        if (userInfo.name == name) {
            return
        }
        userInfo.name = name
        userInfoLive.value = userInfo
        changedLive.value = hasChanges(userInfo, saved)
    }

    fun updatePhone(phoneNumber: String) {
        val userInfo = userInfoLive.value ?: run {
            event.value = NotLoginException()
            return
        }
        val saved = DaoHolder.loginInfoBox.first() ?: run {
            event.value = NotLoginException()
            return
        }
        if (userInfo.phoneNumber == phoneNumber) {
            return
        }
        userInfo.phoneNumber = phoneNumber
        userInfoLive.value = userInfo
        changedLive.value = hasChanges(userInfo, saved)
    }

    fun refresh() {
        launch {
            // The result may be null, and then every update method reports NotLoginException until
            // a record exists.
            val userInfo = DaoHolder.loginInfoBox.first()
            userInfoLive.value = userInfo
        }
    }

    fun startRequestEditInfo() {
        launch {
            showLoading()
            val def = asyncOnIo {
                // The copy is read inside the async block; if it is null, all four request fields
                // are sent as null.
                val info = userInfoLive.value
                val body = EditProfileReq(info?.name, info?.avatar, info?.phoneNumber, info?.email)
                val userInfo = ApiClientManager.appServiceApi.editProfile(body).executeOrThrow2()
                // The server's reply replaces the stored record, so later hasChanges calls compare
                // against the saved values.
                DaoHolder.loginInfoBox.upsertMatching(userInfo)
                userInfo
            }
            try {
                // await rethrows any failure from the async block, so request errors reach the
                // catch, and finally hides loading on both paths.
                def.await()
                successLive.value = true
            } catch (e: Exception) {
                e.printStackTrace()
                event.value = e
            } finally {
                hideLoading()
            }
        }
    }


    private fun uploadImage(imagePath: String): Call<ApiResponse<Content>> {
        // A blank path throws before any file or network access.
        if (imagePath.isBlank()) {
            Logger.logError("上传图片时，url不能为空")
            throw NullPointerException("image url not be null")
        }
        val file = File(imagePath)
        val options: BitmapFactory.Options? = ImageSizeDecoder.decodeBounds(file.path)
        val requestBody = CommentImgReq(file, options?.outWidth, options?.outHeight)

        val mimeType = options?.outMimeType
        // decodeBounds yields only size and MIME type; a null result or a missing type throws, so
        // a file that cannot be read as an image never reaches the network.
        if (options == null || mimeType.isNullOrEmpty()) {
            throw IllegalStateException("image is bad")
        }
        val builder = MultipartBody.Builder().apply {
            setType(MultipartBody.FORM)
            val fileBody = requestBody.file.asRequestBody(mimeType.toMediaType())
            val fileName = requestBody.file.name
            // The multipart filename is the URL-encoded full path, not just the file's name.
            val encodedPath = URLEncoder.encode(imagePath, "UTF-8")
            val encodedName = URLEncoder.encode(requestBody.userName, "UTF-8")

            addFormDataPart("file", encodedPath, fileBody)
            addFormDataPart("userName", encodedName)

            addFormDataPart("userToken", requestBody.userToken)
            val width = requestBody.width
            // Width and height are sent only when positive, so a decoded width of 0 leaves that
            // part out.
            if (width != null && width > 0) {
                addFormDataPart("width", width.toString())
            }
            val height = requestBody.height
            if (height != null && height > 0) {
                addFormDataPart("height", height.toString())
            }
        }
        // Returns an unexecuted Call; startUploadCommentImg runs it through executeOrThrow2.
        return ApiClientManager.uploadServiceApi.uploadImage(builder.build())
    }

    fun startUploadCommentImg(imageFilePath: String) {
        launch {
            showLoading()
            val def = asyncOnIo { uploadImage(imageFilePath).executeOrThrow2() }
            try {
                val body = def.await()
                // The uploaded URL only changes the local copy; the server sees it after
                // startRequestEditInfo.
                updateAvatar(body.imageUrl)
            } catch (e: Exception) {
                e.printStackTrace()
                event.value = e
            } finally {
                hideLoading()
            }
        }
    }


    /**
     * Read-only aliases for the same live data objects declared above.
     */
    val successLiveData: SingleEventLive<Boolean> get() = successLive

    val changedLiveData get() = changedLive

    val events: SingleEventLive<UiEvent> get() = loader.event

    fun showLoading() {
        // emitPrimary marks loading start and emitFallback its end on loader, observed through
        // events.
        loader.emitPrimary()
    }

    fun hideLoading() {
        loader.emitFallback()
    }
}
