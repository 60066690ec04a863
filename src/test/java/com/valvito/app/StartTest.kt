/*
 * Checks what the application sets up at start: the four dynamic shortcuts with their labels and
 * deep links, that the capture shortcut's own intent opens MainActivity on the mistakes tab, and
 * that no platform action bar is shown above the pages.
 */
package com.valvito.app

import android.content.pm.ShortcutManager
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import com.valvito.app.app.ValviToApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun applicationPublishesTheFourShortcuts() {
        val app = RuntimeEnvironment.getApplication() as ValviToApplication
        // The static instance must be the very object that Robolectric created as the application.
        assertSame(app, ValviToApplication.instance)
        val shortcuts = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts
        assertEquals(
            listOf(
                "quick-capture 录入错题 valvito://capture",
                "quick-knowledge 记忆卡 valvito://knowledge",
                "quick-plans 查看规划 valvito://plans",
                "quick-review 今日复习 valvito://review",
            ),
            shortcuts.map { "${it.id} ${it.shortLabel} ${it.intent!!.data}" }.sorted(),
        )
    }

    @Test
    fun theCaptureShortcutOpensTheMistakesTab() {
        val app = RuntimeEnvironment.getApplication() as ValviToApplication
        ConsentManager(app).accept()
        val shortcut = app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.single { it.id == "quick-capture" }
        // The shortcut's intent is used as it stands, as the launcher would send it.
        val activity = Robolectric.buildActivity(MainActivity::class.java, shortcut.intent).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        // The filled mistakes icon in the dump marks that tab as the selected one.
        assertTrue(view.dump(), view.dump().contains("AppIcons.MistakesFilled"))
    }

    @Test
    fun theAppShowsNoPlatformTitleBarAboveItsPages() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Passes when there is no action bar at all or when it is hidden.
        assertTrue(activity.actionBar?.isShowing != true)
    }
}
