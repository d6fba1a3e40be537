// Stand-in for com.facebook.FacebookSdk (facebook-core; Facebook login is not rebuilt): keeps the application id
// and whether the SDK was initialised.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static volatile String applicationId;
    private static volatile boolean initialized;

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void sdkInitialize(Context context) {
        // Only sets the flag; the SDK also reads the app id from manifest metadata.
        initialized = true;
    }
}
