// Stand-in for Facebook Audience Network com.facebook.ads.AdSettings.
package com.facebook.ads;

public class AdSettings {
    static IntegrationErrorMode integrationErrorMode;

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
        integrationErrorMode = mode;
    }

    public enum IntegrationErrorMode { INTEGRATION_ERROR_CALLBACK_MODE }
}
