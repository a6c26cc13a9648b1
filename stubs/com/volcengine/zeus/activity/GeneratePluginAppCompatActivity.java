// Stand-in for the plug-in loader's activity base: a plain (shaded support) FragmentActivity.
package com.volcengine.zeus.activity;

import jaldalix.android.support.v4.app.FragmentActivity;

public class GeneratePluginAppCompatActivity extends FragmentActivity {
}
