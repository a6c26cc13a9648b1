/*
 * Chooses one of two download managers by whether the update_info extra is present. It observes
 * that manager's DownloadState LiveData from onCreate until onDestroy. Each state change sets the
 * status text and the button label, and stores the state so that a tap runs the matching step on
 * the same manager. On close, the activity also tells PopupManager when it was opened with a
 * positive popup_window_id.
 */
package com.bytedance.ttgame.tob.optional.union.update.impl.apk_force

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.bytedance.ttgame.tob.common.host.framework.popup.PopupManager
import jaldalix.android.arch.lifecycle.Observer
import jaldalix.optional.union.DownloadState
import jaldalix.optional.union.UpdateDownloadManager
import jaldalix.optional.union.UpdateDownloadManager2
import jaldalix.optional.union.UpdateEventReporter
import jaldalix.plugin.union.R

/**
 * The update notice (UpdateNoticeLauncher): the update info, how far the download is, and one
 * button for the next step (download, pause, continue, download again, install). Opened with
 * update_info it serves the forced update (UpdateDownloadManager2), without it the update that
 * the plain check found (UpdateDownloadManager).
 */
class ApkUpdateNoticeActivity : Activity(), Observer<DownloadState> {

    private var forced = false
    private var state: DownloadState? = null
    private lateinit var stateView: TextView
    private lateinit var actionButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.union_update_notice)
        // Decided once here; updateState() and step() both read it, so the manager that is
        // observed is also the one that is driven.
        forced = intent.hasExtra("update_info")
        findViewById<TextView>(R.id.tv_update_info).text = intent.getStringExtra("update_info")
        stateView = findViewById(R.id.tv_update_state)
        actionButton = findViewById(R.id.btn_update_action)
        actionButton.setOnClickListener { onAction() }
        if (forced) {
            // Only the forced path reports that its window was shown.
            UpdateEventReporter.showEnforceUpdateWindow(intent.getStringExtra("update_info"))
        }
        // The activity itself is the observer; observeForever is not lifecycle-bound, so onDestroy
        // must remove it.
        updateState().observeForever(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        updateState().removeObserver(this)
        // The default of 0 means no popup id was passed; only positive ids are reported as
        // dismissed.
        val popupWindowId = intent.getIntExtra("popup_window_id", 0)
        if (popupWindowId > 0) {
            PopupManager.onPopupWindowDismiss(popupWindowId)
        }
    }

    private fun updateState() =
        if (forced) UpdateDownloadManager2.getUpdateState() else UpdateDownloadManager.getUpdateState()

    override fun onChanged(value: DownloadState?) {
        state = value
        // With no state yet the progress is 0; a downloading state at 45 formats the downloading
        // text with 45.
        val progress = value?.progress ?: 0
        // A null state, or any state not listed below (such as ready), shows empty text and the
        // download label.
        when (value?.state) {
            DownloadState.STATE_DOWNLOADING -> show(getString(R.string.union_update_downloading, progress), R.string.union_update_pause)
            DownloadState.STATE_PAUSED -> show(getString(R.string.union_update_paused, progress), R.string.union_update_continue)
            // Failed and downloaded share one label, and a tap restarts the download in both
            // cases.
            DownloadState.STATE_FAILED, DownloadState.STATE_DOWNLOADED ->
                show(getString(R.string.union_update_failed), R.string.union_update_download_again)
            DownloadState.STATE_INSTALLABLE -> show(getString(R.string.union_update_downloaded), R.string.union_update_install)
            else -> show("", R.string.union_update_download)
        }
    }

    private fun show(stateText: String, action: Int) {
        stateView.text = stateText
        actionButton.setText(action)
    }

    private fun onAction() {
        // Until a state arrives, or for a state not listed, a tap does nothing.
        when (state?.state) {
            DownloadState.STATE_READY -> step(UpdateDownloadManager2::startDownload, UpdateDownloadManager::startDownload)
            DownloadState.STATE_DOWNLOADING -> step(UpdateDownloadManager2::pauseDownload, UpdateDownloadManager::pauseDownload)
            DownloadState.STATE_PAUSED -> step(UpdateDownloadManager2::resumeDownload, UpdateDownloadManager::resumeDownload)
            DownloadState.STATE_FAILED, DownloadState.STATE_DOWNLOADED ->
                step(UpdateDownloadManager2::restartDownload, UpdateDownloadManager::restartDownload)
            DownloadState.STATE_INSTALLABLE -> step(UpdateDownloadManager2::startInstall, UpdateDownloadManager::startInstall)
        }
    }

    /**
     * Both references are passed in, but only the one for the chosen manager runs.
     */
    private fun step(forcedStep: () -> Unit, plainStep: () -> Unit) {
        if (forced) forcedStep() else plainStep()
    }
}
