package app.mistake

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import api.ApiClient
import app.exam.ChildRepository
import app.privacy.ConsentManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.valvito.app.app.MainActivity
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode
import server.StandInServer
import testing.signIn

/** The add-a-mistake form's photo pipeline: gallery or camera, crop, OCR, the adjust editor, erase handwriting. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MistakePhotoTest {
    @Before
    fun start() {
        StandInServer.start()
    }

    @After
    fun stop() {
        ApiClient.authToken = null
        StandInServer.stop()
    }

    private fun ComposeView.waitFor(text: String): String {
        val deadline = System.currentTimeMillis() + 5000
        do awaitIdle() while (!dump().contains(text) && System.currentTimeMillis() < deadline)
        return dump()
    }

    /** Signs in with a child and opens the new mistake form from the Mistakes tab. */
    private fun openForm(phone: String): ComposeView {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn(phone)
        runBlocking { ChildRepository().addChild("小可", "g3", "🐼") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val view = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView
        view.awaitIdle()
        assertTrue(view.clickText("错题"))
        view.waitFor("录入错题")
        assertTrue(view.clickText("录入错题"))
        view.waitFor("保存")
        return view
    }

    /** A photo of a page whose text is [text] (the stand-in server reads it as a QR code). */
    private fun page(text: String): Uri {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 300) for (x in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "page.png")
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    /** Picks [uri] in the gallery that the form's launcher opened. */
    private fun ComposeView.pickFromGallery(uri: Uri) {
        assertTrue(clickText("加照片"))
        assertTrue(clickText("从相册选择"))
        val shadow = shadowOf(context as Activity)
        val started = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor("旋转")
    }

    @Test
    fun aGalleryPhotoIsCroppedAndItsTextAppendedToTheQuestion() {
        val view = openForm("13800000021")
        view.pickFromGallery(page("鸡兔同笼，共35个头"))
        assertTrue(view.clickText("完成"))
        val form = view.waitFor("已识别 1 张图的文字")
        assertTrue(form, form.contains("鸡兔同笼，共35个头") && form.contains("移除照片"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        val saved = StandInServer.store.table("mistakes").values.single()
        assertTrue(saved.toString(), saved["questionText"].toString().contains("鸡兔同笼，共35个头"))
    }
}
