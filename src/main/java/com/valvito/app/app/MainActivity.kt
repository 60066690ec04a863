package com.valvito.app.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.ViewModelProvider
import app.login.DeepLinkViewModel
import app.login.MainActivityContent

/** 启动页：承载整个 Compose 界面，并接收 valvito:// 链接。 */
class MainActivity : ComponentActivity() {
    // Kept across a recreate (ViewModelProvider), so a link still waiting (behind the consent page) is not lost.
    val mainState by lazy { ViewModelProvider(this)[DeepLinkViewModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated activity keeps the intent it was started with; its link was acted on then.
        if (savedInstanceState == null) mainState.open(intent?.data)
        setContent(null, composableLambdaInstance(1307401716, true, MainActivityContent(this, 0)) as (Composer, Int) -> Any?)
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
