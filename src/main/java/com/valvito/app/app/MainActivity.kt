package com.valvito.app.app

import android.os.Bundle
import androidx.activity.ComponentActivity

/** 启动页：承载整个 Compose 界面，并接收 valvito:// 链接。 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        @JvmField
        val unset = 0

        @JvmField
        val themeMode = 0
    }
}
