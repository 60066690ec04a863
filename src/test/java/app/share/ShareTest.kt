/*
 * Tests the app's share paths under Robolectric. WeChat's reply goes through WXEntryActivity to
 * ShareHelper's static one-shot callback. A plain file share goes to the system chooser with a
 * FileProvider content URI. WeChat shares that cannot proceed fail at once. Two end-to-end flows
 * from MainActivity, against the StandInServer, export a memory card as PDF. The static callback
 * and FileProvider's cache outlive a single test, so each test sets or clears what it relies on.
 */
package app.share

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import api.ApiClient
import app.exam.signInWithChild
import app.privacy.ConsentManager
import com.valvito.app.app.MainActivity
import com.tencent.mm.opensdk.modelmsg.WXFileObject
import server.StandInServer
import testing.waitFor
import org.robolectric.RuntimeEnvironment
import com.tencent.mm.opensdk.constants.Build
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.valvito.app.wxapi.WXEntryActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        // FileProvider keeps each authority's roots in a static cache: drop those of an earlier test's sandbox
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** The intent WeChat sends back to the app's WXEntryActivity after a share, carrying [resp]. */
    private fun weChatResponse(resp: SendMessageToWX.Resp): Intent {
        // The same content string goes into both the content extra and the checksum below, so the
        // two must change together.
        val content = "weixin://sendresp"
        // toBundle writes the response's own fields, errCode among them, into the extras; the
        // envelope keys below are added next to them.
        return Intent(app, WXEntryActivity::class.java).putExtras(Bundle().also(resp::toBundle))
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.SDK_INT, "com.tencent.mm"))
    }

    @Test
    fun weChatResponseReachesTheRegisteredCallbackOnceAndClearsIt() {
        val results = mutableListOf<ShareResult>()
        // Sets the static callback while holding defaultInstance's monitor; the list records every
        // result that is delivered.
        synchronized(ShareHelper.defaultInstance) { ShareHelper.callback = { results += it } }
        val resp = SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }
        // create() alone is enough: the assertions follow with no waiting, so the response is
        // handled while the activity is created.
        val controller = Robolectric.buildActivity(WXEntryActivity::class.java, weChatResponse(resp)).create()
        assertEquals(listOf<ShareResult>(ShareResult.Cancelled), results)
        assertNull(ShareHelper.callback)
        // After handing the response on, the activity finishes itself.
        assertTrue(controller.get().isFinishing)

        // a second answer finds no callback waiting
        controller.newIntent(weChatResponse(SendMessageToWX.Resp().apply { errCode = BaseResp.ErrCode.ERR_COMM }))
        assertEquals(1, results.size)
    }

    @Test
    fun sharingAFileOpensTheChooserWithTheFileProviderUri() = runBlocking {
        // The title holds a slash; the assertions below expect the stored file name to have an
        // underscore in its place, plus the pdf extension.
        ShareHelper.instance.shareFile(app, byteArrayOf(1, 2, 3), "三月/错题", "pdf")
        // nextStartedActivity takes the next activity intent the application started, here the
        // chooser.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent under EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("application/pdf", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The path is the provider's authority, the shares root, then the percent-encoded file
        // name; Uri.encode makes the expected non-ASCII name match.
        assertEquals("content://com.valvito.app.fileprovider/shares/${Uri.encode("三月_错题.pdf")}", uri.toString())
        // Without the read grant, the app the user picks could not open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The bytes must land under cacheDir/shares, the directory that the URI's shares root
        // points to.
        assertEquals(listOf<Byte>(1, 2, 3), java.io.File(app.cacheDir, "shares/三月_错题.pdf").readBytes().toList())
    }

    @Test
    fun weChatShareWithoutWeChatFailsWithoutWaitingForAnAnswer() = runBlocking {
        val results = mutableListOf<ShareResult>()
        // No WeChat package is installed in this test, so neither share may wait for a reply.
        val poster = Bitmap.createBitmap(600, 900, Bitmap.Config.ARGB_8888)
        WeChatSender.instance.shareImage(app, poster, ShareTarget.TIMELINE) { results += it }
        // WeChat is also missing here, yet the file share reports that the timeline takes no
        // files, so that check runs before the install check.
        WeChatSender.instance.shareFile(app, byteArrayOf(1), "错题", "pdf", ShareTarget.TIMELINE) { results += it }
        assertEquals(listOf(ShareResult.Failed("没装微信"), ShareResult.Failed("朋友圈发不了文件，请选「微信好友」")), results)
        // No callback is left registered, since no reply from WeChat will ever come.
        assertNull(ShareHelper.callback)
    }

    @Test
    fun aPdfSentToAWeChatFriendFromTheShareSheetReachesWeChat() {
        // The server starts here and stops in finally, which also clears the static auth token, so
        // the next test begins signed out.
        StandInServer.start()
        try {
            ConsentManager(app).accept()
            signInWithChild()
            // Registering a package under WeChat's name makes the app find WeChat installed, so
            // 微信好友 sends to it instead of failing.
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = "com.tencent.mm"; applicationInfo = ApplicationInfo().apply { packageName = "com.tencent.mm" } })
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.awaitIdle()
            assertTrue(view.clickText("复习"))
            view.waitFor("录入记忆卡")
            assertTrue(view.clickText("录入记忆卡"))
            // Fills the memory-card form and saves it; && stops at the first step that fails.
            assertTrue(view.typeText("标题", "勾股定理") && view.typeText("内容", "a²+b²=c²") && view.clickText("保存"))
            view.waitFor("勾股定理")
            assertTrue(view.clickText("勾股定理"))
            view.waitFor("导出 PDF")
            assertTrue(view.clickText("导出 PDF"))
            view.waitFor("微信好友")
            assertTrue(view.clickText("微信好友"))
            var sent: Intent? = null
            val deadline = System.currentTimeMillis() + 5000
            // Polls for up to five seconds and lets Compose settle each round, because the PDF is
            // made before the WeChat intent starts.
            while (sent == null && System.currentTimeMillis() < deadline) { view.awaitIdle(); sent = shadowOf(activity).nextStartedActivity }
            assertEquals("com.tencent.mm", sent?.component?.packageName)
            // Rebuilds the request from the started intent's extras, the reverse of what the share
            // wrote.
            val req = SendMessageToWX.Req().apply { fromBundle(sent!!.extras) }
            assertEquals("勾股定理.pdf", req.message.title)
            // A PDF file begins with the four bytes %PDF, so this checks that real PDF data was
            // sent.
            assertEquals("%PDF", String((req.message.mediaObject as WXFileObject).fileData.copyOf(4)))
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }

    @Test
    fun aCardsPdfWithALongTitleSharedThroughMoreKeepsItsLastCharacterWhole() {
        StandInServer.start()
        try {
            ConsentManager(app).accept()
            signInWithChild()
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
            view.awaitIdle()
            // Eighty characters less one, then an emoji that takes two UTF-16 units: 81 units in
            // all. The expected name keeps only the first 79, so the emoji is dropped whole rather
            // than split.
            val title = "勾股定理".repeat(20).dropLast(1) + "😀"
            assertTrue(view.clickText("复习"))
            view.waitFor("录入记忆卡")
            assertTrue(view.clickText("录入记忆卡"))
            assertTrue(view.typeText("标题", title) && view.typeText("内容", "a²+b²=c²") && view.clickText("保存"))
            view.waitFor(title)
            assertTrue(view.clickText(title))
            view.waitFor("导出 PDF")
            assertTrue(view.clickText("导出 PDF"))
            view.waitFor("更多")
            assertTrue(view.clickText("更多"))
            var chooser: Intent? = null
            val deadline = System.currentTimeMillis() + 5000
            // Unlike the WeChat intent above, the chooser is read from the application's shadow,
            // where the share helper starts it.
            while (chooser == null && System.currentTimeMillis() < deadline) { view.awaitIdle(); chooser = shadowOf(app).nextStartedActivity }
            val uri = chooser!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            // lastPathSegment comes back decoded, so it compares directly with the raw title.
            assertEquals("${title.dropLast(2)}.pdf", uri.lastPathSegment)
        } finally {
            ApiClient.authToken = null
            StandInServer.stop()
        }
    }
}
