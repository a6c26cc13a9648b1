package jaldalix.optional.union

import com.bytedance.ttgame.tob.common.host.framework.cache.CachedDataUtils
import org.json.JSONObject

/**
 * The union mode (0 normal, 1 live) that the plug-in runs in: the game config names one, the cache
 * keeps the one of the last start, and MigrateStatus moves between them as the migrate config says.
 */
object MigrateManager {
    private const val KEY_UNION_MODE = "cached_key_union_mode"

    fun getConfigUnionMode(): Int = UnionCoreData.getInstance().gameConfig.unionMode

    fun getUnionMode(): Int = CachedDataUtils.getInt(KEY_UNION_MODE, getConfigUnionMode())

    fun getMigrateConfig(): MigrateConfig = MigrateConfig.load()

    fun getResolvedUnionMode(): Int {
        if (getUnionMode() == 1) {
            return MigrateStatus.setStatusLive()
        }
        val config = getMigrateConfig()
        return when {
            config.migrateToLive -> MigrateStatus.migrateToLive()
            config.backToNormal -> MigrateStatus.backToNormal()
            else -> MigrateStatus.setStatusNormal()
        }
    }

    fun isLegacyMigrationNeeded(): Boolean = MigrateStatus.isMigrationInProgress()

    fun isLocalMigrationEnabled(): Boolean = MigrateStatus.isMigrating()

    fun reportUnionMode() {
        // The first start keeps the config's mode; later starts keep the cached one.
        CachedDataUtils.putInt(KEY_UNION_MODE, getUnionMode())
        val param = JSONObject()
        param.put("real_union_mode", getResolvedUnionMode())
        param.put("cached_union_mode", getUnionMode())
        param.put("config_union_mode", getConfigUnionMode())
        UnionCoreData.getInstance().sendLogEvent("union_mode", param)
    }
}
