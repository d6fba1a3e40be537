/*
 * Gives callers a typed handle on the already inflated free-server page view whose root is a
 * SwipeRefreshLayout. No child views are looked up.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewpagerFragmentServerLocalFreeLayoutBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  private ViewpagerFragmentServerLocalFreeLayoutBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerFragmentServerLocalFreeLayoutBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the view passed in is not a SwipeRefreshLayout, so
    // callers must pass this page's root.
    return new ViewpagerFragmentServerLocalFreeLayoutBinding((SwipeRefreshLayout) rootView);
  }
}
