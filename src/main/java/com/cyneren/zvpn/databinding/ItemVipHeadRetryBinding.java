package com.cyneren.zvpn.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemVipHeadRetryBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  /**
   * getRoot narrows the return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
