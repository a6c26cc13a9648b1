package jaldalix.optional.union

import android.util.Pair

/**
 * The logged-in user's id, and the avatar and name that each account shows (a display set by the
 * user centre wins over the stored one).
 */
object AccountRepository {
    private var currentUserId = 0L
    private val displays = HashMap<Long, Pair<String?, String?>>()

    fun setCurrentUserId(userId: Long) {
        currentUserId = userId
    }

    /** The avatar url (first) and name (second) to show for the account, null where none was set. */
    fun getUserDisplay(userId: Long): Pair<String?, String?> = displays[userId] ?: Pair(null, null)

    /** The session with the display of its account applied. */
    fun refreshSession(session: UserInfo2?): UserInfo2? {
        val display = session?.let { displays[it.userId] } ?: return session
        display.first?.let { session.avatarUrl = it }
        display.second?.let { session.nickname = it }
        return session
    }
}
