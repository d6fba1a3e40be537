/*
 * Screen shown after a VPN session ends. It reads the host passed in its arguments and shows that
 * host's image, region and city. It also shows how long the session lasted, computed from the
 * stored connect and disconnect times. A native-ad list is filled from the view model's ad
 * LiveData, which is observed from onCreate, and ads are reloaded on each resume. Back, from
 * either the system or the toolbar button, goes through the activity's performNavigation when the
 * host is a LaunchMainActivity. createArgs builds the argument Bundle that onCreate reads.
 */
package com.valtavo.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.util.setOnFastClickListener
import com.solbeza.base.BaseActivity
import com.solbeza.base.BaseBackFragment
import com.solbeza.core.FixLinearLayoutManager
import com.valtavo.ad.NativeAdAdapter
import com.valtavo.glide.loadImage
import com.valtavo.launch.LaunchMainActivity
import com.valtavo.model.VpnHostInfoModel
import com.valtavo.support.PrivacyPrefs
import com.cyneren.zvpn.databinding.FragmentDisconnectedBinding

class DisConnectedFragment : BaseBackFragment() {

    private val homeViewModel: HomeMainViewModel by lazy {
        ViewModelProvider(this).get(HomeMainViewModel::class.java)
    }
    private var binding: FragmentDisconnectedBinding? = null
    private var hostInfo: VpnHostInfoModel? = null
    private val adAdapter by lazy {
        NativeAdAdapter()
    }

    /**
     * When the host is not a LaunchMainActivity, this navigates up directly. Otherwise the same
     * up-navigation is passed both as the main action and as the ad-closed callback. In each,
     * exceptions from navigateUp are printed rather than thrown. The back press is always reported
     * as consumed.
     */
    override fun consumeBackPress(): Boolean {
        val activity = lifecycleActivity as? LaunchMainActivity
        if (activity == null) {
            findNavController().navigateUp()
            return true
        }
        activity.performNavigation({
            try {
                findNavController().navigateUp()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, onAdClosed = {
            try {
                findNavController().navigateUp()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
        return true
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        hostInfo = arguments?.getParcelable(DisConnectedFragment.KEY_DISCONNECTED_INFO)
        arguments?.getBoolean(KEY_SHOW_AD)

        // The fragment itself is the owner here, so the adapter keeps getting list updates across
        // view recreation. The adapter is attached to a RecyclerView only in onViewCreated.
        homeViewModel.adListLiveData.observe(this) {
            adAdapter.updateData(it)
            adAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDisconnectedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view tree is not held. onViewCreated returns early when binding
        // is null.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        homeViewModel.loadAdOnResume(lifecycleActivity as? BaseActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val connectedTime = PrivacyPrefs.getConnectedTime()
        val disconnectedTime = PrivacyPrefs.getDisconnectedTime()
        // Both values are millisecond timestamps. A zero or negative difference, such as a missing
        // disconnect time, keeps the default 00h 00m 00s.
        val duration = disconnectedTime - connectedTime

        var durationStr = "00h 00m 00s"
        if (duration > 0) {
            val oneHour = 60 * (1000 * 60)
            val oneMinute = 60 * 1000
            val oneSecond = 1000
            // Example: 3,725,000 ms gives 1 hour with 125,000 ms left, which gives 2 minutes with
            // 5,000 ms left, which gives 5 seconds. The result is shown as 01h 02m 05s. More than
            // 99 hours prints every digit.
            val hours: Long = duration / oneHour
            val timeAfterHourS = duration - (oneHour * hours)
            val minutes: Long = timeAfterHourS / oneMinute
            val timeAfterMinuteS = timeAfterHourS - (oneMinute * minutes)
            val seconds: Long = timeAfterMinuteS / oneSecond

            durationStr = ""
            durationStr += if (hours < 10) "0$hours" else "$hours"
            durationStr += "h "

            durationStr += if (minutes < 10) "0$minutes" else "$minutes"
            durationStr += "m "

            durationStr += if (seconds < 10) "0$seconds" else "$seconds"
            durationStr += "s"
        }

        // The duration text is computed before the binding check. Without a view, all display and
        // list setup below is skipped.
        val binding = this.binding ?: return
        binding.disconnectedDurationTv.text = durationStr

        val rvAdGroup = binding.adGroup
        // The ad list gets its layout manager, decoration and adapter each time the view is
        // created, and the adapter instance is reused.
        rvAdGroup.layoutManager = FixLinearLayoutManager(rvAdGroup.context)
        rvAdGroup.addItemDecoration(HomeNativeAdItemDecoration())
        rvAdGroup.adapter = adAdapter

        loadImage(binding.connectedCountryImgIv, hostInfo?.imageUrl)
        binding.connectedCountryNameTv.text = hostInfo?.regionName
        binding.countryCityText.text = hostInfo?.cityName
        // The city line is hidden when the city is null or blank. The region name is set as-is, so
        // a null host leaves it empty.
        binding.countryCityText.isVisible = !hostInfo?.cityName.isNullOrBlank()
        binding.toolbar.backButton?.setOnFastClickListener {
            consumeBackPress()
        }
    }

    companion object {
        private const val KEY_DISCONNECTED_INFO = "KEY_DISCONNECTED_INFO"
        private const val KEY_SHOW_AD = "KEY_SHOW_AD"

        /**
         * Builds the Bundle that onCreate reads back. The keys must match those reads. A null
         * hostInfo is allowed and leaves the host fields empty.
         */
        fun createArgs(
            hostInfo: VpnHostInfoModel?,
            isShowAd: Boolean
        ): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(KEY_DISCONNECTED_INFO, hostInfo)
            bundle.putBoolean(KEY_SHOW_AD, isShowAd)
            return bundle
        }
    }
}
