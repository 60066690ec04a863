package app.compat

import android.webkit.WebSettings
import androidx.annotation.RequiresApi

/** The WebView settings that exist from API 33 on: the page is not darkened, as the appearance page says 学习资料 stays light in 深色. */
@RequiresApi(33)
object WebSettingsApi33 {
    fun configure(settings: WebSettings) {
        settings.isAlgorithmicDarkeningAllowed = false
    }
}
