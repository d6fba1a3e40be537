package com.valtavo.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.l;
import com.bumptech.glide.load.n.j_2;
import com.bumptech.glide.load.p.c.k;

import d.d.a.i_2;

/**
 * Each override narrows the return type so that chained calls keep GlideRequestOptions. Every cast
 * holds only while the superclass returns an instance of this class.
 */
public final class GlideRequestOptions extends d.d.a.r.f_2 implements Cloneable {

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions h() {
    return (GlideRequestOptions) super.h();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions i(@NonNull k strategy) {
    return (GlideRequestOptions) super.i(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions k(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.k(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions l(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.l(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions n(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.n(resourceId);
  }

  @Override
  @NonNull
  public GlideRequestOptions S() {
    // Unlike the other overrides, S ignores the superclass result and returns this object, so
    // calls chained after it act on the same instance.
    super.S();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions T() {
    return (GlideRequestOptions) super.T();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions U() {
    return (GlideRequestOptions) super.U();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions V() {
    return (GlideRequestOptions) super.V();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions Y(int width, int height) {
    return (GlideRequestOptions) super.Y(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions Z(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.Z(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions a0(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.a0(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions b0(@NonNull i_2 priority) {
    return (GlideRequestOptions) super.b0(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions f0(@NonNull h_2<Y> option, @NonNull Y value) {
    return (GlideRequestOptions) super.f0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions g0(@NonNull g_2 signature) {
    return (GlideRequestOptions) super.g0(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions h0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The 0.0 to 1.0 range is an annotation checked by lint, not at runtime.
    return (GlideRequestOptions) super.h0(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions i0(boolean skip) {
    return (GlideRequestOptions) super.i0(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions j0(@NonNull l<Bitmap> transformation) {
    return (GlideRequestOptions) super.j0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions n0(boolean enabled) {
    return (GlideRequestOptions) super.n0(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions b(@NonNull d.d.a.r.a<?> options) {
    // GlideRequestManager.s passes options of any other type through b on a fresh
    // GlideRequestOptions.
    return (GlideRequestOptions) super.b(options);
  }

  @Override
  @NonNull
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    // The cast fails at runtime unless the superclass copy keeps this class.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions f(@NonNull Class<?> resourceClass) {
    return (GlideRequestOptions) super.f(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions g(@NonNull j_2 diskCacheStrategy) {
    return (GlideRequestOptions) super.g(diskCacheStrategy);
  }
}
