/*
 * Static builders for UserInfoResult, each setting a result code and a message. Messages come from
 * LoginConfig strings, from the caller, or from plugin string resources resolved through the
 * wrapped app context in UnionCoreData. The verified and age-type builders also attach a UserInfo
 * whose ExtraData takes the login flag from UnionCoreData and the identity type from
 * IdentityManager, read when the builder runs.
 */
package jaldalix.optional.union;

import android.content.Context;

import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.volcengine.zeus.transform.ZeusTransformUtils;

import jaldalix.plugin.union.R;

/**
 * 构造登录结果
 */
public class AccountResultFactory {

    /**
     * 返回未知的错误
     */
    public static UserInfoResult createUnknownError() {
        UserInfoResult result = new UserInfoResult();
        result.message = LoginConfig.getInstance().unknownErrorMessage;
        // Code -1 is shared with createUnknownLoginError; the two results differ only in their
        // configured message.
        result.code = -1;
        return result;
    }

    /**
     * 返回服务错误
     */
    public static UserInfoResult createServiceError() {
        UserInfoResult result = new UserInfoResult();
        result.message = LoginConfig.getInstance().serviceErrorMessage;
        result.code = -100030;
        return result;
    }

    /**
     * 返回错误码和错误信息，错误信息为空时使用未知错误信息
     */
    public static UserInfoResult createErrorResult(int code, String msg) {
        String errorMsg = msg;
        // Null and empty are treated alike. For example, createErrorResult(5, "") gives code 5
        // with unknownErrorMessage, while createResult(5, "") keeps the empty message.
        if (msg == null || msg.isEmpty()) {
            errorMsg = LoginConfig.getInstance().unknownErrorMessage;
        }
        UserInfoResult result = new UserInfoResult();
        result.message = errorMsg;
        result.code = code;
        return result;
    }

    /**
     * 返回未知的登录错误
     */
    public static UserInfoResult createUnknownLoginError() {
        UserInfoResult result = new UserInfoResult();
        result.message = LoginConfig.getInstance().unknownLoginErrorMessage;
        result.code = -1;
        return result;
    }

    /**
     * 构造认证结果
     */
    public static UserInfoResult createVerifiedResult(int code,String msg) {
        UserInfoResult result = new UserInfoResult();
        // The message is stored as given, with no fallback to a configured default.
        result.message = msg;
        result.code = code;

        UserInfo userInfo = new UserInfo();
        ExtraData extraData = new ExtraData();
        // Verified and identity type are captured when this runs, so a result built before the
        // login flag changes keeps the older value.
        extraData.setVerified(UnionCoreData.getInstance().getLoginFlag());
        extraData.setIdentityType(IdentityManager.getInstance().getIdentityType());
        userInfo.setExtraData(extraData);
        result.data = userInfo;
        return result;
    }

    /**
     * 构造带年龄类型的认证结果
     */
    public static UserInfoResult createResultWithAgeType(int code, String msg, int ageType) {
        UserInfoResult result = new UserInfoResult();
        result.message = msg;
        result.code = code;

        UserInfo userInfo = new UserInfo();
        ExtraData extraData = new ExtraData();
        // ageType is stored as passed, with no range check here.
        extraData.setAgeType(ageType);
        extraData.setVerified(UnionCoreData.getInstance().getLoginFlag());
        extraData.setIdentityType(IdentityManager.getInstance().getIdentityType());
        userInfo.setExtraData(extraData);
        result.data = userInfo;
        return result;
    }

    public static UserInfoResult createUnionModeForbiddenResult() {
        UserInfoResult result = new UserInfoResult();
        // The UnionCoreData context is wrapped for the plugin and then cast. mapRes resolves the R
        // id by its resource name so the plugin's string is found.
        result.message = ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.union_sdk_game_login_union_mode_forbidden, "string", "union_sdk_game_login_union_mode_forbidden"));
        result.code = -110001;
        return result;
    }

    public static UserInfoResult createLoginTypeWrongResult() {
        UserInfoResult result = new UserInfoResult();
        result.message = ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.union_sdk_game_login_type_wrong_forbidden, "string", "union_sdk_game_login_type_wrong_forbidden"));
        // Same resource lookup as above, with a different string name and code -110009.
        result.code = -110009;
        return result;
    }

    public static UserInfoResult createUserIdEmptyResult() {
        UserInfoResult result = new UserInfoResult();
        result.message = ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.union_sdk_game_login_game_user_id_empty, "string", "union_sdk_game_login_game_user_id_empty"));
        // Same resource lookup again, for the empty game user id message with code -110002.
        result.code = -110002;
        return result;
    }

    public static UserInfoResult createNetworkErrorResult() {
        UserInfoResult result = new UserInfoResult();
        result.message = ((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(UnionCoreData.getInstance().getContext(), "jaldalix.plugin.union"), Context.class, "jaldalix.plugin.union")).getString(ZeusTransformUtils.mapRes(R.string.union_sdk_game_login_game_code_network, "string", "union_sdk_game_login_game_code_network"));
        // Network failure uses code -3000 and its message comes from the plugin's string
        // resources.
        result.code = -3000;
        return result;
    }

    /**
     * 创建UserInfoResult
     */
    public static UserInfoResult createResult(int code, String msg) {
        // A bare pair of code and message: a null or empty msg is kept as is and no UserInfo data
        // is attached.
        UserInfoResult result =new UserInfoResult();
        result.message = msg;
        result.code = code;
        return result;
    }
}
