/*
 * Shows a screen reporting that the guardian name check failed, with a back button and an exit
 * button. On creation it reads a login holder and a previous-source string from the fragment
 * arguments and reports a show event. Each click reports a click event tagged "back" or
 * "quit_game". Back stores a source value on the nav controller and pops the stack. Exit is
 * throttled and posts a task that exits the app after 500 ms.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager
import jaldalix.plugin.union.R

class GuardianDisagreeFragment : NavigationFragment(), View.OnClickListener {
    private var loginStatus: UserInfoHolder? = null
    /**
     * Starts as an empty string, but becomes "direct_name" when arguments exist without this key;
     * it is passed unchanged to every report.
     */
    private var previousSource: String? = ""
    /**
     * Elapsed-realtime stamp of the last accepted exit tap; zero lets the first tap through.
     */
    private var lastClickTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        if (null != arguments) {
            loginStatus = arguments.getSerializable("login_status") as? UserInfoHolder
            previousSource = arguments.getString("verify_previous_source", "direct_name")
        }
        val uid: Long =
            loginStatus?.getUserInfo()?.userSession?.passportUid ?: 0L
        AccountEventReporter.reportGuardianNameFailShow(uid.toString(), previousSource)
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guardian_disagree, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_exit).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v?.id
        if (id != null && id == R.id.img_back) {
            val uid: Long =
                loginStatus?.getUserInfo()?.userSession?.passportUid ?: 0L
            AccountEventReporter.reportGuardianNameFailClick(uid.toString(), previousSource, "back")
            // The param is stored before popBackStack, so it is already set when the back stack
            // changes.
            navController.putParam("verify_previous_source", "grant_name_underage")
            navController.popBackStack()
        } else if (id != null && id == R.id.btn_exit) {
            // Ignore repeated taps within 800 ms
            if (SystemClock.elapsedRealtime() - lastClickTime < 800) {
                return
            }
            // Updated only after the check passes, so taps at 1000 ms and 1500 ms accept the first
            // and drop the second.
            lastClickTime = SystemClock.elapsedRealtime()
            val uid: Long =
                loginStatus?.getUserInfo()?.userSession?.passportUid ?: 0L
            AccountEventReporter.reportGuardianNameFailClick(uid.toString(), previousSource, "quit_game")
            // Posted on the back image's handler after the report. ExitAppTask is a singleton
            // object, so the pending task holds no reference to this fragment.
            requireView().findViewById<ImageView>(R.id.img_back).postDelayed(ExitAppTask, 500)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stateless singleton runnable that asks the lifecycle manager to exit the app.
     */
    internal object ExitAppTask : Runnable {
        override fun run() {
            ActivityLifecycleManager.getInstance().exitApp()
        }
    }
}
