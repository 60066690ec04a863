package app.imagecolor

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** What 完成 does to the photo in the adjust editor's modes (BitmapRenderAction). */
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
    }
}
