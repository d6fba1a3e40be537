/*
 * Gives callers a typed handle on an already inflated view whose root is an ImageView. There are
 * no child views to look up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBuyVipHeadBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  private ItemBuyVipHeadBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBuyVipHeadBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view passed in is not an ImageView, so this must
    // only receive that layout's root.
    return new ItemBuyVipHeadBinding((ImageView) rootView);
  }
}
