/*
 * Binds the fragment_settinng layout to typed fields so callers can reach its buttons and texts
 * without searching the view tree again. inflate builds the tree from the layout and hands its
 * root to bind. bind looks up every required child id in a fixed order, then either builds the
 * binding or throws on the first id it cannot find. Ten child views and the root are kept; bsp,
 * share_layout and tsp are checked for presence but not stored.
 */
package com.cyneren.zvpn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.valtavo.widget.ToolbarLayout;

import free.vpn.unblock.proxy.fast.secure.minivpn.R;

public final class FragmentSettinngBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it so callers can attach or return the whole
   * layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView facebookBtn;

  @NonNull
  public final CardView instBtn;

  @NonNull
  public final AppCompatButton linkedDevicesBtn;

  @NonNull
  public final AppCompatButton logoutBtn;

  @NonNull
  public final AppCompatTextView privacyPolicyBtn;

  @NonNull
  public final ToolbarLayout settingToolbar;

  @NonNull
  public final CardView twitterBtn;

  @NonNull
  public final AppCompatTextView userCodeText;

  @NonNull
  public final AppCompatTextView versionText;

  @NonNull
  public final CardView whatsappBtn;

  /**
   * Receives every view bind found, but stores only the root and the ten views that have public
   * fields; bsp, rootLayout, shareLayout and tsp are accepted so that bind can require them, then
   * dropped.
   */
  private FragmentSettinngBinding(@NonNull ConstraintLayout rootView, @NonNull Space bsp,
      @NonNull CardView facebookButton, @NonNull CardView instButton,
      @NonNull AppCompatButton linkedDevicesButton, @NonNull AppCompatButton logoutButton,
      @NonNull AppCompatTextView privacyPolicyButton, @NonNull ConstraintLayout rootLayout,
      @NonNull ToolbarLayout settingToolbar, @NonNull ConstraintLayout shareLayout,
      @NonNull Space tsp, @NonNull CardView twitterButton, @NonNull AppCompatTextView userCodeText,
      @NonNull AppCompatTextView versionText, @NonNull CardView whatsappButton) {
    this.rootView = rootView;
    this.facebookBtn = facebookButton;
    this.instBtn = instButton;
    this.linkedDevicesBtn = linkedDevicesButton;
    this.logoutBtn = logoutButton;
    this.privacyPolicyBtn = privacyPolicyButton;
    this.settingToolbar = settingToolbar;
    this.twitterBtn = twitterButton;
    this.userCodeText = userCodeText;
    this.versionText = versionText;
    this.whatsappBtn = whatsappButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettinngBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent supply layout params for root without
    // adding it, so bind always gets the layout's own root. Adding is done separately below, and
    // attachToParent true needs a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_settinng, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettinngBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names exactly the view that was
    // missing.
    int id;
    // A failed lookup jumps straight out of this labeled block to the exception; only a full set
    // of views reaches the return inside it. Example: if logout_btn is absent, the checks for bsp
    // through linked_devices_btn pass, id becomes R.id.logout_btn, findViewById returns null and
    // control leaves the block with that id.
    missingId: {
      id = R.id.bsp;
      Space bsp = rootView.findViewById(R.id.bsp);
      if (bsp == null) {
        break missingId;
      }

      id = R.id.facebook_btn;
      CardView facebookButton = rootView.findViewById(R.id.facebook_btn);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.inst_btn;
      CardView instButton = rootView.findViewById(R.id.inst_btn);
      if (instButton == null) {
        break missingId;
      }

      id = R.id.linked_devices_btn;
      AppCompatButton linkedDevicesButton = rootView.findViewById(R.id.linked_devices_btn);
      if (linkedDevicesButton == null) {
        break missingId;
      }

      id = R.id.logout_btn;
      AppCompatButton logoutButton = rootView.findViewById(R.id.logout_btn);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.privacy_policy_btn;
      AppCompatTextView privacyPolicyButton = rootView.findViewById(R.id.privacy_policy_btn);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      // The root itself serves as rootLayout. This cast throws ClassCastException if the layout's
      // root is not a ConstraintLayout, and it does so before any of the later ids are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.setting_toolbar;
      ToolbarLayout settingToolbar = rootView.findViewById(R.id.setting_toolbar);
      if (settingToolbar == null) {
        break missingId;
      }

      id = R.id.share_layout;
      ConstraintLayout shareLayout = rootView.findViewById(R.id.share_layout);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.tsp;
      Space tsp = rootView.findViewById(R.id.tsp);
      if (tsp == null) {
        break missingId;
      }

      id = R.id.twitter_btn;
      CardView twitterButton = rootView.findViewById(R.id.twitter_btn);
      if (twitterButton == null) {
        break missingId;
      }

      id = R.id.user_code_tv;
      AppCompatTextView userCodeText = rootView.findViewById(R.id.user_code_tv);
      if (userCodeText == null) {
        break missingId;
      }

      id = R.id.version_tv;
      AppCompatTextView versionText = rootView.findViewById(R.id.version_tv);
      if (versionText == null) {
        break missingId;
      }

      id = R.id.whatsapp_btn;
      CardView whatsappButton = rootView.findViewById(R.id.whatsapp_btn);
      if (whatsappButton == null) {
        break missingId;
      }

      return new FragmentSettinngBinding((ConstraintLayout) rootView, bsp, facebookButton,
          instButton, linkedDevicesButton, logoutButton, privacyPolicyButton, rootLayout,
          settingToolbar, shareLayout, tsp, twitterButton, userCodeText, versionText,
          whatsappButton);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
