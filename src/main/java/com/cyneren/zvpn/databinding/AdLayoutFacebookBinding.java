package com.cyneren.zvpn.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.NativeAdLayout;

/**
 * Binding whose only member is its NativeAdLayout root; no children are held.
 */
public final class AdLayoutFacebookBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }
}
