// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignIn (play-services-auth; Google sign-in is not
// rebuilt). Reads the account from the stand-in sign-in screen's result and keeps it as the signed-in one.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context, options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        // Ignores the context and keeps the account only in memory for this process, while
        // Google's reads stored sign-in state.
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ACCOUNT);
        if (email == null) {
            int status = data == null ? GoogleSignInStatusCodes.INTERNAL_ERROR
                    : data.getIntExtra("googleSignInStatus", GoogleSignInStatusCodes.SIGN_IN_FAILED);
            return Task.forException(new ApiException(status));
        }
        lastAccount = new GoogleSignInAccount(email, data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN));
        return Task.forResult(lastAccount);
    }
}
