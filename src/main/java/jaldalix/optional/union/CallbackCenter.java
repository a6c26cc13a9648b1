/*
 * Keeps a component's crash-handling registrations. These are exception callbacks and a second
 * "extra" set of callbacks, each held in per-crash-type lists, plus a string extras map, data
 * collectors in four per-type lists, report listeners and one config object. Package-private
 * methods add and remove entries, and public getters hand out the live collections, not copies.
 * Every method except the plain getters first calls PatchProxy.proxy and returns early on a
 * non-null result. Each incoming object then passes through
 * ZeusTransformUtils.wrapperContextForParams before it is stored or removed. CrashType.ALL fans
 * out to six concrete types for callbacks but to only four for collectors.
 */
package jaldalix.optional.union;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackCenter {
    /**
     * Static, so one value governs the proxy checks of every instance of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Primary callbacks per crash type. A type's list is created on its first add, and removing
     * callbacks never deletes it even when it is empty; only clearCallbacks drops entries. These
     * are a plain HashMap and plain ArrayLists, with no locking around them.
     */
    private Map<CrashType, List<ExceptionCallback>> callbacksByType = new HashMap<>();

    /**
     * Second callback registry with the same shape. clearCallbacks does not touch it, so entries
     * here stay until each one is removed individually.
     */
    private Map<CrashType, List<ExceptionCallback>> extraCallbacksByType = new HashMap<>();

    /**
     * Handed out as-is by getExtras, so callers read, and can change, this same map.
     */
    private Map<String, String> extras = new HashMap<>();

    /**
     * The collector and listener lists are CopyOnWriteArrayList, so iterating one while another
     * thread adds or removes works on a snapshot instead of throwing.
     */
    private final List<CrashDataCollector> launchCollectors = new CopyOnWriteArrayList<>();

    private final List<CrashDataCollector> javaCollectors = new CopyOnWriteArrayList<>();

    private final List<CrashDataCollector> nativeCollectors = new CopyOnWriteArrayList<>();

    private final List<CrashDataCollector> anrCollectors = new CopyOnWriteArrayList<>();

    private final List<ReportListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Null until setConfig has run, and getConfig returns that null before then.
     */
    private CrashConfig config = null;

    /**
     * Registers a callback for one type. When given ALL it registers it for LAUNCH, JAVA,
     * CUSTOM_JAVA, NATIVE, ANR and DART, so ALL itself never becomes a map key. Adding the same
     * callback twice leaves two entries.
     */
    void addCallback(final ExceptionCallback callback, CrashType type) {
        if (PatchProxy.proxy(new Object[]{callback, type}, this, changeQuickRedirect, false,
                "8d97bcbb95664e309462a16b01be2deb") != null) {
            return;
        }
        // The wrapped object, not the raw argument, is what goes on, and addCallbackInternal wraps
        // it once more before storing.
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        if (type == CrashType.ALL) {
            addCallbackInternal(CrashType.LAUNCH, wrappedCallback);
            addCallbackInternal(CrashType.JAVA, wrappedCallback);
            addCallbackInternal(CrashType.CUSTOM_JAVA, wrappedCallback);
            addCallbackInternal(CrashType.NATIVE, wrappedCallback);
            addCallbackInternal(CrashType.ANR, wrappedCallback);
            addCallbackInternal(CrashType.DART, wrappedCallback);
        } else {
            addCallbackInternal(type, wrappedCallback);
        }
    }

    /**
     * Same fan-out as addCallback, but into extraCallbacksByType, so a callback added here is not
     * returned by getCallbacks.
     */
    void addExtraCallback(final ExceptionCallback callback, CrashType type) {
        if (PatchProxy.proxy(new Object[]{callback, type}, this, changeQuickRedirect, false,
                "b23637b0b0d9599e04362673846cbc39") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        if (type == CrashType.ALL) {
            addExtraCallbackInternal(CrashType.LAUNCH, wrappedCallback);
            addExtraCallbackInternal(CrashType.JAVA, wrappedCallback);
            addExtraCallbackInternal(CrashType.CUSTOM_JAVA, wrappedCallback);
            addExtraCallbackInternal(CrashType.NATIVE, wrappedCallback);
            addExtraCallbackInternal(CrashType.ANR, wrappedCallback);
            addExtraCallbackInternal(CrashType.DART, wrappedCallback);
        } else {
            addExtraCallbackInternal(type, wrappedCallback);
        }
    }

    /**
     * Mirrors addCallback: ALL removes from each of the six type lists. Removal uses List.remove,
     * which drops only the first equal entry, so a callback added twice needs two removes.
     */
    void removeCallback(CrashType type, final ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, callback}, this, changeQuickRedirect, false,
                "1f5d971476d2142b3a795c90033a722b") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        if (type == CrashType.ALL) {
            removeCallbackInternal(CrashType.LAUNCH, wrappedCallback);
            removeCallbackInternal(CrashType.JAVA, wrappedCallback);
            removeCallbackInternal(CrashType.CUSTOM_JAVA, wrappedCallback);
            removeCallbackInternal(CrashType.NATIVE, wrappedCallback);
            removeCallbackInternal(CrashType.ANR, wrappedCallback);
            removeCallbackInternal(CrashType.DART, wrappedCallback);
        } else {
            removeCallbackInternal(type, wrappedCallback);
        }
    }

    /**
     * Removes only from the extra registry; an entry added through addCallback is untouched.
     */
    void removeExtraCallback(CrashType type, final ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, callback}, this, changeQuickRedirect, false,
                "43c3089c5e743c27ceaf5d7c21c14e7b") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        if (type == CrashType.ALL) {
            removeExtraCallbackInternal(CrashType.LAUNCH, wrappedCallback);
            removeExtraCallbackInternal(CrashType.JAVA, wrappedCallback);
            removeExtraCallbackInternal(CrashType.CUSTOM_JAVA, wrappedCallback);
            removeExtraCallbackInternal(CrashType.NATIVE, wrappedCallback);
            removeExtraCallbackInternal(CrashType.ANR, wrappedCallback);
            removeExtraCallbackInternal(CrashType.DART, wrappedCallback);
        } else {
            removeExtraCallbackInternal(type, wrappedCallback);
        }
    }

    /**
     * Fetches the type's list, or creates and stores an empty ArrayList on first use, then
     * appends. Duplicates are not checked, so the list keeps registration order, repeats included.
     */
    @SuppressWarnings("unchecked")
    private void addCallbackInternal(CrashType type, final ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, callback}, this, changeQuickRedirect, false,
                "269de7bf0ec11bd7b1061c4d0e9a1b39") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        List<ExceptionCallback> list;
        // An absent key and a key mapped to null both get a fresh list here.
        if (callbacksByType.get(type) == null) {
            list = new ArrayList<>();
            callbacksByType.put(type, list);
        } else {
            list = (List<ExceptionCallback>) ZeusTransformUtils.preCheckCast(callbacksByType.get(type), List.class,
                    "jaldalix.plugin.union");
        }
        list.add(wrappedCallback);
    }

    /**
     * Same get-or-create-then-append steps as addCallbackInternal, applied to the extra map.
     */
    @SuppressWarnings("unchecked")
    private void addExtraCallbackInternal(CrashType type, final ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, callback}, this, changeQuickRedirect, false,
                "55c484582f4936f1621225c50169a79d") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        List<ExceptionCallback> list;
        if (extraCallbacksByType.get(type) == null) {
            list = new ArrayList<>();
            extraCallbacksByType.put(type, list);
        } else {
            list = (List<ExceptionCallback>) ZeusTransformUtils.preCheckCast(extraCallbacksByType.get(type), List.class,
                    "jaldalix.plugin.union");
        }
        list.add(wrappedCallback);
    }

    /**
     * Does nothing when the type has no list yet. A list emptied by removals stays in the map.
     */
    @SuppressWarnings("unchecked")
    private void removeCallbackInternal(CrashType type, final ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, callback}, this, changeQuickRedirect, false,
                "9e1ea879c9f42937e70bd46f4ac3e5e8") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        List<ExceptionCallback> list = (List<ExceptionCallback>) ZeusTransformUtils.preCheckCast(callbacksByType.get(type),
                List.class, "jaldalix.plugin.union");
        if (list != null) {
            list.remove(wrappedCallback);
        }
    }

    /**
     * Extra-map counterpart of removeCallbackInternal, with the same handling of missing and
     * emptied lists.
     */
    @SuppressWarnings("unchecked")
    private void removeExtraCallbackInternal(CrashType type, final ExceptionCallback callback) {
        if (PatchProxy.proxy(new Object[]{type, callback}, this, changeQuickRedirect, false,
                "57438bf1fdbdddcbc691e894a82341d4") != null) {
            return;
        }
        ExceptionCallback wrappedCallback = (ExceptionCallback) ZeusTransformUtils.wrapperContextForParams(callback,
                ExceptionCallback.class, "jaldalix.plugin.union");
        List<ExceptionCallback> list = (List<ExceptionCallback>) ZeusTransformUtils.preCheckCast(
                extraCallbacksByType.get(type), List.class, "jaldalix.plugin.union");
        if (list != null) {
            list.remove(wrappedCallback);
        }
    }

    /**
     * Drops whole primary lists: ALL empties the map, and any other type removes just its key, so
     * the next add for that type starts a new list. Extra callbacks, extras, collectors, listeners
     * and config are left as they are.
     */
    public void clearCallbacks(CrashType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                "76c07844844943f674db31dd8a8a5f17") != null) {
            return;
        }
        if (type == CrashType.ALL) {
            callbacksByType.clear();
        } else {
            callbacksByType.remove(type);
        }
    }

    /**
     * Returns the stored list itself, so a caller's edits change the registry. A type never added,
     * a cleared type, and ALL have no key in the map, since add fans ALL out.
     */
    @SuppressWarnings("unchecked")
    public List<ExceptionCallback> getCallbacks(CrashType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                "f37e551f22e75fe004ebea1d151e6ce6");
        // A non-null proxy result supplies the list in place of the map lookup.
        if (result != null) {
            return (List<ExceptionCallback>) result.result;
        }
        return (List<ExceptionCallback>) ZeusTransformUtils.preCheckCast(callbacksByType.get(type), List.class,
                "jaldalix.plugin.union");
    }

    /**
     * Reads the extra map only; the same live-list and missing-key rules as getCallbacks apply.
     */
    @SuppressWarnings("unchecked")
    public List<ExceptionCallback> getExtraCallbacks(CrashType type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false,
                "36b6379d4c5af690cea1d06022aab8a7");
        if (result != null) {
            return (List<ExceptionCallback>) result.result;
        }
        return (List<ExceptionCallback>) ZeusTransformUtils.preCheckCast(extraCallbacksByType.get(type), List.class,
                "jaldalix.plugin.union");
    }

    /**
     * Copies every pair into the shared map with putAll, so a key already present takes the new
     * value: adding {k=a} then {k=b} leaves k=b. No method of this class removes entries.
     */
    @SuppressWarnings("unchecked")
    void addExtras(final Map<? extends String, ? extends String> extras) {
        if (PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false,
                "bca7b1d267c820cb8cd9e855337c2c88") != null) {
            return;
        }
        Map<? extends String, ? extends String> wrappedExtras =
                (Map<? extends String, ? extends String>) ZeusTransformUtils.wrapperContextForParams(extras,
                        Map.class, "jaldalix.plugin.union");
        this.extras.putAll(wrappedExtras);
    }

    /**
     * Live map, not a copy, so it also shows entries added later.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * Only LAUNCH, JAVA, NATIVE and ANR have collector lists. CUSTOM_JAVA, DART and any other type
     * reach default, and the collector is dropped without notice. Duplicates are kept.
     */
    void addCollector(final CrashDataCollector collector, CrashType type) {
        if (PatchProxy.proxy(new Object[]{collector, type}, this, changeQuickRedirect, false,
                "3ee2bbe2006f6ecee7f494ddab7c2d80") != null) {
            return;
        }
        CrashDataCollector wrappedCollector = (CrashDataCollector) ZeusTransformUtils.wrapperContextForParams(
                collector, CrashDataCollector.class, "jaldalix.plugin.union");
        // A null type throws NullPointerException here, because switching on a null enum does.
        switch (type) {
            case LAUNCH:
                launchCollectors.add(wrappedCollector);
                break;
            case JAVA:
                javaCollectors.add(wrappedCollector);
                break;
            case NATIVE:
                nativeCollectors.add(wrappedCollector);
                break;
            case ANR:
                anrCollectors.add(wrappedCollector);
                break;
            // ALL does four adds, so a collector registered for ALL and later removed for JAVA
            // alone stays in the launch, native and ANR lists.
            case ALL:
                launchCollectors.add(wrappedCollector);
                javaCollectors.add(wrappedCollector);
                nativeCollectors.add(wrappedCollector);
                anrCollectors.add(wrappedCollector);
                break;
            default:
                //do nothing

        }
    }

    /**
     * Uses the same type-to-list mapping as addCollector. Each remove drops the first equal entry
     * of that list, and types without a list are ignored.
     */
    void removeCollector(final CrashDataCollector collector, CrashType type) {
        if (PatchProxy.proxy(new Object[]{collector, type}, this, changeQuickRedirect, false,
                "cd95f78059b6d07be9f21d9038c1fbf7") != null) {
            return;
        }
        CrashDataCollector wrappedCollector = (CrashDataCollector) ZeusTransformUtils.wrapperContextForParams(
                collector, CrashDataCollector.class, "jaldalix.plugin.union");
        switch (type) {
            case LAUNCH:
                launchCollectors.remove(wrappedCollector);
                break;
            case JAVA:
                javaCollectors.remove(wrappedCollector);
                break;
            case NATIVE:
                nativeCollectors.remove(wrappedCollector);
                break;
            case ANR:
                anrCollectors.remove(wrappedCollector);
                break;
            case ALL:
                launchCollectors.remove(wrappedCollector);
                javaCollectors.remove(wrappedCollector);
                nativeCollectors.remove(wrappedCollector);
                anrCollectors.remove(wrappedCollector);
                break;
            default:
                //do nothing
        }
    }

    /**
     * Appends the wrapped listener without checking for duplicates.
     */
    void addListener(final ReportListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                "3adfdd4e94b45b7b54119414107a3aeb") != null) {
            return;
        }
        ReportListener wrappedListener = (ReportListener) ZeusTransformUtils.wrapperContextForParams(listener,
                ReportListener.class, "jaldalix.plugin.union");
        listeners.add(wrappedListener);
    }

    /**
     * Removes only the first equal entry, so a listener added twice needs two calls.
     */
    void removeListener(final ReportListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false,
                "9b28d2d664fd765ca1405c0a43fe585b") != null) {
            return;
        }
        ReportListener wrappedListener = (ReportListener) ZeusTransformUtils.wrapperContextForParams(listener,
                ReportListener.class, "jaldalix.plugin.union");
        listeners.remove(wrappedListener);
    }

    /**
     * These getters return the live copy-on-write lists. Callers iterate a snapshot but can also
     * add to or remove from the registry through them.
     */
    public List<ReportListener> getListeners() {
        return listeners;
    }

    public List<CrashDataCollector> getLaunchCollectors() {
        return launchCollectors;
    }

    public List<CrashDataCollector> getJavaCollectors() {
        return javaCollectors;
    }

    public List<CrashDataCollector> getNativeCollectors() {
        return nativeCollectors;
    }

    public List<CrashDataCollector> getAnrCollectors() {
        return anrCollectors;
    }

    /**
     * Stores the wrapped config, replacing any earlier one.
     */
    void setConfig(CrashConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false,
                "6bf5e97685095fcd0de894a4c37af240") != null) {
            return;
        }
        this.config = (CrashConfig) ZeusTransformUtils.wrapperContextForParams(config, CrashConfig.class,
                "jaldalix.plugin.union");
    }

    public CrashConfig getConfig() {
        return config;
    }
}
