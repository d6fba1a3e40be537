/*
 * Gets one device location, turns it into at most one street address and returns that address as
 * JSON to the calling screen under KEY_LOCATION_INFO. onCreate starts the location-settings check.
 * If it succeeds, the code asks for permission. Once permission is granted, it waits up to
 * timeoutMillis for a single fix, geocodes it and calls setResult then finish. If the settings
 * need a system dialog, its answer arrives in onActivityResult, which either runs the check again
 * or closes the screen. The loading dialog is shown only while the lookup runs; the finally block
 * and onDestroy both dismiss it.
 */
package com.solbeza.location

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import free.vpn.unblock.proxy.fast.secure.minivpn.R.string as StringRes
import app.log.Logger
import app.util.asyncOnIo
import app.util.launchWithTryCatch
import app.util.showToast
import com.solbeza.base.BaseActivity
import com.solbeza.core.PermissionRequester
import com.solbeza.dialog.DialogController
import com.solbeza.dialog.LoadingDialogController
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

class LocationActivity: BaseActivity(), DialogController {

    /**
     * Places the JSON string in a new Intent under KEY_LOCATION_INFO. Only the granted-permission
     * path uses it, always paired with RESULT_OK.
     */
    companion object LocationResultIntents {
        fun createResult(locationStr: String) = Intent().apply {
            putExtra(KEY_LOCATION_INFO, locationStr)
        }
    }


