/*
 * Wraps an already inflated view whose root must be a NativeAdLayout and returns it from getRoot.
 * bind only casts, so any other root type throws ClassCastException, and none of the children are
 * looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;

public final class AdLayoutFacebookSmallBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  private AdLayoutFacebookSmallBinding(@NonNull NativeAdLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdLayoutFacebookSmallBinding bind(@NonNull View rootView) {
    return new AdLayoutFacebookSmallBinding((NativeAdLayout) rootView);
  }
}
