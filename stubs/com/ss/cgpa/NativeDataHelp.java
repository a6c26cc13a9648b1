/*
 * Stand-in for the security SDK's native data reporter (com.ss.cgpa.NativeDataHelp): nothing is
 * reported, so stopReport has nothing to stop.
 */
package com.ss.cgpa;

public class NativeDataHelp {
    public void stopReport() {
    }
}
