/*
 * Runs one of nineteen small actions, chosen by an integer kind, on a single untyped payload. Each
 * call casts the payload to the type its kind needs, then either updates state and returns Unit or
 * returns a value it built. Two branches hold most of the logic: kind 4 sizes a BitmapPool from
 * the device memory class, and kind 11 decodes an image stream in two passes. The second of those
 * passes applies EXIF orientation, sampling and density scaling to the decoded bitmap. The object
 * keeps no state beyond its two constructor values, so each invocation reruns its branch from
 * scratch.
 */
package app.action

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.view.View
import base.FloatPair
import cache.BitmapPool
import cache.BitmapPoolConfig
import cache.ReferenceCounter
import com.valvito.app.core.model.StudyPlan
import exif.ExifReader
import app.feed.PhotoEditState
import app.mistakes.ui.ComposeHelpersKt
import holders.ResourceHolder
import http2.ErrorCode
import http2.Http2Connection
import app.imagecolor.ColorUtils
import app.imagedecode.BitmapDecoder
import app.imagedecode.DecodeResult
import imagedecode.ErrorTrackingSource
import imagedecode.ExifOrientation
import imagedecode.ImageRequestOptions
import app.imagedecode.ParsedPayload
import imagedecode.SourceReader
import imaging.asPainter
import imaging.extra
import insets.InsetsController30
import insets.InsetsController35
import insets.InsetsControllerLegacy
import java.io.IOException
import kotlin.math.roundToInt
import mathutil.MeasurePolicy
import app.mistake.ui2.ReviewViewModel
import okio.buffer
import palette.ColorPalette
import planday.PlanDayContext
import progress.DotProgress
import progress.DotSizes
import render.InkColors
import render.TextHelper
import app.review.ui2.KnowledgePointViewModel
import size.Precision
import size.Scale
import sizing.PixelSize
import app.state.GlobalStates
import app.state.ImageSettings
import state.ViewMode
import app.studyplan.ui.PlanRescheduler
import app.studyplan.ui.PlanUiState
import app.studyplan.ui.PlanViewMode
import app.studyplan.ui.StudyPlanUiKt
import app.ui2.AppIcons
import app.ui2.ToastMessage
import units.DotSpec
import widgets.ActionHolder
import app.ui3.LazyState
import app.ui3.ValueSink

