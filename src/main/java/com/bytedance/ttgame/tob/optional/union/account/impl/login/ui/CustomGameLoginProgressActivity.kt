/*
 * Activity that shows either a login-tip screen or a real-name screen, chosen by the
 * "custom_game_login" intent extra, and reports outcomes as UserInfoHolder events on the default
 * EventBus. When the game user id or the login result in the intent is missing, it posts a
 * verification-failure result and finishes without showing anything. As a BackController it lets
 * fragments block back entirely or intercept it; an uncaught back press on the last login fragment
 * posts a cancel result before the default handling. When it is destroyed, it dismisses the popup
 * slot named by the "popup_window_id" extra.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.login.ui

import android.os.Bundle
import android.view.WindowManager

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.CustomGameLoginViewModel

import jaldalix.optional.union.LoadingActivity
import jaldalix.optional.union.LoginInfo
import jaldalix.optional.union.UserInfoHolder
import jaldalix.optional.union.BackInterceptor
import jaldalix.optional.union.GameLoginTipFragment
import jaldalix.optional.union.NavController
import jaldalix.optional.union.NavigationUtils
import jaldalix.optional.union.BackController
import jaldalix.optional.union.AccountEventReporter
import jaldalix.optional.union.RealNameFragment
import jaldalix.plugin.union.R

import java.io.Serializable

import org.greenrobot.eventbus.EventBus

/**
 * 登录进度界面的Activity
 */
class CustomGameLoginProgressActivity : LoadingActivity(), BackController {

    /**
     * Holds the result handed to the real-name screen; set only in showLoginStatusFragment.
     */
    private var loginStatus: UserInfoHolder? = null
    private lateinit var navController: NavController
    /**
     * Toggled by disableBack and enableBack; while true, onBackPressed does nothing at all.
     */
    private var backBlocked = false
    /**
     * Kept free of duplicates by addBackInterceptor; the most recently added one is asked first.
     */
    private val backListeners = ArrayList<BackInterceptor>()
    private var gameUserId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Must run before either branch below, because both replace fragments through the lateinit
        // navController and would throw if it were still unset.
        navController = NavigationUtils.push(R.id.my_nav_host_fragment, supportFragmentManager)
        window?.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (shouldShowLoginTip()) {
            showLoginTipFragment()
        } else {
            initLoginFlow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        ALogger.i(TAG, "onDestroy")
        // A missing extra reads as 0, and only positive ids are reported to PopupManager.
        val popupWindowId = intent?.getIntExtra("popup_window_id", 0) ?: 0
        if (popupWindowId > 0) {
            PopupManager.onPopupWindowDismiss(popupWindowId)
        }
    }

    private fun shouldShowLoginTip(): Boolean {
        val tipOpen = intent?.getBooleanExtra("custom_game_login", false) ?: false
        ALogger.i(TAG, "isOpenLoginTip=$tipOpen")
        return tipOpen
    }

    private fun initLoginFlow() {
        // Stored in a field; a missing extra becomes an empty string and so fails the check below.
        gameUserId = intent?.getStringExtra("login_intent_game_user_id") ?: ""
        val resultObj: Serializable? = intent?.getSerializableExtra("login_intent_game_login_result")
        // A missing or wrong-typed extra becomes a default LoginInfo rather than null, so the
        // check below only has to look at its data.
        val loginResultIntent: LoginInfo = (resultObj as? LoginInfo) ?: LoginInfo()
        // Either gap leads to the failure result being posted and the activity closing at once;
        // both branches pass the same value 12 into UserInfoHolder.
        if (gameUserId.isEmpty() || loginResultIntent.data == null) {
            postResultAndFinish(UserInfoHolder(CustomGameLoginViewModel.verifyFailedResult(), 12))
        } else {
            showLoginStatusFragment(UserInfoHolder(loginResultIntent, 12))
        }
    }

    private fun postResultAndFinish(result: UserInfoHolder) {
        EventBus.getDefault().post(result)
        finish()
    }

    private fun showLoginStatusFragment(loginResult: UserInfoHolder) {
        loginStatus = loginResult
        AccountEventReporter.reportNameVerifyClick("other", 0)
        val bundle = Bundle()
        // The real-name screen is told to allow neither back nor close, and it gets identify id 1
        // and the login result.
        bundle.putBoolean("allow_back", false)
        bundle.putBoolean("allow_close", false)
        bundle.putInt("identify_Id", 1)
        bundle.putSerializable("login_status", loginResult)
        val fragment = RealNameFragment()
        fragment.setArguments(bundle)
        navController.replace2(fragment)
        // Dims the window behind the dialog-style screen to 70%, as the tip screen also does.
        window?.setDimAmount(0.7f)
    }

    private fun showLoginTipFragment() {
        val fragment: GameLoginTipFragment = GameLoginTipFragment()
        navController.replace2(fragment)
        window?.setDimAmount(0.7f)
    }

    override fun onBackPressed() {
        if (backBlocked) return
        // Asked from last to first; the first interceptor that returns true consumes the press and
        // the rest are skipped.
        for (index in backListeners.indices.reversed()) {
            if (backListeners[index].shouldInterceptBack()) {
                return
            }
        }
        // The cancel event goes out only when the sole remaining screen is a login screen, so
        // callers learn that the user left the flow; otherwise back simply goes through the
        // default handling.
        if (isLoginFragmentShowing()) {
            EventBus.getDefault().post(UserInfoHolder(CustomGameLoginViewModel.cancelResult(), 12))
        }
        super.onBackPressed()
    }

    private fun isLoginFragmentShowing(): Boolean {
        // If navController reports that more than one fragment is stacked, the press is not
        // treated as leaving the login.
        if (!navController.isLastFragment()) {
            return false
        }
        val fragment = supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)
        return fragment is RealNameFragment || fragment is GameLoginTipFragment
    }

    override fun addBackInterceptor(onBackListener: BackInterceptor) {
        // Membership uses equals, so registering the same interceptor twice keeps one entry and
        // one place in the order.
        if (!backListeners.contains(onBackListener)) {
            backListeners.add(onBackListener)
        }
    }

    override fun removeBackInterceptor(onBackListener: BackInterceptor) {
        backListeners.remove(onBackListener)
    }

    override fun disableBack() {
        backBlocked = true
    }

    override fun enableBack() {
        backBlocked = false
    }

    companion object {
        private const val TAG = "CustomGameLoginProgressActivity"
    }
}
