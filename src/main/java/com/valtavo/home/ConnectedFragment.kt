/*
 * Shows a host's image, region and city from a VpnHostInfoModel, with a list of native ads below
 * them. createArgs puts the model into the arguments and onCreate reads it once. Ads come from
 * HomeMainViewModel's LiveData, and onResume asks the view model to load them each time the
 * fragment resumes. The binding exists only between onCreateView and onDestroyView, so view code
 * reaches it through a nullable reference.
 */
package com.valtavo.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.solbeza.base.BaseActivity
import com.solbeza.base.BaseFragment
import com.solbeza.core.FixLinearLayoutManager
import com.valtavo.ad.NativeAdAdapter
import com.valtavo.glide.loadImage
import com.valtavo.model.VpnHostInfoModel
import com.cyneren.zvpn.databinding.FragmentConnectedBinding
import app.util.setOnFastClickListener

class ConnectedFragment : BaseFragment() {

    private var hostInfo: VpnHostInfoModel? = null
    private var binding: FragmentConnectedBinding? = null
    /**
     * The adapter is kept on the fragment rather than the view, so the ad items survive view
     * recreation and the same adapter is attached again in onViewCreated.
     */
    private val adapter: NativeAdAdapter by lazy { NativeAdAdapter() }

    private val viewModel: HomeMainViewModel by lazy {
        ViewModelProvider(this).get(HomeMainViewModel::class.java)
    }

    companion object {
        private const val KEY_CONNECTED_INFO = "KEY_CONNECTED_INFO"

        fun createArgs(vpnHostInfoModel: VpnHostInfoModel?): Bundle {
            val bundle = Bundle()
            bundle.putParcelable(KEY_CONNECTED_INFO, vpnHostInfoModel)
            return bundle
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hostInfo = arguments?.getParcelable(KEY_CONNECTED_INFO)
        // The observer is registered once with the fragment as owner, so a recreated view adds no
        // second observer. Each emission replaces the whole list and redraws it.
        viewModel.adListLiveData.observe(this, Observer {
            adapter.setItems(it)
            adapter.notifyDataSetChanged()
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentConnectedBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold the destroyed view tree.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // A host that is not a BaseActivity is passed as null.
        viewModel.loadAdOnResume(lifecycleActivity as? BaseActivity?)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let {
            it.connectedAdGroup?.run {
                layoutManager = FixLinearLayoutManager(context)
                addItemDecoration(HomeNativeAdItemDecoration())
                // The name is qualified because inside run, adapter refers to the RecyclerView's
                // own property.
                adapter = this@ConnectedFragment.adapter
            }

            // Only the url is passed, so the Glide defaults from MyAppGlideModule cover loading,
            // error and a null url.
            it.countryImage?.let { iv ->
                loadImage(
                        iv,
                        hostInfo?.imageUrl
                )
            }
            it.countryNameText?.text = hostInfo?.regionName
            it.countryCityText?.run {
                text = hostInfo?.cityName
                // A null or blank city, such as "", hides the city row.
                visibility = if (hostInfo?.cityName.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
            it.toolbar?.backButton?.setOnFastClickListener {
                findNavController()?.navigateUp()
            }
        }
    }
}
