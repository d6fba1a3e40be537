// Stand-in for AppLovin SDK com.applovin.sdk.AppLovinSdkConfiguration (nothing read from it).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {}
}
