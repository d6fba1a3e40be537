/*
 * Shows the shared list of hosts in a pull-to-refresh list and turns a tapped host into a
 * selection in the parent screen. The view model is shared with the parent fragment. Two LiveData
 * streams feed the page: a host list that the adapter renders, and errors that are shown as
 * toasts. Both streams clear the refresh spinner. All wiring happens in a posted block after the
 * view is created, and each click posts a report event before the host goes to the parent
 * ServerLocalFragment.
 */
package com.valtavo.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import app.device.GsonProvider
import app.util.showToast
import com.solbeza.base.BaseFragment
import com.solbeza.core.AppContextHolder
import com.solbeza.core.DataBindingViewHodler
import com.solbeza.core.FixLinearLayoutManager
import com.solbeza.dialog.DialogController
import com.google.gson.JsonObject
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.model.ServerLocalHostInfo
import com.valtavo.report.ReportEvent
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class ServerLocalFreeViewPageFragment : BaseFragment(), DialogController by LoadingDialogHelper() {


    /**
     * Scoped to the parent fragment, so sibling pages share one instance and its LiveData. This
     * fragment must be nested in a parent fragment when the view model is first read.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireParentFragment())[ServerLocalViewModel::class.java]
    }
    private val adapter by lazy {
        // The click listener is not set here; it is assigned later, inside the posted block in
        // onViewCreated.
        ServerLocalAdapter(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.viewpager_fragment_server_local_free_layout, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the current message, so the view model is first touched here, and observers,
        // adapter and listeners are attached only after that.
        view.post {
            startObserving()
            view.findViewById<RecyclerView>(R.id.free_recycleview)?.apply {
                layoutManager = FixLinearLayoutManager(context)
                adapter = this@ServerLocalFreeViewPageFragment.adapter

            }
            view.findViewById<SwipeRefreshLayout>(R.id.free_refresh_layout)?.apply {
                setOnRefreshListener {
                    // The result comes back through secondaryHosts or errorLiveData, and both
                    // observers in startObserving stop the spinner.
                    viewModel.refreshPageData(true)
                }
            }
            adapter.listener = object : ServerLocalAdapter.OnHostClickListener {
                override fun onHostClick(viewHodler: DataBindingViewHodler<out ViewBinding>, itemData: ServerLocalHostInfo) {
                    // The whole host is serialised into the event. The cast requires the host to
                    // serialise to a JSON object. If the parent is not a ServerLocalFragment, the
                    // click is still reported but nothing is selected.
                    AppEventManager.postEvent(ReportEvent(eventType = "click_free_item_connect", name = itemData.hostId, dataObject = GsonProvider.gson.toJsonTree(itemData) as JsonObject))
                    (parentFragment as? ServerLocalFragment)?.selectServer(itemData)
                }
            }
        }
    }

    private fun startObserving() {
        // Bound to viewLifecycleOwner, so both observers are removed when the view is destroyed.
        viewModel.errorLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            // An error with a null message shows an empty toast.
            showToast(it.message.orEmpty())
            view?.findViewById<SwipeRefreshLayout>(R.id.free_refresh_layout)?.isRefreshing = false
        })
        viewModel.secondaryHosts.observe(viewLifecycleOwner, androidx.lifecycle.Observer<List<ServerLocalHostInfo>> {
            adapter.setHostList(it)
            // The list has just been replaced as a whole, so every row is redrawn.
            adapter.notifyDataSetChanged()
            view?.findViewById<SwipeRefreshLayout>(R.id.free_refresh_layout)?.apply {
                isRefreshing = false
            }
        })
    }


    companion object {
        /**
         * Resolved from the application context on first read and cached in the companion for the
         * rest of the process.
         */
        private val freeTitleLazy = lazy { AppContextHolder.applicationContext.getString(R.string.free) }

        val freeTitle: String
            get() = freeTitleLazy.value
    }

}
