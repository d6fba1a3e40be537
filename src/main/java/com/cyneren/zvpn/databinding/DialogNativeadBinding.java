/*
 * Binds the native-ad dialog layout: a FrameLayout root with a title, yes and no buttons, and a
 * RecyclerView whose id marks it as the ad container. inflate builds the tree from
 * R.layout.dialog_nativead, and bind resolves all four children, throwing with the name of the
 * first one missing. Every child that bind looks up is kept as a public field.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class DialogNativeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView adRootLayout;

  @NonNull
  public final MaterialButton dialogNoBtn;

  @NonNull
  public final TextView dialogTitleTv;

  @NonNull
  public final MaterialButton dialogYesBtn;

  private DialogNativeadBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView adRootLayout, @NonNull MaterialButton dialogNoBtn,
      @NonNull TextView dialogTitleTv, @NonNull MaterialButton dialogYesBtn) {
    this.rootView = rootView;
    this.adRootLayout = adRootLayout;
    this.dialogNoBtn = dialogNoBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.dialogYesBtn = dialogYesBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNativeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. It must be non-null when attachToParent is true, because
    // addView is called on it below.
    View root = inflater.inflate(R.layout.dialog_nativead, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNativeadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run ad container, no button, title, then yes button. If the ad container is absent,
    // nothing else is looked up and R.id.ad_root_layout is the name reported.
    missingId: {
      id = R.id.ad_root_layout;
      RecyclerView adRootLayout = rootView.findViewById(R.id.ad_root_layout);
      if (adRootLayout == null) {
        break missingId;
      }

      id = R.id.dialog_no_btn;
      MaterialButton dialogNoBtn = rootView.findViewById(R.id.dialog_no_btn);
      if (dialogNoBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = rootView.findViewById(R.id.dialog_title_tv);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.dialog_yes_btn;
      MaterialButton dialogYesBtn = rootView.findViewById(R.id.dialog_yes_btn);
      if (dialogYesBtn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a FrameLayout.
      return new DialogNativeadBinding((FrameLayout) rootView, adRootLayout, dialogNoBtn,
          dialogTitleTv, dialogYesBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
