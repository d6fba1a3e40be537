package com.solbeza.login

import androidx.lifecycle.LifecycleOwner
import com.valtavo.ktx.getFragmentManager

/**
 * 로그인 SDK와 관련된 액티비티 결과등을 콜백으로 전달하기 위한 목적의 headless 프래그먼트를 관리하는 클래스.
 */
class SdkFragmentHost {
    /**
     * Stored by attachFragment; requestLoginToken does nothing until attachFragment has been
     * called.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * 소유자 Owner 에 로그인 처리를 위한 플레이스 홀더용 프래그먼트를 부착한다.
     * 이미 부착되어 있다면 패스, 제거되었다면 새로 부착시킨다.
     */
    fun attachFragment(owner: LifecycleOwner, loginSdkFragment: AbstractLoginSdkFragment) {
        lifecycleOwner = owner
        // With no fragment manager nothing is attached, but the owner is still stored.
        val fragmentManager = owner.getFragmentManager() ?: return
        (fragmentManager.findFragmentByTag("AbstractLoginSdkFragment") as? AbstractLoginSdkFragment)?.let {
            if (!it.isAdded) {
                val fragmentTransaction = fragmentManager.beginTransaction().add(it, "AbstractLoginSdkFragment")
                fragmentTransaction.commit()
                // Runs the add now so a following requestLoginToken can find the fragment by tag.
                fragmentManager.executePendingTransactions()
            }
        } ?: run {
            val fragmentTransaction = fragmentManager.beginTransaction().add(loginSdkFragment, "AbstractLoginSdkFragment")
            fragmentTransaction.commit()
            fragmentManager.executePendingTransactions()
        }
    }

    /**
     * attachFragment() 로 부착된 프래그먼트에 로그인 토큰 요청을 전달한다.
     */
    fun requestLoginToken(
        loginTokenReq: LoginTokenReq,
        loginTokenResult: (loginPlatform: LoginPlatform?, loginToken: String?, error: Exception?) -> Unit
    ) {
        lifecycleOwner?.let {
            (it.getFragmentManager()?.findFragmentByTag("AbstractLoginSdkFragment") as? AbstractLoginSdkFragment)
                ?.requestLoginToken(loginTokenReq, loginTokenResult)
        }
    }
}
