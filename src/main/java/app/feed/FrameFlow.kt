/*
 * FrameFlow suspends a caller in collect until a frame signal arrives, in one of three ways fixed
 * by the constructor used. Kind 2 queues a FrameContinuation on a shared FrameState or posts it
 * straight to a Choreographer. Kind 1 first waits for a DatabaseConfig latch to open and then
 * delegates to another collector. Kind 0 registers a request with a RichTextBuffer. Every branch
 * also registers a cancellation action, and every CoroutineContext override defers to the
 * supertype.
 */
package app.feed

import android.view.Choreographer
import app.coroutine.DatabaseConfig
import app.frame.FrameContinuation
import app.frame.FrameState
import app.platform.FrameCancelAction
import app.richtext.RichTextBuffer
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class FrameFlow : FrameCollector {

    // 0: registers with a RichTextBuffer, 1: waits on a DatabaseConfig latch first, 2: Choreographer frames
    val workerType: Int
    /**
     * Only the fields set by the chosen constructor are initialized, so reading another kind's
     * field throws UninitializedPropertyAccessException.
     */
    private lateinit var choreographer: Choreographer
    private lateinit var frameState: FrameState
    private lateinit var lightColor: () -> Unit
    private lateinit var richTextBuffer: RichTextBuffer
    private lateinit var collector: FrameCollector
    private lateinit var databaseconfig: DatabaseConfig

    constructor(
        choreographer: Choreographer,
        frameState: FrameState,
    ) {
        workerType = 2
        this.choreographer = choreographer
        this.frameState = frameState
    }

    constructor(
        lightColor: ()-> Unit,
    ) : super() {
        workerType = 0
        this.lightColor = lightColor
        richTextBuffer = RichTextBuffer(3)
    }

    constructor(
        collector: FrameCollector,
    ) : super() {
        workerType = 1
        this.collector = collector
        databaseconfig = DatabaseConfig()
    }

    override fun <R : Any?> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R,
    ): R {
        return when (workerType) {
            // All three kinds fold this object as the single element, so the branches are
            // identical.
            0 -> operation(initial, this)
            1 -> operation(initial, this)
            else -> operation(initial, this)
        }
    }

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? {
        return when (workerType) {
            0 -> super.get(key)
            1 -> super.get(key)
            else -> super.get(key)
        }
    }

    override suspend fun <R> collect(onFrame: (Long) -> R): R {
        return when (workerType) {
            0 -> suspendCancellableCoroutine { continuation ->
                val richtextbuffer = richTextBuffer
                val richtextrequest = RichTextRequest()
                richtextrequest.continuation = continuation
                richtextrequest.onFrame = onFrame
                // The handle from register is kept so the cancellation action can dispose of it.
                val handler = richtextbuffer.register(richtextrequest, lightColor)
                continuation.invokeOnCancellation(DisposeHandleAction(handler, 0))
            }
            1 -> {
                val databaseconfig: DatabaseConfig = this.databaseconfig
                var flag: Boolean
                // Reading isOpen under the lock lets an already open latch skip suspension
                // entirely.
                synchronized(databaseconfig.lock) { flag = databaseconfig.isOpen }
                if (!flag) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        synchronized(databaseconfig.lock) {
                            // This check is repeated under the lock because the latch may open
                            // between the first read and the suspension. Without it, the
                            // continuation would be added to awaiters after they were released and
                            // would never resume.
                            if (databaseconfig.isOpen) continuation.resume(Unit)
                            else (databaseconfig.awaiters as MutableList<Any>).add(continuation)
                        }
                        continuation.invokeOnCancellation(LatchCancelAction(0, databaseconfig, continuation))
                    }
                }
                // This is reached only once the latch is open, either at once or after resumption.
                collector.collect(onFrame)
            }
            else -> {
                suspendCancellableCoroutine { continuation ->
                    val frameContinuation = FrameContinuation(continuation, this, onFrame)
                    frameState.apply {
                        // Batching through frameState's shared list is used only when it drives
                        // this same choreographer.
                        if (choreographer == this@FrameFlow.choreographer) {
                            synchronized(lock) {
                                frameCallbacks.add(frameContinuation)
                                // Only the first waiter before a frame posts dispatchCallback. For
                                // example, three collect calls before one frame give one post and
                                // three queued callbacks.
                                if (!frameScheduled) {
                                    frameScheduled = true
                                    choreographer.postFrameCallback(dispatchCallback)
                                }
                            }
                            continuation.invokeOnCancellation(FrameCancelAction(7, this, frameContinuation))
                        } else {
                            // With a different choreographer, each waiter posts its own callback,
                            // and cancellation is tied to this FrameFlow instead of frameState.
                            this@FrameFlow.choreographer.postFrameCallback(frameContinuation)
                            continuation.invokeOnCancellation(FrameCancelAction(8, this@FrameFlow, frameContinuation))
                        }
                    }
                }
            }
        }
    }

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        return when (workerType) {
            0 -> super.minusKey(key)
            1 -> super.minusKey(key)
            else -> super.minusKey(key)
        }
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        return when (workerType) {
            0 -> super.plus(context)
            1 -> super.plus(context)
            else -> super.plus(context)
        }
    }

}
