/*
 * A single shared manager for the forced-update flow. It asks the update API for a download URL,
 * then drives IDownloadService and publishes every state change through one LiveData of
 * DownloadState. A check goes through UpdateObserver; if the response is valid and the state is
 * still IDLE, the observer posts READY and stores the URL. The start, pause, resume, restart and
 * install commands all need that stored URL and do nothing without it. The service reports back
 * through the IDownloadListener methods, which turn the service's numeric statuses into
 * DownloadState values. The fields downloadUrl, checking and stateLiveData are shared between the
 * public calls and those callbacks.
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

/**
 * 游戏更新下载管理器
 * 负责检查更新、管理下载状态、处理下载控制
 */
object UpdateDownloadManager2 : IDownloadListener {

    // ========== 核心状态管理 ==========

    /**
     * 统一的下载状态LiveData
     * 外部订阅此LiveData来获取所有状态变化
     */
    private val stateLiveData = MutableLiveData<DownloadState>().apply {
        // The initial IDLE is posted rather than set. Until it is delivered, value can still be
        // null, and handleResponse treats null as "not IDLE".
        postValue(DownloadState.createIdle())
    }

    /**
     * 下载服务实例
     */
    private var downloadService: IDownloadService? = null

    /**
     * 当前下载任务ID
     */
    private var downloadId: Int? = null

    /**
     * 当前下载URL
     */
    private var downloadUrl: String? = null

    /**
     * 是否正在检查更新
     */
    @Volatile
    private var checking = false

    // ========== 公开API接口 ==========

    /**
     * 获取下载状态LiveData
     * 这是唯一的状态数据源，外部应该通过此方法订阅状态变化
     *
     * @return 下载状态LiveData
     */
    fun getUpdateState(): LiveData<DownloadState> {
        // Reading the state triggers a check, without a callback, whenever no URL has been stored
        // yet. Once a check has found a URL, later reads do not check again.
        if (downloadUrl == null) {
            // 若当前url为空则发起一次检查
            checkUpdate()
        }
        return stateLiveData
    }

    /**
     * 检查更新
     *
     * @param callback 检查更新回调，参数为更新信息
     */
    fun checkUpdate(callback: ((String?) -> Unit)? = null) {
        // 如果正在检查，避免重复请求
        if (checking) return

        // 初始化下载服务
        if (downloadService == null) {
            // The service is looked up only once. While it is null, every later downloadService?.
            // call is skipped, but the click reporting still runs.
            downloadService = ServiceManager.getService(IDownloadService::class.java)
        }

        // The flag is cleared only when UpdateObserver receives a response. If the API LiveData
        // never emits, every later checkUpdate call returns early.
        checking = true

        // 获取当前版本号
        val versionName = AppInfoUtil.getAppVersionName(UnionCoreData.getInstance().context)

        // Each call registers a new observer that wraps its own callback. observeForever needs no
        // lifecycle owner, so the response is handled whatever state the UI is in.
        updateApi.checkForceUpdate(versionName, "android", 1).observeForever(
            UpdateObserver(callback)
        )
    }

    /**
     * 开始下载
     * 内部会根据当前状态更新LiveData
     */
    fun startDownload() {
        // The URL is copied into a local so the blank check and the builder see the same value,
        // even if the field changes in between.
        val url = downloadUrl
        if (url.isNullOrBlank()) return

        // The APK is saved under the app's internal filesDir with the Android package MIME type.
        val config = DownloadConfig.Builder(UnionCoreData.getInstance().context, url)
            .setFilePath(UnionCoreData.getInstance().context.filesDir.toString())
            .setMimeType("application/vnd.android.package-archive")
            .build()
        // Passing this as the listener routes the service's progress, pause and delete results
        // into the callbacks below. The result is null when no service was found.
        downloadId = downloadService?.startDownload(config, this)

        // 上报下载点击
        UpdateEventReporter.reportForceUpdateClick(true, "download")
    }

    /**
     * 暂停下载
     */
    fun pauseDownload() {
        // Pause, resume, restart and install all address the task by URL, not by downloadId. The
        // click is reported only when a non-blank URL exists.
        downloadUrl?.takeIf { it.isNotBlank() }?.let {
            downloadService?.pauseDownload(it)
            // 上报暂停点击
            UpdateEventReporter.reportForceUpdateClick(true, "pause_download")
        }
    }

    /**
     * 恢复下载
     */
    fun resumeDownload() {
        downloadUrl?.takeIf { it.isNotBlank() }?.let {
            downloadService?.resumeDownload(it)
            // 上报继续点击
            UpdateEventReporter.reportForceUpdateClick(true, "continue_download")
        }
    }

    /**
     * 再次下载（重新开始）
     */
    fun restartDownload() {
        downloadUrl?.takeIf { it.isNotBlank() }?.let {
            downloadService?.restartDownload(it)
            // 上报重新下载点击
            UpdateEventReporter.reportForceUpdateClick(true, "re_download")
        }
    }

