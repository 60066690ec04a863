/*
 * Runs the add-a-mistake form's photo steps under Robolectric against StandInServer, which is
 * started before and stopped after every test. Each test opens the form for its own account and
 * answers the gallery or camera launch with a generated PNG. It then drives the crop, OCR, adjust
 * or erase controls and checks both the form's dump and what StandInServer stored in its tables
 * and files. page builds every input photo, while pickFromGallery and adjustThePhoto wrap the UI
 * paths the tests repeat. Native graphics mode lets the app's bitmap work run on real pixels.
 */
package app.mistake

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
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
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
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
import testing.openMistakeForm
import testing.payMonthOf
import testing.signIn
import testing.waitFor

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
        // ApiClient.authToken is read as a shared property, so it is reset here; otherwise the
        // next test would start signed in as this one's account.
        ApiClient.authToken = null
        StandInServer.stop()
    }

    /**
     * Writes a 300x200 photo of a [paper]-coloured page whose text is [text] (the stand-in server reads it as a QR code, in
     * [ink]) to [file]; with [pen], a black pen stroke beside it.
     */
    private fun page(text: String, file: File = File(RuntimeEnvironment.getApplication().cacheDir, "page.png"), paper: Int = 0xFFFFFF,
                     ink: Int = 0, pen: Boolean = false): Uri {
        // The QR matrix is 200x200 and covers only columns 0..199, so columns 200..299 hold paper
        // or the pen stroke; the tests sample plain-page pixels there, such as (250, 100).
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val image = BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB)
        // For each pixel, a set module in the left 200 columns takes ink. Otherwise, with pen, the
        // block x 220..280, y 90..110 (61x21 pixels) is black, and everything else is paper. With
        // the defaults, that gives a black code on white paper.
        for (y in 0 until 200) for (x in 0 until 300) image.setRGB(x, y, when {
            x < 200 && matrix[x, y] -> ink
            pen && x in 220..280 && y in 90..110 -> 0
            else -> paper
        })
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
        // The form's launcher callback receives RESULT_OK with the URI as data. The wait for 向左旋转
        // leaves callers in the crop step.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitFor("向左旋转")
    }

    @Test
    fun aGalleryPhotoIsCroppedAndItsTextAppendedToTheQuestion() {
        val view = openMistakeForm("13800000021")
        view.pickFromGallery(page("鸡兔同笼，共35个头"))
        // turned a quarter to the left before it is kept: the uploaded photo is 200 wide and 300 high
        assertTrue(view.clickText("向左旋转"))
        assertTrue(view.clickText("完成"))
        val form = view.waitFor("已识别 1 张图的文字")
        assertTrue(form, form.contains("鸡兔同笼，共35个头") && form.contains("移除照片"))
        assertTrue(view.clickText("保存"))
        view.waitFor("1 道错题未掌握")
        // single() fails on zero or several rows, so the save must create exactly one mistake.
        val saved = StandInServer.store.table("mistakes").values.single()
        assertTrue(saved.toString(), saved["questionText"].toString().contains("鸡兔同笼，共35个头"))
        val photo = ImageIO.read(StandInServer.store.files.values.single().second.inputStream())
        // A counter-clockwise quarter turn maps (x, y) of the 300x200 page to (y, 299 - x). In the
        // 200x300 result, the blank columns 200..299 therefore land on rows 99..0, and row 40
        // samples them.
        assertEquals(200 to 300, photo.width to photo.height)
        // the blank right of the page is now its top
        assertTrue((0 until 200).all { x -> photo.getRGB(x, 40) and 0xFF > 200 })
    }

    @Test
    fun aGalleryPhotoPickedWhileTheAppWasRecreatedComesToTheForm() {
        ConsentManager(RuntimeEnvironment.getApplication()).accept()
        signIn("13800000029")
        runBlocking { ChildRepository().addChild("小可", "g3", "🐼") }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // This is a lambda, not a value: each call looks up the ComposeView of whichever activity
        // the controller holds now, and that activity changes after recreate().
        val view = { controller.get().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ComposeView }
        view().awaitIdle()
        assertTrue(view().clickText("错题"))
        assertTrue(view().waitFor("录入错题"), view().clickText("录入错题"))
        assertTrue(view().waitFor("加照片"), view().clickText("加照片"))
        assertTrue(view().clickText("从相册选择"))
        val started = shadowOf(controller.get()).nextStartedActivityForResult
        // turned while the gallery is open: the result reaches the recreated activity
        controller.recreate()
        // The result goes through the new activity's registry under the request code the first
        // activity issued, the way a result arrives after a configuration change.
        controller.get().activityResultRegistry.dispatchResult(started.requestCode, Activity.RESULT_OK, Intent().setData(page("鸡兔同笼")))
        assertTrue(view().waitFor("错题"), view().clickText("错题"))
        assertTrue(view().waitFor("向左旋转"), view().dump().contains("向左旋转"))
    }

    @Test
    fun backInTheCropStepKeepsTheCropOpenOnTheForm() {
        val view = openMistakeForm("13800000030")
        view.pickFromGallery(page("鸡兔同笼"))
        // the crop dialog ignores back: it closes only through its own buttons
        (view.context as androidx.activity.ComponentActivity).onBackPressedDispatcher.onBackPressed()
        view.awaitIdle()
        // Both the crop's 向左旋转 and the form's 保存 must remain, so back neither closed the crop nor
        // left the form.
        assertTrue(view.dump(), view.dump().contains("向左旋转") && view.dump().contains("保存"))
    }

    @Test
    fun aRecognizedQuestionIsListedAsWritten() {
        val view = openMistakeForm("13800000027")
        // The question holds <, > and a dollar sign (escaped as \$ in the Kotlin string), and the
        // list must show them exactly as written.
        view.pickFromGallery(page("3<5 且 5>4，一支笔 \$3"))
        assertTrue(view.clickText("完成"))
        view.waitFor("已识别 1 张图的文字")
        assertTrue(view.clickText("保存"))
        val list = view.waitFor("1 道错题未掌握")
        assertTrue(list, list.contains("Text \"3<5 且 5>4，一支笔 \$3\""))
    }

    /** Opens the form's photo in the adjust editor, sets [control] to [value], 完成, and saves it back to the form. */
    private fun adjustThePhoto(view: ComposeView, control: String, value: String) {
        view.root.walk().first { it.extras["url"] != null }.onClick!!()
        view.waitFor("对比度")
        assertTrue(view.clickText(control))
        assertTrue(view.typeText(control, value))
        assertTrue(view.clickText("完成"))
        view.waitFor("还原")
        // the editor's 保存, after its 还原 (the form has a 保存 of its own)
        generateSequence(view.root.walk().dropWhile { it.text != "还原" }.first { it.text == "保存" }) { it.parent }
            .first { it.clickable }.onClick!!()
        view.waitFor("还原", present = false)
    }

    @Test
    fun theAdjustEditorBrightensThePhotoAndTheFormKeepsTheBrighterOne() {
        val view = openMistakeForm("13800000025")
        // Grey paper (blue 128 of 255) leaves room to brighten; on white paper the sampled value
        // could not rise.
        view.pickFromGallery(page("鸡兔同笼", paper = 0x808080))
        assertTrue(view.clickText("完成"))
        view.waitFor("移除照片")
        val thumbnail = { view.root.walk().first { it.extras["url"] != null } }
        val before = thumbnail().extras["url"] as String
        adjustThePhoto(view, "亮度", "0.8")
        val after = thumbnail().extras["url"] as String
        assertTrue(after != before)
        // The stored file's key is the url's part after /files/. The blue channel at (250, 100),
        // right of the QR, measures the paper.
        fun grey(url: String) = ImageIO.read(StandInServer.store.files.getValue(url.substringAfterLast("/files/")).second.inputStream())
            .let { image -> image.getRGB(250, 100) and 0xFF }
        // With paper at 128, the adjusted photo must sample above 158; when the check fails, the
        // message shows both values.
        assertTrue("${grey(before)} -> ${grey(after)}", grey(after) > grey(before) + 30)
    }

    @Test
    fun aLargePhotoAdjustedInTheEditorIsKeptAtItsSize() {
        val view = openMistakeForm("13800000028")
        // the page at six times its size, 1800x1200: an upload keeps up to 2000 px
        val large = File(RuntimeEnvironment.getApplication().cacheDir, "large.png")
        val small = ImageIO.read(File(page("鸡兔同笼").path!!))
        // drawImage scales the 300x200 page into the whole 1800x1200 image, six times each side.
        ImageIO.write(BufferedImage(1800, 1200, BufferedImage.TYPE_INT_RGB).apply { createGraphics().drawImage(small, 0, 0, 1800, 1200, null) }, "png", large)
        view.pickFromGallery(Uri.fromFile(large))
        assertTrue(view.clickText("完成"))
        view.waitFor("移除照片")
        adjustThePhoto(view, "对比度", "0.5")
        val url = view.root.walk().first { it.extras["url"] != null }.extras["url"] as String
        val kept = ImageIO.read(StandInServer.store.files.getValue(url.substringAfterLast("/files/")).second.inputStream())
        assertEquals(1800 to 1200, kept.width to kept.height)
    }

    @Test
    fun theCameraRefusedItsPermissionSaysSo() {
        val view = openMistakeForm("13800000024")
        assertTrue(view.clickText("加照片"))
        assertTrue(view.clickText("拍照"))
        val activity = view.context as Activity
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(view.dump(), view.waitFor("相机打不开").contains("相机打不开，请检查权限"))
        // and no camera opens
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivityForResult }.none { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE })
    }

    @Test
    fun aPhotoWithNoTextIsRefusedAndNotKept() {
        val view = openMistakeForm("13800000023")
        val blank = File(RuntimeEnvironment.getApplication().cacheDir, "blank.png")
        // The whole 300x200 image is filled with one colour, so it holds no QR code to read.
        ImageIO.write(BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB).apply { graphics.fillRect(0, 0, 300, 200) }, "png", blank)
        view.pickFromGallery(Uri.fromFile(blank))
        assertTrue(view.clickText("完成"))
        val form = view.waitFor("没识别到文字")
        assertTrue(form, form.contains("没识别到文字") && !form.contains("移除照片") && !form.contains("已识别"))
    }

    @Test
    fun aCameraPhotoIsTakenThroughTheFileProviderIntoTheQuestion() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val view = openMistakeForm("13800000022")
        assertTrue(view.clickText("加照片"))
        assertTrue(view.clickText("拍照"))
        val shadow = shadowOf(view.context as Activity)
        val started = shadow.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.action)
        // The camera writes to the EXTRA_OUTPUT URI, so the form must pass one, and the next line
        // checks that the URI carries the app's FileProvider authority.
        val output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.valvito.app.fileprovider", output.authority)
        page("23 只鸡", File(RuntimeEnvironment.getApplication().cacheDir, output.path!!))
        // The page was written at cacheDir plus the URI's path, and the result carries no data
        // intent. The form must therefore read the photo from the output URI it passed.
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null)
        view.waitFor("向左旋转")
        assertTrue(view.clickText("完成"))
        val form = view.waitFor("已识别 1 张图的文字")
        assertTrue(form, form.contains("23 只鸡"))
    }

    @Test
    fun aMembersPhotoHasItsHandwritingErasedBeforeItIsKept() {
        val view = openMistakeForm("13800000025")
        payMonthOf("member")
        // the printed text is light (green), the pen stroke black
        view.pickFromGallery(page("鸡兔同笼，共35个头", ink = 0x00FF00, pen = true))
        assertTrue(view.clickText("擦除手写"))
        view.waitFor("已擦除手写")
        assertTrue(view.clickText("完成"))
        val form = view.waitFor("已识别 1 张图的文字")
        assertTrue(form, form.contains("鸡兔同笼，共35个头") && form.contains("移除照片"))
        // the kept photo is the erased one: the stroke is gone, the text stays
        val kept = ImageIO.read(StandInServer.store.files.values.single().second.inputStream())
        // (250, 100) lies inside the pen block x 220..280, y 90..110, so a blue value above 200
        // there means the stroke became paper.
        assertTrue(Integer.toHexString(kept.getRGB(250, 100)), kept.getRGB(250, 100) and 0xFF > 200)
    }

    @Test
    fun restoringAfterTwoErasesGivesBackThePhotoPicked() {
        val view = openMistakeForm("13800000027")
        payMonthOf("member")
        view.pickFromGallery(page("鸡兔同笼，共35个头", ink = 0x00FF00, pen = true))
        assertTrue(view.clickText("擦除手写"))
        view.waitFor("已擦除手写")
        assertTrue(view.clickText("擦除手写"))
        val usage = StandInServer.store.table("usage")
        val deadline = System.currentTimeMillis() + 5000
        // The second erase is answered on server threads that awaitIdle does not see. The loop
        // idles until two usage rows exist and 擦除中 is gone, or five seconds pass, so 还原原图 is
        // tapped only after the second erase has finished.
        while ((usage.size < 2 || view.dump().contains("擦除中")) && System.currentTimeMillis() < deadline) view.awaitIdle()
        assertTrue(view.clickText("还原原图"))
        assertTrue(view.clickText("完成"))
        view.waitFor("已识别 1 张图的文字")
        // the kept photo is the one picked: the pen stroke is back
        val kept = ImageIO.read(StandInServer.store.files.values.single().second.inputStream())
        // A blue value below 100 at (250, 100) means the black stroke is back, so restoring
        // returned the picked photo and not either erase's output.
        assertTrue(Integer.toHexString(kept.getRGB(250, 100)), kept.getRGB(250, 100) and 0xFF < 100)
    }

    @Test
    fun aFreePlanWithItsErasesUsedSeesTheQuotaBlock() {
        val view = openMistakeForm("13800000026")
        val family = StandInServer.store.table("users").values.single()["familyId"]!!
        // Three erase_handwriting rows for this family (ids u0..u2) count as erases already used,
        // which the app must answer with its quota block.
        repeat(3) {
            StandInServer.store.table("usage")["u$it"] =
                JsonObject(mapOf("id" to JsonPrimitive("u$it"), "_family" to family, "feature" to JsonPrimitive("erase_handwriting")))
        }
        view.pickFromGallery(page("鸡兔同笼", pen = true))
        assertTrue(view.clickText("擦除手写"))
        val blocked = view.waitFor("免费体验额度已用完")
        assertTrue(blocked, blocked.contains("去开通会员") && !blocked.contains("已擦除手写"))
    }
}
