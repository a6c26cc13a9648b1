/*
 * Collects device details as strings for the caller: CPU ABIs, settings values, USB and battery
 * state, battery capacity, Android ID, Bluetooth name and the Google advertising ID. Every method
 * first offers its arguments to PatchProxy. When a patch result comes back, that result is
 * returned unchanged and the body below does not run. Each Context is passed through
 * ZeusTransformUtils.wrapperContextForParams before use, and most failures are swallowed, so
 * callers get "", false or "0" instead of an exception. The advertising ID path joins three
 * pieces: getGoogleAdId binds a service, AdIdConnection hands the binder across threads, and
 * AdIdProxy makes the raw binder call.
 */
package jaldalix.optional.union;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusProviderTransform;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.lang.reflect.Method;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DeviceInfo {
  // Robust hot-fix redirect; a loaded patch may replace any method below
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * On API 21 and later the list comes from SUPPORTED_ABIS, and older devices fall back to the two
   * legacy CPU_ABI fields, so both paths return a comma-joined string.
   */
  public static String getCpuAbi() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
        "59df424bebc2041c5d84568c0e32cd72");
    if (result != null) {
      return (String) result.result;
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      return getSupportedAbis();
    }
    return getCpuAbiLegacy();
  }

  // what: 0 = secure, 1 = system, 2 = global settings table
  public static String getSettingValue(long what, String key, Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{what, key, context}, null, changeQuickRedirect, true,
        "2c325021fc0dcf40869aa80846703079");
    if (result != null) {
      return (String) result.result;
    }
    // Starts as empty, so every failure path ends as "", including an unknown what or a null
    // result Bundle caught below.
    String value = "";
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    try {
      ContentResolver contentResolver = context2.getContentResolver();
      // The same system URI is used for all three tables; the table is chosen only by the method
      // name passed to call.
      Uri SETTINGS_URI = Uri.parse("content://settings/system");
      Bundle arg;
      String method;
      if (what == 0) {
        method = "GET_secure";
        arg = Bundle.EMPTY;
      } else if (what == 1) {
        method = "GET_system";
        arg = Bundle.EMPTY;
      } else if (what == 2) {
        method = "GET_global";
        arg = Bundle.EMPTY;
      } else {
        // Any what other than 0, 1 or 2 returns here, before any query is made.
        return "";
      }
      // The reply Bundle's "value" entry is read with "" as its default; a null Bundle throws here
      // and the catch swallows it.
      value = ZeusProviderTransform.call(contentResolver, SETTINGS_URI, method, key, arg, "jaldalix.plugin.union")
          .getString("value", "");
    } catch (Throwable ignored) {
    }
    return value != null ? value : "";
  }

  public static boolean isUsbConnected(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "0e60cf8713aa18dec98cd57725f310f3");
    if (result != null) {
      return (Boolean) result.result;
    }
    boolean isUsbConnected = false;
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    try {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction("android.hardware.usb.action.USB_STATE");
      // A null receiver means nothing stays registered: the call only returns the current sticky
      // USB_STATE intent. If that intent is null, getExtras throws and the result stays false.
      Intent intent = ZeusTransformUtils.registerReceiver(context2, null, intentFilter, "jaldalix.plugin.union");
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // The "connected" extra defaults to false when it is absent.
        isUsbConnected = extras.getBoolean("connected");
      }
    } catch (Exception ignored) {
    }
    return isUsbConnected;
  }

  private static String getSupportedAbis() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
        "6f5cb2e4da74baad4feefc045d75ef16");
    if (result != null) {
      return (String) result.result;
    }
    String[] abis = Build.SUPPORTED_ABIS;
    // An empty array must return early, because deleteCharAt(-1) below would throw.
    if (abis.length == 0) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    for (String abi : abis) {
      sb.append(abi).append(',');
    }
    // Each ABI is followed by a comma, so the last character is cut off: {"arm64-v8a",
    // "armeabi-v7a"} becomes "arm64-v8a,armeabi-v7a".
    return sb.deleteCharAt(sb.length() - 1).toString();
  }

  private static String getCpuAbiLegacy() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
        "dbbf0ba2dbcf824fd933bae8dc9ac9a6");
    if (result != null) {
      return (String) result.result;
    }
    StringBuilder sb = new StringBuilder();
    // Null or empty entries are skipped, so a device that reports only CPU_ABI yields that single
    // value with no comma.
    if (Build.CPU_ABI != null && !Build.CPU_ABI.isEmpty()) {
      sb.append(Build.CPU_ABI);
    }
    if (Build.CPU_ABI2 != null && !Build.CPU_ABI2.isEmpty()) {
      sb.append(',').append(Build.CPU_ABI2);
    }
    return sb.toString();
  }


  public static String getAndroidId(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "72cbb27042fb5b0aff0593b722102ef4");
    if (result != null) {
      return (String) result.result;
    }
    String androidId = "";
    Context ctx = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
            "jaldalix.plugin.union");

    try {
      // Settings.Secure.getString can return null; that and any thrown error both end as "".
      androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
    } catch (Throwable ignored) {
    }
    return androidId != null ? androidId : "";
  }

  public static String getBatteryInfo(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "ccd8fe77bf98b5e7ef719647f9a63848");
    if (result != null) {
      return (String) result.result;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
    // A null receiver returns the sticky ACTION_BATTERY_CHANGED intent, which is the last battery
    // broadcast, without registering anything.
    Intent intent = ZeusTransformUtils.registerReceiver(context2, null, filter, "jaldalix.plugin.union");

    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
    int chargingType = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
    // Checking scale for zero avoids a division that would give NaN or infinity; level 45 with
    // scale 100 gives 0.45.
    float batteryPos = scale != 0 ? (float) level / (float) scale : 0f;
    // Joins status, plug type, rounded percent and capacity with dashes: status 2, plugged 1, 0.45
    // and capacity "3000" give "2-1-45-3000".
    return status + "-" + chargingType + "-" + Math.round(batteryPos * 100) + "-" + getBatteryCapacity(context2);
  }

  public static String getBatteryCapacity(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "c98b15522ee0f74c1e0d841fbf8144b3");
    if (result != null) {
      return (String) result.result;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    String ret;
    try {
      // hidden framework class, reached via reflection
      Class<?> powerProfileClass = ZeusTransformUtils.forName("com.android.internal.os.PowerProfile", "jaldalix.plugin.union");
      // PowerProfile is built from the wrapped context, then its getAveragePower is made
      // accessible and asked for "battery.capacity".
      Object powerProfile = powerProfileClass.getConstructor(Context.class).newInstance(context2);
      Method method = powerProfileClass.getDeclaredMethod("getAveragePower", String.class);
      method.setAccessible(true);
      double batteryCapacity = (double) ZeusTransformUtils.preCheckCast(method.invoke(powerProfile, "battery.capacity"), Double.class, "jaldalix.plugin.union");
      // The double is truncated, not rounded, so 3000.7 becomes "3000".
      ret = Integer.toString((int) batteryCapacity);
    } catch (Throwable e) {
      // Any reflection failure, such as the class or method being absent, yields "0".
      ret = Integer.toString((int) 0d);
    }
    return ret;
  }

  public static String getBluetoothName(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "c0a6f8feef50f0b8e711551d37e927ec");
    if (result != null) {
      return (String) result.result;
    }
    String name = "";
    Context ctx = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class,
            "jaldalix.plugin.union");

    try {
      // Reads the "bluetooth_name" secure setting; a failure is printed and leaves the empty
      // default.
      name = Settings.Secure.getString(ctx.getContentResolver(), "bluetooth_name");
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Null becomes "", and surrounding whitespace is trimmed from the name.
    return (name != null ? name : "").trim();
  }

  public static String getGoogleAdId(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "6baddc4aa628a22866e74e294123d43b");
    if (result != null) {
      return (String) result.result;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    // The main thread is refused because takeBinder blocks until onServiceConnected runs. That
    // callback is delivered on the main thread, so waiting there would never return.
    if (Looper.getMainLooper() == Looper.myLooper()) {
      return "";
    }
    final AdIdConnection connection = new AdIdConnection();
    final Intent serviceIntent = new Intent("com.google.android.gms.ads.identifier.service.START");
    serviceIntent.setPackage("com.google.android.gms");
    String adId = "";
    // Binding happens only when bindService reports success; otherwise no connection exists and ""
    // is returned.
    if (ZeusTransformUtils.bindService(context2, serviceIntent, connection, Context.BIND_AUTO_CREATE, "jaldalix.plugin.union")) {
      try {
        // Blocks this worker thread until the service connects and the binder is queued, or the
        // wait times out.
        final IBinder binder = connection.takeBinder();
        adId = new AdIdProxy(binder).getAdvertisingId();
      } catch (Exception ignored) {
      } finally {
        // Unbinding in finally releases the service whether the binder call succeeded or threw.
        ZeusTransformUtils.unbindService(context2, connection, "jaldalix.plugin.union");
      }
    }
    return adId != null ? adId : "";
  }

  /**
   * Passes the binder from the connection callback to the waiting caller through a one-slot queue;
   * each instance serves a single take.
   */
  public static final class AdIdConnection implements ServiceConnection {
    public static ChangeQuickRedirect changeQuickRedirect;
    boolean consumed = false;
    /**
     * Capacity 1 holds exactly the one binder the caller waits for.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    private AdIdConnection() {
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
      if (PatchProxy.proxy(new Object[]{componentName, binder}, this, changeQuickRedirect, false,
          "8109b6d862c691be6eaa185a57d70d39") != null) {
        return;
      }
      binder = (IBinder) ZeusTransformUtils.wrapperContextForParams(
          binder, IBinder.class, "jaldalix.plugin.union");
      try {
        // put hands the binder to a thread blocked in takeBinder; an interrupt here drops the
        // binder silently.
        this.binderQueue.put(binder);
      } catch (InterruptedException ignored) {
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

    public IBinder takeBinder() throws InterruptedException {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          "f7a780220e64588534c92e3448ec6bfc");
      if (result != null) {
        return (IBinder) result.result;
      }
      // A second call throws, since the single queued binder was already removed and the wait
      // could never succeed.
      if (consumed) {
        throw new IllegalStateException();
      }
      consumed = true;
      // poll waits a bounded time for onServiceConnected to put a binder, and throws if none came.
      IBinder binder = binderQueue.poll(10, TimeUnit.SECONDS);
      if (binder == null) {
        throw new IllegalStateException();
      }
      return (IBinder) ZeusTransformUtils.preCheckCast(
          binder, IBinder.class, "jaldalix.plugin.union");
    }
  }

  /**
   * Minimal client for the advertising ID service that talks to the remote binder directly with
   * Parcels instead of a generated stub.
   */
  public static final class AdIdProxy implements IInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IBinder remote;

    private AdIdProxy(IBinder remote) {
      remote = (IBinder) ZeusTransformUtils.wrapperContextForParams(
          remote, IBinder.class, "jaldalix.plugin.union");
      this.remote = remote;
    }

    public String getAdvertisingId() throws RemoteException {
      PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
          "b1b644f6dfdf1a3a7505b849703e8ea3");
      if (result != null) {
        return (String) result.result;
      }
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      String id = null;
      try {
        // The interface token must match the remote descriptor, or the service rejects the
        // transaction.
        data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        // Flags 0 make the call synchronous, so reply is filled by the time transact returns.
        remote.transact(1, data, reply, 0);
        // readException rethrows any exception the service wrote into the reply, before the string
        // is read.
        reply.readException();
        id = reply.readString();
      } finally {
        // Both Parcels come from the shared pool and are returned in finally, even when the call
        // throws.
        reply.recycle();
        data.recycle();
      }
      return id;
    }

    @Override
    public IBinder asBinder() {
      return remote;
    }
  }
}
