/*
 * Binds the launch error layout, a LinearLayout holding a title, a description and a retry button.
 * inflate creates the tree and passes it to bind, which requires all three children and throws
 * with the name of the first one missing. Only the button is kept, exposed as retryBtn.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ActivityLaunchErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton retryBtn;

  /**
   * errorRetryBtn is stored under the shorter field name retryBtn. The two text views are accepted
   * but not kept, so callers cannot reach them through this holder.
   */
  private ActivityLaunchErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView errorDesMsgTv, @NonNull MaterialButton errorRetryBtn,
      @NonNull TextView errorTitleTv) {
    this.rootView = rootView;
    this.retryBtn = errorRetryBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_launch_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run description, then button, then title, and each break leaves id on the failing
    // one. For example, if only the title text is missing, id ends as R.id.error_title_tv and that
    // name is reported.
    missingId: {
      id = R.id.error_des_msg_tv;
      TextView errorDesMsgTv = rootView.findViewById(R.id.error_des_msg_tv);
      if (errorDesMsgTv == null) {
        break missingId;
      }

      id = R.id.error_retry_btn;
      MaterialButton errorRetryBtn = rootView.findViewById(R.id.error_retry_btn);
      if (errorRetryBtn == null) {
        break missingId;
      }

      id = R.id.error_title_tv;
      TextView errorTitleTv = rootView.findViewById(R.id.error_title_tv);
      if (errorTitleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityLaunchErrorBinding((LinearLayout) rootView, errorDesMsgTv, errorRetryBtn,
          errorTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
