package com.valtavo.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.n.j_2;

import d.d.a.i_2;
import d.d.a.k;
import d.d.a.l;

/**
 * The overrides narrow return types so that chained calls keep GlideRequestBuilder. Each cast
 * holds only while the superclass returns an instance of this class.
 */
public class GlideRequestBuilder<TranscodeType> extends k<TranscodeType> implements Cloneable {


  /**
   * The constructor is package-private, so builders come only from this package, such as
   * GlideRequestManager.i.
   */
  GlideRequestBuilder(@NonNull d.d.a.e_2 glide, @NonNull l requestManager,
                      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> o0(@Nullable d.d.a.r.e_2<TranscodeType> listener) {
    // o0, B0 and C0 return this object rather than casting the superclass result, so later chained
    // calls act on the same builder.
    super.o0(listener);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> b(@NonNull d.d.a.r.a<?> options) {
    return (GlideRequestBuilder<TranscodeType>) super.b(options);
  }

  @Override
  @CheckResult
  public GlideRequestBuilder<TranscodeType> clone() {
    // The cast fails at runtime unless the superclass copy keeps this class.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> f(@NonNull Class<?> resourceClass) {
    return (GlideRequestBuilder<TranscodeType>) super.f(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> g(@NonNull j_2 diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.g(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> i(@NonNull com.bumptech.glide.load.p.c.k strategy) {
    // This parameter is fully qualified because the imported k names the superclass.
    return (GlideRequestBuilder<TranscodeType>) super.i(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> k(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.k(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> l(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.l(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> n(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.n(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> B0(@Nullable Object model) {
    super.B0(model);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> C0(@Nullable String string) {
    super.C0(string);
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> T() {
    return (GlideRequestBuilder<TranscodeType>) super.T();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> U() {
    return (GlideRequestBuilder<TranscodeType>) super.U();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> V() {
    return (GlideRequestBuilder<TranscodeType>) super.V();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> Y(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.Y(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> Z(@DrawableRes int resourceId) {
    return (GlideRequestBuilder<TranscodeType>) super.Z(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> a0(@Nullable Drawable drawable) {
    return (GlideRequestBuilder<TranscodeType>) super.a0(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> b0(@NonNull i_2 priority) {
    return (GlideRequestBuilder<TranscodeType>) super.b0(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestBuilder<TranscodeType> f0(@NonNull h_2<Y> option, @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.f0(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> g0(@NonNull g_2 signature) {
    return (GlideRequestBuilder<TranscodeType>) super.g0(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> h0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The 0.0 to 1.0 range is checked only by lint, not enforced here.
    return (GlideRequestBuilder<TranscodeType>) super.h0(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> i0(boolean skip) {
    return (GlideRequestBuilder<TranscodeType>) super.i0(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> j0(@NonNull com.bumptech.glide.load.l<Bitmap> transformation) {
    // This parameter is fully qualified because the imported l names the request manager type.
    return (GlideRequestBuilder<TranscodeType>) super.j0(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestBuilder<TranscodeType> n0(boolean enabled) {
    return (GlideRequestBuilder<TranscodeType>) super.n0(enabled);
  }
}
