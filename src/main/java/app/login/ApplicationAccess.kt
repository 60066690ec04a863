package app.login

import com.valvito.app.app.ValviToApplication

/**
 * 提供全局应用实例的访问器。
 */
object ApplicationAccess {
    /** 当前运行中的应用实例。 */
    @JvmStatic
    fun getApplication(): ValviToApplication = ValviToApplication.instance
}
