/*
 * Gives callers a typed handle on an already inflated linked-device title view whose root is a
 * LinearLayout. No children are looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemLinkedDeviceTitleBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private ItemLinkedDeviceTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedDeviceTitleBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not a LinearLayout.
    return new ItemLinkedDeviceTitleBinding((LinearLayout) rootView);
  }
}
