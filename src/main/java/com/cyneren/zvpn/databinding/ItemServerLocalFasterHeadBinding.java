/*
 * Holds typed references to the header row of the faster-server list, whose root is a
 * LinearLayout. inflate builds it from R.layout.item_server_local_faster_head and passes it to
 * bind. bind requires three child views before it builds the binding, and throws naming the first
 * one that is absent.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemServerLocalFasterHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView headSpeedIconIv;

  /**
   * This is the root LinearLayout itself, so it is the same object as getRoot.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private ItemServerLocalFasterHeadBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView headCountryImage, @NonNull ImageView speedIcon,
      @NonNull AppCompatTextView headTitle, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.headSpeedIconIv = speedIcon;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerLocalFasterHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false uses parent only for layout params. The view is added
    // below only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_server_local_faster_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerLocalFasterHeadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it names the missing view.
    int id;
    missingId: {
      // The country image and title must both be present, or bind fails on them. Only the speed
      // icon and the root are kept in fields.
      id = R.id.head_country_img_iv;
      AppCompatImageView headCountryImage = rootView.findViewById(id);
      if (headCountryImage == null) {
        break missingId;
      }

      id = R.id.head_speed_icon_iv;
      ImageView speedIcon = rootView.findViewById(id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.head_title_tv;
      AppCompatTextView headTitle = rootView.findViewById(id);
      if (headTitle == null) {
        break missingId;
      }

      // contentLayout is taken from the root rather than from a lookup. The cast throws
      // ClassCastException for any other root type.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new ItemServerLocalFasterHeadBinding((LinearLayout) rootView, headCountryImage,
          speedIcon, headTitle, contentLayout);
    }
    // For example, if head_title_tv is absent after both image lookups succeed, the exception
    // names R.id.head_title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
