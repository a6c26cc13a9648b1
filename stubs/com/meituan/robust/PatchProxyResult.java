// Stand-in for the hot-patch hook: the result a patch would hand back.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
