/*
 * Configures a platform ImageDecoder once the image header is read, using the request held by the
 * owning BitmapDecoder. It computes a target size and records in the shared ref whether that size
 * means downscaling. It then sets partial-image handling, the allocator, the memory policy, the
 * color space and premultiplication from the request and its extras.
 */
package app.imagedecode

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import app.render.state.getExtra
import app.state.ImageSettings
import app.state.RequestExtras
import app.ui.size.SizeMode
import app.util.ImageNormalizationHelper
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

internal class HeaderDecodedListener(
    private val owner: BitmapDecoder,
    private val isSampled: Ref.BooleanRef,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val size = info.size
        val srcWidth = size.width
        val srcHeight = size.height
        val request = owner.request
        val dstSize = ImageNormalizationHelper.packSize(
            srcWidth,
            srcHeight,
            request.size,
            request.scale,
            request.getExtra(RequestExtras.maxSizeKey),
        )
        // Width is packed in the high 32 bits, height in the low 32 bits.
        val width = (dstSize shr 32).toInt()
        val height = (dstSize and 0xffffffffL).toInt()

        // A zero or negative source size, or a target equal to the source, skips scaling and
        // leaves the sampled flag at its false default.
        if (srcWidth > 0 && srcHeight > 0 && (srcWidth != width || srcHeight != height)) {
            val scaleFactor = ImageNormalizationHelper.computeScale(srcWidth, srcHeight, width, height, request.scale)

            // Check if the image was actually sampled.
            isSampled.element = scaleFactor < 1.0
            // Only configure the decoder if we need to scale down the image or exact mode is enabled.
            if (isSampled.element || request.mode == SizeMode.EXACT) {
                // The target is the source scaled by the factor and rounded, so 4000x3000 at 0.25
                // gives 1000x750. A factor of 1 or more is applied only in EXACT mode.
                decoder.setTargetSize(
                    (scaleFactor * srcWidth).roundToInt(),
                    (scaleFactor * srcHeight).roundToInt(),
                )
            }
        }

        // Returning false makes decoding fail on incomplete data instead of keeping a partly
        // filled bitmap.
        decoder.setOnPartialImageListener { false }

        decoder.allocator = if (ImageSettings.bitmapConfig(request) == Bitmap.Config.HARDWARE) {
            ImageDecoder.ALLOCATOR_HARDWARE
        } else {
            ImageDecoder.ALLOCATOR_SOFTWARE
        }
        decoder.memorySizePolicy = if (request.getExtra(ImageSettings.lowMemoryKey)) {
            ImageDecoder.MEMORY_POLICY_LOW_RAM
        } else {
            ImageDecoder.MEMORY_POLICY_DEFAULT
        }

        request.getExtra(ImageSettings.colorSpaceKey).let { colorSpace ->
            if (colorSpace != null) decoder.setTargetColorSpace(colorSpace)
        }
        // Unpremultiplied output is required whenever the premultiplied extra is false.
        decoder.isUnpremultipliedRequired = !request.getExtra(ImageSettings.premultipliedKey)
    }
}
