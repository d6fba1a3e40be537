/*
 * Subclasses Glide's RequestOptions so that option chains stay typed as GlideRequestOptions. Each
 * override calls the superclass and casts the result. The exception is lock, which returns this
 * object instead. GlideRequestManager stores default options of this type and converts options of
 * any other type through apply.
 */
package com.valtavo.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import com.bumptech.glide.Priority;

/**
 * The class is final, so every cast below targets exactly this class and no further subclass can
 * narrow the types again.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions dontAnimate() {
    // The cast throws ClassCastException if the superclass ever returns an options object of
    // another class.
    return (GlideRequestOptions) super.dontAnimate();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    // The strategy is passed through unchanged, and only the return type differs from the
    // superclass.
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions error(@DrawableRes int resourceId) {
    // The id and Drawable overloads of error, and likewise those of placeholder, narrow the type
    // in the same way.
    return (GlideRequestOptions) super.error(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions error(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.error(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions fallback(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.fallback(resourceId);
  }

  @Override
  @NonNull
  public GlideRequestOptions lock() {
    // Unlike the other overrides, lock ignores the superclass result and returns this object, so
    // calls chained after it act on the same instance.
    super.lock();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions optionalCircleCrop() {
    return (GlideRequestOptions) super.optionalCircleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions override(int width, int height) {
    // The width and height values go to the superclass without any check here.
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions placeholder(@DrawableRes int resourceId) {
    return (GlideRequestOptions) super.placeholder(resourceId);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions placeholder(@Nullable Drawable drawable) {
    return (GlideRequestOptions) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions priority(@NonNull Priority priority) {
    // The priority is forwarded without change, and the result is cast back to this class.
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // The type parameter Y makes the value's type match the option's type at compile time.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions signature(@NonNull Key signature) {
    return (GlideRequestOptions) super.signature(signature);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The 0.0 to 1.0 range is enforced only by lint through the annotation, not by this override.
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions skipMemoryCache(boolean skip) {
    // Passing false here sets the flag back, since the boolean is forwarded as given.
    return (GlideRequestOptions) super.skipMemoryCache(skip);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
    // This override accepts only Bitmap transformations, as the superclass signature does.
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions useAnimationPool(boolean enabled) {
    return (GlideRequestOptions) super.useAnimationPool(enabled);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> options) {
    // GlideRequestManager.setRequestOptions passes options of any other type through apply on a
    // fresh GlideRequestOptions.
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  @NonNull
  public GlideRequestOptions autoClone() {
    // Unlike lock, autoClone returns the cast superclass result rather than this object.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  @CheckResult
  public GlideRequestOptions clone() {
    // A clone keeps the runtime class, so the cast succeeds and callers get a separate options
    // object typed as this class.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions decode(@NonNull Class<?> resourceClass) {
    // resourceClass is forwarded unchanged, and the override only narrows the return type.
    return (GlideRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    // diskCacheStrategy is the last narrowing override, and like the others it depends on the
    // superclass returning this class.
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }
}
