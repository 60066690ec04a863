/*
 * Names each direct entry by its route string; fromRoute matches a link's host exactly, so an
 * unknown or renamed route yields null.
 */
package app.login

/**
 * 应用内可直达的入口：启动器快捷方式与 valvito://<route> 链接共用。
 * 序号决定快捷方式的文字与图标（ValviToApplication）和打开后的动作（DeepLinkTargetMappings）。
 */
enum class DeepLinkTarget(@JvmField val route: String) {
    Capture("capture"),
    Review("review"),
    Knowledge("knowledge"),
    Plans("plans");

    companion object {
        /** 按路由名找入口；未知路由返回 null。 */
        fun fromRoute(route: String?): DeepLinkTarget? = entries.firstOrNull { it.route == route }
    }
}
