/*
 * Gives callers a typed handle on an already inflated view whose root is a FrameLayout. No child
 * lookups are done.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBuyVipSaveFlagBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private ItemBuyVipSaveFlagBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipSaveFlagBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given view is not a FrameLayout, so callers must
    // pass that layout's root view.
    return new ItemBuyVipSaveFlagBinding((FrameLayout) rootView);
  }
}