    /**
     * 立即安装
     */
    fun startInstall() {
        downloadUrl?.takeIf { it.isNotBlank() }?.let {
            downloadService?.startInstall(it)
            // 上报安装点击
            UpdateEventReporter.reportForceUpdateClick(true, "install")
            // A manual install reports start-install with "install", while a completed download
            // reports it with "auto_install", so the two paths can be told apart.
            UpdateEventReporter.reportGameStartInstall(true, "install")
        }
    }

    // ========== 私有方法 ==========

    private fun setChecking(isChecking: Boolean) {
        // This and the two accessors below are how the nested UpdateObserver changes the manager's
        // state.
        this.checking = isChecking
    }

    private fun getStateLiveData(): MutableLiveData<DownloadState> {
        return stateLiveData
    }

    private fun setDownloadUrl(url: String) {
        this.downloadUrl = url
    }

    // ========== 下载监听器实现 ==========

    /**
     * 开始下载
     */
    override fun onStartDownload(result: DownloadResult) {
        // Status 0 means finished, 1 means failed and 2 means in progress; any other status is
        // ignored. A finished download goes straight to INSTALLABLE and is reported both as a
        // successful download and as an automatic install start.
        when(result.status) {
            // 下载完成，可以安装
            0 -> {
                stateLiveData.postValue(DownloadState.createInstallable())
                // 上报下载成功
                UpdateEventReporter.reportGameUpdateDownload(true, true)
                // 上报开始安装 - 自动安装场景
                UpdateEventReporter.reportGameStartInstall(true, "auto_install")
            }
            // 下载失败
            1 -> {
                // The failed state keeps the last progress. A null errorMsg is reported as an
                // empty string.
                stateLiveData.postValue(
                    DownloadState.createFailed(result.progress)
                )
                // 上报下载失败
                UpdateEventReporter.reportGameUpdateDownload(
                    true,
                    false,
                    result.errorCode,
                    result.errorMsg ?: ""
                )
            }
            // 下载中
            2 -> {
                stateLiveData.postValue(DownloadState.createDownloading(result.progress))
            }
        }
    }

    /**
     * 暂停下载
     */
    override fun onPauseDownload(result: DownloadResult) {
        // Only status 4 produces a PAUSED state; other statuses in a pause result leave the
        // LiveData unchanged.
        when(result.status) {
            4 -> {
                stateLiveData.postValue(DownloadState.createPaused(result.progress))
            }
        }
    }

    /**
     * 删除下载
     */
    override fun onDeleteDownload(result: DownloadResult) {
        when(result.status) {
            // A delete result with status 5 is shown as DOWNLOADED, keeping its progress.
            5 -> {
                stateLiveData.postValue(DownloadState.createDownloaded(result.progress))
            }
        }
    }

    /**
     * 恢复下载
     */
    override fun onResumeDownload(result: DownloadResult) {
        // 无需处理
    }

    /**
     * 更新观察者
     * 负责处理更新API返回的数据并更新LiveData状态
     */
    class UpdateObserver(private val callback: ((String?) -> Unit)?) : Observer<ApiResponse<UpdateResponse2>> {

        /**
         * Null values are passed through and handled by handleResponse.
         */
        override fun onChanged(value: ApiResponse<UpdateResponse2>?) {
            handleResponse(value)
        }

        private fun handleResponse(response: ApiResponse<UpdateResponse2>?) {
            // The flag is cleared before any validation, so a failed or rejected response still
            // allows a new check.
            setChecking(false)
            // A null response, a failed HTTP call or an empty body ends the check without changing
            // any state or calling the callback.
            if (response == null || !response.isSuccessful || response.body == null) {
                return
            }

            val data = response.body
            // Only a body whose code is 0 counts as an update; every other code is ignored.
            if (data?.code != 0) {
                return
            }

            val updateInfo = data?.data ?: return

            // 确保有下载链接
            val updateUrl = updateInfo.updateUrl
            // A missing or blank URL means there is nothing to download, and the state stays IDLE.
            if (updateUrl.isNullOrBlank()) {
                return
            }

            // 下载状态初始为未开始，如果状态不为未开始则不响应指令
            if (getStateLiveData().value?.state != DownloadState.STATE_IDLE) {
                // The early return is reached whenever the state is not IDLE, including a null
                // value. This keeps a repeat check from resetting a download in progress to READY
                // or replacing its URL.
                return
            }

            // 记录下载Url
            getStateLiveData().postValue(DownloadState.createReady())
            // READY is posted before the URL is stored. The callback then gets the update text,
            // which may be null.
            setDownloadUrl(updateUrl)

            // 回调更新信息
            callback?.invoke(updateInfo.updateInfo)
        }
    }

    /**
     * The API is built once, when this object is first initialised, from the Retrofit instance for
     * the gsdkDomain host. Every checkUpdate call reuses it.
     */
    private val updateApi: UpdateApi =
        ServiceManager.getService(IRetrofitService::class.java)
            .getRetrofit(
                NetworkSettingsConfig.getInstance().gsdkDomain
            ).create(UpdateApi::class.java)
}
