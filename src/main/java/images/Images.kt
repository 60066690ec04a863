package images

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.mistake.ui2.BitmapCompressor
import app.mistake.ui2.loadBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The bitmap as the JPEG that uploads send. */
fun Bitmap.toJpegBytes(): ByteArray = BitmapCompressor.compressToJpeg(this)

/** The picture at [uri], read upright (EXIF) off the main thread, as the JPEG that uploads send; null when it can't be read. */
suspend fun readJpeg(context: Context, uri: Uri): ByteArray? = withContext(Dispatchers.IO) { loadBitmap(context, uri)?.toJpegBytes() }
