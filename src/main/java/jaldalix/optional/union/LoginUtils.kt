/*
 * Static login helpers: some report the login state and the enabled login methods, some choose how
 * a login result is shown, and the rest swap in the login fragment, post a cancel result or find a
 * back-aware host. Every method first calls PatchProxy.proxy with the shared changeQuickRedirect;
 * when that returns non-null, the method returns early and skips its body, and the methods that
 * return a value return the proxy's result. Context and activity arguments are passed through
 * ZeusTransformUtils with the plugin name jaldalix.plugin.union before they are used. Login state
 * lives in the AccountStateHolder, LoginConfig and UnionCoreData singletons, so this object keeps
 * no login state of its own.
 */
package jaldalix.optional.union

import android.content.Context
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.common.host.framework.util.StringUtil
import com.bytedance.ttgame.tob.optional.union.account.impl.login.ui.LoginActivity
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.LoginViewModel
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.HostPartUtils
import com.volcengine.zeus.transform.ZeusTransformUtils
import jaldalix.android.arch.lifecycle.ViewModelProviders
import jaldalix.android.support.v4.app.Fragment
import jaldalix.android.support.v4.app.FragmentActivity

object LoginUtils {
    // Robust hot-patch redirect
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Log tag written by showLoginResult when the type is neither 0 nor 1.
     */
    private val TAG = "NewLoginUtils"

    /**
     * 判断用户是否已经登录
     * @return 是否登录
     */
    @JvmStatic
    fun isUserLoggedIn(): Boolean {
        // Without a proxy result, this returns true only when the account state equals 3.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "24a2a0c44ce280d88ac7034d8e7e551e")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return AccountStateHolder.instance.state == 3
    }

