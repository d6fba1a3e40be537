/*
 * Holds typed references to the views of the drawer menu item layout, whose root is a
 * LinearLayout. inflate builds the tree from R.layout.item_drawer_menu_layout and passes it to
 * bind. bind checks both required children in order and throws with the name of the first one that
 * is missing.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemDrawerMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemMenuRootLayout;

  @NonNull
  public final AppCompatImageView menuIcon;

  @NonNull
  public final AppCompatTextView menuActionText;

  private ItemDrawerMenuLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout menuLayout, @NonNull AppCompatImageView menuIcon,
      @NonNull AppCompatTextView menuActionText) {
    this.rootView = rootView;
    this.itemMenuRootLayout = menuLayout;
    this.menuIcon = menuIcon;
    this.menuActionText = menuActionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDrawerMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params here; the view is added to
    // parent below only when attachToParent is set.
    View root = inflater.inflate(R.layout.item_drawer_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDrawerMenuLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is used as itemMenuRootLayout, so that field and getRoot return the same
      // object. The cast throws ClassCastException for any other root type.
      LinearLayout menuLayout = (LinearLayout) rootView;

      // findViewById searches the root and all its descendants. The first lookup that returns null
      // ends the block with id still set to that ID.
      id = R.id.micon_iv;
      AppCompatImageView menuIcon = rootView.findViewById(id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.wheel_actionn_btn;
      AppCompatTextView menuActionText = rootView.findViewById(id);
      if (menuActionText == null) {
        break missingId;
      }

      return new ItemDrawerMenuLayoutBinding((LinearLayout) rootView, menuLayout, menuIcon,
          menuActionText);
    }
    // For example, if the icon is found but the text view is not, id holds R.id.wheel_actionn_btn
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
