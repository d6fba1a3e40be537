// Stand-in for com.google.android.gms.auth.api.signin.GoogleSignInClient (play-services-auth): opens the stand-in
// sign-in screen and signs the last account out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_CLIENT_ID, options.serverClientId);
    }

    public Task<Void> signOut() {
        // Only clears the in-memory account, with no call to Play services as Google's makes.
        GoogleSignIn.lastAccount = null;
        return Task.forResult(null);
    }
}
