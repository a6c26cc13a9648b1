// Stand-in for Glide's AppGlideModule (the library is not in the offline Maven cache): the app's
// one module, which may change Glide's settings before Glide starts.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {
    /** Whether Glide also looks for modules declared in the manifest (the stand-in finds none). */
    public boolean isManifestParsingEnabled() {
        return true;
    }

    public void applyOptions(Context context, GlideBuilder builder) {
    }
}
