/*
 * Binds the fragment_vip_googleplay layout so callers can set its message text and respond to its
 * close and Google Play buttons. inflate inflates the layout and passes its root to bind. bind
 * checks googleplay_msg_tv, close_btn and next_googleplay_btn in that order. It throws
 * NullPointerException with the resource name of the first one that is missing.
 */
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
 * Binding for fragment_vip_googleplay: messageText is the message (googleplay_msg_tv), closeButton
 * the close button (close_btn), googlePlayButton the Google Play button (next_googleplay_btn).
 */
public final class FragmentVipGoogleplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final MaterialButton googlePlayButton;

  private FragmentVipGoogleplayBinding(@NonNull FrameLayout rootView,
      @NonNull TextView messageText, @NonNull ImageView closeButton,
      @NonNull MaterialButton googlePlayButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.closeButton = closeButton;
    this.googlePlayButton = googlePlayButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVipGoogleplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the parent's layout params; the explicit addView below
    // runs only when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.fragment_vip_googleplay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVipGoogleplayBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout lacking next_googleplay_btn passes the first two checks, then breaks out
    // with id equal to R.id.next_googleplay_btn.
    missingId: {
      id = R.id.googleplay_msg_tv;
      TextView messageText = rootView.findViewById(id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.next_googleplay_btn;
      MaterialButton googlePlayButton = rootView.findViewById(id);
      if (googlePlayButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentVipGoogleplayBinding((FrameLayout) rootView, messageText, closeButton,
          googlePlayButton);
    }
    // The resource name is looked up only on failure, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
