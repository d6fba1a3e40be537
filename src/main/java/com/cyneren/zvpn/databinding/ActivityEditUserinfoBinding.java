/*
 * Gives typed access to the views of the edit-user-info screen. inflate builds the view tree from
 * R.layout.activity_edit_userinfo and passes it to bind. bind looks up every required child by id,
 * stops at the first missing one with an exception naming it, and otherwise builds an immutable
 * holder whose root is the layout's ConstraintLayout. Callers use getRoot as the screen's content
 * view and the public fields to reach the toolbar, the editable image and the three text inputs.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ActivityEditUserinfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ToolbarLayout toolbarLayout;

  @NonNull
  public final EditText userEmailEd;

  @NonNull
  public final AppCompatImageView userImgIvEdit;

  @NonNull
  public final EditText userNameEd;

  @NonNull
  public final EditText userPhoneEd;

  /**
   * Receives every view that bind found, but only the root and five of the children are kept in
   * fields. The others only have to be present for bind to succeed and cannot be reached through
   * this holder.
   */
  private ActivityEditUserinfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout l1, @NonNull LinearLayout l2, @NonNull LinearLayout l3,
      @NonNull ToolbarLayout toolbarLayout, @NonNull EditText userEmailEd,
      @NonNull AppCompatImageView userImgIvEdit, @NonNull MaterialCardView userImgParent,
      @NonNull EditText userNameEd, @NonNull AppCompatTextView userNameTvEdit,
      @NonNull EditText userPhoneEd) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.userEmailEd = userEmailEd;
    this.userImgIvEdit = userImgIvEdit;
    this.userNameEd = userNameEd;
    this.userPhoneEd = userPhoneEd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent, so the root gets no layout params from a container
    // and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params only, and the attach is
    // done by hand below, so the returned root is always the layout's own root. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_edit_userinfo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditUserinfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and lands on the throw, with id still
    // holding the lookup that failed. For example, if l1 and l2 are found but l3 is not, id is
    // R.id.l3 and the message names that resource.
    missingId: {
      id = R.id.l1;
      LinearLayout l1 = rootView.findViewById(R.id.l1);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = rootView.findViewById(R.id.l2);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = rootView.findViewById(R.id.l3);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      ToolbarLayout toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.user_email_ed;
      EditText userEmailEd = rootView.findViewById(R.id.user_email_ed);
      if (userEmailEd == null) {
        break missingId;
      }

      id = R.id.user_img_iv_edit;
      AppCompatImageView userImgIvEdit = rootView.findViewById(R.id.user_img_iv_edit);
      if (userImgIvEdit == null) {
        break missingId;
      }

      id = R.id.user_img_parent;
      MaterialCardView userImgParent = rootView.findViewById(R.id.user_img_parent);
      if (userImgParent == null) {
        break missingId;
      }

      id = R.id.user_name_ed;
      EditText userNameEd = rootView.findViewById(R.id.user_name_ed);
      if (userNameEd == null) {
        break missingId;
      }

      id = R.id.user_name_tv_edit;
      AppCompatTextView userNameTvEdit = rootView.findViewById(R.id.user_name_tv_edit);
      if (userNameTvEdit == null) {
        break missingId;
      }

      id = R.id.user_phone_ed;
      EditText userPhoneEd = rootView.findViewById(R.id.user_phone_ed);
      if (userPhoneEd == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityEditUserinfoBinding((ConstraintLayout) rootView, l1, l2, l3, toolbarLayout,
          userEmailEd, userImgIvEdit, userImgParent, userNameEd, userNameTvEdit, userPhoneEd);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
