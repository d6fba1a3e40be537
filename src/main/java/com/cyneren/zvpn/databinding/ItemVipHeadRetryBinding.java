/*
 * Gives callers a typed handle on an already inflated VIP retry header whose root is a
 * ConstraintLayout. No child views are looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemVipHeadRetryBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  private ItemVipHeadRetryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipHeadRetryBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view passed in is not a ConstraintLayout.
    return new ItemVipHeadRetryBinding((ConstraintLayout) rootView);
  }
}
