package app.theme

/** 外观选项：跟随系统、浅色、深色；key 是 appearance/theme_preference 里存的值。 */
enum class ThemeOption(@JvmField val key: String) {
    System("system"),
    Light("light"),
    Dark("dark");

    companion object {
        @JvmField val options: List<ThemeOption> = entries
    }
}

/** ThemeOption under the name the Kotlin screens use. */
typealias ThemeMode = ThemeOption

/** The empty companion the loader keeps (nothing reads it). */
class LoaderCompanion
