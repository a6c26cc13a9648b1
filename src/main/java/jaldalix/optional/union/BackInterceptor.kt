/*
 * Declares a single check a host can ask before handling back.
 */
package jaldalix.optional.union

/**
 * back 返回拦截器
 */
interface BackInterceptor {
    fun shouldInterceptBack(): Boolean
}
