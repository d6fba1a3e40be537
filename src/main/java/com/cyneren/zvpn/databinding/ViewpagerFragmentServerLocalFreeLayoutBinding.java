package com.cyneren.zvpn.databinding;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewpagerFragmentServerLocalFreeLayoutBinding implements ViewBinding {
  @NonNull
  private SwipeRefreshLayout rootView;

  /**
   * getRoot narrows the return type to SwipeRefreshLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }
}
