/*
 * Binds the rating dialog layout, whose root is a FrameLayout. inflate creates the tree from
 * R.layout.dialog_mark_star, and bind checks five children by id, including a Space and a hint
 * text, before building the holder. The app name text, the card holding the content and the
 * RecyclerView that carries the rating row are exposed as fields; the other children only have to
 * exist.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class DialogMarkStarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView appNameTv;

  @NonNull
  public final CardView markContentView;

  @NonNull
  public final RecyclerView ratingBarLayout;

  /**
   * btemp and ratingBarHintTv are accepted but not stored, so callers cannot reach them through
   * this holder even though bind requires them.
   */
  private DialogMarkStarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView appNameTv, @NonNull Space btemp,
      @NonNull CardView markContentView, @NonNull AppCompatTextView ratingBarHintTv,
      @NonNull RecyclerView ratingBarLayout) {
    this.rootView = rootView;
    this.appNameTv = appNameTv;
    this.markContentView = markContentView;
    this.ratingBarLayout = ratingBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkStarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here. Attaching happens by hand below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mark_star, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkStarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every break leaves id on the failing lookup. For example, with appNameTv and btemp present
    // but mark_content_view absent, the exception names R.id.mark_content_view and the later ids
    // are never checked.
    missingId: {
      id = R.id.appNameTv;
      AppCompatTextView appNameTv = rootView.findViewById(R.id.appNameTv);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.btemp;
      Space btemp = rootView.findViewById(R.id.btemp);
      if (btemp == null) {
        break missingId;
      }

      id = R.id.mark_content_view;
      CardView markContentView = rootView.findViewById(R.id.mark_content_view);
      if (markContentView == null) {
        break missingId;
      }

      id = R.id.ratingBar_hint_tv;
      AppCompatTextView ratingBarHintTv = rootView.findViewById(R.id.ratingBar_hint_tv);
      if (ratingBarHintTv == null) {
        break missingId;
      }

      id = R.id.ratingBarLayout;
      RecyclerView ratingBarLayout = rootView.findViewById(R.id.ratingBarLayout);
      if (ratingBarLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new DialogMarkStarBinding((FrameLayout) rootView, appNameTv, btemp, markContentView,
          ratingBarHintTv, ratingBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
