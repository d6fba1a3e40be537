// Stand-in for com.facebook.FacebookActivity, the Facebook login screen (facebook-common; Facebook login is not
// rebuilt). It answers at once with an access token for the account the run chose through chooseAccount, made
// from the app id and the account, or with a cancel when none is chosen.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_TOKEN = "access_token";
    private static String chosenAccount;

    /** Test hook: the account the user logs in with next; null cancels. */
    public static void chooseAccount(String account) {
        chosenAccount = account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (chosenAccount == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_TOKEN, "EAA" + FacebookSdk.getApplicationId() + "." + chosenAccount));
        }
        finish();
    }
}
