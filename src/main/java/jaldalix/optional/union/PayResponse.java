/*
 * Builds a payment result record from an incoming Intent and turns it into a size-capped JSON
 * report. parseWithState tries the Intent extras first, which are read only when the Intent's
 * component matches the configured package and class fragment, and falls back to parsing the
 * Intent's data URI. Both paths end in normalize, which gives null when no prepay id was found.
 * toJson then emits the fields, dropping optional ones in a fixed order until the serialized text
 * fits MAX_JSON_LENGTH.
 */
package jaldalix.optional.union;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

@ObfuscationKeep
public class PayResponse implements UnionReportable {
    /**
     * All three values come from PayKeys; SCHEME_PREFIX gates parse, and the other two gate
     * parseFromExtras.
     */
    private static String PACKAGE_NAME = PayKeys.PAY_PACKAGE;
    private static String CLASS_NAME_PART = PayKeys.PAY_CLASS_PART;
    private static String SCHEME_PREFIX = PayKeys.PAY_SCHEME;

    public String appId;
    public String merchantId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timestamp;
    public String sign;
    public String rawData;
    /**
     * Starts as an empty string so toJson can take its length when setExtraState was never called.
     */
    public String extraState = "";

    private static int MAX_JSON_LENGTH = 2000;

    /**
     * Returns null for a missing data string, a wrong prefix, any exception, or no prepayid. The
     * timestamp is always the parse time, never a value from the URI.
     */
    public static PayResponse parse(Intent intent) {
        PayResponse ret;
        try {
            String data = intent.getDataString();
            if (TextUtils.isEmpty(data) || !data.startsWith(SCHEME_PREFIX)) {
                return null;
            }
            ret = new PayResponse();
            ret.rawData = data;
            data = data.substring(SCHEME_PREFIX.length());
            // Decoding runs after the split, so an encoded & or = inside a value stays part of
            // that value.
            String[] parts = data.split("[&]");
            for (String part : parts) {
                // Example: "prepayid=abc" gives two parts and is kept. "a=b=c" gives three parts
                // and "prepayid=" gives one, because split drops trailing empty strings, so both
                // are skipped. Unknown keys are ignored, and a repeated key keeps its last value.
                String[] splits = (part.split("[=]"));
                if (splits.length != 2) {
                    continue;
                }
                splits[0] = URLDecoder.decode(splits[0]);
                splits[1] = URLDecoder.decode(splits[1]);
                switch (splits[0]) {
                    case "prepayid":
                        ret.prepayId = splits[1];
                        break;
                    case "package":
                        ret.packageValue = splits[1];
                        break;
                    case "noncestr":
                        ret.nonceStr = splits[1];
                        break;
                    case "sign":
                        ret.sign = splits[1];
                        break;
                }
            }
            ret.timestamp = TimeUtils.nowMillisString();
        } catch (Throwable e) {
            return null;
        }
        return ret.normalize();
    }

    /**
     * Extras take precedence over the data URI, and the state is attached only to a non-null
     * result.
     */
    public static PayResponse parseWithState(Intent intent, String state) {
        PayResponse ret = parseFromExtras(intent);
        if (ret == null) {
            ret = parse(intent);
        }
        if (ret != null) {
            ret.setExtraState(state);
        }
        return ret;
    }

    /**
     * Reads the fields only when the component's package equals PACKAGE_NAME, ignoring case, and
     * its class name contains CLASS_NAME_PART. Otherwise, or on any exception, it returns null.
     * Here rawData holds the Bundle's toString text rather than a URI.
     */
    public static PayResponse parseFromExtras(Intent intent) {
        PayResponse data;
        Bundle extras = intent.getExtras();
        ComponentName callingActivity = intent.getComponent();
        boolean isStandardReturn = false;

        try {
            if (callingActivity != null) {
                if (callingActivity.getPackageName().equalsIgnoreCase(PACKAGE_NAME)
                        && callingActivity.getClassName().contains(CLASS_NAME_PART)) {
                    isStandardReturn = true;
                }
            }
            if (isStandardReturn && extras != null) {
                data = new PayResponse();
                data.appId = extras.getString(PayKeys.EXTRA_APP_ID);
                data.merchantId = extras.getString(PayKeys.EXTRA_MERCHANT_ID);
                data.nonceStr = extras.getString(PayKeys.EXTRA_NONCE_STR);
                data.timestamp = extras.getString(PayKeys.EXTRA_TIMESTAMP);
                data.sign = extras.getString(PayKeys.EXTRA_SIGN);
                data.prepayId = extras.getString(PayKeys.EXTRA_PREPAY_ID);
                data.packageValue = extras.getString(PayKeys.EXTRA_PACKAGE);
                data.rawData = extras.toString();
                return data.normalize();
            }
        } catch (Throwable e) {
            // ignore
        }
        return null;
    }

