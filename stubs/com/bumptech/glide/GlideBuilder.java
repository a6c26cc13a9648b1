// Stand-in for Glide's GlideBuilder (com.github.bumptech.glide:glide is not in the offline Maven
// cache the build resolves from): the settings an app module may change before Glide starts; here
// only the factory of the request managers that Glide.with hands out.
package com.bumptech.glide;

import android.content.Context;

import jaldalix.optional.union.BaseRequestManager;
import jaldalix.optional.union.Lifecycle;
import jaldalix.optional.union.RequestManagerTreeNode;

public final class GlideBuilder {
    /** Builds the request manager of one context. */
    public interface RequestManagerFactory {
        BaseRequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
    }

    RequestManagerFactory requestManagerFactory;

    public GlideBuilder setRequestManagerFactory(RequestManagerFactory factory) {
        this.requestManagerFactory = factory;
        return this;
    }
}
