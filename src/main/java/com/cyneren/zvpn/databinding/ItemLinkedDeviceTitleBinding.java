package com.cyneren.zvpn.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLinkedDeviceTitleBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * getRoot narrows the return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
