/*
 * Extension functions that put a SafeOnClickListener with its default 1000 ms interval on a view,
 * taking either a lambda or an existing OnClickListener; each call replaces the view's current
 * click listener.
 */
@file:JvmName("ViewClickUtils")

package jaldalix.optional.union

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.volcengine.zeus.transform.ZeusTransformUtils

// Robust hot-patch redirect
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

/**
 * Each call builds a new listener whose last click time starts at zero, so clicks accepted by a
 * listener set earlier do not count.
 */
fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, onSafeClick), null, changeQuickRedirect, true, "7a94d48eeea2c15ca6bac01528f99579") != null) {
        return
    }
    val wrappedOnSafeClick = ZeusTransformUtils.wrapperContextForParams(onSafeClick, Function1::class.java, "jaldalix.plugin.union") as (View) -> Unit

    setOnClickListener(
        ZeusTransformUtils.preCheckCast(
            SafeOnClickListener(
                onSafeCLick = { wrappedOnSafeClick(it) }
            ),
            View.OnClickListener::class.java,
            "jaldalix.plugin.union"
        ) as View.OnClickListener
    )
}

/**
 * Adapts a plain OnClickListener by calling its onClick from inside the debounced lambda.
 */
fun View.setSafeOnClickListener(onClickListener: View.OnClickListener) {
    if (PatchProxy.proxy(arrayOf<Any?>(this, onClickListener), null, changeQuickRedirect, true, "2aed4bac3d126fb14b2f37017838513f") != null) {
        return
    }
    val wrappedListener = ZeusTransformUtils.wrapperContextForParams(onClickListener, View.OnClickListener::class.java, "jaldalix.plugin.union") as View.OnClickListener
    setOnClickListener(
        ZeusTransformUtils.preCheckCast(
            SafeOnClickListener(
                onSafeCLick = { wrappedListener.onClick(it) }
            ),
            View.OnClickListener::class.java,
            "jaldalix.plugin.union"
        ) as View.OnClickListener
    )
}
