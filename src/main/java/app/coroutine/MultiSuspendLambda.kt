/*
 * Bundles thirty unrelated two-argument suspend lambdas into one class, choosing the body by a
 * fixed kind number and carrying one captured value per instance. A caller invokes the lambda with
 * an argument and a continuation. invoke builds a fresh instance, copying kind, captured and, for
 * the int-carrying kinds, label, and then drives invokeSuspend once with a successful Unit.
 * invokeSuspend is a hand-written state machine: before each suspending call it starts with itself
 * as the continuation, it sets label, so a later resume re-enters the same kind at the next step.
 * Because label and captured change during a run, each invocation relies on its own instance and
 * not on the receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(ExperimentalComposeApi::class)

package app.coroutine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.monotonicFrameClock
import androidx.compose.runtime.withFrameMillis
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import api.ApiClient
import app.animation.AnimationJob
import app.collection.ItemList
import app.collections.NodeJobs
import app.collectors.CollectorLambdas
import app.flow.FlowCollectors
import app.gestures.SignalNode
import app.grid.GridLayoutDefaults
import app.grid.GridScrollPosition
import app.grid.GridState
import app.holder.HolderLambdas
import app.holder.ProgressBarHolder
import app.image.ImageBytes
import app.interaction.InteractionTracker
import app.material.DragTracker
import app.material.SlideState
import app.node.CollectingNode
import app.node.FrameNode
import app.node.ScrollNode
import app.node.SettleNode
import app.pointer.PointerInputNode
import app.popup.PopupState
import app.result.ResultViewModel
import app.review.ReviewSession
import app.runtime.RuntimeLambdas
import app.session.SessionActions
import app.study.StudyLoader
import app.study.StudyRefresher
import app.sync.SyncJob
import app.task.SuspendTask
import app.text.TextAction
import app.text.TextFieldController
import app.text.TextLambdas
import app.timer.CountdownTimer
import com.valvito.app.feature.print.PrintLambdas
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Several suspend lambdas share this class: [kind] picks the body, and [label] is the
 * state-machine label or, for kinds 1, 6 and 24, a captured int.
 */
class MultiSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {

    /**
     * Fixed for the instance's life. Values 0 to 28 select their own bodies in create and
     * invokeSuspend, and any other value gets the TextAction body, since create turns it into 29
     * and invokeSuspend's else branch handles it.
     */
    val kind: Int
    /**
     * For state-machine kinds, 0 means not started and 1 means waiting on a call (kind 9 sets 2,
     * and kind 16 uses both 1 and 2). Any other value makes the body throw IllegalStateException.
     * Kinds 1, 6 and 24 never write it, so the int given at construction is still there when their
     * body reads it.
     */
    var label: Int = 0
    /**
     * Typed per kind and cast in create and invokeSuspend, so a non-null value of the wrong class
     * for the kind fails there with ClassCastException. Kind 21 keeps its CoroutineScope here,
     * taken from the invocation's first argument.
     */
    var captured: Any? = null

    /**
     * Used by create for kinds 6 and 24, so the int in label survives into the fresh instance that
     * invoke runs.
     */
    constructor(label: Int, kind: Int, completion: Continuation<Any?>?, captured: Any?) : super(2, completion) {
        this.kind = kind
        this.label = label
        this.captured = captured
    }

    /**
     * Always yields kind 21. captured stays null until create fills it from the invocation's first
     * argument, which invoke does before the body runs.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.kind = 21
    }

    /**
     * Kind 1 constructor: label carries the target item index, not a state-machine step.
     */
    constructor(state: GridState?, label: Int, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 1
        this.captured = state
        this.label = label
    }

    /**
     * Constructor for the plain state-machine kinds; label starts at 0, so the first invokeSuspend
     * takes the starting branch.
     */
    constructor(captured: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.captured = captured
    }

    /**
     * Kind 18 keeps a raw function that takes a continuation and may return COROUTINE_SUSPENDED;
     * the body calls it directly.
     */
    constructor(block: ((Continuation<Any?>) -> Any?)?, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 18
        this.captured = block
    }

