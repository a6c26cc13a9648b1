/*
 * Shows a real-name verification form where the user enters a name and an ID number, accepts a
 * protocol, and submits both to RealNameService. Launch arguments in onCreate set the close and
 * back permissions, entry source and login status, and the data listener can later replace the
 * source. Two text watchers keep nameEmpty and idEmpty current and enable the verify button only
 * when both fields hold non-blank text. A DONE step posts the login status and finishes the host
 * activity. Any other step keeps the returned ticket and masks and moves on to guardian
 * confirmation. Views are fetched through getCachedView, whose cache is emptied when the view is
 * destroyed.
 */
package jaldalix.optional.union

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast
import com.volcengine.zeus.transform.HostPartUtils
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.plugin.union.R

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click listener for every tappable view and as the checked-change listener for
 * the agreement box, so onClick and onCheckedChanged branch on which view raised the event.
 */
class RealNameFragment : NavigationFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Read from the identify_Id argument and otherwise left at 0. In onViewCreated, a value of 3
     * hides the close button whatever allowClose says.
     */
    private var identifyId = 0
    /**
     * True only for a phone login whose arguments do not set allow_close to false. When false, the
     * close button is hidden and back is disabled on the login host.
     */
    private var allowClose = false
    /**
     * True only for a quick login whose arguments set allow_back to true, because the argument
     * defaults to false.
     */
    private var allowBack = false

    private var fromHealth = false
    /**
     * Login status passed in the arguments. It is posted on the EventBus when the page ends and
     * forwarded to the customer-service and guardian pages.
     */
    private var loginStatus: UserInfoHolder? = null
    /**
     * Maps resolved view ids to views that were already found. It is created on first use by
     * getCachedView and emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View>? = null

    private var enterFrom: String? = ""
    /**
     * Entry source reported with each analytics event and sent to the verify call. A later step
     * can replace it through the data listener.
     */
    private var verifyPreviousSource: String? = ""
    // 认证流程中透传的ticket
    private var ticket: String? = ""
    // 姓名输入状态
    private var nameEmpty = true
    // 身份证号输入状态
    private var idEmpty = true
    // 认证结果返回的姓名掩码
    private var realNameMask: String? = ""
    // 认证结果返回的身份证号掩码
    private var idNumberMask: String? = ""

    /**
     * Inflates the form layout through ZeusTransformUtils, passing the resolved layout id and the
     * plugin package name so the resource comes from the plugin.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.new_fragment_real_name_authentication,
                "layout", "new_fragment_real_name_authentication"), container, false, "jaldalix.plugin.union")
    }

    /**
     * Registers the data listener first, then reads the arguments, then reports the page view. The
     * page-view event therefore already uses the verify_previous_source argument, or direct_name
     * when it is absent.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A later step can hand back a non-empty verify_previous_source. It replaces the current
        // source and the params are cleared. Empty or non-String values are ignored and nothing is
        // cleared.
        setDataListener(object : DataListener {
            override fun onData(type: HashMap<String, Any>?) {
                (type?.get("verify_previous_source") as? String)?.takeIf {

                    (it.length > 0)
                }?.let {
                    // Only a String longer than zero gets here. For example, "guardian" replaces
                    // the source, while "" or a number leaves both the source and the params
                    // alone.
                    verifyPreviousSource = it
                    navController.clearParams()
                }
            }
        })

        // With no arguments, every flag keeps its default: allowClose and allowBack stay false,
        // enterFrom and the source stay "", and loginStatus stays null.
        arguments?.let {
            identifyId = it.getInt("identify_Id")
            val isPhoneLogin = LoginUtils.isPhoneLogin()
            // Both conditions must hold. A phone login with no allow_close argument gets true, and
            // a non-phone login gets false whatever the argument says.
            this.allowClose = isPhoneLogin && it.getBoolean("allow_close", true)
            val isQuickLogin = LoginUtils.isQuickLogin()
            // A quick login still gets false unless allow_back is given as true.
            this.allowBack = isQuickLogin && it.getBoolean("allow_back", false)
            this.fromHealth = it.getBoolean("is_from_health", false)
            this.enterFrom = it.getString("enter_from", "other")
            this.verifyPreviousSource = it.getString("verify_previous_source", "direct_name")
            // The safe cast leaves loginStatus null when the argument is missing or is not a
            // UserInfoHolder.
            loginStatus = it.getSerializable("login_status") as? UserInfoHolder

        }
        // Falls back to 0 when any link from loginStatus to passportUid is null, so the event then
        // carries the uid "0".
        var passportUid: Long = 0
        loginStatus?.userInfo?.userSession?.passportUid?.let{
            passportUid = it
        }
        AccountEventReporter.reportRealNameVerifyShow(passportUid.toString(), verifyPreviousSource)
    }

    /**
     * Fills the tip from the authentication_tip cloud value and wires every button, the two text
     * watchers and the agreement box. It then sets close and back visibility from the flags and
     * builds the clickable protocol text.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var tvRealNameTip = getCachedView(ZeusTransformUtils.mapRes(R.id.tv_real_name_tip, "id", "tv_real_name_tip"))
        (tvRealNameTip as TextView).text = CloudValueManager.getInstance().getCloudValue("authentication_tip", String::class.java)
        getCachedView(ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close"))?.setOnClickListener(this)
        getCachedView(ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back"))?.setOnClickListener(this)
        (getCachedView(ZeusTransformUtils.mapRes(R.id.img_clear_name, "id", "img_clear_name"))as ImageView).setOnClickListener(this)
        (getCachedView(ZeusTransformUtils.mapRes(R.id.img_clear_id, "id", "img_clear_id"))as ImageView).setOnClickListener(this)
        (getCachedView(ZeusTransformUtils.mapRes(R.id.et_real_name, "id", "et_real_name")) as EditText?)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // A name made only of spaces counts as empty, because the check runs on the trimmed
            // text. The verify button is enabled only if the ID field is also non-blank. Otherwise
            // it is disabled and the clear icon is hidden.
            override fun afterTextChanged(s: Editable) {
                val name = s.toString()
                if (!TextUtils.isEmpty(name.trim())) {
                    nameEmpty = false
                    (getCachedView(ZeusTransformUtils.mapRes(R.id.img_clear_name, "id", "img_clear_name"))as ImageView).visibility = View.VISIBLE
                    val btnVerify =
                        getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify")) as Button?
                    btnVerify?.isEnabled = !idEmpty
                } else {
                    nameEmpty = true
                    (getCachedView(ZeusTransformUtils.mapRes(R.id.img_clear_name, "id", "img_clear_name"))as ImageView).visibility = View.GONE
                    val btnVerify =
                        getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify")) as Button?
                    btnVerify?.isEnabled = false
                }
            }
        })
        (getCachedView(ZeusTransformUtils.mapRes(R.id.et_real_id, "id", "et_real_id"))as EditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Mirrors the name watcher for the ID field. It sets idEmpty from the trimmed text and
            // enables the button only while nameEmpty is false.
            override fun afterTextChanged(s: Editable) {
                val id = s.toString()
                if (!TextUtils.isEmpty(id.trim())) {
                    idEmpty = false
                    (getCachedView(ZeusTransformUtils.mapRes(R.id.img_clear_id, "id", "img_clear_id"))as ImageView).visibility = View.VISIBLE
                    val btnVerify =
                        getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify")) as Button?
                    btnVerify?.isEnabled = !nameEmpty
                } else {
                    idEmpty = true

                    (getCachedView(ZeusTransformUtils.mapRes(R.id.img_clear_id, "id", "img_clear_id"))as ImageView).visibility = View.GONE
                    val btnVerify =
                        getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify")) as Button?
                    btnVerify?.isEnabled = false
                }
            }
        })
        getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))?.setOnClickListener(this)
        getCachedView(ZeusTransformUtils.mapRes(R.id.real_name_service, "id", "real_name_service"))?.setOnClickListener(this)
        (getCachedView(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol")) as CheckBox).setOnCheckedChangeListener(this)
        // The close button shows only when identifyId is not 3 and allowClose is true. In every
        // other case the login host is asked to disable back navigation, which keeps the user on
        // this page.
        if (identifyId != 3 && allowClose) {
            getCachedView(ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close"))?.visibility = View.VISIBLE
        } else {
            getCachedView(ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close"))?.visibility = View.GONE
            var backController = LoginUtils.getLoginHost(this)
            backController?.disableBack()
            ALogger.i("RealNameFragmentV2", "set force no back")
        }
        // Back is offered only when allowBack is true, and tapping it pops this page off the
        // navigation stack.
        if (allowBack) {
            getCachedView(ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back"))?.visibility = View.VISIBLE
        } else {
            getCachedView(ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back"))?.visibility = View.GONE
        }

        // 隐藏认证按钮进度条
        (getCachedView(ZeusTransformUtils.mapRes(R.id.process_tv, "id", "process_tv")) as ImageView).visibility = View.GONE

        setupProtocolText()
    }

    /**
     * Dispatches on the tapped view's id, resolved through mapRes with the same resource names
     * used when wiring the listeners.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            ZeusTransformUtils.mapRes(R.id.img_back, "id", "img_back") -> {
                navController.popBackStack()
            }
            // On close, the login status is posted if present. Then a -1 result with the cancel
            // message is sent, and the host activity finishes.
            ZeusTransformUtils.mapRes(R.id.img_close, "id", "img_close") -> {
                loginStatus?.let {
                    EventBus.getDefault().post(it)
                }
                UnionResultSender.sendResult(
                    -1, getString(ZeusTransformUtils.mapRes(R.string.gsdk_account_real_name_authentication_cancel,
                        "string", "gsdk_account_real_name_authentication_cancel"))
                )
                val fragmentActivity = HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union")
                fragmentActivity?.finish()
            }
            // The click is reported with the agreement state before that state is checked, so taps
            // made without agreement are counted too.
            ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify") -> {
                // 上报点击事件
                val pid =  loginStatus?.userInfo?.userSession?.passportUid?:0L
                AccountEventReporter.reportRealNameVerifyClick(pid.toString(), verifyPreviousSource,(getCachedView(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol"))as CheckBox).isChecked)
                // Without agreement, a hint toast is shown and the method returns before the
                // button is disabled, so the user can tap again right away.
                if (!(getCachedView(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol"))as CheckBox).isChecked) {
                    // The toast uses the union core context wrapped for the plugin, and the hint
                    // text is loaded from that context's plugin resources.
                    val unionDelegate = UnionCoreData.getInstance()
                    val context = ZeusTransformUtils.preCheckCast(
                        ZeusTransformUtils.wrapperContext(unionDelegate.context, "jaldalix.plugin.union"),
                        Context::class.java, "jaldalix.plugin.union") as Context

                    CustomToast.showToast(
                        context,  ZeusTransformUtils.getResources(context, "jaldalix.plugin.union")!!.getString(ZeusTransformUtils.mapRes(R.string.union_sdk_real_name_protocol_hint,
                        "string", "union_sdk_real_name_protocol_hint"))
                    )
                    return
                }


                (getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))as Button?)?.isEnabled = false
                (getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))as Button?)?.setText(ZeusTransformUtils.mapRes(R.string.union_sdk_verify_runtime,
                    "string", "union_sdk_verify_runtime"))
                // 设置认证按钮进度条
                (getCachedView(ZeusTransformUtils.mapRes(R.id.process_tv, "id", "process_tv")) as ImageView?)?.visibility = View.VISIBLE


                //实人认证入口
                RealNameService.getInstance()
                    .verifyRealName(
                        HostPartUtils.getFragmentActivity(this, "jaldalix.plugin.union"),
                        enterFrom,
                        verifyPreviousSource ?: "direct_name",
                        (getCachedView(ZeusTransformUtils.mapRes(R.id.et_real_name, "id", "et_real_name"))as EditText?)?.text.toString(),
                        (getCachedView(ZeusTransformUtils.mapRes(R.id.et_real_id, "id", "et_real_id"))as EditText?)?.text.toString(),
                        AuthStep.SELF,
                        ticket,
                        object : ICallback<Any?> {
                            // The callback may arrive after the fragment has left its activity.
                            // The isAdded check then skips all view and navigation work.
                            override fun onSuccess(result: Any?) {
                                if (!isAdded) {
                                    return
                                }
                                (getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))as Button?)?.isEnabled = true
                                (getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))as Button?)?.setText(ZeusTransformUtils.mapRes(R.string.union_sdk_verify_immediately,
                                    "string", "union_sdk_verify_immediately"))
                                // 设置认证按钮进度条
                                (getCachedView(ZeusTransformUtils.mapRes(R.id.process_tv, "id", "process_tv")) as ImageView?)?.visibility = View.GONE
                                // 认证成功则结束页面，否则进入监护人认证
                                if (result is VerifyResult) {
                                    // The step text is turned into an AuthStep. Only DONE ends the
                                    // flow here. Every other value leads to guardian confirmation.
                                    when (AuthStep.fromWireString(result.step)) {
                                        AuthStep.DONE -> {
                                            // On success, the toast is shown on the host activity,
                                            // the login status is posted, and the activity
                                            // finishes, so the page closes without sending a
                                            // result through UnionResultSender.
                                            CustomToast.showToast(
                                                HostPartUtils.getFragmentActivity(this@RealNameFragment, "jaldalix.plugin.union") as Context?,
                                                getString(ZeusTransformUtils.mapRes(R.string.union_sdk_real_name_success_hint,
                                                "string", "union_sdk_real_name_success_hint"))
                                            )
                                            loginStatus?.let{
                                                EventBus.getDefault().post(it)
                                            }
                                            val fragmentActivity = HostPartUtils.getFragmentActivity(this@RealNameFragment, "jaldalix.plugin.union")
                                            fragmentActivity?.finish()
                                        }
                                        else -> {
                                            // The ticket and masks must be saved before
                                            // openVerifyGuardian runs, because that method reads
                                            // these fields to build the next page's arguments.
                                            ticket = result.ticket
                                            realNameMask = result.realNameMask
                                            idNumberMask = result.idNumberMask
                                            openVerifyGuardian()
                                        }
                                    }
                                }
                            }

                            // A failure only restores the button and hides the progress image, and
                            // it does so only when the host activity can still be found. No error
                            // message is shown from here.
                            override fun onFailed(exception: Any?) {
                                HostPartUtils.getFragmentActivity(this@RealNameFragment, "jaldalix.plugin.union")?.let {
                                    (getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))as Button?)?.isEnabled = true
                                    (getCachedView(ZeusTransformUtils.mapRes(R.id.btn_verify, "id", "btn_verify"))as Button?)?.setText(ZeusTransformUtils.mapRes(R.string.union_sdk_verify_immediately,
                                        "string", "union_sdk_verify_immediately"))
                                    // 设置认证按钮进度条
                                    (getCachedView(ZeusTransformUtils.mapRes(R.id.process_tv, "id", "process_tv")) as ImageView?)?.visibility = View.GONE
                                }
                            }
                        }
                    )
            }
            // Opens the customer-service page through the navigation controller, keeping this page
            // on the stack.
            ZeusTransformUtils.mapRes(R.id.real_name_service, "id", "real_name_service") -> {
                // 实名认证客服
                showCustomerService()
            }
            ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol") -> {
                (getCachedView(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol"))as CheckBox).isChecked = !(getCachedView(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol"))as CheckBox).isChecked
            }
            // Clearing a field fires its text watcher with empty text, which hides the clear icon
            // and disables the verify button.
            ZeusTransformUtils.mapRes(R.id.img_clear_name, "id", "img_clear_name") -> {
                (getCachedView(ZeusTransformUtils.mapRes(R.id.et_real_name, "id", "et_real_name"))as EditText?)?.text?.clear()
            }
            ZeusTransformUtils.mapRes(R.id.img_clear_id, "id", "img_clear_id") -> {
                (getCachedView(ZeusTransformUtils.mapRes(R.id.et_real_id, "id", "et_real_id"))as EditText?)?.text?.clear()
            }
        }
    }


    /**
     * Turns the hint phrase inside the full protocol sentence into a link. The span runs from the
     * index where the hint starts to that index plus the hint length. For example, a 6-character
     * hint found at index 10 covers characters 10 through 15.
     */
    private fun setupProtocolText() {
        val real_name_protocol = getString(ZeusTransformUtils.mapRes(R.string.union_sdk_real_name_protocol,
            "string", "union_sdk_real_name_protocol"))
        val hint_str = getString(ZeusTransformUtils.mapRes(R.string.union_sdk_real_name_verify_protocol,
            "string", "union_sdk_real_name_verify_protocol"))
        val spannableString = Spannable.Factory.getInstance().newSpannable(real_name_protocol)
        val start = real_name_protocol.indexOf(hint_str)
        val length = start + hint_str.length
        val clickType: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Nothing happens when the host activity is missing or finishing, so no navigation
                // starts on a closing screen.
                val hostActivity = HostPartUtils.getFragmentActivity(this@RealNameFragment, "jaldalix.plugin.union")
                if (hostActivity == null || hostActivity.isFinishing) {
                    return
                }
                val bundle = Bundle()
                val info = ProtocolInfo()
                info.title = getString(ZeusTransformUtils.mapRes(R.string.union_sdk_real_name_verify_protocol,
                    "string", "union_sdk_real_name_verify_protocol"))
                // The protocol page gets the verify-protocol string as its title and the
                // authentication_url cloud value as its content.
                info.content = CloudValueManager.getInstance().getCloudValue("authentication_url", String::class.java)
                bundle.putSerializable("protocol_info", info)


                val fragment = ProtocolFragment()
                fragment.arguments = bundle
                navController.navigate(fragment, "RealNameProtocolFragment")

            }

            // Sets only the link color. Because the superclass method is not called, the default
            // link color and underline from ClickableSpan are not applied.
            override fun updateDrawState(ds: TextPaint) {
                ds.color =
                    ZeusTransformUtils.getResources(this@RealNameFragment, "jaldalix.plugin.union")!!.getColor(
                        ZeusTransformUtils.mapRes(R.color.gsdk_account_color_666,
                        "color", "gsdk_account_color_666")
                    )
            }
        }
        // LinkMovementMethod, set on the text view just below, is needed for the span to receive
        // taps. Without it the text would show but clicks would not reach onClick.
        spannableString.setSpan(clickType, start, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        (getCachedView(ZeusTransformUtils.mapRes(R.id.real_name_protocol, "id", "real_name_protocol"))as TextView?)?.text = spannableString
        (getCachedView(ZeusTransformUtils.mapRes(R.id.real_name_protocol, "id", "real_name_protocol"))as TextView?)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Forwards only the login status. The customer-service page receives none of the entered name
     * or ID data.
     */
    private fun showCustomerService() {
        val bundle = Bundle()
        bundle.putSerializable("login_status", loginStatus)

        navController.navigate(
            CustomerServiceFragment().apply {
                arguments = bundle
            },
            "CustomerServiceCenterFragment"
        )
    }

    /**
     * Builds the guardian page arguments from the state kept after a non-DONE result: ticket, name
     * mask, ID mask and current source, plus the login status and enterFrom.
     */
    private fun openVerifyGuardian() {
        val bundle = Bundle()
        bundle.putSerializable("login_status", loginStatus)
        bundle.putString("enter_from", enterFrom)
        // 设置姓名、身份证和ticket字段
        bundle.putString("ticket", ticket)
        bundle.putString("real_name_mask", realNameMask)
        bundle.putString("id_number_mask", idNumberMask)
        bundle.putString("verify_previous_source", verifyPreviousSource)

        navController.navigate(
            GuardianEnsureFragment().apply {
                arguments = bundle
            },
            "GuardianEnsureFragment"
        )
    }

    /**
     * Reports the agreement state on each toggle. It reads the checkbox view rather than the
     * isChecked parameter, and passes the same uid fallback of 0 used elsewhere.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        var passportUid: Long = 0
        loginStatus?.userInfo?.userSession?.passportUid?.let{
            passportUid = it
        }
        AccountEventReporter.reportRealNameServiceClick(passportUid.toString(),verifyPreviousSource,
            (getCachedView(ZeusTransformUtils.mapRes(R.id.cb_agree_protocol, "id", "cb_agree_protocol"))as CheckBox).isChecked)
    }

    /**
     * Creates the map lazily, then returns a cached view or looks it up in the current view
     * hierarchy. A view that is not found is not cached, so later calls search again. Before
     * onCreateView, or after the view is gone, the result is null.
     */
    fun getCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cacheView = viewCache!![id]
        if (cacheView == null) {
            cacheView = this.view?.findViewById(id)
            if (cacheView == null) {
                return null
            }
            viewCache!![id] = cacheView
        }
        return cacheView
    }

    /**
     * Called from onDestroyView so that a recreated view hierarchy is not served stale views from
     * the previous one.
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * The view cache is cleared after the superclass has finished tearing down the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
