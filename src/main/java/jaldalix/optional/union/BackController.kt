/*
 * Declares how a host switches back navigation off and on and adds or removes back interceptors.
 */
package jaldalix.optional.union

interface BackController {
    /**
     * 关闭返回功能
     */
    fun disableBack()

    /**
     * 添加返回拦截器
     */
    fun addBackInterceptor(interceptor: BackInterceptor)

    /**
     * 开启返回功能
     */
    fun enableBack()

    /**
     * 删除返回拦截
     */
    fun removeBackInterceptor(interceptor: BackInterceptor)
}
