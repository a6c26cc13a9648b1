/*
 * Shows the payment success page. onCreateView inflates the layout. onViewCreated sets the
 * view-order text to close the host activity and starts a three-second countdown. The countdown's
 * ticks swap the icon through the 3, 2 and 1 images, and its onFinish closes the activity too.
 * Views are found through findCachedView, whose map is emptied in onDestroyView, and onDestroy
 * cancels the timer. Each method first passes its arguments to PatchProxy with patchRedirect, and
 * a non-null result replaces the normal body.
 */
package jaldalix.optional.union

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.HostPartUtils
import com.volcengine.zeus.transform.ZeusTransformUtils

import jaldalix.plugin.union.R

class PaySuccessFragment : ZeusFragmentV4() {

    /**
     * Maps a view id to the view found for it. It stays null until the first findCachedView call
     * and is emptied, not discarded, when the view is destroyed.
     */
    private var viewCache: HashMap<Int, View?>? = null

    companion object {

        /**
         * Has its own patchRedirect, separate from the companion field below, and create consults
         * only this one.
         */
        object Factory {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null

            fun create(): PaySuccessFragment {
                val result: PatchProxyResult? = PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "fb1efda17e784cfd39dd5963d64a4ed0")
                return if (result != null) {
                    result.result as PaySuccessFragment
                } else {
                    PaySuccessFragment()
                }
            }
        }

        @JvmStatic
        fun getInstance(): PaySuccessFragment {
            // getInstance checks the companion's patchRedirect first and then defers to
            // Factory.create, which checks its own, so a plain new fragment is built only when
            // neither gives a result.
            val result: PatchProxyResult? = PatchProxy.proxy(arrayOfNulls<Any>(0), null, patchRedirect, true, "8809c4fd9191890df8c8eae0a90e37a3")
            if (result != null) {
                return result.result as PaySuccessFragment
            }
            return Factory.create()
        }

