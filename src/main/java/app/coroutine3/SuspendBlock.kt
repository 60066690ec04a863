/*
 * A single suspend function object that picks one of many unrelated coroutine bodies by the
 * integer stateIndex: scroll mutation under a mutex, drag and nested-scroll forwarding, press
 * handling, JSON list fetches, snapshot change flushing, image loading with painter state updates,
 * study plan actions, input handler dispatch and event watching. Each instance holds the tag plus
 * three untyped slots. invoke casts the slots to whatever its branch expects, so the constructor
 * used must match the branch, or a ClassCastException arises only when the block runs. Branches 7,
 * 8, 11 and the fallback return a computed value, and every other branch returns Unit.
 */
package app.coroutine3

import android.content.Context
import androidx.lifecycle.k0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.u_2
import api.ApiClient
import api.ApiException
import api.ApiParseException
import api.JsonValues
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository
import app.exam.StudyPlanViewModel
import app.exam.TaskSettings
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.net.ApiResponse
import com.valvito.app.feature.print.PrintLifecycleTask
import coroutines.DetachedContext
import core.CoreFunctions
import display.ViewMode
import events.EventSource
import execution.ImageExecuteBlock
import flows.ChangeCollector
import foundation.MutatePriority
import generate.PendingTask
import geometry.VelocityMath
import imageloader.ImageLoaderImpl
import imagepaint.ImagePainters
import input.InputEvent
import input.InputNode
import input.InputResetException
import input.InputScope
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.x_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import lambdas.DragForwarder
import lambdas.MutateBlock
import lazylist.ListScrollState
import lazylist.ListScrolling
import painter.AsyncPainter
import painter.ErrorState
import painter.PainterInput
import painter.SuccessState
import platform.SnapshotNotifier
import pointer.PointerSample
import predicates.StopCondition
import press.PressHandler
import app.async.QuotaStateHolder
import refresh.UserRefresh
import request.ErrorOutcome
import request.SuccessOutcome
import runtime.IntState
import runtime.SnapshotFlows
import runtime.StateValue
import scrolling.GestureScope
import scrolling.ScrollController
import session.SessionDefaults
import session.SessionOptions
import session.SessionScope
import session.SessionTarget
import snapshots.SnapshotRegistry
import watch.WatchBlock
import work.BackgroundWork

/**
 * Suspend block whose body is selected by [stateIndex].
 */