    /**
     * Replaces null fields with empty strings; a response without prepayId is rejected.
     */
    private PayResponse normalize() {
        if (TextUtils.isEmpty(prepayId)) {
            prepayId = "null";
            return null;
        }
        // After these steps every field except extraState is non-null, so buildJson writes empty
        // strings rather than org.json's put dropping keys that have null values.
        if (this.appId == null) {
            this.appId = "";
        }
        if (this.merchantId == null) {
            this.merchantId = "";
        }
        if (this.nonceStr == null) {
            this.nonceStr = "";
        }
        if (this.timestamp == null) {
            this.timestamp = "";
        }
        if (this.sign == null) {
            this.sign = "";
        }
        if (this.packageValue == null) {
            this.packageValue = "";
        }
        if (this.rawData == null) {
            this.rawData = "";
        }
        return this;
    }

    @Override
    public JSONObject toJson() {
        // Each retry drops one more field, in the order rawData, appId, merchantId, nonceStr,
        // sign, packageValue, while prepayId and timestamp are always kept. Every check serializes
        // the whole object again.
        JSONObject obj = buildJson(true, true, true, true, true, true, true);
        try {
            if (obj.toString().length() > MAX_JSON_LENGTH) {
                obj = buildJson(false, true, true, true, true, true, true);
            }
            if (obj.toString().length() > MAX_JSON_LENGTH) {
                obj = buildJson(false, false, true, true, true, true, true);
            }
            if (obj.toString().length() > MAX_JSON_LENGTH) {
                obj = buildJson(false, false, false, true, true, true, true);
            }
            if (obj.toString().length() > MAX_JSON_LENGTH) {
                obj = buildJson(false, false, false, false, true, true, true);
            }
            if (obj.toString().length() > MAX_JSON_LENGTH) {
                obj = buildJson(false, false, false, false, false, true, true);
            }
            if (obj.toString().length() > MAX_JSON_LENGTH) {
                obj = buildJson(false, false, false, false, false, false, true);
            }
            // purge extraState
            int currentLen = obj.toString().length();
            if (currentLen > MAX_JSON_LENGTH) {
                // Once only prepayId, timestamp and the state are left, the excess is cut from the
                // state. Example: with a limit of 2000, a length of 2050 and a 120-character
                // state, the excess is 50 and the state is cut to 70 characters. With a
                // 40-character state the excess is larger, so the state is dropped. The cut is
                // written back to extraState, so later calls start from the shorter value.
                if (currentLen-MAX_JSON_LENGTH > extraState.length()) {
                    obj = buildJson(false, false, false, false, false, false, false);
                }else {
                    extraState = extraState.substring(0, (extraState.length() - (currentLen - MAX_JSON_LENGTH)));
                    obj = buildJson(false, false, false, false, false, false, true);
                }
            }

        } catch (Throwable e) {
        }
        return obj;
    }

    /**
     * Each flag includes one optional field, and prepayId and timestamp are always put. The state
     * goes under the literal key "st". An exception keeps the fields already put.
     */
    public JSONObject buildJson(boolean withRawData, boolean withAppId, boolean withMerchantId,
                                boolean withNonce, boolean withSignature, boolean withPackage,
                                boolean withExtraState) {
        JSONObject json = new JSONObject();
        try {
            if (withAppId) {
                json.put(PayKeys.JSON_APP_ID, this.appId);
            }
            if (withMerchantId) {
                json.put(PayKeys.JSON_MERCHANT_ID, this.merchantId);
            }
            json.put(PayKeys.JSON_PREPAY_ID, this.prepayId);
            if (withNonce) {
                json.put(PayKeys.JSON_NONCE_STR, this.nonceStr);
            }
            json.put(PayKeys.JSON_TIMESTAMP, this.timestamp);

            if (withSignature) {
                json.put(PayKeys.JSON_SIGN, this.sign);
            }
            if (withPackage) {
                json.put(PayKeys.JSON_PACKAGE, this.packageValue);
            }
            if (withRawData) {
                json.put(PayKeys.JSON_RAW_DATA, this.rawData);
            }
            if (withExtraState) {
                json.put("st", this.extraState);
            }
        } catch (Throwable e) {

        }
        return json;
    }

    public void setExtraState(String extraState) {
        this.extraState = extraState;
    }

    @Override
    public int getReportType() {
        return 1;
    }
}
