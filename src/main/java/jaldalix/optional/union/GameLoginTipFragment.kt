/*
 * Shows a login tip screen that blocks back navigation and switches it back on after a configured
 * number of seconds. onCreate posts a delayed runnable on the activity window's decor view.
 * onViewCreated asks the login host to disable back. onDestroy removes the runnable if it is still
 * pending, so it cannot fire after the fragment is gone.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import jaldalix.plugin.union.R

internal class GameLoginTipFragment : NavigationFragment() {

    companion object {
        private const val TAG2 = "GameLoginTipFragment"
    }

    private var loginTipView: TextView? = null
    /**
     * Skips re-enabling while the activity is finishing, and does nothing if the activity is not a
     * BackController.
     */
    private val autoDismissRunnable = Runnable {
        if (activity?.isFinishing != true) {
            ALogger.i(TAG2, "reset to allow back")
            // 恢复返回
            (activity as? BackController)?.enableBack()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_login_tip, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ALogger.i(TAG2, "init auto runnable timeOut=${LoginConfig.getInstance().timeOut}")
        // timeOut is taken as seconds, so 5 gives a 5000 ms delay; with no activity or window,
        // nothing is posted.
        getFragmentActivityWindowDecor()?.postDelayed(autoDismissRunnable, LoginConfig.getInstance().timeOut * 1000L)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loginTipView = requireView().findViewById(R.id.login_tip)
        // 设置不允许用户 菜单返回
        LoginUtils.getLoginHost(this@GameLoginTipFragment)?.disableBack()
    }

    override fun onDestroy() {
        ALogger.i(TAG2, "remove auto runnable")
        getFragmentActivityWindowDecor()?.removeCallbacks(autoDismissRunnable)
        super.onDestroy()
    }

    private fun getFragmentActivityWindowDecor(): View? = activity?.window?.decorView

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
