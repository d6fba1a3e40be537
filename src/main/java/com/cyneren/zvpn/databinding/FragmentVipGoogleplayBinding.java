package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

/**
 * Binding for fragment_vip_googleplay: textView is the message (googleplay_msg_tv), imageView the
 * close button (close_btn), button the Google Play button (next_googleplay_btn).
 */
public final class FragmentVipGoogleplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialButton button;

  private FragmentVipGoogleplayBinding(@NonNull FrameLayout rootView, @NonNull TextView textView,
      @NonNull ImageView imageView, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.textView = textView;
    this.imageView = imageView;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipGoogleplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_vip_googleplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipGoogleplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.googleplay_msg_tv;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.next_googleplay_btn;
      MaterialButton button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      return new FragmentVipGoogleplayBinding((FrameLayout) rootView, textView, imageView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
