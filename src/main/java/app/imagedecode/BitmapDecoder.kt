/*
 * Wraps one decode job in a permit of the shared semaphore, so the number of decodes running at
 * once is capped by its permit count. The two secondary constructors choose the path by setting
 * the kind tag. On the platform path, a HeaderDecodedListener reads the request back from this
 * decoder and reports sampling through a shared boolean ref.
 */
package app.imagedecode

import android.graphics.ImageDecoder
import app.render.state.Painter
import app.state.GlobalStates
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Decodes a bitmap while holding a permit of [context].
 * Kind 0 decodes an [ImageInput] in an interruptible blocking call; kind 1 decodes an
 * [ImageDecoder.Source] and closes [resource] afterwards.
 */
internal class BitmapDecoder private constructor(
    val kind: Int,
    val source: Any,
    val resource: Any?,
    val request: GlobalStates,
    val context: Semaphore,
) {

    /**
     * For kind 0 the policy sits in the resource slot, and that path never reads or closes it.
     */
    constructor(source: ImageInput, request: GlobalStates, context: Semaphore, policy: DecodePolicy) :
        this(0, source, policy, request, context)

    constructor(source: ImageDecoder.Source, resource: AutoCloseable, request: GlobalStates, context: Semaphore) :
        this(1, source, resource, request, context)

    suspend fun decode(): DecodeResult = when (kind) {
        0 -> context.withPermit {
            // runInterruptible lets coroutine cancellation interrupt the blocking decode while the
            // permit is still held.
            runInterruptible { decodeBlocking(this) }
        }
        else -> context.withPermit {
            (resource as AutoCloseable?).use {
                // The listener sets this flag during decodeBitmap, so it is read only after that
                // call returns.
                val sampledRef = Ref.BooleanRef()
                val listener = HeaderDecodedListener(this, sampledRef)
                val bitmap = ImageDecoder.decodeBitmap(source as ImageDecoder.Source, listener)
                DecodeResult(image = Painter(bitmap), isSampled = sampledRef.element)
            }
        }
    }
}
