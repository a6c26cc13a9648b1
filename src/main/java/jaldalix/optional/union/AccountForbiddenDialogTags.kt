/*
 * Holds a private tag string for the account-forbidden dialog.
 */
package jaldalix.optional.union

/**
 * 账号封禁弹窗Tag
 */
object AccountForbiddenDialogTags {
    private const val TAG: String = "AccountForbiddenDialog"
}
