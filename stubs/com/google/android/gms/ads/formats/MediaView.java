// Stand-in for Google Mobile Ads SDK (AdMob) com.google.android.gms.ads.formats.MediaView: an empty frame
// (stand-in ads have no media).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }
}
