package com.cyneren.zvpn.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a root FrameLayout with a text, an image and a button; the fields are not final, and
 * getRoot returns rootView as it stands.
 */
public final class FragmentVipGoogleplayBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView textView;

  @NonNull
  public ImageView imageView;

  @NonNull
  public MaterialButton button;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
