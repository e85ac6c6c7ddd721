// Stand-in for the class that Glide's annotation processor generates in MVPArms for its GlideConfiguration
// (com.bumptech.glide.GeneratedAppGlideModuleImpl); Glide looks it up by this name when it starts.
package com.bumptech.glide;

import android.content.Context;

import com.jess.arms.http.imageloader.glide.GlideConfiguration;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final GlideConfiguration appGlideModule = new GlideConfiguration();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
