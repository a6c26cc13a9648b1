package jaldalix.optional.union;

import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;

/**
 * A failed login's result: a code and a message, no user.
 */
public class ErrorResult extends UserInfoResult {
}
