package app.theme

import androidx.compose.runtime.StaticProvidableCompositionLocal

/** 当前的主题偏好（ThemeStore），由 MainActivity 的 setContent 提供。 */
object LocalDefaults {
    // The default is app.theme.LocalProviderFactory variant 0 (it throws) once that class is in the build.
    @JvmField
    val defaultValue = StaticProvidableCompositionLocal<ThemePreferenceLoader> {
        throw IllegalStateException("ThemeStore 未注入：请确认外层套了 MainActivity 的 setContent")
    }
}
