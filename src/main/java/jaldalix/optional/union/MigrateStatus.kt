/*
 * Keeps a migration status as an Int in the persistent cache under one key and moves it between
 * states on request. Each transition method first compares MigrateManager.getUnionMode() with the
 * mode it needs. On a mismatch it logs a warning and returns that union mode without touching the
 * status. Otherwise it reads the stored status, saves the next one and returns 0 or 1; a status
 * that is not expected in that state is overwritten and reported through
 * MigrateReporter.reportStatusError(old, new). checkMigrateAgreed completes a pending MIGRATING or
 * BACK_TO_NORMAL state.
 */
package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils

object MigrateStatus {
    private const val TAG = "MigrateStatus"

    /**
     * Returned by getMigrateStatus when nothing is cached yet, so a fresh install reads as
     * unknown.
     */
    private const val STATUS_UNKNOWN: Int = -1

    private const val STATUS_NORMAL: Int = 1

    private const val STATUS_LIVE: Int = 0

    private const val STATUS_MIGRATING: Int = 2
    private const val STATUS_MIGRATED: Int = 3

    private const val STATUS_BACK_TO_NORMAL: Int = 4

    private const val KEY_MIGRATE_STATUS: String = "cached_key_migrate_status"

    /**
     * Acts only when the union mode is 1. A cached LIVE is returned as 1 unchanged, and UNKNOWN is
     * saved as LIVE. Any other value, for example MIGRATING (2), is overwritten with LIVE and
     * reported as reportStatusError(2, 0).
     */
    fun setStatusLive(): Int {
        if (MigrateManager.getUnionMode() != 1) {
            ALogger.w(TAG, "on method setStatusLive, cached union mode needs 1, now is ${MigrateManager.getUnionMode()}")
            return MigrateManager.getUnionMode()
        }
        val status = getMigrateStatus()
        when (status) {
            STATUS_LIVE -> return 1
            STATUS_UNKNOWN -> {
                saveMigrateStatus(STATUS_LIVE)
                return 1
            }
        }

        saveMigrateStatus(STATUS_LIVE)
        MigrateReporter.reportStatusError(status, STATUS_LIVE)
        return 1
    }

    fun setStatusNormal(): Int {
        if (MigrateManager.getUnionMode() != 0) {
            ALogger.w(TAG, "on method setStatusNormal, cached union mode needs 0, now is ${MigrateManager.getUnionMode()}")
            return MigrateManager.getUnionMode()
        }
        val status = getMigrateStatus()
        when (status) {
            STATUS_NORMAL, STATUS_BACK_TO_NORMAL -> return 0
            STATUS_UNKNOWN -> {
                saveMigrateStatus(STATUS_NORMAL)
                return 0
            }

            // A migration that is already under way keeps returning 1 and leaves the cached status
            // as it is.
            STATUS_MIGRATING, STATUS_MIGRATED -> return 1
        }

        // Only LIVE (0), or a value outside the known states, reaches this point; it is reset to
        // NORMAL and reported as, for example, reportStatusError(0, 1).
        saveMigrateStatus(STATUS_NORMAL)
        MigrateReporter.reportStatusError(status, STATUS_NORMAL)
        return 0
    }

    // 尝试进入迁移模式，此时loginMode必须为0
    fun migrateToLive(): Int {
        if (MigrateManager.getUnionMode() != 0) {
            ALogger.w(TAG, "on method migrateToLive, cached union mode needs 0, now is ${MigrateManager.getUnionMode()}")
            return MigrateManager.getUnionMode()
        }
        val status = getMigrateStatus()
        when (status) {
            STATUS_UNKNOWN, STATUS_NORMAL, STATUS_BACK_TO_NORMAL -> {
                saveMigrateStatus(STATUS_MIGRATING)
                return 1
            }

            // Repeated calls are idempotent: they return 1 and do not move MIGRATED back to
            // MIGRATING.
            STATUS_MIGRATING, STATUS_MIGRATED -> return 1
        }

        saveMigrateStatus(STATUS_MIGRATING)
        MigrateReporter.reportStatusError(status, STATUS_MIGRATING)
        return 1
    }

    // 返回正常登录模式时使用
    fun backToNormal(): Int {
        if (MigrateManager.getUnionMode() != 0) {
            ALogger.w(TAG, "on method backToNormal, cached union mode needs 0, now is ${MigrateManager.getUnionMode()}")
            return MigrateManager.getUnionMode()
        }
        val status = getMigrateStatus()
        when (status) {
            STATUS_MIGRATING, STATUS_MIGRATED -> {
                saveMigrateStatus(STATUS_BACK_TO_NORMAL)
                return 0
            }
            STATUS_BACK_TO_NORMAL -> return 0
            STATUS_UNKNOWN -> {
                saveMigrateStatus(STATUS_NORMAL)
                return 0
            }

            STATUS_NORMAL -> return 0
        }

        // Only LIVE, or a value outside the known states, reaches this point; it becomes
        // BACK_TO_NORMAL and is reported as, for example, reportStatusError(0, 4).
        saveMigrateStatus(STATUS_BACK_TO_NORMAL)
        MigrateReporter.reportStatusError(status, STATUS_BACK_TO_NORMAL)
        return 0
    }

    fun isMigrationInProgress(): Boolean {
        val status = getMigrateStatus()
        return status == STATUS_MIGRATING || status == STATUS_MIGRATED
    }

    fun isMigrating(): Boolean {
        return getMigrateStatus() == STATUS_MIGRATING
    }

    fun isBackToNormal(): Boolean {
        return getMigrateStatus() == STATUS_BACK_TO_NORMAL
    }

    /**
     * MIGRATING becomes MIGRATED and calls onAgreed(0); BACK_TO_NORMAL becomes NORMAL and calls
     * onAgreed(1). For any other status nothing is saved and onAgreed is not called. The new
     * status is saved before the callback runs.
     */
    fun checkMigrateAgreed(onAgreed: (Int) -> Unit) {
        when (getMigrateStatus()) {
            STATUS_MIGRATING -> {
                saveMigrateStatus(STATUS_MIGRATED)
                onAgreed.invoke(0)
            }

            STATUS_BACK_TO_NORMAL -> {
                saveMigrateStatus(STATUS_NORMAL)
                onAgreed.invoke(1)
            }
        }
    }

    /**
     * Reads the cache on every call and keeps no in-memory copy, so each check sees the latest
     * saved value.
     */
    private fun getMigrateStatus(): Int {
        return CachedDataUtils.getInt(KEY_MIGRATE_STATUS, STATUS_UNKNOWN)
    }

    private fun saveMigrateStatus(status: Int) {
        CachedDataUtils.putInt(KEY_MIGRATE_STATUS, status)
    }
}
