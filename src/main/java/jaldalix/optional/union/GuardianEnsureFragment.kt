/*
 * Shows a guardian confirmation step in real-name verification and routes the user to the next
 * screen. onCreate copies the arguments into fields and reports a page-show event. onViewCreated
 * wires the buttons, the checkbox and a clickable protocol link. Each button press reports an
 * event with the user's uid, the previous source and the checkbox state. Agree needs the checkbox
 * ticked; it then sends a CONFIRM step to RealNameService, and on success the login status, source
 * and three masks go to GuardianAgreeFragment.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.bytedance.ttgame.tob.common.host.framework.callback.ICallback
import com.bytedance.ttgame.tob.common.host.framework.util.CustomToast

import jaldalix.plugin.union.R


/**
 * The fragment is its own click and checked-change listener, so onClick branches on the id of
 * whichever wired view was pressed.
 */
class GuardianEnsureFragment : NavigationFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * These defaults stay in place only when the fragment has no arguments; in that case
     * loginStatus stays null.
     */
    private var enterFrom: String? = ""
    /**
     * Set with a safe cast, so a missing or differently typed login_status leaves this null, and
     * every report then sends uid "0".
     */
    private var loginStatus: UserInfoHolder? = null
    private var verifyPreviousSource: String? = ""
    private var ticket: String? = ""
    private var realNameMask: String? = ""
    private var idNumberMask: String? = ""
    private var guardianNameMask: String? = ""

    // The layout's views, looked up in the inflated view.
    private val img_back: View get() = requireView().findViewById(R.id.img_back)
    private val btn_disagree: View get() = requireView().findViewById(R.id.btn_disagree)
    private val btn_ok: View get() = requireView().findViewById(R.id.btn_ok)
    private val real_name_service: View get() = requireView().findViewById(R.id.real_name_service)
    private val cb_agree_protocol: CheckBox get() = requireView().findViewById(R.id.cb_agree_protocol)
    /**
     * Unlike the getters above, which throw through requireView when no view exists, this returns
     * null, so the text and movement-method assignments are skipped instead.
     */
    private val real_name_protocol: TextView? get() = view?.findViewById(R.id.real_name_protocol)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_guardian_ensure, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            arguments?.let {
                // The second argument is the fallback used when the key is absent, so enterFrom
                // becomes "other" and the source becomes "direct_name" unless the caller supplies
                // them.
                enterFrom = it.getString("enter_from", "other")
                loginStatus = it.getSerializable("login_status") as? UserInfoHolder
                verifyPreviousSource = it.getString("verify_previous_source", "direct_name")
                ticket = it.getString("ticket", "")
                realNameMask = it.getString("real_name_mask", "")
                idNumberMask = it.getString("id_number_mask", "")
                guardianNameMask = it.getString("guardian_name_mask", "")
            }

        // The uid passes through a chain of safe calls, so any null along the way falls back to
        // "0".
        AccountEventReporter.reportNameGuardianVerifyPageShow(loginStatus?.userInfo?.userSession?.passportUid?.toString() ?: "0",
            verifyPreviousSource,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view lookups resolve only once the layout has been inflated, so wiring
        // happens here rather than in onCreate.
        img_back.setOnClickListener(this)
        btn_disagree.setOnClickListener(this)
        btn_ok.setOnClickListener(this)
        real_name_service.setOnClickListener(this)
        cb_agree_protocol.setOnCheckedChangeListener(this)
        setupProtocolLink()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {
                AccountEventReporter.reportGuardianVerifyButtonClick(
                    loginStatus?.userInfo?.userSession?.passportUid?.toString() ?: "0",
                    verifyPreviousSource,
                    "back",
                    cb_agree_protocol.isChecked,
                )
                navController.popBackStack()
            }
            R.id.btn_ok -> {
                // The event is reported before the checkbox is checked, so a press that is then
                // rejected with a toast is still logged, with false as its state.
                AccountEventReporter.reportGuardianVerifyButtonClick(
                    loginStatus?.userInfo?.userSession?.passportUid?.toString() ?: "0",
                    verifyPreviousSource,
                    "agree",
                    cb_agree_protocol.isChecked,
                )
                if (!cb_agree_protocol.isChecked) {
                    val context = UnionCoreData.getInstance().context
                    CustomToast.showToast(context,
                        context.resources.getString(R.string.union_sdk_verify_guardian_child_protect_protocol_hits))
                    return
                }
                
                // Confirm the guardian step; on success open the agree page
                RealNameService.getInstance().verifyRealName(
                    activity,
                    enterFrom,
                    verifyPreviousSource ?: "direct_name",
                    "",
                    "",
                    AuthStep.CONFIRM,
                    ticket,
                    object : ICallback<Any> {
                        override fun onSuccess(t: Any?) {
                            // The result object is ignored; reaching this callback is enough to
                            // move on to the agree screen.
                            openAgreeFragment()
                        }

                        override fun onFailed(e: Any?) {
                        }

                    }
                )
                
                
            }
            R.id.btn_disagree -> {
                AccountEventReporter.reportGuardianVerifyButtonClick(
                    loginStatus?.userInfo?.userSession?.passportUid?.toString() ?: "0",
                    verifyPreviousSource,
                    "disagree",
                    cb_agree_protocol.isChecked,
                )
                // Disagree goes ahead whether or not the checkbox is ticked.
                openDisagreeFragment()
            }
            R.id.real_name_service -> {
                openCustomerService()
            }
            R.id.cb_agree_protocol -> {
                cb_agree_protocol.isChecked = !cb_agree_protocol.isChecked
            }
        }
    }

    private fun setupProtocolLink() {
        val fullText = getString(R.string.union_sdk_verify_guardian_child_protect_protocol)
        val protocolText = getString(R.string.union_sdk_child_protect_protocol)
        
        val spannableString = Spannable.Factory.getInstance().newSpannable(fullText)
        // The span covers the protocol title inside the full sentence. For example, if the title
        // starts at index 5 and is 8 characters long, the span covers indexes 5 to 13, with 13
        // exclusive.
        val startIndex = fullText.indexOf(protocolText)
        val endIndex = startIndex + protocolText.length
        
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (activity == null && activity?.isFinishing == false) {
                    return
                }
                
                val bundle = Bundle()
                // The next screen gets the same title string that is highlighted here, plus the
                // child-protection URL from ProtocolConfig.
                bundle.putSerializable("protocol_info", ProtocolInfo().apply {
                    title = getString(R.string.union_sdk_child_protect_protocol)
                    url = ProtocolConfig.getInstance().getChildProtectProtocolUrl()
                })
                val fragment = ProtocolFragment()
                fragment.arguments = bundle
                navController.navigate(fragment, "RealNameProtocolFragment")
            }
            
            override fun updateDrawState(ds: TextPaint) {
                // super is not called, so ClickableSpan's default link colour and underline are
                // not applied; only this grey colour is used.
                ds.color = getResources().getColor(R.color.gsdk_account_color_666)
            }
        }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        
        real_name_protocol?.text = spannableString
        // Without LinkMovementMethod, the TextView would not pass touches to the ClickableSpan,
        // and the link would not respond.
        real_name_protocol?.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun openCustomerService() {
        // The customer service screen gets an empty arguments bundle.
        val bundle = Bundle()
        val fragment = CustomerServiceFragment()
        fragment.arguments = bundle
        navController.navigate(fragment, "CustomerServiceCenterFragment")
    }

    private fun openDisagreeFragment() {
        val bundle = Bundle()
        val fragment = GuardianDisagreeFragment()
        // Only the login status and source are sent here; the masks go only to the agree screen.
        bundle.putSerializable("login_status", loginStatus)
        bundle.putString("verify_previous_source", verifyPreviousSource)
        fragment.arguments = bundle
        navController.navigate(fragment, "GuardianDisagreeFragment")
    }

    private fun openAgreeFragment() {
        val bundle = Bundle()
        bundle.putSerializable("login_status", loginStatus)
        bundle.putString("verify_previous_source", verifyPreviousSource)
        bundle.putString("real_name_mask", realNameMask)
        bundle.putString("id_number_mask", idNumberMask)
        bundle.putString("guardian_name_mask", guardianNameMask)
        val fragment = GuardianAgreeFragment()
        fragment.arguments = bundle
        navController.navigate(fragment, "GuardianAgreeFragment")
    }

    override fun onCheckedChanged(buttonView: android.widget.CompoundButton?, isChecked: Boolean) {
        // The event reads the checkbox directly rather than the isChecked parameter; they match
        // because only this checkbox is registered as a listener.
        AccountEventReporter.reportGuardianVerifySecretClick(
            loginStatus?.userInfo?.userSession?.passportUid?.toString() ?: "0",
            verifyPreviousSource,
            cb_agree_protocol.isChecked,
        )
    }
    
}