class SuspendBlock private constructor(
    private val stateIndex: Int,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?
) : suspend (Any?) -> Any? {

    /**
     * Fixes tag 10 and puts the channel in thirdArg, the slot the snapshot-flush branch drains.
     */
    constructor(channel: Channel<Unit>) : this(10, null, null, channel)

    /**
     * Leaves firstArg null, so it only suits branches that read just secondArg and thirdArg, such
     * as 1–4, 7, 8 or 10–12.
     */
    constructor(arg1: Any?, arg2: Any?, stateIndex: Int) : this(stateIndex, null, arg1, arg2)

    /**
     * Fills all three slots, and the caller chooses the branch. Branches 0, 5, 9, 13, 14, 16 and
     * 18–20 read firstArg and need this form.
     */
    constructor(arg0: Any?, arg1: Any?, arg2: Any?, stateIndex: Int) : this(stateIndex, arg0, arg1, arg2)

    /**
     * Fixes tag 17, which runs action and reports the message of any failure other than
     * cancellation to onError.
     */
    constructor(onError: (String) -> Unit, action: suspend () -> Unit) : this(17, null, onError, action)

    /**
     * Tag 26 has no explicit branch, so these instances run the fallback branch that watches
     * source with block.
     */
    constructor(block: suspend CoroutineScope.() -> Any?, source: EventSource) : this(26, null, source, block)

    /**
     * Fixes tag 20: value goes to firstArg, scope to secondArg and block to thirdArg.
     */
    constructor(block: suspend (Any?) -> Unit, value: Any?, scope: CoroutineScope) : this(20, value, scope, block)

    /**
     * Fixes tag 6, which waits for job before running block on the receiver scope.
     */
    constructor(job: Job, block: suspend CoroutineScope.() -> Unit) : this(6, null, job, block)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        return when (stateIndex) {
            0 -> {
                val owner = firstArg as GuardedScrollState
                val priority = secondArg as MutatePriority
                val block = thirdArg as suspend (Any?) -> Any?
                val mutex = owner.mutex
                // coroutineScope returns only after MutateBlock and any children it starts have
                // finished. MutateBlock gets the priority, the owner's mutex and scroll scope, and
                // the user block wrapped by k0_2.
                coroutineScope(MutateBlock(priority, mutex, k0_2(owner, block, null, 29), owner.scrollScope, null))
                Unit
            }
            1 -> {
                val scope = receiver as GestureScope
                val dragBlock = secondArg as DragBlock
                // Wraps the gesture scope and the drag node in a DragForwarder and hands it to the
                // drag block.
                dragBlock.invoke(DragForwarder(27, scope, thirdArg as DragNode))
                Unit
            }
            2 -> {
                val scope = receiver as CoroutineScope
                val node = secondArg as DragNode
                val velocity = (thirdArg as DragStopEvent).velocity
                // The factor is -1 when reverseDirection is set and 1 otherwise. Only the
                // component along the node's orientation is passed on as a single speed value.
                val scaled = VelocityMath.scale(if (node.reverseDirection) -1.0f else 1.0f, velocity)
                val speed = if (node.orientation == Axis.Vertical) VelocityMath.y(scaled) else VelocityMath.x(scaled)
                node.onDragStopped.invoke(scope, speed)
                Unit
            }
            3 -> {
                val scope = receiver as NestedScope
                val dragBlock = secondArg as DragBlock
                // Does the same as branch 1, but forwards through the nested scope and the scroll
                // handler.
                dragBlock.invoke(DragForwarder(28, scope, thirdArg as ScrollHandler))
                Unit
            }
            4 -> {
                val target = receiver as ScrollTarget
                val handler = secondArg as ScrollHandler
                // The target is stored on the handler first, so it is already set when the block
                // runs on handler.nestedScope.
                handler.scrollTarget = target
                (thirdArg as suspend (NestedScope) -> Any?).invoke(handler.nestedScope)
                Unit
            }
            5 -> {
                val pressHandler = firstArg as PressHandler
                // Only the position of the pointer sample reaches the press handler, together with
                // the press scope from secondArg.
                val position = (thirdArg as PointerSample).position
                pressHandler.invoke(secondArg as PressScope, position)
                Unit
            }
            6 -> {
                val scope = receiver as CoroutineScope
                (secondArg as Job).join()
                (thirdArg as suspend CoroutineScope.() -> Any?).invoke(scope)
                Unit
            }
            7 -> {
                val query = (secondArg as MemoryCardStore).queryFor(thirdArg as String)
                // Performs a GET on memory-cards with the store's query for the key in thirdArg. A
                // decoding failure is wrapped in ApiParseException. A response with success false
                // or no data becomes an ApiException carrying a message taken from the raw body.
                val body = ApiClient.request("GET", "memory-cards", query, null)
                val response = try {
                    JsonValues.decode(body, ApiResponse.serializer(ListSerializer(MemoryCard.serializer())))
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                if (!response.success || data == null) {
                    throw ApiException(ApiClient.errorMessage(null, body))
                }
                // The decoded list of memory cards is the block's result.
                data
            }
            8 -> {
                val query = (secondArg as MistakeRepository).queryFor(thirdArg as String)
                // Uses the same request, decode and error steps as branch 7, applied to mistakes.
                val body = ApiClient.request("GET", "mistakes", query, null)
                val response = try {
                    JsonValues.decode(body, ApiResponse.serializer(ListSerializer(Mistake.serializer())))
                } catch (e: Exception) {
                    throw ApiParseException(e)
                }
                val data = response.data
                if (!response.success || data == null) {
                    throw ApiException(ApiClient.errorMessage(null, body))
                }
                data
            }
            9 -> {
                val task = firstArg as PendingTask
                val quota = secondArg as QuotaStateHolder
                val settings = thirdArg as TaskSettings
                // withContext suspends until BackgroundWork, run in DetachedContext.instance,
                // completes or throws.
                withContext(DetachedContext.instance, BackgroundWork(task, quota, settings, null))
                Unit
            }
            10 -> {
                // Each signal on the channel flushes pending snapshot changes.
                (thirdArg as Channel<Unit>).consumeEach {
                    // The pending flag is cleared before the check, inside each iteration.
                    SnapshotNotifier.pending.set(false)
                    // modified is read under the registry lock. A null or empty set counts as no
                    // changes.
                    val hasChanges = synchronized(SnapshotRegistry.lock) {
                        SnapshotRegistry.globalSnapshot.modified?.isNotEmpty() == true
                    }
                    if (hasChanges) {
                        // The global snapshot advances only when something was modified.
                        // consumeEach cancels the channel if the loop ends by throwing.
                        SnapshotRegistry.advanceGlobal()
                    }
                }
                Unit
            }
            11 -> {
                val scope = receiver as CoroutineScope
                val loader = secondArg as ImageLoaderImpl
                val request = thirdArg as request.ImageRequestSpec
                // The loader's lazily created context is used for async, and await rethrows the
                // failure of the image execution.
                val deferred = scope.async(
                    loader.options.contextLazy.value as CoroutineContext,
                    block = ImageExecuteBlock(loader, request, null, 20)
                )
                deferred.await()
            }
            12 -> {
                val painter = secondArg as AsyncPainter
                val input = thirdArg as PainterInput
                val previewHandler = painter.previewHandler
                // With a preview handler, the request is built with true and resolved by the
                // handler. Otherwise it is built with false and executed directly on the loader.
                if (previewHandler != null) {
                    val request = AsyncPainter.buildRequest(painter, input.request, true)
                    val state = previewHandler.handle(input.imageLoader, request)
                    AsyncPainter.updateState(painter, state)
                } else {
                    val request = AsyncPainter.buildRequest(painter, input.request, false)
                    val result = (input.imageLoader as ImageLoaderImpl).execute(request)
                    // SuccessOutcome always yields a painter. ErrorOutcome yields a painter only
                    // when an error image exists, and null otherwise. Any other outcome type
                    // throws NoWhenBranchMatchedException.
                    val state = when (result) {
                        is SuccessOutcome -> SuccessState(
                            ImagePainters.toPainter(result.image, result.request.context, painter.filterQuality),
                            result
                        )
                        is ErrorOutcome -> {
                            val image = result.image
                            val errorPainter = if (image != null) {
                                ImagePainters.toPainter(image, result.request.context, painter.filterQuality)
                            } else {
                                null
                            }
                            ErrorState(errorPainter, result)
                        }
                        else -> throw NoWhenBranchMatchedException()
                    }
                    AsyncPainter.updateState(painter, state)
                }
                Unit
            }
            13 -> {
                // The position is found by equals. If the item is absent, indexOf yields -1, which
                // is passed on unchanged.
                val index = (secondArg as ArrayList<Any?>).indexOf(thirdArg)
                ListScrolling.scrollTo(firstArg as ListScrollState, index)
                Unit
            }
            14 -> {
                val viewModel = secondArg as StudyPlanViewModel
                // Reload is skipped only in Fullscreen with a current item. For example,
                // Fullscreen with no item reloads, and passes true when thirdArg is a UserRefresh.
                if ((firstArg as ViewMode) != ViewMode.Fullscreen || viewModel.currentItem() == null) {
                    viewModel.reload(thirdArg is UserRefresh)
                }
                Unit
            }
            15 -> {
                val viewModel = secondArg as StudyPlanViewModel
                // CancellationException is rethrown so cancellation still propagates. Any other
                // exception is shown as an error, using a fixed fallback text when the message is
                // null.
                try {
                    viewModel.perform(thirdArg as String)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    viewModel.showError(e.message ?: "\u64cd\u4f5c\u5931\u8d25")
                }
                Unit
            }
            16 -> {
                val repository = firstArg as StudyPlanRepository
                // The repository is refreshed before the plans are read. A null list is treated as
                // empty.
                repository.refresh()
                val plans = repository.plans() ?: emptyList()
                val shown = secondArg as Set<Any?>
                // First plan that has not been shown yet.
                val plan: StudyPlan? = plans.firstOrNull { !shown.contains(it.id) }
                // The callback runs at most once, with the first unseen plan's id, and not at all
                // when every plan is in shown.
                if (plan != null) {
                    (thirdArg as (Any?) -> Unit).invoke(plan.id)
                }
                Unit
            }
            17 -> {
                val onError = secondArg as (String) -> Unit
                try {
                    (thirdArg as suspend () -> Unit).invoke()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // As in branch 15, only non-cancellation failures reach onError, with the same
                    // fallback text.
                    onError(e.message ?: "\u64cd\u4f5c\u5931\u8d25")
                }
                Unit
            }
            18 -> {
                // The 260 ms wait comes first. If the coroutine is cancelled during it, neither
                // the counter nor the two flags change.
                delay(260L)
                val counter = firstArg as IntState
                // The counter goes up by one, for example from 3 to 4, and both flags are set to
                // false.
                counter.intValue = counter.intValue + 1
                (secondArg as StateValue).value = false
                (thirdArg as StateValue).value = false
                Unit
            }
            19 -> {
                val lifecycle = (firstArg as u_2).g()
                // The print task, built with the context and the state from the slots, is passed
                // to r0_2.g along with the value from g().
                r0_2.g(lifecycle, PrintLifecycleTask(secondArg as Context, thirdArg as StateValue, null, 15))
                Unit
            }
            20 -> {
                (thirdArg as suspend (Any?) -> Any?).invoke(firstArg)
                (secondArg as CoroutineScope).cancel(InputResetException())
                Unit
            }
            21 -> {
                val scope = receiver as CoroutineScope
                val holder = x_2()
                // The lambda becomes a flow of state values. collect suspends until that flow ends
                // or the coroutine is cancelled.
                val flow = SnapshotFlows.fromState(secondArg as () -> Any?)
                flow.collect(ChangeCollector(holder, scope, thirdArg, 4))
                Unit
            }
            22 -> {
                val handler = secondArg as suspend (InputScope, InputEvent) -> Any?
                val scope = (thirdArg as InputNode).handlerScope as InputScope
                handler.invoke(scope, receiver as InputEvent)
                Unit
            }
            23 -> {
                // The receiver pair carries the event first and an extra value second, and both
                // are passed to the handler.
                val pair = receiver as Pair<*, *>
                val handler = secondArg as suspend (InputScope, InputEvent, Any?) -> Any?
                val scope = (thirdArg as InputNode).handlerScope as InputScope
                handler.invoke(scope, pair.first as InputEvent, pair.second)
                Unit
            }
            24 -> {
                val scrolling = secondArg as MutableStateFlow<Boolean>
                val controller = thirdArg as ScrollController
                try {
                    // The scrolling flag is set before stop is requested with PreventUserInput.
                    // This branch never resets it to false.
                    scrolling.value = true
                    controller.stop(MutatePriority.PreventUserInput)
                } finally {
                    // The finally block runs even when stop throws. If the controller is still
                    // scrolling, it suspends until StopCondition accepts a value of the flag flow.
                    if (controller.isScrolling()) {
                        scrolling.first(StopCondition(controller, null))
                    }
                }
                Unit
            }
            25 -> {
                // Each call uses a fresh SessionOptions together with SessionDefaults.standard.
                CoreFunctions.runSession(
                    receiver as SessionScope,
                    secondArg as Context,
                    thirdArg as SessionTarget,
                    SessionOptions(),
                    SessionDefaults.standard
                )
                Unit
            }
            else -> {
                // Tag 26 and any other tag not listed above land here. The slots must hold an
                // EventSource and a block, or the casts fail.
                val scope = receiver as CoroutineScope
                val jobRef = AtomicReference<Job?>(null)
                // The block may store a job in jobRef; it is cancelled once coroutineScope returns
                // or throws, and a null reference means there is nothing to cancel.
                val result = try {
                    coroutineScope(
                        WatchBlock(thirdArg as suspend CoroutineScope.() -> Any?, secondArg as EventSource, scope, jobRef, null, 5)
                    )
                } finally {
                    jobRef.get()?.cancel(null)
                }
                // The block's result from coroutineScope is returned after jobRef's job has been
                // cancelled.
                result
            }
        }
    }
}
