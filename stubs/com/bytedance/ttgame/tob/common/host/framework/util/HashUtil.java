// Stand-in for the host's hash helper: a 64-bit hash of a string, the same for the same string.
package com.bytedance.ttgame.tob.common.host.framework.util;

public class HashUtil {
    public static long longHashCode(String s) {
        if (s == null) {
            return 0L;
        }
        long h = 1125899906842597L;
        for (int i = 0; i < s.length(); i++) {
            h = 31 * h + s.charAt(i);
        }
        return h;
    }
}
