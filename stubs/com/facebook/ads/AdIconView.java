// Stand-in for Facebook Audience Network com.facebook.ads.AdIconView: a plain grey view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context) {
        super(context);
        setBackgroundColor(0xFF9E9E9E);
    }
}
