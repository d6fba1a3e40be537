/*
 * Wraps an already inflated view whose root must be a UnifiedNativeAdView and returns it from
 * getRoot. bind performs only an unchecked cast, so a different root type throws
 * ClassCastException, and no child views are checked.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class AdLayoutAdmobSmallBinding implements ViewBinding {
  @NonNull
  private UnifiedNativeAdView rootView;

  private AdLayoutAdmobSmallBinding(@NonNull UnifiedNativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutAdmobSmallBinding bind(@NonNull View rootView) {
    return new AdLayoutAdmobSmallBinding((UnifiedNativeAdView) rootView);
  }
}
