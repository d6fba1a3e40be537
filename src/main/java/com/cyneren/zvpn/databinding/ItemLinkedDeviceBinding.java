/*
 * Holds typed references to the views of a linked-device card, whose root is a CardView. There is
 * no inflate method, so callers inflate the layout themselves and pass the result to bind. bind
 * looks up the delete button and the two text views in order.
 */
package com.cyneren.zvpn.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class ItemLinkedDeviceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout deleteBtn;

  @NonNull
  public final TextView linkedAddDateTv;

  @NonNull
  public final TextView linkedNameTv;

  private ItemLinkedDeviceBinding(@NonNull CardView rootView, @NonNull FrameLayout deleteButton,
      @NonNull TextView addDateText, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.deleteBtn = deleteButton;
    this.linkedAddDateTv = addDateText;
    this.linkedNameTv = nameText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLinkedDeviceBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID in id first, so a null result can break out with the failing ID
    // still known.
    int id;
    missingId: {
      id = R.id.delect_btn;
      FrameLayout deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.linked_add_date_tv;
      TextView addDateText = rootView.findViewById(id);
      if (addDateText == null) {
        break missingId;
      }

      id = R.id.linked_name_tv;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the given view is not a CardView.
      return new ItemLinkedDeviceBinding((CardView) rootView, deleteButton, addDateText, nameText);
    }
    // For example, if only linked_name_tv is absent, both earlier lookups pass and the exception
    // names R.id.linked_name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
