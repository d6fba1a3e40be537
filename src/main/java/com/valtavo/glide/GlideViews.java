/*
 * Gets Glide's request manager for a View, cast to GlideRequestManager.
 */
package com.valtavo.glide;

import android.view.View;

import androidx.annotation.NonNull;

public final class GlideViews {

  @NonNull
  public static GlideRequestManager with(@NonNull View view) {
    return (GlideRequestManager) com.bumptech.glide.Glide.with(view);
  }
}
