/*
 * Collects a user's feedback text, sends it through FeedbackViewModel and reports the outcome. The
 * submit button is enabled only while the trimmed text is non-empty. A click passes the trimmed
 * text to submitFeedback. The activity then reacts to three LiveData streams: a successful result
 * shows a toast and closes the screen, a failed result or an exception shows a toast and keeps the
 * screen open, and request events show or hide a loading dialog. Analytics events are posted on
 * show, submit and back.
 */
package com.valtavo.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.util.showToast
import app.util.showToast
import com.solbeza.core.OneShot
import com.solbeza.core.PrimaryState
import com.solbeza.core.UiEvent
import com.solbeza.dialog.DialogController
import com.solbeza.core.BaseAnimActivity
import com.valtavo.dialog.LoadingDialogHelper
import com.valtavo.model.ApiResponse
import com.valtavo.model.NothingDataModel
import com.valtavo.widget.ToolbarLayout
import com.cyneren.lib.report.AppEventManager
import free.vpn.unblock.proxy.fast.secure.minivpn.R

/**
 * The loading dialog shown below comes from this class's LoadingDialogHelper delegate.
 */
class FeedbackActivity : BaseAnimActivity(), DialogController by LoadingDialogHelper() {
    /**
     * Scoped to this activity through ViewModelProvider, so the instance survives configuration
     * changes; lazy, so it is first created by observeData during onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    @Suppress("UNCHECKED_CAST")
    private fun observeData() {
        viewModel.apply {
            resultLiveData.observe(this@FeedbackActivity as LifecycleOwner,
                Observer<OneShot<ApiResponse<NothingDataModel>>> {
                    // When take() yields null, the observer does nothing for that emission.
                    it.take()?.apply {
                        // isSuccess and message come from ApiResponse; on failure the screen stays
                        // open so the user can resend.
                        if (isSuccess) {
                            showToast(
                                getString(R.string.feedback_success_txt),
                                Toast.LENGTH_LONG
                            )
                            finish()
                        } else {
                            showToast(message, Toast.LENGTH_LONG)
                        }
                    }
                })
            errorLiveData.observe(this@FeedbackActivity as LifecycleOwner,
                Observer<Exception> {
                    // Receives the exception caught by submitFeedback's catch block, such as a
                    // network failure.
                    showToast(it.localizedMessage, Toast.LENGTH_LONG)
                })
            // FeedbackViewModel's startRequest and endRequest emit on this stream before and after
            // each submission.
            events.observe(this@FeedbackActivity as LifecycleOwner, Observer<UiEvent> {
                // PrimaryState shows the loading dialog. Every other UiEvent dismisses it.
                if (it is PrimaryState) {
                    showLoadingWithTxtDialog(this@FeedbackActivity)
                } else {
                    LoadingDialogHelper().dismissLoading(this@FeedbackActivity)
                }
            })
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The toolbar's back button also calls onBackPressed, so both ways out post this event.
        AppEventManager.postEventByName("feedback_dismiss")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_layout)
        findViewById<ToolbarLayout>(R.id.toolbar_star).backButton?.setOnClickListener { onBackPressed() }
        observeData()

        // Only afterTextChanged does any work; it keeps the submit button in step with the text.
        findViewById<EditText>(R.id.feedback_et).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<AppCompatButton>(R.id.submit_feedback_btn)?.apply {
                    // Whitespace is ignored, so "  " trims to length 0 and disables the button; a
                    // null Editable also counts as 0.
                    isEnabled = (s?.trim()?.length ?: 0) > 0
                }
            }
        })

        findViewById<AppCompatButton>(R.id.submit_feedback_btn).setOnClickListener {
            findViewById<AppCompatEditText>(R.id.feedback_et)?.apply {
                // A null text falls back to an empty string, which counts as blank.
                val feedbackTxt: CharSequence = text ?: ""
                // The button's enabled state changes only after the first edit, so a blank text
                // can still reach this click; the field's hint is then shown as the toast.
                if (feedbackTxt.isBlank()) {
                    showToast(hint)
                    return@setOnClickListener
                }
                viewModel.submitFeedback(feedbackTxt.trim().toString())
                // Posted as soon as the request is dispatched, before any result arrives.
                AppEventManager.postEventByName("feedback_submit")
            }
        }

        // Posted on every onCreate, including after the activity is recreated.
        AppEventManager.postEventByName("feedback_show")
    }
}
