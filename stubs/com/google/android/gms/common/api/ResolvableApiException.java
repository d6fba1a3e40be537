// Stand-in for com.google.android.gms.common.api.ResolvableApiException (play-services-basement): a failure the
// user can resolve on the screen its intent opens.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;

public class ResolvableApiException extends ApiException {
    private final Intent resolution;

    public ResolvableApiException(Intent resolution) {
        super(ConnectionResult.RESOLUTION_REQUIRED);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts a plain Intent with startActivityForResult; Google's sends a PendingIntent
        // through startIntentSenderForResult.
        activity.startActivityForResult(resolution, requestCode);
    }
}
