/*
 * Stand-in for the security SDK's app lifecycle hook (com.bytedance.gameprotect.AppLifecycleListener):
 * the native core watches nothing here.
 */
package com.bytedance.gameprotect;

public class AppLifecycleListener {
    public static void a() {
    }
}