class ActionThunk(
    @JvmField val payload: Any?,
    @JvmField val kind: Int,
) : () -> Any? {
    /**
     * Returns Unit for side-effect branches, and a produced value for kinds 3, 4, 5, 6, 9, 11, 13,
     * 14 and the array fallback.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val holder = payload as Holder
                // Only enqueues a new ReviewReminderScheduler, built from the holder and 0, on the
                // holder's own task queue; this branch runs nothing else.
                holder.taskQueue().enqueue(ReviewReminderScheduler(holder, 0))
                Unit
            }
            1 -> {
                val viewModel = payload as KnowledgePointViewModel
                viewModel.sectionName.value = ""
                Unit
            }
            2 -> {
                val viewModel = payload as ReviewViewModel
                // Writes null into the observable query state, so anything reading queryState
                // afterwards sees no query.
                viewModel.queryState.value = null
                Unit
            }
            3 -> {
                val pair = payload as FloatPair
                ComposeHelpersKt.persistentListOfArgs(pair)
            }
            4 -> {
                val delegate = payload as TextHelper
                val context = delegate.context as Context
                // Low-RAM devices get a smaller share of the heap.
                var percent = 0.2
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    if (activityManager.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                }
                // Both reachable values, 0.2 and 0.15, lie in range, so this check only guards the
                // fraction itself.
                require(0.0 <= percent && percent <= 1.0) { "percent must be in the range [0.0, 1.0]." }
                // The same counter instance is passed to both the config and the pool, so the two
                // share one count.
                val referenceCounter = ReferenceCounter()
                // 256 MB is the fallback when the memory class cannot be read, for example when
                // the lookup throws.
                var memoryClassMegabytes = 256
                try {
                    val activityManager = context.getSystemService(ActivityManager::class.java)!!
                    // 0x100000 is the largeHeap application flag.
                    memoryClassMegabytes =
                        if ((context.applicationInfo.flags and 0x100000) != 0) {
                            activityManager.largeMemoryClass
                        } else {
                            activityManager.memoryClass
                        }
                } catch (e: Exception) {
                }
                // The size is computed in Long before the Double multiply, so large memory classes
                // cannot overflow Int. For example, 256 MB at 0.2 gives 0.2 * 268435456 =
                // 53687091.2, truncated to 53687091 bytes. A low-RAM device with class 128 gives
                // 0.15 * 134217728 = 20132659 bytes.
                BitmapPool(
                    BitmapPoolConfig(
                        (percent * (memoryClassMegabytes * 1048576L)).toLong(),
                        referenceCounter,
                    ),
                    referenceCounter,
                )
            }
            5 -> {
                val bitmap = payload as Bitmap
                ColorUtils.extract(bitmap)
            }
            6 -> {
                val state = payload as PhotoEditState
                state.snapshot()
            }
            7 -> {
                val uiState = payload as PlanUiState
                // Clears the month anchor first, then switches the plan view to Month; both are
                // writes to observable values.
                uiState.monthAnchor.value = null
                uiState.viewMode.value = PlanViewMode.Month
                Unit
            }
            8 -> {
                val context = payload as PlanDayContext
                // The day context carries target, plan and date untyped. Each is cast in turn, so
                // a mismatched field throws before any message is sent.
                val rescheduler = context.target as PlanRescheduler
                val clock = context.plan as StudyPlan
                val date = context.date as String
                // The toast text wraps StudyPlanUiKt.formatPlanRange(clock, date) in fixed escaped
                // text. The message uses the Info icon, with null and 12 as the remaining
                // ToastMessage arguments.
                rescheduler.onMessage.invoke(
                    ToastMessage(
                        "\u8fd9\u4e00\u5929\u4e0d\u5728\u89c4\u5212\u65f6\u95f4\u5185\uff08" + StudyPlanUiKt.formatPlanRange(clock, date) + "\uff09",
                        AppIcons.Info,
                        null,
                        12,
                    ),
                )
                Unit
            }
            // Returns the payload unchanged and without a cast.
            9 -> payload
            10 -> {
                val palette = payload as ColorPalette
                InkColors.applyPalette(palette)
                Unit
            }
            11 -> {
                val request = payload as BitmapDecoder
                // One Options object serves both decode passes. The bounds pass fills outWidth,
                // outHeight, outMimeType and outConfig, which later steps read to choose the
                // config and sample size.
                val decodeOptions = BitmapFactory.Options()
                val imageRequest: ViewMode = request.options
                // The wrapper records a failure of the underlying source. After each read pass its
                // exception field is checked and rethrown, so a source error stops the decode at
                // that point.
                val errorTrackingSource = ErrorTrackingSource((request.source as ParsedPayload).openSource())
                // Buffering enables okio peek(). Peeked streams read ahead without consuming, so
                // the bounds pass and the EXIF read leave every byte for the final decode.
                val bufferedSource = errorTrackingSource.buffer()

                // First pass reads only the bounds from a peeked copy of the stream.
                decodeOptions.inJustDecodeBounds = true
                BitmapFactory.decodeStream(bufferedSource.peek().inputStream(), null, decodeOptions)
                errorTrackingSource.exception?.let { throw it }
                // Turned off again so the final decode produces pixels instead of only bounds.
                decodeOptions.inJustDecodeBounds = false

                val outMimeType = decodeOptions.outMimeType
                // EXIF is read only for JPEG, WebP, HEIC and HEIF; a null or any other MIME type
                // gets ExifOrientation.NONE.
                val orientation =
                    if (outMimeType != null &&
                        (outMimeType == "image/jpeg" || outMimeType == "image/webp" ||
                            outMimeType == "image/heic" || outMimeType == "image/heif")
                    ) {
                        val exifReader = ExifReader(SourceReader(bufferedSource.peek().inputStream()))
                        val exifOrientation = exifReader.orientation()
                        // EXIF orientations 2, 4, 5 and 7 are mirrored.
                        val flipped =
                            exifOrientation == 2 || exifOrientation == 7 || exifOrientation == 4 || exifOrientation == 5
                        // For example, EXIF value 5 yields flipped = true with 270 degrees, and
                        // value 6 yields no flip with 90 degrees.
                        val degrees =
                            when (exifReader.orientation()) {
                                3, 4 -> 180
                                5, 8 -> 270
                                6, 7 -> 90
                                else -> 0
                            }
                        ExifOrientation(flipped, degrees)
                    } else {
                        ExifOrientation.NONE
                    }
                val rotationDegrees = orientation.rotationDegrees
                val isFlipped = orientation.isFlipped
                errorTrackingSource.exception?.let { throw it }

                decodeOptions.inMutable = false
                // The preferred color space is set only when the request carries one; otherwise
                // BitmapFactory's default is left in place.
                val colorSpace = imageRequest.extra(ImageSettings.colorSpace)
                if (colorSpace != null) {
                    decodeOptions.inPreferredColorSpace = imageRequest.extra(ImageSettings.colorSpace)
                }
                decodeOptions.inPremultiplied = imageRequest.extra(ImageSettings.premultipliedAlpha)

                // When a flip or rotation is needed, a null or HARDWARE preference becomes
                // ARGB_8888. The decoded bitmap is drawn through a software Canvas below, which
                // cannot draw HARDWARE bitmaps.
                var preferredConfig = imageRequest.extra(ImageSettings.bitmapConfig)
                if ((isFlipped || rotationDegrees > 0) &&
                    (preferredConfig == null || preferredConfig == Bitmap.Config.HARDWARE)
                ) {
                    preferredConfig = Bitmap.Config.ARGB_8888
                }
                // RGB_565 replaces ARGB_8888 only for JPEG sources and only when the request
                // allows it.
                if (imageRequest.extra(ImageSettings.allowRgb565) &&
                    preferredConfig == Bitmap.Config.ARGB_8888 &&
                    decodeOptions.outMimeType == "image/jpeg"
                ) {
                    preferredConfig = Bitmap.Config.RGB_565
                }
                // An RGBA_F16 source keeps F16 unless HARDWARE was preferred. For example, an F16
                // image with an ARGB_8888 preference still decodes as RGBA_F16.
                decodeOptions.inPreferredConfig =
                    if (decodeOptions.outConfig == Bitmap.Config.RGBA_F16 &&
                        preferredConfig != Bitmap.Config.HARDWARE
                    ) {
                        Bitmap.Config.RGBA_F16
                    } else {
                        preferredConfig
                    }

                val outWidth = decodeOptions.outWidth
                val outHeight = decodeOptions.outHeight
                // Sampling and scaling are computed only when the bounds pass found positive
                // dimensions; otherwise the else branch decodes at full size.
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 and 270 degrees the width and height are swapped, so the constraint
                    // applies to the image as it will be displayed.
                    val isRotated = rotationDegrees == 90 || rotationDegrees == 270
                    val widthPx = if (isRotated) outHeight else outWidth
                    val heightPx = if (isRotated) outWidth else outHeight
                    val constraintSize =
                        PixelSize.packConstraintSize(
                            widthPx,
                            heightPx,
                            imageRequest.size,
                            imageRequest.scale,
                            imageRequest.extra(GlobalStates.bitmapCache),
                        )
                    // packConstraintSize returns one Long holding the target width in its high 32
                    // bits and the target height in its low 32 bits.
                    val targetWidth = (constraintSize shr 32).toInt()
                    val targetHeight = (constraintSize and 0xFFFFFFFFL).toInt()
                    // Each ratio is a power of two from integer division. For a 4000x3000 source
                    // and a 1000x1000 target, the widths give 4 and the heights give
                    // highestOneBit(3) = 2. FILL then samples by 2 and FIT by 4.
                    val widthRatio = Integer.highestOneBit(widthPx / targetWidth)
                    val heightRatio = Integer.highestOneBit(heightPx / targetHeight)
                    val requestedSampleSize =
                        when (imageRequest.scale) {
                            Scale.FILL -> {
                                minOf(widthRatio, heightRatio)
                            }
                            Scale.FIT -> {
                                maxOf(widthRatio, heightRatio)
                            }
                        }.coerceAtLeast(1)
                    decodeOptions.inSampleSize = requestedSampleSize

                    // Scales are measured against the already sampled size. In the example above,
                    // FIT with sample 4 gives scaleX 1.0 and scaleY 1.333, so FIT picks 1.0 and no
                    // scaling. FILL with sample 2 gives 0.5 and 0.667, so FILL picks 0.667.
                    val scaleX = targetWidth / (widthPx / requestedSampleSize.toDouble())
                    val scaleY = targetHeight / (heightPx / requestedSampleSize.toDouble())
                    var multiplier =
                        when (imageRequest.scale) {
                            Scale.FILL -> {
                                maxOf(scaleX, scaleY)
                            }
                            Scale.FIT -> {
                                minOf(scaleX, scaleY)
                            }
                        }
                    // INEXACT requests never enlarge: any upscale is capped at 1.0.
                    if (imageRequest.precision == Precision.INEXACT && multiplier > 1.0) {
                        multiplier = 1.0
                    }

                    decodeOptions.inScaled = multiplier != 1.0
                    if (decodeOptions.inScaled) {
                        // The density pair encodes the fractional scale for BitmapFactory.
                        if (multiplier > 1.0) {
                            decodeOptions.inDensity = (Int.MAX_VALUE / multiplier).roundToInt()
                            decodeOptions.inTargetDensity = Int.MAX_VALUE
                        } else {
                            decodeOptions.inDensity = Int.MAX_VALUE
                            decodeOptions.inTargetDensity = (Int.MAX_VALUE * multiplier).roundToInt()
                        }
                    }
                } else {
                    // Without known bounds, the image decodes at full size with no density
                    // scaling.
                    decodeOptions.inSampleSize = 1
                    decodeOptions.inScaled = false
                }

                // use closes the buffered source, and with it the wrapped source, after the final
                // decode. That decode starts from the first byte because earlier reads only
                // peeked.
                val decodedBitmap =
                    bufferedSource.use { source ->
                        BitmapFactory.decodeStream(source.inputStream(), null, decodeOptions)
                    }
                errorTrackingSource.exception?.let { throw it }
                // The source error check runs first, so a read failure is reported in place of
                // this generic null-bitmap message.
                if (decodedBitmap == null) {
                    throw IllegalStateException(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode " +
                            "the image data read from the image source (e.g. network, disk, or memory) as it's not " +
                            "encoded as a valid image format.",
                    )
                }
                // Replaces the density BitmapFactory assigned with the display density taken from
                // the request context's resources.
                decodedBitmap.setDensity(imageRequest.context.resources.displayMetrics.densityDpi)

                // Undo the EXIF mirroring and rotation.
                val rotatedBitmap =
                    if (!isFlipped && rotationDegrees <= 0) {
                        decodedBitmap
                    } else {
                        val transform = Matrix()
                        val xCenter = decodedBitmap.width / 2f
                        val yCenter = decodedBitmap.height / 2f
                        // The flip is applied before the rotation, and both pivot on the bitmap
                        // center.
                        if (isFlipped) {
                            transform.postScale(-1f, 1f, xCenter, yCenter)
                        }
                        if (rotationDegrees > 0) {
                            transform.postRotate(rotationDegrees.toFloat(), xCenter, yCenter)
                        }

                        val bounds =
                            RectF(
                                0f,
                                0f,
                                decodedBitmap.width.toFloat(),
                                decodedBitmap.height.toFloat(),
                            )
                        // mapRect shows where the transformed bitmap lands. A 400x300 bitmap
                        // rotated 90 degrees about (200,150) maps to left 50 and top -50. The
                        // translate by (-50, 50) then moves it back to the origin.
                        transform.mapRect(bounds)
                        if (bounds.left != 0f || bounds.top != 0f) {
                            transform.postTranslate(-bounds.left, -bounds.top)
                        }

                        val width =
                            if (rotationDegrees == 90 || rotationDegrees == 270) {
                                decodedBitmap.height
                            } else {
                                decodedBitmap.width
                            }
                        val height =
                            if (rotationDegrees == 90 || rotationDegrees == 270) {
                                decodedBitmap.width
                            } else {
                                decodedBitmap.height
                            }
                        // Falls back to ARGB_8888 when the decoded bitmap reports no config.
                        Bitmap
                            .createBitmap(
                                width,
                                height,
                                decodedBitmap.config ?: Bitmap.Config.ARGB_8888,
                            ).also { rotatedBitmap ->
                                Canvas(rotatedBitmap).drawBitmap(decodedBitmap, transform, ImageRequestOptions.paint)
                                // The source bitmap is recycled once drawn, so only the rotated
                                // copy may be used afterwards.
                                decodedBitmap.recycle()
                            }
                    }

                // The flag is true when the decode sampled or density-scaled the image. It is
                // always false when the bounds pass gave no size.
                DecodeResult(
                    BitmapDrawable(imageRequest.context.resources, rotatedBitmap).asPainter(),
                    decodeOptions.inSampleSize > 1 || decodeOptions.inScaled,
                )
            }
            12 -> {
                val state = payload as ActionHolder
                state.onAction.invoke()
                Unit
            }
            13 -> {
                val state = payload as DotProgress
                // The dot width comes from MeasurePolicy.lerp between DotSizes.start and
                // DotSizes.end, using the state's current fraction.
                val width = MeasurePolicy.lerp(DotSizes.start, DotSizes.end, state.fraction())
                DotSpec(width)
            }
            14 -> {
                val state = payload as LazyState
                state.content
            }
            15 -> {
                val state = payload as ValueSink
                state.visibleState.value as Boolean
                Unit
            }
            16 -> {
                val view = payload as View
                // A context that is not an Activity, or an Activity without a window, leaves the
                // branch doing nothing.
                val activity = view.context as? Activity
                val window = activity?.window
                if (window != null) {
                    val sdkInt = Build.VERSION.SDK_INT
                    // Three controllers cover the SDK ranges: 35 and up, 30 to 34, and below 30.
                    val controller =
                        if (sdkInt >= 35) {
                            InsetsController35(window)
                        } else if (sdkInt >= 30) {
                            InsetsController30(window)
                        } else {
                            InsetsControllerLegacy(window)
                        }
                    controller.setAppearanceLight(false)
                }
                Unit
            }
            17 -> {
                val connection = payload as Http2Connection
                try {
                    // An IOException from the writer closes the whole connection, with
                    // PROTOCOL_ERROR for both error codes and the exception passed along.
                    connection.writer.ping(2, 0, false)
                } catch (e: IOException) {
                    connection.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                }
                Unit
            }
            18 -> {
                val holder = payload as ResourceHolder
                holder.callback.invoke()
                Unit
            }
            else -> {
                (payload as Array<*>).iterator()
            }
        }
    }
}
