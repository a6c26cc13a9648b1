/*
 * Builds JSON analytics events for the force-update flow and sends each one through
 * UnionCoreData.sendLogEvent. Every event except game_update_install starts with the current
 * user's uid, open id and an if_force value of 1 or 0, then adds its own fields. A JSONException
 * is printed, and the event is still sent. Starting the installer also saves a colon-joined record
 * in CachedDataUtils. processPendingUpdateInstall later reads that record, compares its version
 * with the running one, sends game_update_install and clears the record, and each save runs it
 * first.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils
import com.bytedance.ttgame.tob.common.host.framework.util.AppInfoUtil
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import org.json.JSONException
import org.json.JSONObject

object UpdateEventReporter {
    /**
     * 强制更新弹窗 打点 － 点击时 的 status 行为
     *
     * 实施行为类型（download 应用下载｜pause_download 暂停下载｜continue_download 继续下载｜re_download 重新下载｜install 安装｜auto_install 下载完成｜cancel_to_install 取消安装）
     */
    const val ACTION_DOWNLOAD = "download"
    const val ACTION_PAUSE_DOWNLOAD = "pause_download"
    const val ACTION_CONTINUE_DOWNLOAD = "continue_download"
    const val ACTION_RE_DOWNLOAD = "re_download"
    const val ACTION_INSTALL = "install"
    const val ACTION_AUTO_INSTALL = "auto_install"
    const val ACTION_CANCEL_TO_INSTALL = "cancel_to_install"

    /**
     * This is the cache key for the pending install record; the other KEY_ constants are JSON
     * field names inside the events.
     */
    private const val KEY_UPDATE_VERSION_INFO = "update_version_info"
    private const val KEY_PASSPORT_UID = "passport_uid"
    private const val KEY_SDK_OPEN_ID = "sdk_open_id"
    private const val KEY_NOTICE_CONTENT = "notice_content"
    private const val KEY_IF_FORCE = "if_force"
    private const val KEY_STATUS = "status"
    private const val KEY_RESULT = "result"
    private const val KEY_FAIL_STATUS = "fail_status"
    private const val KEY_FAIL_MSG = "fail_msg"
    private const val KEY_TRACE_ID = "trace_id"
    private const val KEY_PRE_APP_VERSION = "pre_app_version"
    private const val KEY_UPDATE_APP_VERSION = "update_app_version"
    private const val KEY_PREVIOUS_SOURCE = "previous_source"
    private const val VALUE_SUCCESS = "success"
    private const val VALUE_FAIL = "fail"
    /**
     * FLAG_TRUE and FLAG_FALSE encode isForce inside the cached text record, while INT_ONE and
     * INT_ZERO encode it as the numeric if_force JSON field.
     */
    private const val FLAG_TRUE = "1"
    private const val FLAG_FALSE = "0"
    private const val INT_ZERO = 0
    private const val INT_ONE = 1


    /**
     * 强制更新弹窗 – 展示时
     */
    fun showEnforceUpdateWindow(noticeContent: String?) {
        val coreData = UnionCoreData.getInstance()
        val logData = JSONObject()
        // The show event always reports if_force as 1, because it passes true instead of taking a
        // parameter.
        putUserIdentityFields(logData, true)
        try {
            // A null notice is sent as an empty string, so notice_content is always present.
            logData.put(KEY_NOTICE_CONTENT, noticeContent ?: "")
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        coreData.sendLogEvent("enforce_update_window_show", logData)
    }

    /**
     * 强制更新弹窗 打点 － 点击时
     */
    fun reportForceUpdateClick(isForce: Boolean, action: String) {
        val coreData = UnionCoreData.getInstance()
        val logData = JSONObject()
        putUserIdentityFields(logData, isForce)
        try {
            // The action is sent exactly as given; the ACTION_ constants above are the expected
            // values, but any string is accepted.
            logData.put(KEY_STATUS, action)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        coreData.sendLogEvent("force_update_click", logData)
    }

    /**
     * 游戏下载模块 打点
     *
     * @param isForce 是否强制版本 1强制 0非强制
     * @param isSuccess 下载结果（成功/失败）
     * @param failStatus 下载失败状态码
     * @param failMsg 下载失败原因
     */
    fun reportGameUpdateDownload(
        isForce: Boolean,
        isSuccess: Boolean,
        failStatus: Int = 0,
        failMsg: String = ""
    ) {
        val coreData = UnionCoreData.getInstance()
        val logData = JSONObject()
        putUserIdentityFields(logData, isForce)
        // On success the defaults still write fail_status 0 and fail_msg "", so every download
        // event carries result, fail_status, fail_msg and trace_id.
        putResultFields(logData, isSuccess, failStatus, failMsg)

        coreData.sendLogEvent("game_update_download", logData)
    }

    /**
     * 游戏下载模块 打点 － 调用安装器
     *
     * @param isForce 该版本更新 1 强制 0非强制
     * @param previousSource 安装源：download应用下载｜pause_download暂停下载｜continue_download继续下载｜re_download重新下载｜install安装｜auto_install下载完成｜cancel_to_install取消安装
     */
    fun reportGameStartInstall(
        isForce: Boolean,
        previousSource: String
    ) {
        //保存更新缓存信息
        saveUpdateVersionInfo(isForce, previousSource)

        // By this point the record has been saved, so the pending install report exists before
        // game_start_install is sent.
        val coreData = UnionCoreData.getInstance()
        val logData = JSONObject()
        putUserIdentityFields(logData, isForce)

        try {
            logData.put(KEY_PREVIOUS_SOURCE, previousSource)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        coreData.sendLogEvent("game_start_install", logData)
    }

    /**
     * This saves "uid:openId:version:flag:source"; for example, uid 42, open id abc, version
     * 1.2.0, a forced update and source install give "42:abc:1.2.0:1:install". Any earlier record
     * is reported and cleared first, so only one record is kept at a time.
     */
    private fun saveUpdateVersionInfo(isForce: Boolean, previousSource: String) {
        //处理上次可能的未上报数据
        processPendingUpdateInstall()

        val coreData = UnionCoreData.getInstance()
        val uid = coreData.userId
        val openId = coreData.uniqueId
        val version = AppInfoUtil.getAppVersionName(coreData.context)

        CachedDataUtils.putString(
            KEY_UPDATE_VERSION_INFO, "$uid:$openId:$version:${
                if (isForce) FLAG_TRUE else FLAG_FALSE
            }:$previousSource"
        )
    }

    /**
     * 处理旧版未上报数据而来的安装上报
     */
    fun processPendingUpdateInstall() {
        val coreData = UnionCoreData.getInstance()
        // The running app's version becomes updateAppVersion and is compared against the version
        // stored at install time.
        val currentVersion = AppInfoUtil.getAppVersionName(coreData.context)

        val versionInfo = CachedDataUtils.getString(KEY_UPDATE_VERSION_INFO)
        // A null or blank value means nothing is pending; the cache is still overwritten with ""
        // below.
        if (!versionInfo.isNullOrBlank()) {
            val versionInfoList = versionInfo.split(":")
            // Only a record that splits into exactly five parts is reported. If any stored value
            // contains ':', the record splits into more parts, so it is skipped and then cleared.
            if (versionInfoList.size == 5) {
                reportGameUpdateInstall(
                    versionInfoList[0],
                    versionInfoList[1],
                    versionInfoList[2],
                    currentVersion,
                    versionInfoList[3] == FLAG_TRUE,
                    versionInfoList[4]
                )
            }
        }
        // The record is cleared on every call, whether it was reported, malformed or absent, so
        // each saved record is reported at most once.
        CachedDataUtils.putString(KEY_UPDATE_VERSION_INFO, "")
    }

    /**
     * 游戏下载模块 打点 － 运行后的版本信息（基于新安装应用的缓存更新信息而来）
     *
     * @param userId 用户id
     * @param openId openid
     * @param preAppVersion 更新前的应用版本
     * @param updateAppVersion 更新后的应用版本
     * @param previousSource 安装源：download应用下载｜pause_download暂停下载｜continue_download继续下载｜re_download重新下载｜install安装｜auto_install下载完成｜cancel_to_install取消安装
     */
    private fun reportGameUpdateInstall(
        userId: String,
        openId: String,
        preAppVersion: String,
        updateAppVersion: String,
        isForce: Boolean,
        previousSource: String
    ) {
        val coreData = UnionCoreData.getInstance()
        val logData = JSONObject()

        // Success means the stored version differs from the running one: 1.2.0 stored and 1.3.0
        // running gives success, while 1.2.0 in both gives fail. fail_status and fail_msg take
        // their defaults.
        putResultFields(logData, preAppVersion != updateAppVersion)
        try {
            // The uid and open id come from the cached record rather than UnionCoreData, so they
            // describe the user who started the install.
            logData.put(KEY_PASSPORT_UID, userId)
            logData.put(KEY_SDK_OPEN_ID, openId)
            logData.put(KEY_IF_FORCE, if (isForce) INT_ONE else INT_ZERO)
            logData.put(KEY_PRE_APP_VERSION, preAppVersion)
            logData.put(KEY_UPDATE_APP_VERSION, updateAppVersion)
            logData.put(KEY_PREVIOUS_SOURCE, previousSource)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        coreData.sendLogEvent("game_update_install", logData)
    }

    /**
     * uid、openId、if_force
     */
    private fun putUserIdentityFields(json: JSONObject, isForce: Boolean) {
        // All three puts share one try, so a JSONException skips the remaining fields while
        // keeping the ones already added.
        try {
            val coreData = UnionCoreData.getInstance()
            json.put(KEY_PASSPORT_UID, coreData.userId)
            json.put(KEY_SDK_OPEN_ID, coreData.uniqueId)
            json.put(KEY_IF_FORCE, if (isForce) INT_ONE else INT_ZERO)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * result、fail_msg、fail_status、trace_id
     */
    private fun putResultFields(
        json: JSONObject,
        isSuccess: Boolean,
        failStatus: Int = 0,
        failMsg: String = ""
    ) {
        try {
            json.put(
                KEY_RESULT,
                if (isSuccess) VALUE_SUCCESS else VALUE_FAIL
            )
            json.put(KEY_FAIL_STATUS, failStatus)
            json.put(KEY_FAIL_MSG, failMsg)
            // trace_id is read from the ICoreDataService that ServiceManager returns at the moment
            // each event is built.
            json.put(
                KEY_TRACE_ID,
                (ServiceManager.getService(ICoreDataService::class.java) as ICoreDataService).traceId
            )
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}
