/*
 * Wraps an inflated view whose root must be the ads library's UnifiedNativeAdView and returns it
 * from getRoot. bind casts without checking, so any other root throws ClassCastException, and
 * children are not looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public final class AdLayoutAdmobBinding implements ViewBinding {
  @NonNull
  private UnifiedNativeAdView rootView;

  private AdLayoutAdmobBinding(@NonNull UnifiedNativeAdView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UnifiedNativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutAdmobBinding bind(@NonNull View rootView) {
    return new AdLayoutAdmobBinding((UnifiedNativeAdView) rootView);
  }
}
