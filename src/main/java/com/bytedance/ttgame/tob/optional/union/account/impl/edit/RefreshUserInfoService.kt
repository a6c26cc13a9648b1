/*
 * Schedules a delayed user-info refresh through AlarmManager and runs it when the alarm fires.
 * scheduleRefresh builds a PendingIntent aimed at this service, cancels the earlier alarm if one
 * is still recorded, and sets a wake-up alarm for now plus the delay. When the intent is
 * delivered, onHandleIntent clears the record and posts UserInfoRefresher.refreshUserInfo to the
 * main thread. The companion's pendingRefreshIntent is the only state the two paths share, and it
 * serves as a flag telling scheduleRefresh whether an alarm may still be pending.
 */
package com.bytedance.ttgame.tob.optional.union.account.impl.edit

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper

import com.volcengine.zeus.service.PluginIntentService

import jaldalix.optional.union.UnionCoreData
import jaldalix.optional.union.UserInfoRefresher

/**
 * Desc: 获取用户信息服务
 */
class RefreshUserInfoService : PluginIntentService("refresh_user_info") {

    /**
     * Bound to the main looper, so the refresh posted from onHandleIntent runs on the main thread
     * whatever thread delivers the intent.
     */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onHandleIntent(intent: Intent?) {
        // The alarm has fired, so clearing the record makes the next scheduleRefresh skip its
        // cancel step.
        pendingRefreshIntent = null
        mainHandler.post { UserInfoRefresher.refreshUserInfo() }
    }

    companion object {
        /**
         * Non-null only between scheduling and firing; kept in the companion so it outlives any
         * single service instance.
         */
        private var pendingRefreshIntent: PendingIntent? = null

        /**
         * 通过闹钟在 delayInMillis 毫秒后拉取用户信息，已有的闹钟会先被取消
         */
        fun scheduleRefresh(delayInMillis: Long) {
            // Without a context nothing is scheduled and the call returns silently.
            val context = UnionCoreData.getInstance().context ?: return
            val alarmManager: AlarmManager? =
                    context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
            if (pendingRefreshIntent != null) {
                // The PendingIntent is rebuilt with the same request code 0 and an equivalent
                // intent, which is what lets cancel match the alarm set earlier.
                alarmManager?.cancel(
                        PendingIntent.getService(context,
                                0, Intent(context, RefreshUserInfoService::class.java),
                                PendingIntent.FLAG_IMMUTABLE)
                )
            }
            val refreshIntent =
                    PendingIntent.getService(context, 0, Intent(context, RefreshUserInfoService::class.java), PendingIntent.FLAG_IMMUTABLE)
            pendingRefreshIntent = refreshIntent
            // The trigger time is wall-clock based, so a delay of 5000 fires about 5 s from now;
            // newer API levels get an exact alarm that also fires in idle mode, KITKAT and up get
            // a plain exact alarm, older ones an inexact one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager?.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + delayInMillis,
                        refreshIntent)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager?.setExact(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + delayInMillis,
                        refreshIntent)
            } else {
                alarmManager?.set(AlarmManager.RTC_WAKEUP,
                        System.currentTimeMillis() + delayInMillis,
                        refreshIntent)
            }
        }

    }

}
