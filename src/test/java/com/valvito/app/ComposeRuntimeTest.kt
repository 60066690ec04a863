package com.valvito.app

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import app.explore.ContentLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComposeRuntimeTest {
    @Test
    fun clickWritesStateAndTheScreenShowsIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The first commit's scrolling content slot (kind 1 reads the box's constraints) hosts a counter.
        activity.setContent {
            BoxWithConstraints {
                ContentLambda(1) {
                    var taps by remember { mutableStateOf(0) }
                    Text("点了 $taps 次", Modifier.clickable { taps++ })
                }(this)
            }
        }
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("点了 0 次"))
        assertTrue(view.clickText("点了 1 次"))
        assertEquals("[click] Text \"点了 2 次\"", view.dump().trim())
    }
}
