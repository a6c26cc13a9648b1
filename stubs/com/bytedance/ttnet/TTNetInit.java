// Stand-in for com.bytedance.ttnet.TTNetInit: present only so the class can be found by name; it has no members.
package com.bytedance.ttnet;

public final class TTNetInit {
    private TTNetInit() {
    }
}
