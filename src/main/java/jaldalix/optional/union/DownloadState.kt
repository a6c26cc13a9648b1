/*
 * An immutable value that pairs a download status code with a progress figure, and is published
 * through UpdateDownloadManager2's LiveData. The companion's factory methods pick the status code,
 * so callers never pass raw numbers. Two values are equal only when both the status and the
 * progress match.
 */
package jaldalix.optional.union

/**
 * 根据下载状态定义数据
 */
data class DownloadState(
    val state: Int,             // 当前状态
    val progress: Int = 0       // 当前进度
) {
    /**
     * The idle, ready and installable factories leave progress at its default of 0, so any two
     * values made by the same one of these factories are equal.
     */
    companion object {
        // 下载状态常量定义
        const val STATE_IDLE = 0        // 空闲：未开始下载
        /**
         * The manager sets this state only after a successful update check that returned a
         * download URL.
         */
        const val STATE_READY = 1       // 准备就绪：收到指令可以启动下载
        const val STATE_DOWNLOADING = 2 // 更新中
        const val STATE_PAUSED = 3      // 更新暂停
        /**
         * The manager posts this state from its delete callback. A finished download is posted as
         * STATE_INSTALLABLE instead.
         */
        const val STATE_DOWNLOADED = 4  // 更新完毕
        const val STATE_INSTALLABLE = 5 // 可以进行安装（用于已下载的安装包文件待安装）
        /**
         * Failed states keep the progress reached at failure, so they are not equal to each other
         * when the progress differs.
         */
        const val STATE_FAILED = 6      // Download failed

        /**
         * 创建空闲状态
         */
        fun createIdle() = DownloadState(STATE_IDLE)

        /**
         * 创建准备就绪状态
         */
        fun createReady() = DownloadState(STATE_READY)

        /**
         * 创建下载中状态
         * @param progress 当前下载进度
         */
        fun createDownloading(progress: Int) = DownloadState(STATE_DOWNLOADING, progress)

        /**
         * 创建下载暂停状态
         * @param progress 当前下载进度
         */
        fun createPaused(progress: Int) = DownloadState(STATE_PAUSED, progress)

        /**
         * 创建已下载状态
         * @param progress 当前下载进度
         */
        fun createDownloaded(progress: Int) = DownloadState(STATE_DOWNLOADED, progress)

        /**
         * Failed state
         * @param progress progress when the download failed
         */
        fun createFailed(progress: Int) = DownloadState(STATE_FAILED, progress)

        /**
         * 创建可以安装状态
         */
        fun createInstallable() = DownloadState(STATE_INSTALLABLE)
    }

    /**
     * Compares the same two fields as the generated data-class equals, so LiveData observers see
     * equal values for the same state and progress.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadState) return false
        return state == other.state && progress == other.progress
    }

    override fun hashCode(): Int {
        // Example: state 2 with progress 50 gives 31 * 2 + 50 = 112.
        var result = state
        result = 31 * result + progress
        return result
    }

    override fun toString(): String {
        // Log output names the value "UpdateState", not "DownloadState", which matters when
        // searching logs.
        return "UpdateState(state=$state, progress=$progress)"
    }
}
