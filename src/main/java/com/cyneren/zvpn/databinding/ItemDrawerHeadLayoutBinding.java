/*
 * Holds typed references to the child views of the drawer header layout, whose root is a
 * FrameLayout. inflate builds the view tree from R.layout.item_drawer_head_layout and hands it to
 * bind. bind finds each required child by ID and fails at the first one that is absent, naming its
 * resource. After construction, callers read the public final fields. The binding keeps no other
 * state.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemDrawerHeadLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView userImgIvEdit;

  @NonNull
  public final LinearLayout userInfoBtn;

  @NonNull
  public final AppCompatTextView userNameTvEditDrawer;

  private ItemDrawerHeadLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView userImageEdit, @NonNull MaterialCardView userImageParent,
      @NonNull LinearLayout userInfoButton, @NonNull AppCompatTextView userNameText) {
    this.rootView = rootView;
    this.userImgIvEdit = userImageEdit;
    this.userInfoBtn = userInfoButton;
    this.userNameTvEditDrawer = userNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding is done below, and only when requested.
    View root = inflater.inflate(R.layout.item_drawer_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerHeadLayoutBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.user_img_iv_edit;
      AppCompatImageView userImageEdit = rootView.findViewById(id);
      if (userImageEdit == null) {
        break missingId;
      }

      // The card must be present as well; if it is absent, bind fails here like any other missing
      // child.
      id = R.id.user_img_parent_drawer;
      MaterialCardView userImageParent = rootView.findViewById(id);
      if (userImageParent == null) {
        break missingId;
      }

      id = R.id.user_info_btn;
      LinearLayout userInfoButton = rootView.findViewById(id);
      if (userInfoButton == null) {
        break missingId;
      }

      id = R.id.user_name_tv_edit_drawer;
      AppCompatTextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      return new ItemDrawerHeadLayoutBinding((FrameLayout) rootView, userImageEdit,
          userImageParent, userInfoButton, userNameText);
    }
    // For example, if user_info_btn is absent, the first two lookups succeed and id holds
    // R.id.user_info_btn. The exception message then ends with that ID's full resource name in
    // package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
