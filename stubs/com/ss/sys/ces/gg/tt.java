/*
 * Stand-in for the security SDK's native network signer (com.ss.sys.ces.gg.tt): no native library,
 * so init_gorgon does nothing.
 */
package com.ss.sys.ces.gg;

public class tt {
    public static void init_gorgon() {
    }
}
