/*
 * Decides where the app goes after launch. A non-VIP user on a China Mobile SIM only gets
 * noNetworkLiveData set. Otherwise the stored push token is uploaded in the background while the
 * nested profile, privacy-policy and error view models compute the next page. That page is posted
 * once through resultLiveData, and a failure goes to errorLiveData.
 */
package com.valtavo.launch

import androidx.lifecycle.MutableLiveData
import app.device.SimOperatorUtil
import app.util.asyncOnIo
import app.util.executeOrNull
import com.solbeza.base.BaseViewModel
import com.solbeza.core.AppContextHolder
import com.solbeza.core.OneShot
import com.valtavo.db.DaoHolder
import com.valtavo.model.UploadPushTokenReq
import com.valtavo.net.ApiClientManager
import com.valtavo.support.PrivacyPrefs

class LaunchMainViewModel : BaseViewModel() {
    private val checkVpnProfileViewModel by lazy {
        CheckVpnProfileViewModel(
            CheckPrivacyPolicyViewModel(
                LaunchErrorViewModel()
            )
        )
    }
    val noNetworkLiveData by lazy { MutableLiveData<Boolean>() }
    val resultLiveData by lazy { MutableLiveData<OneShot<NextPageModel>>() }

    fun startLaunchAction() {
        launch {
            // isVip != true also treats missing login info as non-VIP, so such users are blocked
            // too.
            if (DaoHolder.loginInfoBox.get()?.isVip != true && SimOperatorUtil.isChinaMobile(AppContextHolder.applicationContext)) {
                noNetworkLiveData.value = true
                return@launch
            }
            // This deferred is never awaited, so the token upload's outcome does not affect
            // navigation.
            asyncOnIo {
                val token = PrivacyPrefs.getToken()
                if (!token.isNullOrBlank()) {
                    ApiClientManager.appServiceApi.bindPushToken(UploadPushTokenReq(token)).executeOrNull()
                }
            }
            val nextPageDeferred = asyncOnIo {
                checkVpnProfileViewModel.launch()
            }
            try {
                // An exception thrown inside the profile check surfaces here through await and is
                // routed to errorLiveData instead of a result.
                val nextPage = nextPageDeferred.await()
                resultLiveData.value = OneShot(nextPage)
            } catch (e: Exception) {
                e.printStackTrace()
                errorLiveData.value = e
            }
        }
    }
}
