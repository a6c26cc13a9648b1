/*
 * Launches an Intent for a result through a headless fragment and hands the result to a callback.
 * launch stores the callback in a shared map keyed by the Intent, then adds a new
 * ActivityResultFragment that carries the Intent and request code as arguments, and runs the
 * transaction at once. onCreate starts the activity, and onActivityResult removes the fragment,
 * then takes the callback out of the map and calls it.
 */
package jaldalix.optional.union

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.fragment.ZeusFragmentV4
import com.volcengine.zeus.transform.ZeusTransformUtils
import com.volcengine.zeus.transform.ZeusTransformUtils.preCheckCast
import com.volcengine.zeus.transform.ZeusTransformUtils.wrapperContextForParams
import jaldalix.android.support.v4.app.Fragment
import jaldalix.android.support.v4.app.FragmentManager
import java.util.HashMap

class ActivityResultFragment : ZeusFragmentV4() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // A non-null result from PatchProxy.proxy makes the method return before its own body;
        // every method body in this file opens with this guard.
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, "a9924f0d4dfed25d976084bdfc8752d2") != null) {
            return
        }
        super.onCreate(savedInstanceState)
        val intent = preCheckCast(arguments?.getParcelable<Parcelable>(EXTRA_INTENT), Intent::class.java, "jaldalix.plugin.union") as? Intent
        // Starting only when savedInstanceState is null keeps a recreated fragment from launching
        // the same activity a second time.
        if (intent != null && savedInstanceState == null) {
            // Without arguments the request code falls back to 0.
            ZeusTransformUtils.startActivityForResult(this, intent, arguments?.getInt(EXTRA_REQ_CODE) ?: 0, "jaldalix.plugin.union")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf<Any?>(requestCode, resultCode, data), this, changeQuickRedirect, false, "69d1b561617c94027a90a7681f750461") != null) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        val manager = fragmentManager
        // The fragment removes itself first; commitAllowingStateLoss avoids the exception a plain
        // commit throws once the host's state has been saved.
        manager?.beginTransaction()?.remove(preCheckCast(this, Fragment::class.java, "jaldalix.plugin.union") as Fragment)?.commitAllowingStateLoss()
        try {
            // Running the removal now means the fragment is gone before the callback runs; any
            // failure is printed and ignored.
            manager?.executePendingTransactions()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val intent = preCheckCast(arguments?.getParcelable<Parcelable>(EXTRA_INTENT), Intent::class.java, "jaldalix.plugin.union") as? Intent
        // remove both fetches and drops the entry, so a callback fires at most once, and with no
        // entry nothing is called.
        if (intent != null) {
            (preCheckCast(pendingCallbacks.remove(intent), ActivityResultCallback::class.java, "jaldalix.plugin.union") as ActivityResultCallback?)?.onResult(requestCode, resultCode, data)
        }
    }

    interface ActivityResultCallback {
        fun onResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val TAG = "ActivityResultFragment"
        private const val EXTRA_INTENT = "intent"
        private const val EXTRA_REQ_CODE = "req_code"

        /**
         * Shared by all instances; an entry is added in launch and removed in onActivityResult, so
         * it stays in the map for as long as no result arrives.
         */
        private val pendingCallbacks = HashMap<Intent, ActivityResultCallback>()

        /**
         * Uses the fragment's own FragmentManager; if that is null, the other overload returns
         * without launching.
         */
        fun launch(fragment: Fragment, intent: Intent, requestCode: Int, callback: ActivityResultCallback) {
            if (PatchProxy.proxy(arrayOf<Any?>(fragment, intent, requestCode, callback), this, changeQuickRedirect, false, "da8699bfafc889ff26b9ed1356d3b557") != null) {
                return
            }
            val realCallback = wrapperContextForParams(callback, ActivityResultCallback::class.java, "jaldalix.plugin.union") as ActivityResultCallback
            launch(fragment.fragmentManager, intent, requestCode, realCallback)
        }

        fun launch(manager: FragmentManager?, intent: Intent, requestCode: Int, callback: ActivityResultCallback) {
            if (PatchProxy.proxy(arrayOf<Any?>(manager, intent, requestCode, callback), this, changeQuickRedirect, false, "c442deeaaa18c64ed0ed8fd19d487874") != null) {
                return
            }
            val realCallback = wrapperContextForParams(callback, ActivityResultCallback::class.java, "jaldalix.plugin.union") as ActivityResultCallback
            if (manager == null) {
                return
            }
            // Only one such fragment per manager: while one is found under TAG, a new launch is
            // dropped and its callback is never stored.
            if (manager.findFragmentByTag(TAG) is ActivityResultFragment) {
                return
            }
            pendingCallbacks[intent] = realCallback
            val args = Bundle()
            args.putParcelable(EXTRA_INTENT, intent)
            args.putInt(EXTRA_REQ_CODE, requestCode)
            manager.beginTransaction()
                .add(ActivityResultFragment().apply {
                    arguments = args
                }, TAG)
                .commitAllowingStateLoss()
            try {
                manager.executePendingTransactions()
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
