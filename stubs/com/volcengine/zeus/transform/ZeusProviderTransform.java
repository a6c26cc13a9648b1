/*
 * Stand-in for the plug-in loader's content-provider wrapper (ZeusProviderTransform): calls the
 * resolver directly.
 */
package com.volcengine.zeus.transform;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

public class ZeusProviderTransform {
    public static Bundle call(ContentResolver resolver, Uri uri, String method, String arg, Bundle extras, String pluginName) {
        return resolver.call(uri, method, arg, extras);
    }
}