        @JvmStatic
        fun _GET_PLUGIN_PKG(): String {
            // Returns the same package string that the cast, inflate and host-activity calls in
            // this class pass as their plugin argument.
            return "jaldalix.plugin.union"
        }

        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    // Counts down three seconds on the success icon, then closes the page
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        // The image shown depends on the time left. For example, a tick with 2990 ms left takes
        // the first branch (image 3), 1990 takes the second (image 2) and 990 the third (image 1).
        override fun onTick(millisUntilFinished: Long) {
            if (PatchProxy.proxy(arrayOf<Any?>(millisUntilFinished), this, patchRedirect, false, "0a40b28cf4fa451b2b285f1d6bca040c") != null) {
                return
            }
            if (millisUntilFinished > 2000) {
                // The icon is looked up again on every tick. The safe call skips the update when
                // the fragment has no view, such as after onDestroyView but before onDestroy
                // cancels the timer.
                val imageView = ZeusTransformUtils.preCheckCast(
                    findCachedView(ZeusTransformUtils.mapRes(R.id.iv_count_down, "id", "iv_count_down")),
                    ImageView::class.java,
                    "jaldalix.plugin.union"
                ) as ImageView?
                imageView?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_sdk_pay_core_ic_pay_success_3, "drawable", "union_sdk_pay_core_ic_pay_success_3"))
            } else if (millisUntilFinished > 1000) {
                val imageView = ZeusTransformUtils.preCheckCast(
                    findCachedView(ZeusTransformUtils.mapRes(R.id.iv_count_down, "id", "iv_count_down")),
                    ImageView::class.java,
                    "jaldalix.plugin.union"
                ) as ImageView?
                imageView?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_sdk_pay_core_ic_pay_success_2, "drawable", "union_sdk_pay_core_ic_pay_success_2"))
            } else if (millisUntilFinished <= 1000) {
                // Reached only with 1000 ms or less left, so this test always holds here and the
                // branch acts as the final case.
                val imageView = ZeusTransformUtils.preCheckCast(
                    findCachedView(ZeusTransformUtils.mapRes(R.id.iv_count_down, "id", "iv_count_down")),
                    ImageView::class.java,
                    "jaldalix.plugin.union"
                ) as ImageView?
                imageView?.setImageResource(ZeusTransformUtils.mapRes(R.drawable.union_sdk_pay_core_ic_pay_success_1, "drawable", "union_sdk_pay_core_ic_pay_success_1"))
            }
        }

        override fun onFinish() {
            if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "df1efbca75276922b501dd9c0da1062d") != null) {
                return
            }
            // Closes this page by finishing the host activity. If no activity is found, the safe
            // call does nothing.
            HostPartUtils.getFragmentActivity(this@PaySuccessFragment, "jaldalix.plugin.union")?.finish()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val result: PatchProxyResult? = PatchProxy.proxy(
            arrayOf<Any?>(inflater, container, savedInstanceState),
            this,
            patchRedirect,
            false,
            "d31d37ce6f5a056a2b03ad39babb9a4d"
        )
        if (result != null) {
            return result.result as View?
        }
        // Inflates the success layout with attachToRoot false, so the returned view is attached by
        // the fragment machinery rather than here.
        return ZeusTransformUtils.inflate(inflater, ZeusTransformUtils.mapRes(R.layout.union_sdk_pay_core_fragment_pay_success, "layout", "union_sdk_pay_core_fragment_pay_success"), container, false, "jaldalix.plugin.union")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(view, savedInstanceState),
                this,
                patchRedirect,
                false,
                "869fc3b4a221d8276c981f72720a5053"
            ) != null
        ) {
            return
        }
        // The non-null TextView cast below requires tv_view_order in the inflated layout, and a
        // null lookup would make it throw.
        super.onViewCreated(view, savedInstanceState)
        (ZeusTransformUtils.preCheckCast(
            findCachedView(ZeusTransformUtils.mapRes(R.id.tv_view_order, "id", "tv_view_order")),
            TextView::class.java,
            "jaldalix.plugin.union"
        ) as TextView).setOnClickListener(
            ZeusTransformUtils.preCheckCast(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (PatchProxy.proxy(arrayOf<Any?>(v), this, patchRedirect, false, "90aab00dd16163a5089f8718e81df1bb") != null) {
                            return
                        }
                        // Tapping view order finishes the host activity at once, the same exit the
                        // countdown takes in onFinish. The timer itself is cancelled only when
                        // onDestroy runs.
                        HostPartUtils.getFragmentActivity(this@PaySuccessFragment, "jaldalix.plugin.union")?.finish()
                    }
                },
                View.OnClickListener::class.java,
                "jaldalix.plugin.union"
            ) as View.OnClickListener?
        )
        // Started once the view exists, so the ticks can find iv_count_down.
        countDownTimer.start()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "48abdab156ef966f8da60d9acdd024d5") != null) {
            return
        }
        super.onDestroy()
        // Cancelling stops pending ticks and onFinish, so a destroyed fragment does not later
        // finish the host activity.
        countDownTimer.cancel()
    }

    /**
     * Returns the cached view for id i, or else searches the fragment's root view and caches the
     * result. Returns null when the fragment has no view.
     */
    fun findCachedView(i: Int): View? {
        val result: PatchProxyResult? = PatchProxy.proxy(arrayOf<Any?>(i), this, patchRedirect, false, "c62cad70021d30a34f0aa49ad9554d85")
        if (result != null) {
            return result.result as View?
        }
        val realView: View?
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val realView2 = viewCache?.get(i)
        realView = ZeusTransformUtils.preCheckCast(realView2, View::class.java, "jaldalix.plugin.union") as View?
        if (realView != null) {
            return realView
        }
        // Without a root view, such as before onCreateView or after onDestroyView, nothing is
        // searched or cached.
        val rootView = view ?: return null
        val foundView = rootView.findViewById<View>(i)
        // The result is stored even when it is null, and the miss rule above still applies to it.
        viewCache?.set(i, foundView)
        return foundView
    }

    fun clearViewCache() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "84390919ff7a02301cadba6ef7b598cb") != null) {
            return
        }
        // Only the entries are removed, and the map itself is kept for reuse.
        viewCache?.clear()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, patchRedirect, false, "397b38447aa2f33786cd7511952c230e") != null) {
            return
        }
        super.onDestroyView()
        // Clearing after super drops views of the destroyed hierarchy, so a recreated view is
        // searched afresh instead of getting stale entries.
        clearViewCache()
    }
}
