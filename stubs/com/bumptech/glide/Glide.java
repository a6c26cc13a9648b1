// Stand-in for Glide's entry class (com.github.bumptech.glide:glide is not in the offline Maven
// cache), with the members the plug-in's UnionGlide calls, under the names it calls them (a, b, c
// are the minified names of getPhotoCacheDir, get and with(Context)). One Glide per process; one
// request manager per activity (or per the application), made by the app module's factory.
package com.bumptech.glide;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.Map;
import java.util.WeakHashMap;

import jaldalix.android.support.v4.app.Fragment;
import jaldalix.android.support.v4.app.FragmentActivity;
import jaldalix.optional.union.BaseRequestManager;
import jaldalix.optional.union.Lifecycle;
import jaldalix.optional.union.RequestManagerTreeNode;

public class Glide {
    private static final String DEFAULT_DISK_CACHE_DIR = "image_manager_disk_cache";
    private static Glide glide;

    private final GlideBuilder.RequestManagerFactory factory;
    private final Map<Context, BaseRequestManager> managers = new WeakHashMap<>();
    private final Lifecycle lifecycle = new Lifecycle() {
    };
    private final RequestManagerTreeNode treeNode = new RequestManagerTreeNode() {
    };

    Glide(GlideBuilder builder) {
        this.factory = builder.requestManagerFactory;
    }

    /** getPhotoCacheDir(context) */
    public static File a(Context context) {
        return getPhotoCacheDir(context, DEFAULT_DISK_CACHE_DIR);
    }

    public static File getPhotoCacheDir(Context context, String cacheName) {
        File dir = new File(context.getCacheDir(), cacheName);
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }

    /** get(context): the one Glide, started with the app module on first use. */
    public static synchronized Glide b(Context context) {
        if (glide == null) {
            init(context, new GlideBuilder());
        }
        return glide;
    }

    /** with(context) */
    public static BaseRequestManager c(Context context) {
        return b(context).managerFor(context instanceof Activity ? context : context.getApplicationContext());
    }

    public static synchronized void init(Glide instance) {
        glide = instance;
    }

    public static synchronized void init(Context context, GlideBuilder builder) {
        new GeneratedAppGlideModuleImpl().applyOptions(context, builder);
        glide = new Glide(builder);
    }

    public static synchronized void tearDown() {
        glide = null;
    }

    public static BaseRequestManager with(Activity activity) {
        return c(activity);
    }

    public static BaseRequestManager with(FragmentActivity activity) {
        return c(activity);
    }

    public static BaseRequestManager with(Fragment fragment) {
        return c(fragment.getActivity());
    }

    public static BaseRequestManager with(android.app.Fragment fragment) {
        return c(fragment.getActivity());
    }

    public static BaseRequestManager with(View view) {
        return c(view.getContext());
    }

    private synchronized BaseRequestManager managerFor(Context context) {
        BaseRequestManager manager = managers.get(context);
        if (manager == null) {
            manager = factory.build(this, lifecycle, treeNode, context);
            managers.put(context, manager);
        }
        return manager;
    }
}
