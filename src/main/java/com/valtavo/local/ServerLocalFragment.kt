/*
 * Hosts a two-tab ViewPager whose page fragments share this fragment's ServerLocalViewModel, and
 * triggers the first data load when its view is created. The selected tab is enlarged and each tab
 * selection posts an analytics event. selectServer is called by a child page: it clears the stored
 * VPN host, updates the ViewModel with the chosen host, posts BooleanFlag(true) on the event bus
 * and leaves the screen. The toolbar back button navigates up, or falls back to the activity's
 * back press.
 */
package com.valtavo.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.solbeza.base.BaseFragment
import com.solbeza.dialog.DialogController
import app.util.setOnFastClickListener
import app.util.showToast
import com.google.android.material.tabs.TabLayout
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.r.BooleanFlag
import com.valtavo.r.EventBusUtil
import com.valtavo.model.ServerLocalHostInfo
import com.valtavo.widget.ToolbarLayout
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ServerLocalFragment : BaseFragment(), DialogController {

    private val loadingDialog = LoadingDialogHelper()
    /**
     * Owned by this fragment; child pages reach the same instance through requireParentFragment.
     */
    private val viewModel: ServerLocalViewModel by lazy {
        ViewModelProvider(this@ServerLocalFragment).get(ServerLocalViewModel::class.java)
    }
    private val pageAdapter: ServerLocalPageAdapter by lazy {
        // Uses childFragmentManager so the pages are children of this fragment, which lets their
        // parentFragment cast and requireParentFragment resolve to it.
        ServerLocalPageAdapter(this@ServerLocalFragment.childFragmentManager)
    }

    // Scale applied to the selected tab
    private val scaleFactor: Float by lazy { 16 / 14f }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_server_local, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ToolbarLayout>(R.id.server_local_toolbar).backButton?.run {
            setOnFastClickListener {
                try {
                    // navigateUp throws when no NavController is attached. The catch then falls
                    // back to the activity's back press.
                    findNavController().navigateUp()
                } catch (e: Exception) {
                    e.printStackTrace()
                    (lifecycleActivity)?.onBackPressed()
                }
            }

        }
        observeViewModel()
        val viewPager = view.findViewById<ViewPager>(R.id.leaderboard_viewpager)
        val tablayout = view.findViewById<TabLayout>(R.id.lb_tablayout)

        // The listener is attached before any tabs exist. Populating tabs from the adapter then
        // selects tab 0 through it, so that tab is enlarged and its event is posted without a user
        // tap.
        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) = Unit
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                (tab?.view)?.run {
                    scaleX = 1f
                    scaleY = 1f
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    tab.view.run {
                        // A factor of 16 / 14 ≈ 1.143 enlarges the selected tab by about 14%;
                        // onTabUnselected resets it to 1.
                        scaleX = scaleFactor
                        scaleY = scaleFactor
                        // Positions other than 0 and 1 post no event.
                        when (tab.position) {
                            0 -> {
                                AppEventManager.postEventByName("click_server_location_tab_faster")

                            }

                            1 -> {
                                AppEventManager.postEventByName("click_server_location_tab_free")
                            }
                        }
                    }
                }
            }

        })
        tablayout.setupWithViewPager(viewPager)
        viewPager.adapter = pageAdapter
        // Called with no argument, unlike the child page's pull-to-refresh, which passes true.
        viewModel.refreshPageData()
    }

    private fun observeViewModel() {
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            showToast(this@ServerLocalFragment, message = it.message ?: "")
        }
    }


    fun selectServer(vpnInfo: ServerLocalHostInfo) {
        // Cleared before the check below, so the stored VPN host is emptied even when no
        // server-location record exists and nothing else happens.
        DaoHolder.vpnHostBox.clear()
        val hostList = DaoHolder.serverLocalInfoBox.first()
        // Only checks that a record exists; its contents are not used here.
        if (hostList != null) {
            viewModel.updateUserHostInfo(vpnInfo)
            EventBusUtil.post(BooleanFlag(true))
            // Closes this screen after the selection has been stored and broadcast.
            lifecycleActivity?.onBackPressed()
        }

    }

    /**
     * Each fragment keeps its own LoadingDialogHelper, so this dialog is separate from the one in
     * the child page.
     */
    override fun showLoadingWithTxtDialog(activityOrFragment: LifecycleOwner, txt: String, cancelEnable: Boolean) {
        loadingDialog.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

}
