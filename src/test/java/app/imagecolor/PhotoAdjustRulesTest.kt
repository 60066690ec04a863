package app.imagecolor

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** What 完成 does to the photo in the adjust editor's modes (BitmapRenderAction, the eraser's strokes), and how a pinch moves it (clampOffset). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoAdjustRulesTest {
    private fun greys(vararg levels: Int) =
        Bitmap.createBitmap(levels.map { Color.rgb(it, it, it) }.toIntArray(), levels.size, 1, Bitmap.Config.ARGB_8888)

    private fun EditMode.apply(photo: Bitmap, amount: Double) =
        BitmapRenderAction(this, photo, amount, emptyList())().first.let { out -> List(out.width) { Color.red(out.getPixel(it, 0)) } }

    @Test
    fun contrastSpreadsFromMidGreyAndBrightnessLiftsTheMidTonesOnly() {
        // contrast scales the distance from mid-grey by 2^amount: halved at -1, doubled and clipped at 1
        assertEquals(listOf(64, 128, 191), EditMode.Contrast.apply(greys(0, 128, 255), -1.0))
        assertEquals(listOf(0, 255), EditMode.Contrast.apply(greys(32, 224), 1.0))
        // brightness works in linear light: black and white stay, mid-grey lifts
        val (black, grey, white) = EditMode.Brightness.apply(greys(0, 128, 255), 1.0)
        assertEquals(0 to 255, black to white)
        assertTrue("$grey", grey in 190..215)
        // while the slider moves, the preview is the same brightening on a copy 800 px long at most
        val editor = ImageEditorModel(Bitmap.createBitmap(1000, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(128, 128, 128)) })
        editor.enterMode(EditMode.Brightness)
        runBlocking { editor.updatePreview(1f) }
        val preview = editor.brightnessPreview!!
        assertEquals(800 to grey, preview.width to Color.red(preview.getPixel(0, 0)))
    }

    @Test
    fun aPinchKeepsThePointUnderTheFingersAndThePhotoInsideTheFrame() {
        val frame = Size(1000f, 800f)
        assertEquals(Offset(-200f, 0f), clampOffset(Offset(700f, 400f), Offset(700f, 400f), Offset.Zero, 1f, 2f, frame, frame))
        // a photo half as wide as the frame can't move sideways at scale 2, and may go up by the height it overflows
        assertEquals(Offset(0f, -400f), clampOffset(Offset(1000f, 800f), Offset(1000f, 800f), Offset.Zero, 1f, 2f, Size(500f, 800f), frame))
        // back at scale 1 it is centred again
        assertEquals(Offset.Zero, clampOffset(Offset(700f, 400f), Offset(900f, 600f), Offset(-200f, 0f), 2f, 1f, frame, frame))
    }

    @Test
    fun theEraserPaintsOverInkInThePaperColourAndUndoDropsTheLastStroke() = runBlocking {
        val paper = Color.rgb(200, 180, 160)
        val photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).apply {
            eraseColor(paper)
            for (x in 20..180) setPixel(x, 50, Color.BLACK)
        }
        val editor = ImageEditorModel(photo)
        editor.computeColorIndex()
        editor.enterMode(EditMode.Smear)
        // a finger along the ink (what StrokeEraseJob does): a move under 2 px adds no point
        fun draw(points: List<Offset>) {
            editor.createStroke(points.first())
            points.drop(1).forEach(editor::extendStroke)
            editor.strokesState.value = editor.strokes + editor.activeStrokeState.value!!
        }
        draw(listOf(Offset(10f, 50f), Offset(11f, 50f), Offset(190f, 50f)))
        editor.brushPreset.value = PaperType.White
        draw(listOf(Offset(0f, 0f)))
        assertEquals(2, editor.strokes[0].points.size)
        // 2% of the 100 px short side is 2 px, and a stroke is never under 4
        assertEquals(4f, editor.strokes[0].width)
        assertEquals(-1, editor.strokes[1].color)
        editor.undoStroke()
        editor.applyChanges()
        assertEquals(null, editor.mode)
        assertEquals(paper, editor.bitmap.getPixel(100, 50))
        assertEquals(paper, editor.bitmap.getPixel(0, 0))
    }
}
