/*
 * Runs an app-update flow as one shared object. The first state request fetches update info
 * through an API built from Retrofit, stores the returned download info and exposes download
 * progress as LiveData. UI code then calls the start, pause, resume, restart and install methods,
 * which act on the stored download URL and report a click event. The download service calls back
 * into this object as its listener, and those callbacks post new DownloadState values.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.framework.network.ApiResponse
import com.bytedance.ttgame.tob.common.host.framework.network.IRetrofitService
import com.bytedance.ttgame.tob.common.host.framework.network.settings.NetworkSettingsConfig
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadConfig
import com.bytedance.ttgame.tob.optional.union.download.api.DownloadResult
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadListener
import com.bytedance.ttgame.tob.optional.union.download.api.IDownloadService
import com.bytedance.ttgame.tob.optional.union.update.impl.update.UpdateApi

import jaldalix.android.arch.lifecycle.LiveData
import jaldalix.android.arch.lifecycle.MutableLiveData
import jaldalix.android.arch.lifecycle.Observer

object UpdateDownloadManager : IDownloadListener {
    /**
     * The idle state is posted rather than set, so stateData.value stays null until the main
     * thread applies it. handleResponse moves to ready only from a non-null idle value.
     */
    private val stateData = MutableLiveData<DownloadState>().apply {
        postValue(DownloadState.createIdle())
    }
    private var downloadService: IDownloadService? = null
    private var downloadId: Int? = null
    private var updateInfo: UpdateResponse.DownloadInfo? = null
    /**
     * True while a check request is pending, so a second checkUpdate call returns without sending
     * another request; handleResponse clears it.
     */
    private var initialized = false
    private val updateApi: UpdateApi

    /**
     * Runs on first access to the object and binds UpdateApi to the gsdk domain taken from the
     * network settings.
     */
    init {
        val retrofitService = ServiceManager.getService(IRetrofitService::class.java)
        val retrofit = retrofitService.getRetrofit(NetworkSettingsConfig.getInstance().gsdkDomain)
        updateApi = retrofit.create(UpdateApi::class.java)
    }

    fun checkUpdate() {
        if (initialized) return
        if (downloadService == null) {
            downloadService = ServiceManager.getService(IDownloadService::class.java)
        }
        initialized = true
        // The request sends the package name and the current version code.
        val versionCode = AppInfoUtil.getAppVersionCode(UnionCoreData.getInstance().context)
        val response = updateApi.checkUpdate(UnionCoreData.getInstance().context.packageName, versionCode)
        // observeForever needs no lifecycle owner; the result reaches UpdateResponseObserver.
        response.observeForever(UpdateResponseObserver)
    }

    fun getUpdateState(): LiveData<DownloadState> {
        // A new check is started only while no info has been stored. After a successful response,
        // callers get the existing state without another request.
        if (updateInfo == null) {
            checkUpdate()
        }
        return stateData
    }

    fun startDownload() {
        val url = updateInfo?.downloadUrl
        // Before a successful check, or when the server gave a blank URL, this does nothing and
        // reports no event; the four methods below use the same guard.
        if (url.isNullOrBlank()) return
        val config = DownloadConfig.Builder(UnionCoreData.getInstance().context, url)
                .setFilePath(UnionCoreData.getInstance().context.filesDir.toString())
                .setMimeType("application/vnd.android.package-archive")
                .build()
        // Stays null if no download service was obtained.
        downloadId = downloadService?.startDownload(config, this)
        UpdateEventReporter.reportForceUpdateClick(false, "download")
    }

    fun pauseDownload() {
        val url = updateInfo?.downloadUrl
        if (url.isNullOrBlank()) return
        downloadService?.pauseDownload(url)
        UpdateEventReporter.reportForceUpdateClick(false, "pause_download")
    }

    fun resumeDownload() {
        val url = updateInfo?.downloadUrl
        if (url.isNullOrBlank()) return
        downloadService?.resumeDownload(url)
        UpdateEventReporter.reportForceUpdateClick(false, "continue_download")
    }

    fun restartDownload() {
        val url = updateInfo?.downloadUrl
        if (url.isNullOrBlank()) return
        downloadService?.restartDownload(url)
        UpdateEventReporter.reportForceUpdateClick(false, "re_download")
    }

    fun startInstall() {
        val url = updateInfo?.downloadUrl
        if (url.isNullOrBlank()) return
        downloadService?.startInstall(url)
        UpdateEventReporter.reportForceUpdateClick(false, "install")
        UpdateEventReporter.reportGameStartInstall(false, "install")
    }

    /**
     * Example: status 2 with progress 40 posts Downloading(40). Status 0 posts Installable and
     * reports an automatic install start. Any other status changes nothing.
     */
    override fun onStartDownload(result: DownloadResult) {
        // Status 1: failed, 2: in progress, 0: finished
        when (result.status) {
            1 -> {
                stateData.postValue(DownloadState.createFailed(result.progress))
                UpdateEventReporter.reportGameUpdateDownload(false, false, result.errorCode, result.errorMsg ?: "")
            }
            2 -> {
                stateData.postValue(DownloadState.createDownloading(result.progress))
            }
            0 -> {
                stateData.postValue(DownloadState.createInstallable())
                UpdateEventReporter.reportGameUpdateDownload(false, true)
                UpdateEventReporter.reportGameStartInstall(false, "auto_install")
            }
        }
    }

    override fun onResumeDownload(result: DownloadResult) {
    }

    /**
     * Only pause posts a state; the resume and delete callbacks leave the current state as it is.
     */
    override fun onPauseDownload(result: DownloadResult) {
        stateData.postValue(DownloadState.createPaused(result.progress))
    }

    override fun onDeleteDownload(result: DownloadResult) {
    }

    private object UpdateResponseObserver : Observer<ApiResponse<UpdateResponse>> {
        override fun onChanged(response: ApiResponse<UpdateResponse>?) {
            handleResponse(response)
        }

        private fun handleResponse(response: ApiResponse<UpdateResponse>?) {
            // Cleared before validation, so a failed or empty response still allows a later check.
            initialized = false
            // Needs HTTP success, a body, code 0 and response data; otherwise updateInfo keeps its
            // previous value.
            if (response != null && response.isSuccessful && response.body != null && response.body!!.code == 0 && response.body!!.responseData != null) {
                val data = response.body!!.responseData
                updateInfo = data
                if (!data!!.downloadUrl.isNullOrBlank()) {
                    val currentState = stateData.value
                    // Ready replaces only idle, so a response that arrives mid-download does not
                    // reset the shown progress.
                    if (currentState != null && currentState.state == DownloadState.STATE_IDLE) {
                        stateData.postValue(DownloadState.createReady())
                    }
                }
            }
        }
    }
}
