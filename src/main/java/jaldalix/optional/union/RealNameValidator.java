/*
 * Local check run before verification is sent. Both strings must be non-empty, the name may
 * contain only basic-range CJK ideographs and the middle dot, and the ID only ASCII letters and
 * digits.
 */
package jaldalix.optional.union;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 实名认证参数校验工具类
 * 校验姓名(中文)和身份证号(数字/字母)
 */
public class RealNameValidator {

    /**
     * 校验姓名和身份证号码
     *
     * @param realName 姓名
     * @param idCard   身份证号码
     * @return true表示参数完整并通过校验
     */
    public static boolean validate(String realName, String idCard) {
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
            return false;
        }
        return isChineseName(realName) && isAlphanumeric(idCard);
    }

    /**
     * 判断姓名是否为中文字符
     */
    private static boolean isChineseName(String realName) {
        // Each char is matched on its own, so the name fails at the first char outside the class.
        Pattern pattern = Pattern.compile("[\\u4e00-\\u9fa5·]");
        for (char ch : realName.toCharArray()) {
            if (!pattern.matcher(String.valueOf(ch)).matches()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否仅为数字或字母
     */
    private static boolean isAlphanumeric(String idCard) {
        // Because validate already rejects empty input, an ID passes only with 1 to 18 letters or
        // digits; 19 characters fail.
        Pattern pattern = Pattern.compile("^[A-Za-z0-9]{0,18}$");
        return pattern.matcher(idCard).matches();
    }
}
