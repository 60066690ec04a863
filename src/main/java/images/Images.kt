package images

import android.graphics.Bitmap
import app.mistake.ui2.BitmapCompressor

/** The bitmap as the JPEG that uploads send. */
fun Bitmap.toJpegBytes(): ByteArray = BitmapCompressor.compressToJpeg(this)
