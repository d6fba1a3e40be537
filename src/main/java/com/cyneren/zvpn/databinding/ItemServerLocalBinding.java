/*
 * Holds typed references to the views of a server list row, whose root is a ConstraintLayout.
 * inflate builds the row from R.layout.item_server_local and passes it to bind. bind looks up
 * seven required views in a fixed order and throws with the resource name of the first one
 * missing. Callers then read the public final fields to fill in the row.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemServerLocalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView countryImgIv;

  /**
   * This is the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView speedIconIv;

  @NonNull
  public final AppCompatTextView speedVipTv;

  @NonNull
  public final AppCompatTextView subtitleTv;

  @NonNull
  public final AppCompatTextView titleTv;

  private ItemServerLocalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView countryImage, @NonNull MaterialCardView countryImageLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView speedIcon,
      @NonNull AppCompatTextView speedVipText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView titleText, @NonNull Space ts1) {
    this.rootView = rootView;
    this.countryImgIv = countryImage;
    this.contentLayout = contentLayout;
    this.speedIconIv = speedIcon;
    this.speedVipTv = speedVipText;
    this.subtitleTv = subtitleText;
    this.titleTv = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServerLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. Attaching is done by addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_server_local, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServerLocalBinding bind(@NonNull View rootView) {
    // id tracks the ID being looked up; breaking out of the labeled block leaves it pointing at
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.country_img_iv;
      AppCompatImageView countryImage = rootView.findViewById(id);
      if (countryImage == null) {
        break missingId;
      }

      // The card must exist even though the constructor keeps only the other views; if it is
      // absent, bind stops here.
      id = R.id.country_img_layout;
      MaterialCardView countryImageLayout = rootView.findViewById(id);
      if (countryImageLayout == null) {
        break missingId;
      }

      // The root is reused as contentLayout rather than being looked up. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.speed_icon_iv;
      ImageView speedIcon = rootView.findViewById(id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.speed_vip_tv;
      AppCompatTextView speedVipText = rootView.findViewById(id);
      if (speedVipText == null) {
        break missingId;
      }

      id = R.id.subtitle_tv;
      AppCompatTextView subtitleText = rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The Space is also required, so a layout without R.id.ts1 makes bind throw even when all
      // other views are present.
      id = R.id.ts1;
      Space ts1 = rootView.findViewById(id);
      if (ts1 == null) {
        break missingId;
      }

      return new ItemServerLocalBinding((ConstraintLayout) rootView, countryImage,
          countryImageLayout, contentLayout, speedIcon, speedVipText, subtitleText, titleText, ts1);
    }
    // For example, if subtitle_tv is absent, the lookups for the country image, card, speed icon
    // and VIP text pass, and id holds R.id.subtitle_tv. The message then ends with that resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
