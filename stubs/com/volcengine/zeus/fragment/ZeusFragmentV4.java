// Stand-in for the plug-in loader's fragment base: a plain (shaded support) Fragment.
package com.volcengine.zeus.fragment;

import jaldalix.android.support.v4.app.Fragment;

public class ZeusFragmentV4 extends Fragment {
}
