// Stand-in for the hot-patch hook: no patch is ever installed.
package com.meituan.robust;

public interface ChangeQuickRedirect {
}
