package com.valvito.app.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import app.login.DeepLinkViewModel
import app.login.MainActivityContent

/** 启动页：承载整个 Compose 界面，并接收 valvito:// 链接。 */
class MainActivity : ComponentActivity() {
    val mainState = DeepLinkViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the launch link is opened once: an activity created again from its saved state (turned) doesn't open it again
        if (savedInstanceState == null) mainState.open(intent?.data)
        setContent(null, ComposableLambda(MainActivityContent(this, 0), true, 1307401716) as (Composer, Int) -> Any?)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mainState.open(intent.data)
    }

    companion object {
        @JvmField
        val unset = 0

        @JvmField
        val themeMode = 0
    }
}
