/*
 * Wraps the root LinearLayout of a bottom item. bind only casts the given view, so it throws
 * ClassCastException when that view is not a LinearLayout, and it performs no id checks on its
 * children.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBuyVipBottomBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  private ItemBuyVipBottomBinding(@NonNull LinearLayout rootView) {
    this.rootLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemBuyVipBottomBinding bind(@NonNull View rootView) {
    return new ItemBuyVipBottomBinding((LinearLayout) rootView);
  }
}
