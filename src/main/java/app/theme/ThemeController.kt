package app.theme

/** The theme store (ThemePreferenceLoader) under the name the settings screens read it by. */
val LocalThemeController = LocalDefaults.defaultValue

/**
 * Sets the appearance choice and stores it where ThemePreferenceLoader reads it (prefs appearance/theme_preference),
 * as app.feature.roadmap.MultiActionLambda kind 8 does (that class stays out of the build with its other kinds).
 */
@Suppress("UNCHECKED_CAST")
fun ThemePreferenceLoader.setMode(mode: ThemeMode) {
    val theme = themeState as androidx.compose.runtime.MutableState<Any?>
    // Unchanged preferences cause no state update and no write.
    if (mode != theme.value) {
        theme.value = mode
        // The in-memory theme is already set, so a failed write still changes the theme for this run.
        runCatching {
            appContext.getSharedPreferences("appearance", 0).edit().putString("theme_preference", mode.key).apply()
        }
    }
}

val ThemeMode.title: String
    get() = when (this) {
        ThemeOption.System -> "跟随系统"
        ThemeOption.Light -> "浅色"
        ThemeOption.Dark -> "深色"
    }

val ThemeMode.description: String
    get() = when (this) {
        ThemeOption.System -> "随系统的深色模式自动切换"
        ThemeOption.Light -> "始终使用浅色外观"
        ThemeOption.Dark -> "始终使用深色外观"
    }
