/*
 * Shows one ViewPager page that lists hosts from the ServerLocalViewModel it shares with its
 * parent ServerLocalFragment, and keeps that list, a try-VIP button and the adapter's vip flag in
 * step with the ViewModel's LiveData. All view wiring happens once the view is created. A tap on a
 * host passes the host to the parent for selection when the stored login is VIP, and opens
 * UpgradeToVipActivity otherwise. Pull-to-refresh asks the ViewModel to reload, and the spinner
 * stops when the host list or an error comes back.
 */
package com.valtavo.local

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.solbeza.base.BaseFragment
import com.solbeza.core.ContextProvider
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.dialog.DialogController
import app.device.GsonProvider
import app.util.setOnFastClickListener
import app.util.showToast
import com.google.gson.JsonObject
import com.valtavo.billing.UpgradeToVipActivity
import com.valtavo.db.DaoHolder
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.model.ServerLocalHostInfo
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ServerLocalFasterViewPageFragment : BaseFragment(), DialogController,
        SwipeRefreshLayout.OnRefreshListener {


    private val loadingDialog = LoadingDialogHelper()

    /**
     * Built lazily once per fragment instance, so it outlives view recreation; its listener and
     * vip flag are reassigned each time a view is built.
     */
    private val adapter: ServerLocalAdapter by lazy { ServerLocalAdapter(true) }

    private val viewModel: ServerLocalViewModel by lazy {
        // Scoped to the parent fragment, so this page gets the same instance ServerLocalFragment
        // creates; if this fragment is not a child fragment, requireParentFragment throws
        // IllegalStateException.
        ViewModelProvider(requireParentFragment()).get(ServerLocalViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.viewpager_fragment_server_local_faster_layout, container, false)
    }

    override fun onRefresh() {
        // Passes true, unlike the parent's initial load. The spinner is turned off only by the
        // primaryHosts or errorLiveData observers below.
        viewModel.refreshPageData(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring is queued on the view's message loop and runs after onViewCreated returns. Each
        // ?.run silently skips a view the layout does not contain.
        view.post {

            view.findViewById<RecyclerView>(R.id.faster_recycleview)?.run {
                layoutManager = FixLinearLayoutManager(context)
                adapter = this@ServerLocalFasterViewPageFragment.adapter
            }


            view.findViewById<View>(R.id.vip_free_btn)?.run {
                setOnFastClickListener {
                    AppEventManager.postEventByName("click_faster_try_vip_free")
                    startActivity(Intent(context, UpgradeToVipActivity::class.java))
                }

            }

            view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.run {
                setOnRefreshListener(this@ServerLocalFasterViewPageFragment)
            }

            // Replaces any listener left from an earlier view, since the adapter survives across
            // views.
            adapter.listener = object : ServerLocalAdapter.OnHostClickListener {
                override fun onHostClick(viewHodler: DataBindingViewHodler<out ViewBinding>, itemData: ServerLocalHostInfo) {
                    // VIP status is read from the first stored login record at tap time, not from
                    // adapter.vip; if no record exists, the user counts as non-VIP.
                    val isVip = DaoHolder.loginInfoBox.first()?.isVip ?: false
                    if (isVip) {
                        // If the parent is not a ServerLocalFragment, the event is still posted
                        // but no server is selected.
                        AppEventManager.postEvent(ReportEvent(
                                eventType = "click_faster_item_connect",
                                name = itemData.hostId,
                                dataObject = GsonProvider.alternateGson.toJsonTree(itemData) as JsonObject))
                        (parentFragment as? ServerLocalFragment)?.selectServer(itemData)
                    } else {
                        AppEventManager.postEventByName("click_faster_item_vip")
                        val context = viewHodler.itemView.context
                        startActivity(Intent(context, UpgradeToVipActivity::class.java))
                    }
                }

            }

            // Bound to the view lifecycle, so these observers are removed when the view is
            // destroyed and added again for a new view.
            observeViewModel(this@ServerLocalFasterViewPageFragment.viewLifecycleOwner)

            viewModel.updateLoginState()
        }
    }

    private fun observeViewModel(owner: LifecycleOwner) {
        viewModel.errorLiveData.observe(owner) {
            // A null error message becomes an empty toast text.
            showToast(this, message = it.message ?: "")
            this@ServerLocalFasterViewPageFragment.view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        }

        viewModel.primaryHosts.observe(owner) {
            // The whole list is replaced and fully redrawn, with no item diffing.
            adapter.setHostList(it)
            adapter.notifyDataSetChanged()
            this@ServerLocalFasterViewPageFragment.view?.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)?.isRefreshing = false
        }


        viewModel.loginState.observe(owner) {
            this@ServerLocalFasterViewPageFragment.view?.findViewById<View>(R.id.vip_free_btn)?.run {
                // A true value hides the try-VIP button, and false shows it.
                visibility = if (it) View.GONE else View.VISIBLE
            }

            // The same boolean drives the adapter's per-item VIP display, so every row is rebound.
            adapter.vip = it
            adapter.notifyDataSetChanged()
        }
    }

    override fun showLoadingWithTxtDialog(activityOrFragment: LifecycleOwner, txt: String, cancelEnable: Boolean) {
        loadingDialog.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }

    companion object {
        /**
         * Resolved from the application context on first access and cached for the life of the
         * process.
         */
        val fasterTitle: String by lazy { ContextProvider.getApplicationContext().getString(R.string.faster) }
    }
}
