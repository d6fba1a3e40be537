// What Glide's annotation processor would generate for MyAppGlideModule (the build runs no processor). Glide
// looks this class up by name; it hands Glide com.valtavo.glide.MyAppGlideModule and makes every RequestManager a
// GlideRequestManager, as com.valtavo.glide.GlideViews expects. Build it together with com/valtavo/glide.
package com.bumptech.glide;

import android.content.Context;
import androidx.annotation.NonNull;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.valtavo.glide.GlideRequestManager;
import com.valtavo.glide.MyAppGlideModule;
import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * One module instance is created with this object and receives all three delegated calls.
   */
  private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

  /**
   * Glide creates this class reflectively through a constructor taking a Context, so this
   * signature must stay even though the argument is unused.
   */
  public GeneratedAppGlideModuleImpl(Context context) {}

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference compiles only while GlideRequestManager has a constructor matching
    // the factory's single method.
    return GlideRequestManager::new;
  }
}
