// Stands in for the string helpers of the maker's common utility library (not served by a Maven
// registry): only the member the plug-in calls.
package com.bytedance.common.utility;

public class StringUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
