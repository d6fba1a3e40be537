/*
 * Subclasses Glide's RequestManager so that it hands out GlideRequestBuilder and stores its
 * default options as GlideRequestOptions. The as method builds the typed builder directly.
 * asBitmap, asDrawable and loadString cast whatever the superclass returns.
 */
package com.valtavo.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {
  public GlideRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                             @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    // Options that are already a GlideRequestOptions are stored as given.
    if (requestOptions instanceof GlideRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      // Any other options are applied onto a fresh GlideRequestOptions, so the stored options
      // always have the subclass type.
      super.setRequestOptions(new GlideRequestOptions().apply(requestOptions));
    }
  }

  @CheckResult
  @NonNull
  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      @NonNull Class<ResourceType> resourceClass) {
    // The request manager passed in is this instance, so the builder reports back to this manager.
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    // The cast holds only when the superclass builds the builder through the as override above.
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @CheckResult
  @NonNull
  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  // Loads a string model as a drawable request
  @CheckResult
  @NonNull
  public GlideRequestBuilder<Drawable> loadString(@Nullable String string) {
    // The cast fails at runtime unless super.load returns a GlideRequestBuilder. A null string is
    // accepted.
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }
}