    /**
     * The flag checks below read LoginConfig.instance on each call, so they follow the current
     * config rather than a value cached here.
     */
    @JvmStatic
    fun isAutoLogin():Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "3b4a71c7d8755ada93962600fd36354b")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return LoginConfig.instance.autoLogin
    }
    @JvmStatic
    fun isPhoneLogin():Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "f64868750acec25487c2ba996e59ddfb")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return LoginConfig.instance.phoneLogin
    }
    @JvmStatic
    fun isEmailLogin(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "813318d7a51b89a2ba021377bb7c722e")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return LoginConfig.instance.emailLogin
    }
    @JvmStatic
    fun isQuickLogin(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "0ffc335f9d76cf5e7b36f44bf2f5db4a")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return LoginConfig.instance.quickLogin
    }
    @JvmStatic
    fun isOneKeyLogin(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "39025347ced6860e03d4ac895982eebc")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return LoginConfig.instance.oneKeyLogin
    }
    @JvmStatic
    fun isSocialLogin(): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), null, changeQuickRedirect, true, "13e1ea7af2e85278d424ecba96d594ca")
        if (proxyResult != null) {
            return proxyResult.result as Boolean
        }
        return LoginConfig.instance.socialLogin
    }

    /**
     * Shows the result with the pending login type, then calls UnionCoreData's resetUserInfo and
     * calls AppLogUtils.setUser with 0L and an empty string; handleLoginResultSilently shows the
     * result the same way but resets nothing.
     */
    @JvmStatic
    fun handleLoginResult(context: Context, result: UserInfoResult) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, result), null, changeQuickRedirect, true, "6eb34bae0c5e6eacaebd411f02048e48") != null) {
            return
        }
        val wrappedContext = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        // -1: fall back to the login type from the game config
        if (LoginConfig.instance.pendingLoginType == -1) {
            showLoginResult(wrappedContext, result, UnionCoreData.getInstance().gameConfig.defaultLoginType)
        }else{
            showLoginResult(wrappedContext, result, LoginConfig.instance.pendingLoginType)
        }
        // Runs after showLoginResult, so the toast or error appears before the user info is reset.
        UnionCoreData.getInstance().resetUserInfo()
        AppLogUtils.setUser(0L, "")
    }
    /**
     * For example, a pendingLoginType of -1 with a game default of 1 shows a toast, and the user
     * info is left as it is.
     */
    @JvmStatic
    fun handleLoginResultSilently(context: Context, result: UserInfoResult) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, result), null, changeQuickRedirect, true, "6a35d0f1d734fe6953a472c9ed84cbcf") != null) {
            return
        }
        val wrappedContext = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        if (LoginConfig.instance.pendingLoginType == -1) {
            showLoginResult(wrappedContext, result, UnionCoreData.getInstance().gameConfig.defaultLoginType)
        }else{
            showLoginResult(wrappedContext, result, LoginConfig.instance.pendingLoginType)
        }
    }
    /**
     * Picks the display by type: 0 sends codes listed in ignoredErrorCodes to ErrorToastManager
     * and toasts every other code, 1 always toasts the message, and any other value only logs; for
     * example, type 0 with a code missing from the list gives a plain toast.
     */
    @JvmStatic
    fun showLoginResult(context: Context, result: UserInfoResult, type: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(context, result, type), null, changeQuickRedirect, true, "65b88a33434f1efe283cce2a1e46d572") != null) {
            return
        }
        val wrappedContext = ZeusTransformUtils.wrapperContextForParams(context, Context::class.java, "jaldalix.plugin.union") as Context
        if (type == 0) {
            if (LoginConfig.instance.ignoredErrorCodes.contains(result.code)) {
                // The account info string is turned into a Long by StringUtil.toLong and then into
                // an Int with toInt before it is passed on.
                ErrorToastManager.getInstance().showError(
                    result.message,
                    StringUtil.toLong(UnionCoreData.getInstance().accountInfo).toInt()
                )
            } else {
                // preCheckCast turns the message into the CharSequence that CustomToast takes.
                CustomToast.showToast(
                    wrappedContext,
                    ZeusTransformUtils.preCheckCast(result.message, CharSequence::class.java, "jaldalix.plugin.union") as CharSequence
                )
            }
        } else if (type == 1) {
            CustomToast.showToast(
                wrappedContext,
                ZeusTransformUtils.preCheckCast(result.message, CharSequence::class.java, "jaldalix.plugin.union") as CharSequence
            )
        } else {
            // Types other than 0 and 1 show nothing to the user.
            ALogger.i(TAG, "don't deal login fail")
        }
    }

    /**
     * Replaces the controller's current fragment with a new AwemeLoginFragment; showAutoLogin only
     * chooses the string argument, cp_change_account when true and direct_join by default.
     */
    @JvmStatic
    fun showLoginFragment(
        activity: LoginActivity,
        controller: NavController,
        showAutoLogin: Boolean = false
    ) {
        // The Boolean goes to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(
                arrayOf<Any?>(activity, controller, (if (showAutoLogin) 1 else 0).toByte()),
                null, changeQuickRedirect, true, "dd5d9ba9356cf1d6de7fb9f70533295f"
            ) != null
        ) {
            return
        }
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(activity, LoginActivity::class.java, "jaldalix.plugin.union") as LoginActivity

        // A finishing activity gets no fragment replacement, and the method returns without doing
        // anything.
        if (wrappedActivity.isFinishing) {
            return
        }

        controller.replace2(
            ZeusTransformUtils.preCheckCast(
                AwemeLoginFragment.newInstance(
                    false,
                    if (showAutoLogin) "cp_change_account" else "direct_join"
                ),
                Fragment::class.java,
                "jaldalix.plugin.union"
            ) as Fragment
        )
    }

    /**
     * Posts a LoginResponse carrying code -100030 and a cancel message to the resultEvent of the
     * activity's LoginViewModel, so anything observing that view model receives the cancel as an
     * ordinary result.
     */
    @JvmStatic
    fun cancelLogin(activity: FragmentActivity?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), null, changeQuickRedirect, true, "ccea4d4152fdf96e742c9d83d3b5befa") != null) {
            return
        }
        // The activity may be null, so the wrapped value is cast to a nullable type.
        val wrappedActivity = ZeusTransformUtils.wrapperContextForParams(activity, FragmentActivity::class.java, "jaldalix.plugin.union") as FragmentActivity?

        val loginResult: LoginResponse = LoginResponse()
        loginResult.code = -100030
        loginResult.message = "the user cancel login"
        // ViewModelProviders.of(activity) gives the view model scoped to this activity; with a
        // null activity the response is built but never posted.
        if (wrappedActivity != null) {
            (ZeusTransformUtils.preCheckCast(
                ViewModelProviders.of(wrappedActivity).get(LoginViewModel::class.java),
                LoginViewModel::class.java,
                "jaldalix.plugin.union"
            ) as LoginViewModel)
                .resultEvent.setValue(loginResult)
        }
    }

    /**
     * Returns the fragment's host activity only when it implements BackController, otherwise
     * null.
     */
    @JvmStatic
    fun getLoginHost(fragment: Fragment): BackController? {
        // A non-null proxy result is returned as it is, and its value may itself be null.
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(fragment), null, changeQuickRedirect, true, "b3b2bee01dc31318cf3b29c47de65e63")
        if (proxyResult != null) {
            return proxyResult.result as BackController?
        }
        // HostPartUtils resolves the activity that hosts the fragment within the plugin.
        val activity = HostPartUtils.getFragmentActivity(fragment, "jaldalix.plugin.union")

        // The instanceOf check runs before preCheckCast, so a host that is not a BackController
        // yields null instead of a failed cast.
        if (ZeusTransformUtils.instanceOf(activity, BackController::class.java)) {
            return ZeusTransformUtils.preCheckCast(activity, BackController::class.java, "jaldalix.plugin.union") as BackController
        }
        return null
    }
}
