// Stand-in for the class Glide's annotation processor generates from the app's module
// (UnionGlideModule) at build time: it applies the module and hands Glide the factory of the
// plug-in's request managers (ImageRequestManager), so that Glide.with returns those.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.module.AppGlideModule;

import jaldalix.optional.union.ImageRequestManager;
import jaldalix.optional.union.UnionGlideModule;

final class GeneratedAppGlideModuleImpl extends AppGlideModule {
    private final UnionGlideModule appGlideModule = new UnionGlideModule();

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
        if (builder.requestManagerFactory == null) {
            builder.setRequestManagerFactory(ImageRequestManager::new);
        }
    }
}
