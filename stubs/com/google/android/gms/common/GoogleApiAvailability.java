// Stand-in for com.google.android.gms.common.GoogleApiAvailability (play-services-base). Google Play services
// counts as present when the device resolves its sign-in activity (the stand-in SignInHubActivity).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        Intent intent = new Intent(context, SignInHubActivity.class);
        // Checks only that the sign-in activity resolves, where Google's checks the installed Play
        // services app and its version.
        return intent.resolveActivity(context.getPackageManager()) != null ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage("Google Play services are missing (" + errorCode + ")").create();
    }
}
