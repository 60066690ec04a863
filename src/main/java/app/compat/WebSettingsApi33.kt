package app.compat

import android.webkit.WebSettings
import androidx.annotation.RequiresApi

/** The WebView settings that exist from API 33 on: the page may be darkened to follow a dark theme. */
@RequiresApi(33)
object WebSettingsApi33 {
    fun configure(settings: WebSettings) {
        settings.isAlgorithmicDarkeningAllowed = true
    }
}
