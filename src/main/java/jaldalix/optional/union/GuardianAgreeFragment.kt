/*
 * Shows a guardian-consent confirmation with the masked real name, ID number and guardian name,
 * and reports both its display and the confirm click. onCreate reads every value from the
 * arguments bundle before the view exists, so onViewCreated can format them into the layout
 * strings. Clicking OK posts the held UserInfoHolder on the default EventBus, if there is one, and
 * then finishes the host activity.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jaldalix.plugin.union.R
import org.greenrobot.eventbus.EventBus

internal class GuardianAgreeFragment : NavigationFragment(), View.OnClickListener {
    private var loginStatus: UserInfoHolder? = null

    private var allowClose: Boolean = false
    private var verifyPreviousSource: String = ""
    private var realNameMask: String = ""
    private var idNumberMask: String = ""
    private var guardianNameMask: String = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guardian_agree, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, the field initialisers stay in place; with arguments, each missing
        // key falls back to the default given here.
        arguments?.apply {
            allowClose = getBoolean("allow_close", true)
            verifyPreviousSource = getString("verify_previous_source", "direct_name")
            // A missing value or one of another type leaves loginStatus null.
            loginStatus = getSerializable("login_status") as? UserInfoHolder
            realNameMask = getString("real_name_mask", "")
            idNumberMask = getString("id_number_mask", "")
            guardianNameMask = getString("guardian_name_mask", "")
        }
        // Sends the passport uid as text, or "0" when any link in the chain is null.
        AccountEventReporter.reportGuardianNameSuccessShow((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString(), verifyPreviousSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_ok).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_name)
                .text = getString(R.string.union_sdk_verify_guardian_real_name).let {
            // Each layout string is a format pattern, and the mask fills its placeholder exactly
            // as received.
            String.format(it, realNameMask)
        }
        requireView().findViewById<TextView>(R.id.tv_id)
                .text = getString(R.string.union_sdk_verify_guardian_id_number).let {
            String.format(it, idNumberMask)
        }
        requireView().findViewById<TextView>(R.id.tv_tips)
                .text = getString(R.string.union_sdk_verify_guardian_agree).let {
            String.format(it, guardianNameMask)
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.btn_ok) {
            AccountEventReporter.reportGuardianNameSuccessClick((loginStatus?.userInfo?.userSession?.passportUid ?: 0L).toString(), verifyPreviousSource)
            loginStatus?.let {
                // Subscribers get the login status; nothing is posted when it is missing.
                EventBus.getDefault().post(it)
            }
            // Runs even when no status was posted.
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
