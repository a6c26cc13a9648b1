package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager
import jaldalix.android.arch.lifecycle.Observer

/**
 * The update notice as a host popup: UpdateNoticeLauncher opens it when its turn comes. start()
 * runs the two update checks at onInit: a forced update (UpdateDownloadManager2) opens the notice
 * with its update info, an update the plain check finds (UpdateDownloadManager) opens it without.
 * It first reports the outcome of the install that the last run started.
 */
class UpdatePopupWindow(private val updateInfo: String?) : PopupManager.IPopupWindow {

    override fun onShow(id: Int) {
        UpdateNoticeLauncher.showUpdateNoticePopup(id, updateInfo)
    }

    companion object : Observer<DownloadState> {
        private const val POPUP_ID = 9

        @JvmStatic
        fun start() {
            // The install that the last run started is reported now that its version runs.
            UpdateEventReporter.processPendingUpdateInstall()
            UpdateDownloadManager2.checkUpdate { info ->
                PopupManager.addPopupWindow(POPUP_ID, UpdatePopupWindow(info ?: ""))
            }
            UpdateDownloadManager.getUpdateState().observeForever(this)
        }

        override fun onChanged(value: DownloadState?) {
            if (value?.state == DownloadState.STATE_READY) {
                PopupManager.addPopupWindow(POPUP_ID, UpdatePopupWindow(null))
            }
        }
    }
}
