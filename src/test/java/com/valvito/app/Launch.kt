package com.valvito.app

import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import com.valvito.app.app.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.signIn

/**
 * The start command (README): the stand-in server, then the app as Android starts it, then the screen printed,
 * and after each step (-Dvalvito.steps='click:<text>;type:<field>=<text>') printed again. With -Dvalvito.phone=<number>
 * that user signs in first through the app's SMS-code steps, and the app restores the stored session. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        StandInServer.start()
        try {
            System.getProperty("valvito.phone")?.takeIf { it.isNotEmpty() }?.let { signIn(it) }
            val uri = System.getProperty("valvito.uri")
            val intent = Intent(Intent.ACTION_MAIN).setClassName("com.valvito.app", MainActivity::class.java.name)
            if (!uri.isNullOrEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(uri))
            val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            val screen = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            screen.awaitIdle()
            println("== start${if (uri.isNullOrEmpty()) "" else " $uri"}\n${screen.dump()}")
            for (step in System.getProperty("valvito.steps").orEmpty().split(';').filter { it.isNotBlank() }) {
                val (verb, arg) = step.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                val done = when (verb) {
                    "click" -> screen.clickText(arg)
                    "type" -> arg.split('=', limit = 2).let { screen.typeText(it[0], it.getOrElse(1) { "" }) }
                    else -> false
                }
                screen.awaitIdle()
                println("== $step${if (done) "" else " (nothing matched)"}\n${screen.dump()}")
            }
        } finally {
            StandInServer.stop()
        }
    }
}
