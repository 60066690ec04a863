package com.valvito.app.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import app.login.DeepLinkViewModel

/** 启动页：承载整个 Compose 界面，并接收 valvito:// 链接。 */
class MainActivity : ComponentActivity() {
    val mainState = DeepLinkViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainState.open(intent?.data)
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