    /**
     * Returns a new instance for every invocation, so two runs never share label or captured. Only
     * kind 21 uses value; every other kind ignores it and carries its own captured value across,
     * re-cast to the type its body expects.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (kind) {
            0 -> MultiSuspendLambda(captured as GiftCardHolder?, completion as Continuation<Any?>?, 0)
            1 -> MultiSuspendLambda(captured as GridState?, label, completion as Continuation<Any?>?)
            2 -> MultiSuspendLambda(captured as Set<*>?, completion as Continuation<Any?>?, 2)
            3 -> MultiSuspendLambda(captured as CoroutineWorker?, completion as Continuation<Any?>?, 3)
            4 -> MultiSuspendLambda(captured as ProgressBarHolder?, completion as Continuation<Any?>?, 4)
            5 -> MultiSuspendLambda(captured as InteractionTracker?, completion as Continuation<Any?>?, 5)
            // Passing label keeps kind 6's candidate value in the copy.
            6 -> MultiSuspendLambda(label, 6, completion as Continuation<Any?>?, captured as MutableIntState?)
            7 -> MultiSuspendLambda(captured as SuspendTask?, completion as Continuation<Any?>?, 7)
            8 -> MultiSuspendLambda(captured as CountdownTimer?, completion as Continuation<Any?>?, 8)
            9 -> MultiSuspendLambda(captured as PointerInputNode?, completion as Continuation<Any?>?, 9)
            10 -> MultiSuspendLambda(captured as ReviewSession?, completion as Continuation<Any?>?, 10)
            11 -> MultiSuspendLambda(captured as AnimationJob?, completion as Continuation<Any?>?, 11)
            12 -> MultiSuspendLambda(captured as StudyLoader?, completion as Continuation<Any?>?, 12)
            13 -> MultiSuspendLambda(captured as SyncJob?, completion as Continuation<Any?>?, 13)
            14 -> MultiSuspendLambda(captured as CollectingNode?, completion as Continuation<Any?>?, 14)
            15 -> MultiSuspendLambda(captured as SettleNode?, completion as Continuation<Any?>?, 15)
            16 -> MultiSuspendLambda(captured as FrameNode?, completion as Continuation<Any?>?, 16)
            17 -> MultiSuspendLambda(captured as TextFieldController?, completion as Continuation<Any?>?, 17)
            18 -> MultiSuspendLambda(captured as ((Continuation<Any?>) -> Any?)?, completion as Continuation<Any?>?)
            19 -> MultiSuspendLambda(captured as ResultViewModel?, completion as Continuation<Any?>?, 19)
            20 -> MultiSuspendLambda(captured as SignalNode?, completion as Continuation<Any?>?, 20)
            // The first argument becomes the scope whose activity the frame loop checks.
            21 -> {
                val lambda = MultiSuspendLambda(2, completion as Continuation<Any?>?)
                lambda.captured = value
                lambda
            }
            22 -> MultiSuspendLambda(captured as ScrollNode?, completion as Continuation<Any?>?, 22)
            23 -> MultiSuspendLambda(captured as Bitmap?, completion as Continuation<Any?>?, 23)
            24 -> MultiSuspendLambda(label, 24, completion as Continuation<Any?>?, captured as Function0<*>?)
            25 -> MultiSuspendLambda(captured as StudyRefresher?, completion as Continuation<Any?>?, 25)
            26 -> MultiSuspendLambda(captured as PopupState?, completion as Continuation<Any?>?, 26)
            27 -> MultiSuspendLambda(captured as SlideState?, completion as Continuation<Any?>?, 27)
            28 -> MultiSuspendLambda(captured as DragTracker?, completion as Continuation<Any?>?, 28)
            else -> MultiSuspendLambda(captured as TextAction?, completion as Continuation<Any?>?, 29)
        }
    }

    /**
     * p2 is always treated as the continuation. Kinds 1, 6 and 24 report Unit whatever their body
     * returns, which matches because those bodies never suspend. For the remaining kinds apart
     * from 16, the body's result goes straight back: COROUTINE_SUSPENDED if it suspended,
     * otherwise its final value, such as the list for kind 2 or the Bitmap for kind 23.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            1 -> {
                (create(p1, p2 as Continuation<*>) as MultiSuspendLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            6 -> {
                (create(p1, p2 as Continuation<*>) as MultiSuspendLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            // The caller is told the lambda suspended; the kind 16 body itself only ever returns
            // COROUTINE_SUSPENDED or throws.
            16 -> {
                (create(p1, p2 as Continuation<*>) as MultiSuspendLambda).invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }

            // Builds the copy directly from the same captured controller instead of calling
            // create, which for kind 17 constructs exactly the same instance at label 0.
            17 ->
                MultiSuspendLambda(captured as TextFieldController?, p2 as Continuation<Any?>?, 17).invokeSuspend(
                    Result.success(Unit)
                )
            24 -> {
                (create(p1, p2 as Continuation<*>) as MultiSuspendLambda).invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> (create(p1, p2 as Continuation<*>) as MultiSuspendLambda).invokeSuspend(Result.success(Unit))
        }

    /**
     * Every branch follows one pattern. arg.throwOnFailure rethrows an exception from the resumed
     * call, label picks start or resume, and an unexpected label throws IllegalStateException.
     * When the started call suspends, the body returns COROUTINE_SUSPENDED, and that call later
     * resumes this instance, which re-enters here with the call's result in arg.
     */
    override fun invokeSuspend(arg: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Springs the holder's float animation back to 0. The call is wrapped in a
                        // suspend lambda so it can be started with this instance as its
                        // continuation.
                        val state = (captured as GiftCardHolder).state as AnimationState<Float, AnimationVector1D>
                        val target = 0.0f
                        // Stiffness 400 sets how hard the spring pulls. The 0.5 visibility
                        // threshold lets the animation count as settled once it is within 0.5 of 0
                        // and nearly at rest.
                        val spec = spring(stiffness = 400.0f, visibilityThreshold = 0.5f)
                        // Set before the call starts so that, if it suspends, the resume lands at
                        // label 1 and does not restart the animation.
                        label = 1
                        return if (
                            suspend { state.animateTo(target, spec, sequentialAnimation = true) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    // Reached after the animation ends; a cancelled or failed animation arrives as
                    // a failure and is rethrown here.
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            1 -> {
                // Moves the grid to item [label] with a zero scroll offset.
                arg.throwOnFailure()
                val state = captured as GridState
                // The index arrives in label, so this body never suspends; create must copy label
                // for the index to reach the fresh instance.
                val index = label
                val position = state.scrollPosition
                val indexState = position.index
                val offsetState = position.scrollOffset
                // False only when the grid already sits at the index with offset 0. For example,
                // current index 4 with offset 12 and target 4 gives true.
                val positionChanged = !(indexState.intValue == index && offsetState.intValue == 0)
                // Only a real move resets the item animator and drops its cache, so calling with
                // the current position leaves item animations alone.
                if (positionChanged) {
                    val animator = state.itemAnimator
                    animator.reset()
                    animator.cache = null
                }
                val layoutInfo = state.layoutInfoState.value
                val emptyLayoutInfo = GridLayoutDefaults.EMPTY_LAYOUT
                val items = layoutInfo.visibleItems
                // Looks up the target among the visible items, skipping the search when the index
                // lies outside first..last. The binary search expects visibleItems sorted by
                // ascending index; a miss yields a negative position, which getOrNull turns into
                // null. Example: visible 10..20, target 14 finds the item, and target 25 gives
                // null.
                val visibleItem =
                    if (!items.isEmpty()) {
                        val firstIndex = items.first().index
                        if (index <= items.last().index && firstIndex <= index) {
                            items.getOrNull(items.binarySearch { it.index - index })
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                // Takes the fast path only when the item is on screen and a move is needed. An
                // unchanged position or an off-screen target falls through to the full rebuild.
                if (visibleItem != null && positionChanged) {
                    val orientation = layoutInfo.orientation
                    val offsets = layoutInfo.firstVisibleOffsets
                    // The packed offset keeps y in the low and x in the high 32 bits.
                    val delta =
                        (if (orientation == Orientation.Vertical) visibleItem.offset and 0xffffffffL
                        else visibleItem.offset shr 32).toInt()
                    // Adds the item's main-axis offset to every first-visible offset, then
                    // recomputes the scroll offset from the result. Example: offsets [0, 0] and an
                    // item offset of 240 along the axis give [240, 240].
                    val shifted = IntArray(offsets.size) { offsets[it] + delta }
                    position.offsets = shifted
                    offsetState.intValue = GridScrollPosition.scrollOffsetOf(position.indices, shifted)
                } else {
                    // Rebuilds the indices for the target with as many entries as before and
                    // zeroes every offset, then derives the index state and scroll offset from the
                    // new arrays.
                    val indices = position.fillIndices(index, position.indices.size)
                    val offsets = IntArray(indices.size) { 0 }
                    position.indices = indices
                    val firstIndex = GridScrollPosition.firstIndexOf(indices)
                    position.index.intValue = firstIndex
                    position.offsets = offsets
                    offsetState.intValue = GridScrollPosition.scrollOffsetOf(indices, offsets)
                    // This path also moves nearestRange to the target and clears lastKnownKey,
                    // alongside the rebuilt indices.
                    position.nearestRange.update(index)
                    position.lastKnownKey = null
                }
                // Asks for a new measure so the written position takes effect; with no
                // remeasurement attached, the safe call skips it.
                state.remeasurement?.forceRemeasure()
                return Unit
            }
            2 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        val ids = (captured as Set<String>).toList()
                        // label is set before the empty check, and an empty list is returned at
                        // once, so in that case no resume ever reaches label 1.
                        label = 1
                        // Drops repeats and ids made only of whitespace. Example: {"a", "  ", "b"}
                        // becomes ["a", "b"].
                        val nonBlank = ids.distinct().filter { !it.isBlank() }
                        // The child scope's outcome is returned as is, either COROUTINE_SUSPENDED
                        // or the value that becomes this lambda's result.
                        return if (nonBlank.isEmpty()) emptyList<String>()
                        else suspend { coroutineScope(RuntimeLambdas(nonBlank, null, 4)) }
                            .startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        // Passes the scope's result through, or rethrows its failure.
                        return arg.getOrThrow()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            3 -> {
                // Runs the worker's doWork and reports the outcome, result or exception, on the
                // worker's future.
                val worker = captured as CoroutineWorker
                val future = worker.future
                val workResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    workResult = try {
                        arg.getOrThrow()
                    } catch (t: Throwable) {
                        future.setException(t)
                        return Unit
                    }
                } else {
                    arg.throwOnFailure()
                    // An exception thrown while starting doWork, before any suspension, is caught
                    // the same way and sent to the future.
                    workResult = try {
                        label = 1
                        val outcome = suspend { worker.doWork() }.startCoroutineUninterceptedOrReturn(this)
                        if (outcome === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        outcome
                    } catch (t: Throwable) {
                        future.setException(t)
                        return Unit
                    }
                }
                // Casting the result or setting it may also throw; that exception is reported
                // through setException as well.
                try {
                    future.set(workResult as ListenableWorker.Result)
                } catch (t: Throwable) {
                    future.setException(t)
                }
                // The work result travels through the future, and the lambda itself finishes with
                // Unit.
                return Unit
            }
            4 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs the PrintLambdas block for the holder inside a child
                        // coroutineScope, which returns only after every child it starts has
                        // finished.
                        val state = captured as ProgressBarHolder
                        label = 1
                        return if (
                            suspend { coroutineScope(PrintLambdas(state, null, 6)) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            5 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        val tracker = captured as InteractionTracker
                        label = 1
                        // A fresh ItemList per collection, shared with the collector for as long
                        // as the collection runs.
                        val items = ItemList()
                        val flow = tracker.source.events
                        val collector = FlowCollectors(2, items, tracker)
                        // Collecting a shared flow never completes normally.
                        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                        // The start result is not checked, so this branch always reports
                        // suspended. A later resume at label 1 rethrows any failure, such as
                        // cancellation.
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            6 -> {
                arg.throwOnFailure()
                // Raises the state to label but never lowers it: state 3 with label 5 becomes 5,
                // and label 2 leaves it at 3.
                val target = label
                val state = captured as MutableIntState
                if (target > state.intValue) {
                    state.intValue = target
                }
                return Unit
            }
            7 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs task.execute once. Its value is discarded, and the lambda finishes
                        // with Unit.
                        val task = captured as SuspendTask
                        label = 1
                        return if (
                            suspend { task.execute() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            8 -> {
                // Counts the timer down by one every second until it reaches zero.
                val timer = captured as CountdownTimer
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // A timer at 0 or below returns before any delay and is left unchanged.
                        if (timer.remaining.intValue <= 0) {
                            return Unit
                        }
                        label = 1
                        // If the delay completes without suspending, control falls through to the
                        // loop just as a resume at label 1 would.
                        if (suspend { delay(1000L) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
                // Each pass takes one off a positive count and stops when it reaches 0. Starting
                // from 3, it waits and goes to 2, waits and goes to 1, waits and goes to 0, then
                // returns: three seconds in all. The count is read again after the decrement, so a
                // change made elsewhere to remaining is taken into account.
                do {
                    val remaining = timer.remaining
                    if (remaining.intValue > 0) {
                        remaining.intValue = remaining.intValue - 1
                    }
                    if (timer.remaining.intValue <= 0) {
                        return Unit
                    }
                    // Stays 1, so every resume re-enters through the label 1 branch and continues
                    // this loop.
                    label = 1
                } while (suspend { delay(1000L) }.startCoroutineUninterceptedOrReturn(this) !== COROUTINE_SUSPENDED)
                return COROUTINE_SUSPENDED
            }
            9 -> {
                val node = captured as PointerInputNode
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs node.invoke with the node's handler as receiver; the result is
                        // discarded.
                        val handler = node.handler
                        // Set to 2; the resume branch treats 1 and 2 alike, and both finish with
                        // Unit.
                        label = 2
                        return if (
                            suspend { with(handler) { node.invoke() } }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1, 2 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            10 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Hands the session to SessionActions.process and finishes with Unit once
                        // that returns.
                        val session = captured as ReviewSession
                        label = 1
                        return if (
                            suspend { SessionActions.process(session) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            11 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs AnimationJob.animate with the captured job; its failures come back
                        // through the label 1 resume.
                        val job = captured as AnimationJob
                        label = 1
                        return if (
                            suspend { AnimationJob.animate(job) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            12 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs loader.load once, and any failure is rethrown on resume.
                        val loader = captured as StudyLoader
                        label = 1
                        return if (
                            suspend { loader.load() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            13 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs job.execute once; the lambda finishes with Unit whether the call
                        // suspends or not.
                        val job = captured as SyncJob
                        label = 1
                        return if (
                            suspend { job.execute() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            14 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Three fresh refs per collection, starting empty and shared with the
                        // collector for the whole collection, so whatever the collector stores
                        // lasts only for this run.
                        val firstRef = Ref.ObjectRef<Any?>()
                        val secondRef = Ref.ObjectRef<Any?>()
                        val thirdRef = Ref.ObjectRef<Any?>()
                        val node = captured as CollectingNode
                        val flow = node.input.events
                        val collector = CollectorLambdas(firstRef, secondRef, thirdRef, node, 2)
                        label = 1
                        // Collecting a shared flow never completes normally.
                        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            15 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs NodeJobs.settle for the node with null as the second argument.
                        val node = captured as SettleNode
                        label = 1
                        return if (
                            suspend { NodeJobs.settle(node, null) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            16 -> {
                // Alternates between waiting on the signal and running the frame task each frame.
                val node = captured as FrameNode
                // Handles re-entry. Label 1 resumes after the signal and goes straight to the
                // loop. Label 2 resumes after a frame and runs the frame task here, because the
                // loop returned on suspension before reaching that call.
                run resumed@{
                    if (label != 0) {
                        if (label == 1) {
                            arg.throwOnFailure()
                            return@resumed
                        }
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        arg.throwOnFailure()
                        // Read again with a safe call, so a task cleared during the frame wait is
                        // skipped.
                        node.frameTask?.onFrame()
                    } else {
                        arg.throwOnFailure()
                    }
                    // On a fresh start or after a frame, waits for the signal first when one is
                    // set; a null signal means no wait.
                    val signal = node.signal
                    if (signal != null) {
                        label = 1
                        if (suspend { signal.await() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                // Each turn waits one frame and runs the task when one is set, then waits for the
                // signal when one is set. The loop leaves only by suspending, after which the body
                // returns COROUTINE_SUSPENDED.
                while (true) {
                    if (node.frameTask != null) {
                        // The callback's frame-time value is not used; the frame task runs after
                        // the wait instead.
                        val onFrame = HolderLambdas(15)
                        label = 2
                        // Taken from this coroutine's context, which must carry a frame clock for
                        // withFrameMillis to wait on.
                        val clock = context.monotonicFrameClock
                        if (
                            suspend { clock.withFrameMillis(onFrame) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            break
                        }
                        node.frameTask?.onFrame()
                    }
                    val signal = node.signal
                    if (signal != null) {
                        label = 1
                        if (suspend { signal.await() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            break
                        }
                    }
                }
                return COROUTINE_SUSPENDED
            }
            17 -> {
                val controller = captured as TextFieldController
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // With no selection or no handler there is nothing to do; both cases
                        // finish with Unit without suspending.
                        val selection = controller.currentSelection()
                        if (selection != null) {
                            // In the selection pair, first is the text and second the range, and
                            // they are passed to onSelection in that order.
                            val text = selection.first
                            val range = selection.second
                            val handler = controller.handler
                            if (handler != null) {
                                label = 1
                                if (
                                    suspend { handler.onSelection(text, range) }
                                        .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                                ) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        }
                        return Unit
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            18 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        val block = captured as (Continuation<Any?>) -> Any?
                        label = 1
                        // The block receives this instance as its continuation. Its value is
                        // discarded, and unless it suspended the lambda finishes with Unit at
                        // once.
                        return if (block.invoke(this) === COROUTINE_SUSPENDED) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            19 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        label = 1
                        // Waits 300 ms before copying the input. A cancellation during the wait
                        // resumes with a failure that the label 1 branch rethrows, so trimmedInput
                        // is left unchanged.
                        if (suspend { delay(300L) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
                val state = captured as ResultViewModel
                // Strips leading and trailing whitespace: "  cat " becomes "cat".
                val value = state.input.value.trim()
                state.trimmedInput.value = value
                return Unit
            }
            20 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // The node's signal goes into a child coroutineScope through TextLambdas.
                        // Its result or COROUTINE_SUSPENDED is returned as is, and label 1 passes
                        // the result or failure through.
                        val signal = (captured as SignalNode).signal
                        label = 1
                        return suspend { coroutineScope(TextLambdas(signal, null, 6)) }
                            .startCoroutineUninterceptedOrReturn(this)
                    }
                    1 -> {
                        return arg.getOrThrow()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            21 -> {
                // The scope is recovered from captured both on start and on resume.
                val scope: CoroutineScope
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        scope = captured as CoroutineScope
                    }
                    1 -> {
                        scope = captured as CoroutineScope
                        arg.throwOnFailure()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
                // Waits for one frame after another while the scope stays active.
                while (scope.coroutineContext.isActive) {
                    val onFrame = HolderLambdas(15)
                    // Stored again before each frame wait, so a resume at label 1 finds the scope
                    // in captured.
                    captured = scope
                    label = 1
                    val clock = context.monotonicFrameClock
                    // Awaits each frame with withFrameNanos. Activity is checked before every
                    // wait, and once the scope is inactive the loop ends with Unit.
                    if (
                        suspend { clock.withFrameNanos(onFrame) }
                            .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                    ) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            22 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Scrolls the node to position 0 through ScrollNode.scrollTo, finishing
                        // with Unit.
                        val node = captured as ScrollNode
                        label = 1
                        return if (
                            suspend { ScrollNode.scrollTo(node, 0) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            23 -> {
                val imageResult: Any?
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        val original = captured as Bitmap
                        // Turns the bitmap into bytes with ImageBytes.fromBitmap before the
                        // request.
                        val compressed = ImageBytes.fromBitmap(original)
                        label = 1
                        // Uploads the bytes through ApiClient.postImage as a JPEG with a fixed
                        // file name. A failure thrown before suspending propagates directly, and
                        // one arriving on resume is rethrown by getOrThrow.
                        imageResult = suspend {
                            ApiClient.postImage(
                                path = "image-edit/erase-handwriting",
                                imageBytes = compressed,
                                imageName = "mistake.jpg",
                                imageMime = "image/jpeg",
                            )
                        }.startCoroutineUninterceptedOrReturn(this)
                        if (imageResult === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        imageResult = arg.getOrThrow()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
                // The response must be raw bytes; the cast fails if the client returned another
                // type.
                val bytes = imageResult as ByteArray
                // Unlike most kinds, this returns a value, the decoded Bitmap. Bytes that
                // BitmapFactory cannot decode give null, and error turns that into an
                // IllegalStateException.
                return BitmapFactory.decodeByteArray(
                    bytes,
                    0,
                    bytes.size,
                ) ?: error("擦除结果读不出来")
            }
            24 -> {
                arg.throwOnFailure()
                // Runs the callback only for a positive label: 1 runs it, while 0 or -1 skips it.
                if (label > 0) {
                    (captured as Function0<*>).invoke()
                }
                return Unit
            }
            25 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs refresher.refresh once; its value is discarded, and the lambda
                        // finishes with Unit.
                        val refresher = captured as StudyRefresher
                        label = 1
                        return if (
                            suspend { refresher.refresh() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            26 -> {
                // A null popup ends at once with no delay; otherwise the body waits 300 ms and
                // then dismisses it.
                val popup = captured as PopupState?
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        if (popup == null) {
                            return Unit
                        }
                        label = 1
                        if (suspend { delay(300L) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
                // Reached only after the delay completes, so a cancelled wait rethrows at label 1
                // and the popup is not dismissed.
                PopupState.dismiss(popup)
                return Unit
            }
            27 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Animates the slide offset back to 0; no animation spec is passed to
                        // animateTo here.
                        val offset = (captured as SlideState).offset
                        val target = 0.0f
                        label = 1
                        return if (
                            suspend { offset.animateTo(target) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            28 -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // One fresh ref per collection, handed to the collector together with the
                        // tracker.
                        val dragRef = Ref.ObjectRef<Any?>()
                        val tracker = captured as DragTracker
                        val flow = tracker.input.events
                        val collector = FlowCollectors(6, dragRef, tracker)
                        label = 1
                        // Collecting a shared flow never completes normally.
                        suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this)
                        return COROUTINE_SUSPENDED
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
            else -> {
                when (label) {
                    0 -> {
                        arg.throwOnFailure()
                        // Runs the TextAction as a suspend call and finishes with Unit.
                        val action = captured as TextAction
                        label = 1
                        return if (
                            suspend { action() }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) {
                            COROUTINE_SUSPENDED
                        } else {
                            Unit
                        }
                    }
                    1 -> {
                        arg.throwOnFailure()
                        return Unit
                    }
                    else ->
                        throw IllegalStateException(
                            "call to 'resume' before 'invoke' with coroutine"
                        )
                }
            }
        }
    }
}
