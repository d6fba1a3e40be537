package com.cyneren.zvpn.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBuyVipHeadBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  /**
   * getRoot narrows the ViewBinding return type to ImageView, so callers need no cast.
   */
  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}