    private val dialogHelper = LoadingDialogController()
    /**
     * Identifies the settings resolution dialog. onActivityResult reacts only to this code, so
     * results with any other code go no further than super.
     */
    private val locationRequestCode: Int = 1234
    private val geocoder by lazy {  Geocoder(this@LocationActivity, Locale.getDefault()) }
    /**
     * Limits the wait for the first fix to 20 * 1000 = 20,000 ms. When that runs out,
     * withTimeoutOrNull returns null and the result becomes an empty JSON object.
     */
    private var timeoutMillis: Long = 20 * 1000L
    /**
     * GsonProvider is itself a () -> Gson, so it serves directly as the lazy initializer.
     */
    private val gson: Gson by lazy(GsonProvider)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        // Runs before ensureLocationSettings, whose success path leads on to
        // PermissionRequester.requestPermission.
        PermissionRequester.ensureFragment(this)
        ensureLocationSettings()
    }

    fun ensureLocationSettings() {
        val locationSettingsRequest = LocationSettingsRequest.Builder().apply {
            addLocationRequest(createLocationRequest())
        }
        LocationServices.getSettingsClient(this).apply {
            // The check is asynchronous. The flow reaches the permission request only from
            // onSuccess, so permission is never requested while the settings check has failed.
            checkLocationSettings(locationSettingsRequest.build()).addOnSuccessListener (object: OnSuccessListener<LocationSettingsResponse> {
                override fun onSuccess(response: LocationSettingsResponse?) {
                    requestLocationPermission()
                }
            }).addOnFailureListener(object: OnFailureListener{
                override fun onFailure(ex: Exception) {
                    // Only a resolvable failure shows the system dialog. Its outcome comes back in
                    // onActivityResult under locationRequestCode.
                    if (ex is ResolvableApiException) {
                        try {
                            ex.startResolutionForResult(this@LocationActivity, locationRequestCode)
                        } catch (sendEx: IntentSender.SendIntentException) {
                            ex?.printStackTrace()
                        }
                    }
                }
            })
        }

    }

    /**
     * The settings check and the update request both use this builder, so the check covers exactly
     * the priority and intervals the fix uses. Only the first delivered result is ever used.
     */
    fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY

            interval = 3000L
            fastestInterval = 2000L
        }
    }

    /**
     * Location updates are requested only from succeedBlock, which runs after the permissions are
     * granted.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationPermission() {

        PermissionRequester.requestPermission(
                this,
                arrayOf(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ),
                10
        ) {
            // Neither refusal path calls setResult, so the caller gets the activity's default
            // result and no KEY_LOCATION_INFO extra.
            cancelBlock = {
                showToast(this@LocationActivity, getString(StringRes.permissionDenied))
                finish()
            }
            deniedBlock = { _, _ ->
                showToast(
                        this@LocationActivity,
                        getString(StringRes.permissionPermanentlyDenied)
                )
                finish()
            }
            succeedBlock = {
                lifecycleScope.launchWithTryCatch {
                    try {
                        // Shown before the wait. The finally block dismisses it on success, on
                        // timeout and on exception.
                        showLoadingWithTxtDialog(this@LocationActivity)
                        val locationResult: Location? =
                                withTimeoutOrNull(timeoutMillis) {
                                    requestSingleLocation()
                                }
                        var locationInfo: String
                        if (locationResult != null) {
                            // The geocoder call blocks, so it is run through asyncOnIo and
                            // awaited. Any exception it raises reaches the catch below.
                            locationInfo = asyncOnIo {
                                // A maxResults of 1 gives at most one address. The filter then
                                // keeps it only if its JSON form has at least one member, so an
                                // empty list and an address with no members both end in the "{}"
                                // branch.
                                val addrList = geocoder.getFromLocation(locationResult.latitude, locationResult.longitude, 1)
                                // keep only addresses whose JSON tree is a non-empty collection
                                val locationAddrs = addrList.filter { ((gson.toJsonTree(it) as? JsonObject)?.size() ?: 0) > 0 }
                                if (locationAddrs.isEmpty()) {
                                    // gson.toJson(Any()) yields "{}", so the caller always
                                    // receives a JSON object string, empty when nothing was found.
                                    gson.toJson( Any() )
                                } else {
                                    gson.toJson( locationAddrs.first() )
                                }
                            }.await()
                        } else {
                            locationInfo = gson.toJson( Any() )
                        }
                        // RESULT_OK is set even when no fix or no address was found; in that case
                        // the extra holds "{}".
                        setResult(Activity.RESULT_OK, createResult(locationInfo))
                        finish()
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        // A failed lookup (no network, no geocoder service) closes the screen with
                        // no result, as a refused permission does.
                        finish()
                    } finally {
                        dismissProgress(this@LocationActivity)
                    }
                }
            }
        }
    }

    /**
     * Wraps the callback-based update API in a suspend call that resumes at most once, with the
     * first delivered fix. That fix is the result's lastLocation and may be null.
     */
    suspend private fun requestSingleLocation(): Location? =
        suspendCancellableCoroutine { continuation ->
            val fusedLocCli = LocationServices.getFusedLocationProviderClient(this)
            fusedLocCli.requestLocationUpdates(
                    createLocationRequest(),
                    object : LocationCallback() {

                        override fun onLocationAvailability(availability: LocationAvailability) {
                            super.onLocationAvailability(availability)
                            // An unavailable report is only logged. The wait goes on until a
                            // result arrives or the timeout cancels it.
                            if(availability?.isLocationAvailable == false){
                                Logger.logInfo("onLocationAvailability(${availability?.isLocationAvailable})")
                            }
                        }

                        override fun onLocationResult(result: LocationResult) {
                            super.onLocationResult(result)
                            // Removing updates on the first result makes the request a single fix.
                            fusedLocCli.removeLocationUpdates(this)
                            var location: Location? = result?.run {
                                lastLocation
                            }
                            // Prevents a second resume if another result is delivered before
                            // removal takes effect, and skips resuming once the timeout has
                            // cancelled the wait.
                            if (continuation.isActive) {
                                continuation.resume(location)
                            }
                        }
                    }.also { callback ->
                        // The timeout cancels the wait; the updates stop with it.
                        continuation.invokeOnCancellation { fusedLocCli.removeLocationUpdates(callback) }
                    },
                    Looper.getMainLooper()
            )
        }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            locationRequestCode -> {
                when (resultCode) {
                    // The user accepted the settings change, so the check runs again and, on
                    // success, continues to the permission request.
                    Activity.RESULT_OK -> ensureLocationSettings()
                    Activity.RESULT_CANCELED -> {
                        // A declined settings dialog closes the screen without setting a result.
                        showToast(this, getString(StringRes.locationRequired),
                                duration = Toast.LENGTH_LONG
                        )
                        finish()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before super so the dialog does not outlive the activity if it is destroyed
        // mid-lookup.
        dismissProgress(this)
        super.onDestroy()

    }

    fun dismissProgress(activityOrFragment: LifecycleOwner){
        dialogHelper.dismissLoadingWithTxtDialog(activityOrFragment)
    }

    /**
     * Meets the DialogController contract by delegating to the same dialogHelper that
     * dismissProgress uses.
     */
    override fun showLoadingWithTxtDialog(
            activityOrFragment: LifecycleOwner, txt: String,
            cancelEnable: Boolean
    ) {
        dialogHelper.showLoadingWithTxtDialog(activityOrFragment, txt, cancelEnable)
    }
}

/**
 * Extra key under which createResult stores the JSON address string.
 */
const val KEY_LOCATION_INFO = "KEY_LOCATION_INFO"
