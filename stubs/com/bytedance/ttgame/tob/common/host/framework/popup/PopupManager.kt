// Stand-in for the host's popup queue: popups show one at a time, in the order they were added;
// the next one shows when the showing one says it was dismissed.
package com.bytedance.ttgame.tob.common.host.framework.popup

object PopupManager {
    interface IPopupWindow {
        fun onShow(id: Int)
    }

    private val waiting = ArrayDeque<Pair<Int, IPopupWindow>>()
    private var showing: Int? = null

    @JvmStatic
    @Synchronized
    fun addPopupWindow(id: Int, window: IPopupWindow) {
        waiting.addLast(id to window)
        if (showing == null) {
            showNext()
        }
    }

    @JvmStatic
    @Synchronized
    fun onPopupWindowDismiss(id: Int) {
        if (showing == id) {
            showing = null
            showNext()
        }
    }

    private fun showNext() {
        val next = waiting.removeFirstOrNull() ?: return
        showing = next.first
        next.second.onShow(next.first)
    }
}
