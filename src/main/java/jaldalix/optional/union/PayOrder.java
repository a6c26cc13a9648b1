/*
 * Turns a server order JSON into a flat PayOrder: order_id from the top level, payment parameters
 * from the sdk_info object and signing fields from trade_info. When both objects are present it
 * also builds signContent from sign and trade_info's remaining keys. Absent keys come back as
 * empty strings or numeric defaults, and any exception is printed and leaves a partly filled order
 * instead of propagating.
 */
package jaldalix.optional.union;

import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PayOrder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public String sign;
  public String packageName;
  public String timestamp;

  public String partnerId;
  public String appId;
  public String prepayId;
  public String nonceStr;
  public String signType;

  public String url;
  public String orderInfo;

  public String tn;
  public String mode;

  public String orderId;

  public int resultType;
  public String result;

  /**
   * trade_info 参数与 sign 按键名排序后以 key=value 用 & 拼接的字符串
   */
  public String signContent;

  public String ttSign;
  public int way;
  public String ttSignType;
  public String callBackUrl;

  public String mwebUrl;
  public String referer;

  /**
   * Always returns an order: with a null json the first optString call throws, the Throwable
   * handler prints it, and every field keeps its Java default.
   */
  public static PayOrder parse(JSONObject json) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true,
            "1bd741b106f069b078062812d602c2e7");
    if (proxyResult != null) {
      return (PayOrder) proxyResult.result;
    }
    PayOrder order = new PayOrder();
    try {
      order.orderId = json.optString("order_id");
      JSONObject sdkInfo = json.optJSONObject("sdk_info");
      JSONObject tradeInfo = json.optJSONObject("trade_info");
      // Without sdk_info every payment field here stays null rather than empty, and signContent is
      // not built.
      if (null != sdkInfo) {
        order.sign = sdkInfo.optString("sign");
        order.packageName = sdkInfo.optString("package");
        order.timestamp = sdkInfo.optString("timestamp");
        order.partnerId = sdkInfo.optString("partnerid");
        order.appId = sdkInfo.optString("appid");
        order.prepayId = sdkInfo.optString("prepayid");
        order.nonceStr = sdkInfo.optString("noncestr");
        order.signType = sdkInfo.optString("sign_type");
        order.url = sdkInfo.optString("url");
        order.orderInfo = sdkInfo.optString("order_info");
        // sign may itself be a JSON object; when it parses, tn and mode are read from it,
        // otherwise the exception is swallowed and both stay null.
        if (!TextUtils.isEmpty(order.sign)) {
          try {
            JSONObject temp = new JSONObject(order.sign);
            order.tn = temp.optString("tn");
            order.mode = temp.optString("mode");
          } catch (Exception e) {
          }
        }
        order.resultType = sdkInfo.optInt("result_type");
        order.result = sdkInfo.optString("result");

        order.mwebUrl = sdkInfo.optString("mweb_url");

        order.referer = sdkInfo.optString("refer");
      }

      if (null != tradeInfo) {
        order.ttSign = tradeInfo.optString("tt_sign");
        order.callBackUrl = tradeInfo.optString("call_back_url");
        // way falls back to 1 when absent or not numeric, whereas resultType falls back to 0.
        order.way = tradeInfo.optInt("way", 1);
        order.ttSignType = tradeInfo.optString("tt_sign_type");
      }

      if (null != sdkInfo && null != tradeInfo) {
        // 字典排序
        List<Pair<String, String>> paramsList = new ArrayList<>();
        // Works on a copy made from the JSON text, so removing the signature keys leaves tradeInfo
        // itself unchanged.
        JSONObject infoTemp = new JSONObject(tradeInfo.toString());
        // If trade_info also has a key that lowercases to sign, both pairs end up in the list, and
        // the stable Collections.sort keeps this sdk_info one first.
        paramsList.add(new Pair<String, String>("sign", order.sign));
        // Removal matches exact key case, so a key such as TT_SIGN stays and enters the list
        // lowercased.
        infoTemp.remove("tt_sign");
        infoTemp.remove("tt_sign_type");
        Iterator<String> keys = infoTemp.keys();
        while (keys.hasNext()) {
          String key = (String) ZeusTransformUtils.preCheckCast(keys.next(),String.class,"jaldalix.plugin.union");
          // Keys are lowercased but values keep their case; optString renders numbers as text, so
          // {"Amount":6} becomes the pair amount=6.
          paramsList.add(new Pair<>(key.toLowerCase(), infoTemp.optString(key, "")));// 全部转换 小写
        }
        Collections.sort(paramsList, new Comparator<Pair<String, String>>() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public int compare(Pair<String, String> o1, Pair<String, String> o2) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                    "e288b72cb67e3e20edeaf624c465d68f");
            if (result != null) {
              return (Integer) result.result;
            }
            // Orders pairs by key alone with String.compareTo, which compares char codes, so
            // amount, sign and way sort in that order.
            return ((String) ZeusTransformUtils.preCheckCast(o1.first,String.class,"jaldalix.plugin.union")).compareTo(
                    (String) ZeusTransformUtils.preCheckCast(o2.first,String.class,"jaldalix.plugin.union"));
          }
        });
        // Worked example: sign "s" with trade_info {"way":1,"amount":"6","tt_sign":"x"} yields
        // amount=6&sign=s&way=1, with & only between pairs.
        boolean first = true;
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<Pair<String, String>> itr = paramsList.iterator();
        while (itr.hasNext()) {
          Pair<String, String> pair = (Pair) ZeusTransformUtils.preCheckCast(itr.next(),Pair.class,"jaldalix.plugin.union");
          if (!first) {
            stringBuilder.append("&");
          }
          stringBuilder.append((String) ZeusTransformUtils.preCheckCast(pair.first,String.class,"jaldalix.plugin.union"));
          stringBuilder.append("=");
          stringBuilder.append((String) ZeusTransformUtils.preCheckCast(pair.second,String.class,"jaldalix.plugin.union"));
          first = false;
        }
        order.signContent = stringBuilder.toString();
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
    return order;
  }
}
