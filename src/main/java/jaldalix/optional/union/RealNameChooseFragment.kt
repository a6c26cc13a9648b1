/*
 * Shows a screen where a logged-in user either confirms an existing real-name verification or
 * starts verification again. onCreate reads the bundle arguments into fields. onViewCreated uses
 * awemeAid to choose the tip text and which buttons to show. A click either navigates to
 * RealNameFragment with the same arguments or sends a confirm request. When that request succeeds,
 * the code stores the age type, posts loginStatus on EventBus, sends the result and finishes the
 * activity. Views are looked up through a cache that is cleared in onDestroyView.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.network.Resource
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.base.db.entity.UserInfoData

import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.android.arch.lifecycle.Observer
import jaldalix.plugin.union.R

import org.greenrobot.eventbus.EventBus

class RealNameChooseFragment : NavigationFragment(), View.OnClickListener {

    private var identifyId: Int = 0

    private var allowClose: Boolean = false

    private var allowBack = false

    private var isFromHealth: Boolean = false

    private var loginStatus: UserInfoHolder? = null

    /**
     * Copied from the session's authType. A positive value selects the "already verified, confirm"
     * texts and events, and zero or below selects the grant texts and events. It is also sent as
     * verify_from_aid.
     */
    private var awemeAid: Int = 0;

    /**
     * Taken from the session's isNeedRealName and sent unchanged as is_aweme_identity_verified.
     */
    private var isAwemeIdentityVerified: Boolean = false;

    private var userInfo: UserInfo2? = null;

    /**
     * Created lazily by getCachedView and emptied in onDestroyView, so views from a destroyed
     * layout are not handed out after the view is recreated.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Falls back to "other" when the argument is absent, and is forwarded unchanged to
     * RealNameFragment.
     */
    private var enterFrom: String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_realname_choose, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments are null every field keeps its default: loginStatus is null, the flags
        // are false and identifyId is 0.
        arguments?.let {
            loginStatus = it.getSerializable("login_status") as? UserInfoHolder
            identifyId = it.getInt("identify_Id")
            // Close is allowed only for phone login. The argument defaults to true, so for phone
            // login it only ever turns close off.
            allowClose = LoginUtils.isPhoneLogin() && it.getBoolean("allow_close", true)
            // Back is allowed only for quick login, and only when the argument explicitly sets it
            // to true.
            allowBack = LoginUtils.isQuickLogin() && it.getBoolean("allow_back", false)
            isFromHealth = it.getBoolean("is_from_health", false)
            enterFrom = it.getString("enter_from", "other")
        }
        // If any link in this chain is null, userInfo is null and awemeAid falls to 0. A later
        // confirm click then only reports the click and sends no request.
        userInfo = loginStatus?.userInfo?.userSession
        awemeAid = userInfo?.authType ?: 0;
        isAwemeIdentityVerified = userInfo?.isNeedRealName ?: false;
        // Reports use passportUid as a string, or "0" when the session is missing.
        if (awemeAid > 0) {
            AccountEventReporter.reportAlreadyResultShow((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString())
        } else {
            AccountEventReporter.reportRealNameGrantShow((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Example: with awemeAid 0 the choose tip, the re-verify button and the divider are shown.
        // With awemeAid 3 the confirm tip is shown, and the re-verify button and divider are
        // hidden, leaving only the confirm button.
        if (awemeAid <= 0) {
            (getCachedView(R.id.tv_tips) as TextView).text = view.context.getString(R.string.union_sdk_realname_choose_tip)
            (getCachedView(R.id.union_realname_select) as TextView).visibility = View.VISIBLE
            getCachedView(R.id.verical_divider)!!.visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.tv_tips) as TextView).text = view.context.getString(R.string.union_sdk_realname_choose_confirm_tip)
            (getCachedView(R.id.union_realname_select) as TextView).visibility = View.GONE
            getCachedView(R.id.verical_divider)!!.visibility = View.GONE
        }

        // Back is disabled only when a login host is found, so the user has to leave through one
        // of the two buttons.
        LoginUtils.getLoginHost(this)?.disableBack();
        (getCachedView(R.id.union_realname_select) as TextView).setOnClickListener(this);
        (getCachedView(R.id.reuse_or_confirm_aweme_realname_select) as TextView).setOnClickListener(this);
    }


    /**
     * Updates the in-memory session first, marking it verified whatever ageType is. It then
     * rewrites the stored user rows asynchronously through a one-shot observer.
     */
    private fun saveAgeType(userId: Long, ageType: Int) {
        loginStatus?.userInfo?.userSession?.ageType = ageType
        loginStatus?.userInfo?.userSession?.isVerified = true
        val sdkDatabaseManager = SdkDatabaseManager.getInstance()
        val userInfoDao = sdkDatabaseManager.database.loadUserInfoDao()
        val liveData = userInfoDao.queryAll()
        // The observer removes itself on its first delivery, so each call rewrites the rows from a
        // single query result.
        liveData.observeForever(UserInfoListObserver(liveData, userId, ageType))
        if (ageType > 0) {
            loginStatus?.userInfo?.userSession?.ageType = ageType
        }
    }

    /**
     * Receives all stored user rows once and writes each one back. Only the row matching userId
     * gets the new age type.
     */
    private class UserInfoListObserver(private val liveData: LiveData<List<UserInfoData>>, private val userId: Long, private val ageType: Int) : Observer<List<UserInfoData>> {

        override fun onChanged(list: List<UserInfoData>?) {
            updateUserInfos(list)
        }

        fun updateUserInfos(list: List<UserInfoData>?) {
            // Removed before any write, so changes this loop makes to the table cannot deliver to
            // it again.
            liveData.removeObserver(this)
            if (list != null && list.isNotEmpty()) {
                for (data in list) {
                    // Rows of other users are written back unchanged.
                    if (data.userId != userId) {
                        // save everyone after changed
                        LoginRequest().updateUserInfo(data, false)
                        continue
                    }
                    // An ageType of 0 or below leaves the matching row's age and verified flag as
                    // stored, but the row is still written back.
                    if (ageType > 0) {
                        data.ageType = ageType
                        data.isVerified = true
                    }
                    LoginRequest().updateUserInfo(data, false)
                }
            }
        }
    }

    /**
     * Builds a bundle with the same keys onCreate reads, plus verify_previous_source "again_name",
     * so RealNameFragment starts from the same login state and flags.
     */
    private fun openAgainVerify() {
        val bundle = Bundle()
        bundle.putSerializable("login_status", loginStatus)
        bundle.putString("enter_from", enterFrom)
        bundle.putInt("identify_Id", identifyId)
        bundle.putBoolean("is_from_health", this.isFromHealth)
        bundle.putBoolean("allow_back", this.allowBack)
        bundle.putBoolean("allow_close", this.allowClose)
        bundle.putString("verify_previous_source", "again_name");
        val fragment = RealNameFragment()
        fragment.arguments = bundle
        getNavController().navigate(fragment, null)
    }

    /**
     * The event name depends on awemeAid: "already_confirm_click" when it is positive, otherwise
     * "grant_name_click".
     */
    private fun reportConfirmResult(isSuccess: Boolean, errorCode: Int, errorMsg: String) {
        if (awemeAid > 0) {
            AccountEventReporter.reportAlreadyConfirmResult((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString(), "already_confirm_click", isSuccess, errorCode, errorMsg)
        } else {
            AccountEventReporter.reportAlreadyConfirmResult((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString(), "grant_name_click", isSuccess, errorCode, errorMsg)
        }
    }

    /**
     * The re-verify button navigates away. The confirm button reports a click and, when a session
     * exists, asks the server to confirm the verification.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.union_realname_select) {
            AccountEventReporter.reportRenameClick((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString())
            openAgainVerify()
        } else if (v?.id == R.id.reuse_or_confirm_aweme_realname_select) {
            if (awemeAid > 0) {
                AccountEventReporter.reportAlreadyConfirmClick((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString())
            } else {
                AccountEventReporter.reportGrantNameClick((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString())
            }
            var user = userInfo
            if (user != null) {
                var params: HashMap<String, Any?> = HashMap<String, Any?>()
                // The app id comes from the core config service. Token and user id fall back to ""
                // and 0L.
                var appId = ServiceManager.getService(ICoreDataService::class.java).config.appId
                params.put("aid", appId)
                params.put("token", userInfo?.token ?: "")
                params.put("user_id", userInfo?.userId ?: 0L)
                params.put("verify_from_aid", awemeAid)
                params.put("is_aweme_identity_verified", isAwemeIdentityVerified)
                // The result arrives through this observer. Statuses other than SUCCESS and ERROR,
                // such as an in-progress state, are ignored.
                LoginRequest().confirmVerify(params).observeForever(
                        object : Observer<Resource<VerifyConfirmResponse>> {
                            override fun onChanged(resource: Resource<VerifyConfirmResponse>?) {
                                if (resource != null) {
                                    when (resource.status) {
                                        Resource.Status.SUCCESS -> {
                                            val rsp = resource?.data
                                            // Success requires a response with code 0 and a
                                            // non-null data body. A response missing either one
                                            // falls to the branches below.
                                            if (rsp != null && rsp?.code == 0 && rsp?.data != null) {
                                                reportConfirmResult(true, 0, "");
                                                // Save new age type
                                                saveAgeType(user.userId, rsp?.data!!.ageType)
                                                if (loginStatus != null) {
                                                    // Posted after saveAgeType has updated the session,
                                                    // so subscribers see the new age type and verified
                                                    // flag.
                                                    EventBus.getDefault().post(loginStatus)
                                                }
                                                CustomToast.showToast(UnionCoreData.getInstance().context, R.string.union_sdk_real_name_authentication_success)
                                                UnionResultSender.sendResult(rsp?.code, rsp?.message, rsp?.data!!.ageType)
                                                activity?.finish()
                                            } else if (rsp != null && rsp?.code == 201103) {
                                                AuthErrorUtils.showError(rsp.code, "${UnionCoreData.getInstance().context.getString(R.string.union_sdk_realname_confirm_sever_error)}")
                                                reportConfirmResult(false, rsp.code, "${UnionCoreData.getInstance().context.getString(R.string.union_sdk_realname_confirm_sever_error)}");
                                            } else {
                                                AuthErrorUtils.showNetworkError()
                                                reportConfirmResult(false, -3000, "${UnionCoreData.getInstance().context.getString(R.string.gsdk_account_network_error)} ==> ${rsp?.message}");
                                            }
                                        }
                                        Resource.Status.ERROR -> {
                                            AuthErrorUtils.showNetworkError()
                                            reportConfirmResult(false, -3000, "${UnionCoreData.getInstance().context.getString(R.string.gsdk_account_network_error)}");
                                        }
                                        else -> {

                                        }
                                    }
                                }
                            }
                        }
                )
            }
        }
    }

    /**
     * On a cache hit the stored view is returned. On a miss the view is looked up in the
     * fragment's root view and stored. With no root view it returns null and stores nothing. A
     * null lookup result is stored but still counts as a miss next time, so the lookup repeats.
     */
    fun getCachedView(id: Int): View? {
        val cache = viewCache ?: run {
            val map = hashMapOf<Int, View?>()
            viewCache = map
            map
        }
        var itemView = cache[id]
        if (itemView == null) {
            if (view == null) {
                return null
            }
            itemView = view?.findViewById(id)
            cache[id] = itemView
        }
        return itemView
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Clears the cache after the layout is torn down, so the next onViewCreated looks up fresh
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
