/*
 * Shows a rating dialog with a horizontal row of stars. Tapping a star schedules one shared
 * runnable that opens the store listing for the fifth star or the feedback screen for any other.
 * Both screens are started for result with the same request code. When that result arrives, the
 * listener, looked up on the parent fragment and then the activity, receives it and the dialog
 * closes. Cancelling, or tapping outside the content, reports a dismiss event and notifies the
 * listener instead.
 */
package com.valtavo.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solbeza.base.BaseStatusBarDialogFragment
import com.solbeza.core.AppContextHolder
import com.solbeza.core.FixLinearLayoutManager
import com.valtavo.report.ReportEvent
import com.valtavo.setting.FeedbackActivity
import com.valtavo.support.AppHelper
import com.cyneren.lib.report.AppEventManager
import com.cyneren.zvpn.databinding.DialogMarkStarBinding
import free.vpn.unblock.proxy.fast.secure.minivpn.R

class DialogMarkStar : BaseStatusBarDialogFragment() {
    interface OnMarkStarDialogListener {
        fun onRatingResult(requestCode:Int, resultCode:Int, data: Intent?)
        fun onRatingDismissed()
    }
    /**
     * Both openFeedback and openStoreRating launch with this code, so a single check in
     * onActivityResult handles results from either screen.
     */
    private val requestCode = 101
    private val starAdapter by lazy { StarAdapter() }
    /**
     * A single instance is reused, so each tap overwrites its rating and store flag before it is
     * reposted.
     */
    private val ratingTask by lazy { RatingRunnable() }
    private var binding: DialogMarkStarBinding? = null

    private fun notifyRatingDismissed() {
        AppEventManager.postEventByName("rating_dialog_dismiss")
        val l = parentFragment as? OnMarkStarDialogListener
            ?: getLifecycleActivity() as? OnMarkStarDialogListener
        l?.onRatingDismissed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            val l = parentFragment as? OnMarkStarDialogListener
                ?: getLifecycleActivity() as? OnMarkStarDialogListener
            l?.onRatingResult(requestCode,resultCode,data)
            dismissAllowingStateLoss()
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyRatingDismissed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogMarkStarBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppEventManager.postEventByName("rating_dialog_show")
        isCancelable = true
        binding?.let { b ->
            val appName = getString(R.string.app_name)
            b.appNameTv.text = getString(R.string.enjoy_app_name, appName)
            // The empty listener consumes taps on the content card, so they do not reach the root
            // view's dismiss handler set below.
            b.markContentView?.setOnClickListener{}
            // Scrolling is turned off, so the star row stays fixed and taps only select.
            b.ratingBarLayout.layoutManager = FixLinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false).apply {
                setScrollEnabled(false)
            }
            b.ratingBarLayout.adapter = starAdapter
            starAdapter.itemClickListener = { onStarItemClick(it) }
        }
        // Counts as a dismissal, so it reports and notifies just as onCancel does, because
        // dismissAllowingStateLoss does not go through onCancel.
        view.setOnClickListener {
            notifyRatingDismissed()
            dismissAllowingStateLoss()
        }
    }

    fun onStarItemClick(holder: RecyclerView.ViewHolder) {
        // Positions are zero-based: position 4, the fifth star, gives rating 5 and opens the
        // store, while positions 0 to 3 give ratings 1 to 4 and open feedback.
        val pos = holder.adapterPosition
        starAdapter.selectedIndex = pos
        holder.itemView.let { v ->
            v.removeCallbacks(ratingTask)
            ratingTask.setOpenStore(pos == 4)
            ratingTask.setRating(pos + 1)
            v.postDelayed(ratingTask, 1000)
        }
    }

    private inner class RatingRunnable: Runnable {
        private var openStore = false
        private var rating = -1
        fun setRating(rating:Int){
            this.rating = rating
        }
        fun setOpenStore(openStore:Boolean) {
            this.openStore = openStore
        }
        override fun run() {
            if (openStore) {//5星才去应用商店
                openStoreRating()
            } else {
                openFeedback()
            }
            // Rating stays at -1 until setRating is called, so the event is posted only for an
            // actual star choice.
            if (rating > 0) {
                AppEventManager.postEvent(ReportEvent(
                    eventType = "rating_dialog_rate", name = rating.toString()))
            }
        }
    }

    fun openFeedback() {
        val intent = Intent(AppContextHolder.applicationContext, FeedbackActivity::class.java)
        // A failed launch is only logged, so the dialog stays open and no result callback follows.
        try {
            startActivityForResult(intent, requestCode)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun openStoreRating() {
        try {
            AppHelper.openStoreListing(this, requestCode)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
