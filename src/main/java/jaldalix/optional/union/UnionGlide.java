/*
 * Offers typed static shortcuts for Glide's cache directories, setup, teardown and request
 * managers. Every method but initGlide and the android.app.Fragment overload first calls
 * PatchProxy.proxy, passing null as the target because the methods are static, and returns any
 * non-null answer directly. Request managers come from Glide.c or Glide.with and are narrowed with
 * preCheckCast, so callers receive ImageRequestManager and its typed builders.
 */
package jaldalix.optional.union;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.android.support.v4.app.Fragment;
import jaldalix.android.support.v4.app.FragmentActivity;

import java.io.File;

/**
 * Static entry points into Glide for the union plugin. Context and Activity arguments pass through
 * the plugin wrapper tagged "jaldalix.plugin.union" before reaching Glide. Returned managers are cast
 * to ImageRequestManager.
 */
public final class UnionGlide {
    /**
     * Passed to every PatchProxy call here, with true as the fourth argument, where
     * ImageRequestManager passes false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Private, so no instance can be made outside the class.
     */
    private UnionGlide() {
    }

    public static File getCacheDir(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "797c9017bc2c4fa28cfa71bef51bf88a");
        if (result != null) {
            return (File) result.result;
        }
        // Returns the result of Glide.a for the wrapped context. No cache name is passed, unlike
        // getNamedCacheDir.
        return Glide.a((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.union"));
    }

    public static File getNamedCacheDir(Context context,
            String cacheName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, cacheName}, null, changeQuickRedirect, true,
                "aac4dc03c351c14829c414b1180db374");
        if (result != null) {
            return (File) result.result;
        }
        // Only the context is wrapped; cacheName is forwarded as given, null included.
        return Glide.getPhotoCacheDir((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.union"), cacheName);
    }

    public static Glide getGlideInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "40cec8173ec1fbefbfc4e1d757bc9c3a");
        if (result != null) {
            return (Glide) result.result;
        }
        return Glide.b((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
                "jaldalix.plugin.union"));
    }

    /**
     * No proxy check: the Glide instance goes straight to Glide.init.
     */
    @Deprecated
    public static void initGlide(Glide glide) {
        Glide.init(glide);
    }

    public static void initGlideWithOptions(Context context, GlideBuilder builder) {
        if (PatchProxy.proxy(new Object[]{context, builder}, null, changeQuickRedirect, true, "722a26a3893dbb4f50a94db86c7a3770") != null) {
            return;
        }
        // The builder is passed unchanged; only the context goes through the plugin wrapper.
        Glide.init((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "jaldalix.plugin.union"),
                builder);
    }

    public static void tearDown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "d533bd6b088246abd3434fe6463ca507") != null) {
            return;
        }
        Glide.tearDown();
    }

    public static ImageRequestManager getRequestManager(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "fa4b87c15ea53f2f3d7343b3cbf08cc9");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        // Glide.c receives the wrapped context, and its result is narrowed with preCheckCast
        // before the cast to ImageRequestManager.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(Glide.c((Context) ZeusTransformUtils.wrapperContextForParams(context,
                Context.class, "jaldalix.plugin.union")), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    public static ImageRequestManager getRequestManagerFor(Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "3e90c857cd441ef5e47aae6b51f8206f");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(Glide.with((Activity) ZeusTransformUtils.wrapperContextForParams(activity,
                Activity.class, "jaldalix.plugin.union")), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    public static ImageRequestManager getRequestManagerFor(FragmentActivity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true,
                "89e2e465cf480146e58a816fc0bde634");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        // Both overloads wrap the activity, each cast back to the declared parameter type, so
        // Glide.with chooses the Activity or FragmentActivity overload accordingly.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(Glide.with((FragmentActivity) ZeusTransformUtils.wrapperContextForParams(activity,
                FragmentActivity.class, "jaldalix.plugin.union")), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    public static ImageRequestManager getRequestManagerFor(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true,
                "4eecfc49d4d155f4711df57fab45507d");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        // The Fragment goes to Glide.with unwrapped, unlike the Activity overloads.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(Glide.with(fragment), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    @Deprecated
    public static ImageRequestManager getRequestManagerFor(android.app.Fragment fragment) {
        // No proxy check here; the platform Fragment goes straight to Glide.with.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(Glide.with(fragment), ImageRequestManager.class, "jaldalix.plugin.union");
    }

    public static ImageRequestManager getRequestManagerFor(View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true,
                "24650b7e4ebebb3ca51c1b3c4154eed1");
        if (result != null) {
            return (ImageRequestManager) result.result;
        }
        // The View also goes to Glide.with unwrapped.
        return (ImageRequestManager) ZeusTransformUtils.preCheckCast(Glide.with(view), ImageRequestManager.class, "jaldalix.plugin.union");
    }
}
