/*
 * Outcome of a login-code request: success flag, code and any exception.
 */
package jaldalix.optional.union

data class LoginCodeGetResult(
    val isSuccess: Boolean,
    val code: String,
    val exception: Exception?
)
