// Stand-in for the IronSource SDK's demand-only interstitial listener,
// com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyInterstitialListener {
    void onInterstitialAdShowFailed(String instanceId, IronSourceError error);
    void onInterstitialAdOpened(String instanceId);
    void onInterstitialAdReady(String instanceId);
    void onInterstitialAdClosed(String instanceId);
    void onInterstitialAdLoadFailed(String instanceId, IronSourceError error);
    void onInterstitialAdClicked(String instanceId);
}
