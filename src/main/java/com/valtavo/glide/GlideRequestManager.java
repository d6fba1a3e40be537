package com.valtavo.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.h_2;
import com.bumptech.glide.manager.m;

import d.d.a.l;

public class GlideRequestManager extends l {
  public GlideRequestManager(@NonNull d.d.a.e_2 glide, @NonNull h_2 lifecycle,
                             @NonNull m treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void s(@NonNull d.d.a.r.f_2 requestOptions) {
    // Options of another type are copied into a new GlideRequestOptions, so the options passed on
    // always have that type.
    if (requestOptions instanceof GlideRequestOptions) {
      super.s(requestOptions);
    } else {
      super.s(new GlideRequestOptions().b(requestOptions));
    }
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> i(
      @NonNull Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(a, this, resourceClass, b);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<Bitmap> j() {
    // The cast fails at runtime unless the superclass returns a GlideRequestBuilder.
    return (GlideRequestBuilder<Bitmap>) super.j();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<Drawable> k() {
    return (GlideRequestBuilder<Drawable>) super.k();
  }

  // Loads a string model as a drawable request
  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
    // The cast fails at runtime unless super.p returns a GlideRequestBuilder. A null string is
    // accepted.
    return (GlideRequestBuilder<Drawable>) super.p(string);
  }
}
