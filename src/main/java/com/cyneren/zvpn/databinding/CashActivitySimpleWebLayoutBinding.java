/*
 * Wraps an already inflated view whose root must be a LinearLayout and returns it from getRoot.
 * bind performs an unchecked cast, so another root type throws ClassCastException, and no children
 * are looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CashActivitySimpleWebLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  private CashActivitySimpleWebLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CashActivitySimpleWebLayoutBinding bind(@NonNull View rootView) {
    return new CashActivitySimpleWebLayoutBinding((LinearLayout) rootView);
  }
}
