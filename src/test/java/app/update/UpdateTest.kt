/*
 * Drives MainActivity under Robolectric against the StandInServer to check the update prompt. A
 * release published on the server is offered at start, its download is handed to DownloadManager,
 * and a finished download opens the system installer through a FileProvider content URI. Each test
 * publishes its release before the activity starts, since the prompt comes from the start's check.
 * @Before resets static state that outlives a single test (the pending release, the installer's
 * state, the install permission and FileProvider's cache), and @After stops the server.
 */
package app.update

import android.app.DownloadManager
import android.content.Intent
import android.provider.Settings
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import testing.waitFor

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    /**
     * A getter, so each use reads the application of the current Robolectric sandbox.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StandInServer.start()
        ConsentManager(app).accept()
        // Cleared so that a release found by an earlier test is not shown before this test's own
        // check.
        UpdateChecker.pendingRelease.value = null
        // the download runs on past its activity: none left going from an earlier test
        UpdateInstaller.setState(DownloadState.Idle)
        // Robolectric keeps the install-unknown-apps permission from an earlier test: none at the start
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // FileProvider keeps each authority's roots in a static cache: drop those of an earlier test's sandbox
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    @After
    fun stop() = StandInServer.stop()

    private lateinit var activity: MainActivity

    /**
     * Builds a resumed MainActivity and keeps it for the started-intent checks. Returns its root
     * ComposeView once composition is idle; the cast throws if the first child of the content view
     * is not a ComposeView.
     */
    private fun started(): ComposeView {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() }
    }

    @Test
    fun anOptionalUpdateIsOfferedAtStartAndInstalledThroughTheSystemInstaller() {
        StandInServer.publishRelease("2.3.0", 28, notes = "错题可以打印\n复习更快")
        val view = started()
        val offered = view.dump()
        // The release notes' lines are expected to appear numbered, so the first one shows as "1.
        // 错题可以打印".
        assertTrue(offered, offered.contains("有新版本") && offered.contains("1. 错题可以打印") && offered.contains("以后再说"))
        // no permission to install unknown apps yet: its settings page opens
        assertTrue(offered, view.clickText("立即更新"))
        // nextStartedActivity pops the oldest recorded start, so the install intent looked for
        // below is not mixed up with this one.
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(activity).nextStartedActivity.action)

        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(view.clickText("立即更新"))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(view.dump(), 1, downloads.requestCount)
        // The test does not know the download id, so it takes the first id from 0 to 9 that has a
        // request; firstNotNullOf throws if there is none.
        val request = shadowOf((0L..9L).firstNotNullOf { downloads.getRequest(it) })
        assertEquals(StandInServer.store.baseUrl + "/files/release-28.apk", request.uri.toString())
        view.awaitIdle()
        assertTrue(view.dump(), view.dump().contains("正在下载"))
        // The installer's polling sees a successful shadow request as the finished download.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        // the installer polls the download every 300 ms
        var install: Intent? = null
        // Up to 20 rounds of 400 ms of main-looper time, 8 s in all, which spans many 300 ms
        // polls; the loop stops at the first started activity.
        for (i in 1..20) {
            ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
            view.awaitIdle(200)
            install = shadowOf(activity).nextStartedActivity ?: continue
            break
        }
        assertEquals(Intent.ACTION_VIEW, install!!.action)
        // The file name carries the release version, 2.3.0 here.
        assertEquals("content://com.valvito.app.fileprovider/downloads/valvito-2.3.0.apk", install.data.toString())
        assertEquals("application/vnd.android.package-archive", install.type)

        // 以后再说: no longer offered
        assertTrue(view.clickText("以后再说"))
        assertTrue(!view.dump().contains("有新版本"))
    }

    @Test
    fun theUpdateDownloadsFromAnAddressTheServerServes() {
        StandInServer.publishRelease("2.3.0", 28)
        val view = started()
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertTrue(view.dump(), view.clickText("立即更新"))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val uri = shadowOf((0L..9L).firstNotNullOf { downloads.getRequest(it) }).uri.toString()
        // A real HTTP request to the running server, so a URI that the server does not serve fails
        // with a code other than 200.
        assertEquals(uri, 200, (java.net.URL(uri).openConnection() as java.net.HttpURLConnection).responseCode)
    }

    @Test
    fun aRequiredUpdateCannotBePutOff() {
        StandInServer.publishRelease("3.0.0", 30, minSupportedVersionCode = 28)
        val view = started()
        val screen = view.dump()
        assertTrue(screen, screen.contains("请更新后继续使用") && screen.contains("当前版本已停止支持") && !screen.contains("以后再说"))
    }

    @Test
    fun anUpdatePutOffStaysAwayWhenTheActivityIsRecreated() {
        StandInServer.publishRelease("2.3.0", 28)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A function rather than a value, because recreate() replaces the activity and its
        // ComposeView; each call looks up the current one.
        val view = { (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() } }
        view().waitFor("有新版本")
        assertTrue(view().clickText("以后再说"))
        // turned: the start's check is not made again, so the prompt put off stays away
        controller.recreate()
        val screen = view().waitFor("有新版本")
        assertTrue(screen, !screen.contains("有新版本"))
    }

    @Test
    fun anUpdateBeingDownloadedKeepsDownloadingWhenTheActivityIsRecreated() {
        StandInServer.publishRelease("2.3.0", 28)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val view = { (controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView).also { it.awaitIdle() } }
        view().waitFor("有新版本")
        assertTrue(view().clickText("立即更新"))
        // turned while downloading: the download goes on, and the dialog shows it
        controller.recreate()
        val screen = view().waitFor("正在下载")
        assertTrue(screen, screen.contains("正在下载") && !screen.contains("立即更新"))
        // Still one request: recreating the activity did not enqueue the download a second time.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager::class.java)).requestCount)
    }
}
