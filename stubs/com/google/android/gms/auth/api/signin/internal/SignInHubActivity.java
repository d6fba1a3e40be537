// Stand-in for the Google Play services sign-in screen (com.google.android.gms.auth.api.signin.internal
// .SignInHubActivity; Google sign-in is not rebuilt). It answers at once with the account the run chose through
// chooseAccount (an account and an ID token for it and the asking client), or with a cancel when none is chosen.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;

public class SignInHubActivity extends Activity {
    public static final String EXTRA_CLIENT_ID = "clientId";
    public static final String EXTRA_ACCOUNT = "googleSignInAccount";
    public static final String EXTRA_ID_TOKEN = "idToken";
    private static String chosenAccount;

    /** Test hook: the account the user picks next; null cancels. */
    public static void chooseAccount(String email) {
        chosenAccount = email;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chosenAccount == null) {
            setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", GoogleSignInStatusCodes.SIGN_IN_CANCELLED));
        } else {
            String client = getIntent().getStringExtra(EXTRA_CLIENT_ID);
            // The ID token is a hash of the client id and email, not the signed token Google
            // issues.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, chosenAccount)
                    .putExtra(EXTRA_ID_TOKEN, "id." + Integer.toHexString((client + chosenAccount).hashCode())));
        }
        finish();
    }
}
