// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.formats.NativeAdOptions: the
// stand-in draws no AdChoices icon, so the options are taken and not used.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static final int ADCHOICES_TOP_RIGHT = 1;

    public static class Builder {
        public Builder setAdChoicesPlacement(int placement) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
