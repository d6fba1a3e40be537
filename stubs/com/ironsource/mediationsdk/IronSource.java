// Stand-in for IronSource SDK com.ironsource.mediationsdk.IronSource: keeps the resumed Activity.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    static Activity resumed;

    public static void onResume(Activity activity) {
        resumed = activity;
    }

    public static void onPause(Activity activity) {
        if (resumed == activity) resumed = null;
    }
}
