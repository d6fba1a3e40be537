// Stand-in for com.google.android.gms.auth.GoogleAuthUtil (play-services-auth-base; Google sign-in is not rebuilt).
// Gives an OAuth token for an account that signed in through the stand-in sign-in screen, made from the account
// and the scope; any other account is refused.
package com.google.android.gms.auth;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        if (account == null || !account.getEmail().equals(accountName)) throw new GoogleAuthException("BadUsername");
        // Builds the token locally from the scope and account name, where Google's returns one
        // issued by its servers.
        return "ya29." + Integer.toHexString(scope.hashCode()) + "." + accountName;
    }
}
