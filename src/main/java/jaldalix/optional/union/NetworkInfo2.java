/*
 * Reads the hardware serial, SIM identifiers and Wi-Fi network details, each gated by API level or
 * by UnionPermissionHelper checks. Every map returned always contains all of its keys, holding "" for
 * anything that was not permitted, not available or failed to read. intToIp turns the packed DHCP
 * DNS addresses into dotted text for getNetworkInfo.
 */
package jaldalix.optional.union;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.HashMap;
import java.util.Map;

public final class NetworkInfo2 {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static String getSerial() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
        "73e49450b2f3ec05d4fc749568cc4115");
    if (result != null) {
      return (String) result.result;
    }
    // Build.getSerial exists only from API 26; older devices and any exception, such as a missing
    // permission, both return "".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      try {
        final String serial = Build.getSerial();
        if (serial != null) {
          return serial;
        }
      } catch (Exception ignored) {
      }
    }
    return "";
  }

  // little-endian int from DhcpInfo to dotted IPv4 text
  private static String intToIp(int ip) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{ip}, null, changeQuickRedirect, true,
        "e7c7b5e7322e00adcb36d90ea95ff373");
    if (result != null) {
      return (String) result.result;
    }
    // Reads the lowest byte first, and each >>>= shifts ip for the next term, evaluated left to
    // right: 0x0101A8C0 gives 192.168.1.1.
    return (ip & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." + ((ip >>>= 8) & 0xFF) + "." + ((ip >>> 8) & 0xFF);
  }

  public static Map<String, String> getSimInfo(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "f40049877590d98aa2f9bae460cdd5ef");
    if (result != null) {
      return (Map<String, String>) result.result;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    Map<String, String> info = new HashMap<>();
    String imei = null;
    String imsi = null;
    // The empty branches leave imei and imsi null: without phone-state permission, or on API 29
    // and later, the telephony manager is never queried.
    if (!UnionPermissionHelper.hasPhoneStatePermission()) {
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    } else {
      try {
        TelephonyManager tm = (TelephonyManager) ZeusTransformUtils.preCheckCast(
            context2.getSystemService(Context.TELEPHONY_SERVICE), TelephonyManager.class, "jaldalix.plugin.union");
        imei = tm.getDeviceId();
        imsi = tm.getSubscriberId();
      } catch (Throwable ignore) {
      }
    }
    // Both keys are always present, holding "" whenever the value was not read.
    info.put("imei", imei == null ? "" : imei);
    info.put("imsi", imsi == null ? "" : imsi);
    return info;
  }

  public static Map<String, String> getNetworkInfo(Context context) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
        "d11165eb2790f975c72198f8e92f1703");
    if (result != null) {
      return (Map<String, String>) result.result;
    }
    Context context2 = (Context) ZeusTransformUtils.wrapperContextForParams(
        context, Context.class, "jaldalix.plugin.union");
    Map<String, String> info = new HashMap<>();
    String dns1 = null;
    String dns2 = null;
    String ssid = null;
    String bssid = null;
    // Without Wi-Fi state permission nothing is queried, and all four entries stay empty.
    if (!UnionPermissionHelper.hasWifiStatePermission()) {
    } else {
      try {
        final WifiManager wifiManager = (WifiManager) ZeusTransformUtils.preCheckCast(
            ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(context2.getApplicationContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getSystemService(Context.WIFI_SERVICE), WifiManager.class, "jaldalix.plugin.union");
        if (wifiManager == null) {
        } else {
          // A null DhcpInfo throws before dns1 is set and is caught, leaving every field empty.
          DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
          // DNS addresses need only Wi-Fi state permission; SSID and BSSID below also need
          // location permission.
          dns1 = intToIp(dhcpInfo.dns1);
          dns2 = intToIp(dhcpInfo.dns2);
          if (!UnionPermissionHelper.hasLocationPermission()) {

          } else {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
            bssid = wifiInfo.getBSSID();
          }
        }
      } catch (Exception ignored) {
      }
    }
    // All four keys are always written, whatever path was taken above.
    info.put("dns1", dns1 == null ? "" : dns1);
    info.put("dns2", dns2 == null ? "" : dns2);
    info.put("ssid", ssid == null ? "" : ssid);
    info.put("bssid", bssid == null ? "" : bssid);
    return info;
  }
}
