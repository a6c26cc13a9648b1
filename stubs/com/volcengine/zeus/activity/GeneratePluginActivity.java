// Stand-in for the plug-in loader's plain activity base.
package com.volcengine.zeus.activity;

import android.app.Activity;

public class GeneratePluginActivity extends Activity {
}
