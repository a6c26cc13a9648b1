/*
 * A process-wide singleton service that, when the isEnabled check from BaseService passes, asks
 * DumpManager for a native dump. The inner DumpParamsProvider supplies that dump's extra
 * parameters: a single ByteVmDump entry taken from DataSink.fetchToken, and only for
 * DumpType.NATIVE. Exceptions from the dump are swallowed.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class NativeDumpManager extends BaseService {
    public static ChangeQuickRedirect patchRedirect;

    private NativeDumpManager() {
    }

    public static NativeDumpManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], (Object) null, patchRedirect, true, "d190dd3c9d74e96d034e56899905cccb");
        if (result != null) {
            return (NativeDumpManager) result.result;
        }
        // The enum holder builds the one instance when the enum is first initialised, and the JVM
        // does that once, even under concurrent first calls.
        return SingletonHolder.INSTANCE.getInstance();
    }

    public void dumpNative() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "61983ba43fb46e60104cbdc208b15761") != null) {
            return;
        }
        if (!isEnabled()) {
            return;
        }
        try {
            DumpManager.dump(new DumpParamsProvider(), DumpType.NATIVE);
        } catch (Exception unused) {
        }
    }

    public enum SingletonHolder {
        INSTANCE;
        
        public static ChangeQuickRedirect patchRedirect;
        private final NativeDumpManager instance;

        private SingletonHolder() {
            this.instance = new NativeDumpManager();
        }

        private NativeDumpManager getInstance() {
            return this.instance;
        }
    }

    /**
     * An inner, non-static class, so each provider holds a reference to the manager that created
     * it.
     */
    public class DumpParamsProvider implements DumpParamsSource {
        public static ChangeQuickRedirect patchRedirect;

        public DumpParamsProvider() {
        }

        @Override
        public Map<? extends String, ? extends String> getDumpParams(DumpType dumpType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{dumpType}, this, patchRedirect, false, "94eefd6cbdcb03b5e6b8b94fbc508579");
            if (result != null) {
                return (Map) result.result;
            } else if (dumpType != DumpType.NATIVE) {
                return null;
            } else {
                HashMap hashMap = new HashMap();
                String fetchToken = DataSink.fetchToken();
                if (fetchToken == null) {
                    return null;
                }
                hashMap.put("ByteVmDump", fetchToken);
                return hashMap;
            }
        }
    }
}
