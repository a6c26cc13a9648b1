// Stand-in for the plug-in loader's helper that finds a fragment's activity: outside the loader it
// is the fragment's own activity.
package com.volcengine.zeus.transform;

import jaldalix.android.support.v4.app.Fragment;
import jaldalix.android.support.v4.app.FragmentActivity;

public class HostPartUtils {
    public static FragmentActivity getFragmentActivity(Fragment fragment, String pluginName) {
        return (FragmentActivity) fragment.getActivity();
    }
}
