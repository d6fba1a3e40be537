/*
 * Binds the fragment_try_vip_today layout, which has a FrameLayout root, to typed fields for a
 * close icon, a monthly price text and a subscribe button. inflate creates the tree from the
 * layout and passes its root to bind. bind checks eleven child ids in order and throws
 * NullPointerException naming the first one it cannot find; otherwise it constructs the binding.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

/**
 * Binding for fragment_try_vip_today. Only closeBtn, monthPriceText and subscribeNowBtn are
 * kept; the other eight views are required by bind but not stored.
 */
public final class FragmentTryVipTodayBinding implements ViewBinding {
  /**
   * The view passed to bind is cast to this type, so that view must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView monthPriceText;

  @NonNull
  public final MaterialButton subscribeNowBtn;

  /**
   * monthPirTv, the view for month_pir_tv, is exposed as monthPriceText; closeButton and
   * subscribeNowButton become closeBtn and subscribeNowBtn.
   */
  private FragmentTryVipTodayBinding(@NonNull FrameLayout rootView, @NonNull TextView appNTv,
      @NonNull Barrier barrier, @NonNull ImageView closeButton, @NonNull LinearLayout desL,
      @NonNull TextView freeTTv, @NonNull CardView iconLayout, @NonNull TextView monthPirTv,
      @NonNull MaterialButton subscribeNowButton, @NonNull Space tempB, @NonNull TextView tryTitleTv,
      @NonNull NestedScrollView tryVipRecycleview) {
    this.rootView = rootView;
    this.closeBtn = closeButton;
    this.monthPriceText = monthPirTv;
    this.subscribeNowBtn = subscribeNowButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTryVipTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens below, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_try_vip_today, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTryVipTodayBinding bind(@NonNull View rootView) {
    // Tracks the id under test so the exception after the block can name it.
    int id;
    missingId: {
      id = R.id.app_n_tv;
      TextView appNTv = rootView.findViewById(R.id.app_n_tv);
      if (appNTv == null) {
        break missingId;
      }

      // This id comes from the Material components library's R class, not the app's own R, so it
      // matches a view that uses that library-declared id.
      id = com.google.android.material.R.id.barrier;
      Barrier barrier = rootView.findViewById(com.google.android.material.R.id.barrier);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(R.id.close_btn);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.des_l;
      LinearLayout desL = rootView.findViewById(R.id.des_l);
      if (desL == null) {
        break missingId;
      }

      id = R.id.free_t_tv;
      TextView freeTTv = rootView.findViewById(R.id.free_t_tv);
      if (freeTTv == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      CardView iconLayout = rootView.findViewById(R.id.icon_layout);
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.month_pir_tv;
      TextView monthPirTv = rootView.findViewById(R.id.month_pir_tv);
      if (monthPirTv == null) {
        break missingId;
      }

      id = R.id.subscribe_now_btn;
      MaterialButton subscribeNowButton = rootView.findViewById(R.id.subscribe_now_btn);
      if (subscribeNowButton == null) {
        break missingId;
      }

      id = R.id.temp_b;
      Space tempB = rootView.findViewById(R.id.temp_b);
      if (tempB == null) {
        break missingId;
      }

      id = R.id.try_title_tv;
      TextView tryTitleTv = rootView.findViewById(R.id.try_title_tv);
      if (tryTitleTv == null) {
        break missingId;
      }

      id = R.id.try_vip_recycleview;
      NestedScrollView tryVipRecycleview = rootView.findViewById(R.id.try_vip_recycleview);
      if (tryVipRecycleview == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned views. The root cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentTryVipTodayBinding((FrameLayout) rootView, appNTv, barrier, closeButton,
          desL, freeTTv, iconLayout, monthPirTv, subscribeNowButton, tempB, tryTitleTv,
          tryVipRecycleview);
    }
    // Example: with no try_title_tv, id holds R.id.try_title_tv at the break, and the message ends
    // with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
