/*
 * Shows a login screen whose login row starts AccountLoginHelper.loginViaAweme only when the
 * agreement checkbox is checked, and otherwise shows a hint toast. The value previousSource is
 * read from the arguments in onCreate and can later be replaced by the data listener. It is passed
 * to every AccountEventReporter call here. The agreement text gets two clickable spans that open
 * the agreement or privacy URL with the checkbox state. The fragment adds itself as a back
 * interceptor in onResume and removes itself in onDestroy.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.bytedance.ttgame.tob.optional.union.account.impl.login.viewmodel.DouyinCompatibilityViewModel

import jaldalix.android.arch.lifecycle.ViewModelProviders
import jaldalix.android.support.v4.app.FragmentActivity
import jaldalix.plugin.union.R

class AwemeLoginFragment : NavigationFragment(), CompoundButton.OnCheckedChangeListener, BackInterceptor {
    /**
     * 返回标志
     */
    private var allowBack = false

    /**
     * 记录前一个登陆的来源，打点用
     */
    private var previousSource = "direct_join"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener can overwrite previousSource after creation; a null, non-string or empty
        // value keeps the current one, and a non-empty value also clears the navigation
        // controller's params.
        setDataListener(object :DataListener {
            override fun onData(param: HashMap<String, Any>?) {
                val previousSource = param?.get("login_previous_source") as? String
                if (!previousSource.isNullOrEmpty()) {
                    this@AwemeLoginFragment.previousSource = previousSource
                    navController.clearParams()
                }
            }
        })

        // Once arguments exist, getBoolean with a default never returns null, so this only tests
        // that arguments exist; for example allow_back true without quick login still leaves
        // allowBack false.
        if (arguments?.getBoolean("allow_back", false) != null) {
            allowBack = LoginUtils.isQuickLogin() && arguments?.getBoolean("allow_back", false)!!
        }
        // Falls back to "direct_join" when the key is missing, matching the field's initial value.
        if (arguments != null) {
            previousSource = arguments!!.getString("login_previous_source", "direct_join") as String
        }
        // Must run after the arguments are read so the window report carries the resolved
        // previousSource.
        AccountEventReporter.reportLoginWindow(false, 4, 3, 0, "", previousSource)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.union_sdk_account_fragment_aweme_login,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The login row goes through ProtocolClickHandler, which checks the agreement checkbox
        // before starting login.
        requireView().findViewById<LinearLayout?>(R.id.ll_login)?.let {
            it.setSafeOnClickListener(ProtocolClickHandler())
        }
        requireView().findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            navController.popBackStack()
        }
        // The back arrow is shown only when allowBack was set in onCreate.
        requireView().findViewById<ImageView>(R.id.iv_back)?.visibility =
            if (allowBack) View.VISIBLE else View.GONE
        requireView().findViewById<ImageView>(R.id.iv_close)?.let {
            it.setSafeOnClickListener(CloseClickHandler())
        }
        // Tapping the agreement row or its text forwards to performClick on the checkbox, so the
        // toggle fires onCheckedChanged just as a direct tap does.
        requireView().findViewById<LinearLayout>(R.id.ll_agreement)?.setOnClickListener {
            requireView().findViewById<CheckBox?>(R.id.cb_agree_protocol)?.performClick()
        }
        requireView().findViewById<TextView>(R.id.tv_content_protocol)
            ?.setOnClickListener { requireView().findViewById<CheckBox?>(R.id.cb_agree_protocol)?.performClick() }
        requireView().findViewById<CheckBox>(R.id.cb_agree_protocol)?.setOnCheckedChangeListener(this)
        // The listener is attached first, so if this changes the checked state, onCheckedChanged
        // fires and reports it.
        requireView().findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked =
            AccountLoginHelper.isCustomLoginEnabled()

        requireView().findViewById<TextView>(R.id.tv_content_protocol)?.run {
            val protocolText = getString(R.string.union_sdk_account_new_login_user_agreement)
            this.text = buildAgreementText(protocolText)
        }
        // Without LinkMovementMethod, taps on the ClickableLinkSpan ranges would not reach their
        // listeners.
        requireView().findViewById<TextView>(R.id.tv_content_protocol)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Runs for direct taps, forwarded performClick calls and programmatic changes, reporting the
     * new state with previousSource and logging it as "true" or "false".
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        AccountEventReporter.reportAgreeSecretClick(this.previousSource, isChecked)
        EventLogger.log(
            "Login",
            "key_cb_agree_protocol",
            isChecked.toString()
        )
    }

    /**
     * 构建协议spannable
     */
    private fun buildAgreementText(protocolText: String): Spannable {
        // Both titles must appear word for word inside protocolText, because setLinkSpan finds
        // them with indexOf.
        val serviceText = getString(R.string.gsdk_account_user_center_user_agreement)
        val privacyText = getString(R.string.gsdk_account_user_center_privacy_policy)
        val sp = Spannable.Factory.getInstance().newSpannable(protocolText)

        // 1: 服务协议
        setLinkSpan(
            sp,
            protocolText,
            serviceText,
            View.OnClickListener {
                // Returns early when the fragment is no longer attached to an activity.
                activity ?: return@OnClickListener
                val currActivity = activity
                val protocolInfo = ProtocolInfo()
                protocolInfo.title = serviceText
                protocolInfo.url = ProtocolConfig.getInstance().userAgreementUrl
                val protocolInfoList = ArrayList<ProtocolInfo>()
                protocolInfoList.add(protocolInfo)
                // Passes AGREED_FLAG only when the checkbox exists and is checked, and
                // DISAGREED_FLAG when it is unchecked or the view is gone.
                AccountLoginHelper.showProtocolFragment(
                    currActivity,
                    protocolInfoList,
                    if (view?.findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked == true)
                        AccountLoginHelper.AGREED_FLAG else AccountLoginHelper.DISAGREED_FLAG
                )
            })

        // 2: 隐私政策
        setLinkSpan(
            sp,
            protocolText,
            privacyText,
            View.OnClickListener {
                val currActivity = activity
                val protocolInfo = ProtocolInfo()
                protocolInfo.title = privacyText
                protocolInfo.url = ProtocolConfig.getInstance().privacyPolicyUrl
                val protocolInfoList = ArrayList<ProtocolInfo>()
                protocolInfoList.add(protocolInfo)
                AccountLoginHelper.showProtocolFragment(
                    currActivity,
                    protocolInfoList,
                    if (view?.findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked == true)
                        AccountLoginHelper.AGREED_FLAG else AccountLoginHelper.DISAGREED_FLAG
                )
            })
        return sp
    }

    /**
     * 设置span点击
     */
    private fun setLinkSpan(sp: Spannable, protocolText: String, text: String, clickListener: View.OnClickListener) {
        // The link color is read through the context held by UnionCoreData, not the fragment's own
        // context.
        val color = UnionCoreData.getInstance().context.resources.getColor(R.color.union_sdk_account_aweme_protocol_link)
        // Only the first match is linked; for example, a title of length 4 found at index 10 gets
        // a span over characters 10 to 14.
        val protocolStartIndex = protocolText.indexOf(text)
        sp.setSpan(
            ClickableLinkSpan(
                clickListener,
                color
            ),
            protocolStartIndex,
            protocolStartIndex + text.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    override fun onResume() {
        super.onResume()
        // Sets loginType to "3" on every resume, the same value newInstance sets.
        UnionCoreData.getInstance().loginType = 3.toString()
        // Adding the interceptor here and removing it in onDestroy ties back handling to this
        // fragment's lifetime.
        LoginUtils.getLoginHost(this)?.addBackInterceptor(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LoginUtils.getLoginHost(this)?.removeBackInterceptor(this)
    }

    /**
     * Always returns false, so the host still handles back; only when isLastFragment is exactly
     * true does it cancel login and report the close with the checkbox state.
     */
    override fun shouldInterceptBack(): Boolean {
        val isLastFragment = navController.isLastFragment()
        if (isLastFragment == true) {
            LoginUtils.cancelLogin(activity as? FragmentActivity)
            AccountEventReporter.reportCloseLoginClick(this.previousSource, view?.findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked == true)
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * new instance
         *
         * @param allowBack 是否允许返回
         */
        @JvmStatic
        fun newInstance(allowBack: Boolean, previousSource: String="direct_join"): AwemeLoginFragment {
            // These keys must match the ones onCreate reads for allowBack and previousSource.
            val bundle = Bundle()
            bundle.putBoolean("allow_back", allowBack)
            bundle.putString("login_previous_source", previousSource)
            UnionCoreData.getInstance().loginType = 3.toString()
            return AwemeLoginFragment().apply {
                arguments = bundle
            }
        }
    }

    inner class ProtocolClickHandler : (View) -> Unit {

        /**
         * The click is reported with the checkbox state before the checkbox decides whether login
         * proceeds.
         */
        override fun invoke(view: View) {
            // 上报点击登录事件
            AccountEventReporter.reportLoginButtonClick(this@AwemeLoginFragment.previousSource, this@AwemeLoginFragment.view?.findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked == true)
            if (this@AwemeLoginFragment.view?.findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked == true) {
                // The view model is scoped to the host activity, so the open-SDK flag and the
                // source fragment class are set on it before loginViaAweme runs.
                val viewModel = ViewModelProviders.of(activity as FragmentActivity)
                    .get(DouyinCompatibilityViewModel::class.java)
                viewModel.setOpenSDKLogin(true)
                viewModel.setSourceFragment(AwemeLoginFragment::class.java)
                AccountLoginHelper.loginViaAweme(activity, this@AwemeLoginFragment.previousSource)
            } else {
                CustomToast.showToast(context, R.string.union_sdk_account_aweme_login_agree_protocol_hint)
            }
        }
    }

    inner class CloseClickHandler : (View) -> Unit {
        override fun invoke(view: View) {
            // Cancels login and reports the close only while the activity exists and is not
            // already finishing.
            if (activity != null && activity?.isFinishing == false) {
                LoginUtils.cancelLogin(activity as? FragmentActivity)
                AccountEventReporter.reportCloseLoginClick(this@AwemeLoginFragment.previousSource, this@AwemeLoginFragment.view?.findViewById<CheckBox>(R.id.cb_agree_protocol)?.isChecked == true)
            }
        }
    }
}
