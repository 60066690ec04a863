/*
 * Runs one of many small suspend jobs chosen by an integer id, so a single class can stand in for
 * each lambda. Each instance stores up to two captured values, and the call argument passes
 * straight through to the branch selected by taskId. The branches load remote bitmaps with
 * timeouts, check and parse HTTP responses, forward flows and gestures, blink a progress bar and
 * update view-model selection state. Some branches build further instances: task 4 starts one
 * task-3 instance per URL, and the one-argument constructor wraps a callback as task 6.
 */
package app.feed

import android.content.Context
import android.graphics.Bitmap
import android.text.Spanned
import android.widget.EditText
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.withFrameMillis
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.preferences.protobuf.e1_2
import androidx.glance.appwidget.updateAll
import androidx.lifecycle.h0_2
import androidx.lifecycle.k0_2
import auth.AuthStoreRef
import binding.LifecycleBinder
import brush.ImageList
import brush.MessageHandler
import app.ui.mistakes.Lists
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.GiftCard
import com.valvito.app.feature.print.RemoteBitmapLoader
import app.holder.CourseSource
import app.exam.ExamRepository
import app.exam.GiftCardRepository
import app.exam.LearningResourceViewModel
import app.exam.StudyPlanViewModel
import app.ui.screen.ChildScope
import gesture.GestureHandler
import app.gift.GiftCardScreenKt
import holder.ChangeCollector
import holder.ChangeListener
import holder.FrameHandler
import app.holder.LifecycleHost
import app.holder.ProgressBarHolder
import holder.StateSource
import app.imagedecode.DataSource
import app.imagedecode.ParsedPayload
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull
import layout.LayoutBlock
import layout.LayoutItem
import layout.StateUtil
import network.HttpCallHelper
import network.HttpResponseWrapper
import preset.ResourcePreset
import app.mistakes.ui.WeakPointComposables
import resource.ResourceOption
import resource.ResourceTag
import app.bytes2.ResultHolder
import richtext.ImageLoader
import app.richtext.PhotoBlockSpan
import app.selection.ColumnScope
import source.LocalDataSource
import source.RemoteDataSource
import app.study.KeyLookupKt
import app.tag.model.DictationRoute
import app.tag.model.Labeled
import tap.TapHandler
import app.ui2.AppIcons
import ui.CouponSender
import app.ui2.ToastMessage
import upload.ImageUploader
import app.review.ui.BrandColorScheme
import app.review.ui.PandaColorScheme
import app.review.ui.ReviewAppWidget

/**
 * 合并后的挂起 lambda：按 [taskId] 执行对应的任务。
 */
class MultiTaskContinuation(
    @JvmField
    var capturedValue: Any?,
    @JvmField
    val capturedArg: Any?,
    @JvmField
    val taskId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves capturedValue null, for tasks that read only capturedArg and the call argument.
     */
    constructor(capturedArg: Any?, taskId: Int) : this(null, capturedArg, taskId)

    /**
     * Stores the block as capturedArg under task 6, so the block only runs after the response
     * status check in that branch passes.
     */
    constructor(block: suspend (Any?) -> Any?) : this(null, block, 6)

    /**
     * Every call goes to runTask, so the result is whatever the chosen branch returns, most often
     * Unit.
     */
    override suspend fun invoke(input: Any?): Any? = runTask(input)

    /**
     * [input] 是 lambda 的参数；只有部分任务用到它，其余任务只用捕获的值。
     */
    suspend fun runTask(input: Any?): Any? {
        // Each branch casts the captured values to the types it expects, and a mismatched instance
        // fails with ClassCastException. Any id not listed, including a negative one or one above
        // 28, falls to the last branch and is treated as a LayoutBlock emit.
        return when (taskId) {
            0 -> {
                    (capturedValue as Flow<Any?>).collect(
                        FlowCollectorSink(capturedArg as SyncRequest, 1)
                    )
                    Unit
                }
            // Hands gesture handling for each pointer gesture in this scope to a GestureHandler
            // built from the captured ChildScope.
            1 -> {
                    (capturedValue as PointerInputScope).awaitEachGesture(
                        GestureHandler(capturedArg as ChildScope, null, 0)
                    )
                    Unit
                }
            2 -> {
                    val context = capturedValue as Context
                    val missing = (capturedArg as LinkedHashSet<*>).toList()
                    // With an empty set this returns an empty list at once and never opens a
                    // coroutine scope.
                    if (missing.isEmpty()) {
                        emptyList<Any?>()
                    } else {
                        coroutineScope(
                            k0_2(missing, context, null, 4)
                        )
                    }
                }
            3 -> {
                    val url = capturedArg as String
                    // The result is null if loading takes longer than 15 seconds, and the URL is
                    // returned paired with that null instead of failing.
                    val bitmap = withTimeoutOrNull(
                        15000L,
                        RemoteBitmapLoader(url, null, 0)
                    )
                    url to bitmap
                }
            4 -> {
                    // The call argument must be the CoroutineScope the loads start in, so they are
                    // children of the caller's scope.
                    val scope = input as CoroutineScope
                    val active = capturedArg as ArrayList<String>
                    // 每个地址在 IO 线程上单独加载（任务 3）
                    val deferred = active.map { url ->
                        scope.async(
                            Dispatchers.IO,
                            block = MultiTaskContinuation(url, 3)
                        )
                    }
                    // Waits for every load. If one load throws, awaitAll throws too and no map is
                    // returned.
                    val results = deferred.awaitAll()
                    results
                        .mapNotNull { result ->
                            val (url, bitmap) = result as Pair<String, Bitmap?>
                            // Drops URLs whose bitmap timed out. For example, three URLs with one
                            // timeout give a map of two entries.
                            if (bitmap != null) url to bitmap else null
                        }
                        .toMap()
                }
            5 -> {
                    Lists.runWith(
                        capturedValue as CourseSource,
                        capturedArg as SuspendBlock
                    )
                    Unit
                }
            6 -> {
                    val response = input as HttpResponseWrapper
                    // Only codes outside 200..299 reach the inner check. A 304 passes to the block
                    // like a success, while a 404 or 500 throws with the code in its message.
                    if (response.code !in 200..299) {
                        if (response.code != 304) {
                            throw e1_2("HTTP ${response.code}")
                        }
                    }

                    (capturedArg as suspend (Any?) -> Any?).invoke(response)
                }
            7 -> {
                    val helper = capturedArg as HttpCallHelper
                    val response = input as HttpResponseWrapper
                    // A missing body stops parsing here, before the helper reads anything.
                    val body =
                        response.body ?: throw IllegalStateException("body == null")
                    val payload = helper.readBody(body)
                    // The MIME type is worked out from both the request URL and the response's
                    // content-type header, and the result is tagged as coming from the network.
                    val encodingHeader =
                        HttpCallHelper.resolveMimeType(
                            helper.url,
                            response.headers.contentType()
                        )
                    ResultHolder(
                        payload as ParsedPayload,
                        encodingHeader,
                        DataSource.NETWORK
                    )
                }
            8 -> {
                    // Each widget update runs in its own runCatching. A failure in one update,
                    // including a null context failing its !! check, is swallowed and the next
                    // update still runs.
                    val ctx = capturedArg as Context?
                    runCatching {
                        ReviewAppWidget().updateAll(ctx!!)
                    }

                    runCatching {
                        BrandColorScheme().updateAll(ctx!!)
                    }

                    runCatching {
                        PandaColorScheme().updateAll(ctx!!)
                    }

                    Unit
                }
            // The call argument must be the producer scope the remote source sends into.
            9 -> {
                    (capturedArg as RemoteDataSource).collectTo(
                        input as ProducerScope<Any?>
                    )
                    Unit
                }
            // The call argument is the collector that receives the local source's values.
            10 -> {
                    (capturedArg as LocalDataSource).collectFlow(
                        input as FlowCollector<Any?>
                    )
                    Unit
                }
            11 -> {
                    // Forwards one value to the captured collector, for use as the lambda passed
                    // to another flow's collect.
                    val value = input
                    (capturedArg as FlowCollector<Any?>).emit(value)
                    Unit
                }
            12 -> {
                    // A null sender returns straight away, so the toast message is neither delayed
                    // nor cleared.
                    if ((capturedValue as CouponSender?) == null) return Unit
                    // The message is cleared 2.4 seconds after this starts, unless the coroutine
                    // is cancelled first.
                    delay(2400L)
                    (capturedArg as ToastMessage).setMessage(null)
                    Unit
                }
            13 -> {
                    (capturedValue as PointerInputScope).detectTapGestures(
                        onTap = TapHandler(capturedArg as ColumnScope, 1)
                    )
                    Unit
                }
            14 -> {
                    val photo = capturedValue as PhotoBlockSpan
                    val src = photo.url
                    // Waits at most 20 seconds for the image. On timeout the span is left
                    // unchanged.
                    val bitmap = withTimeoutOrNull(
                        20000L,
                        ImageLoader(src, null, 0)
                    )
                    if (bitmap != null) {
                        (capturedArg as EditText).text?.let { editable ->
                            photo.setBitmap(bitmap)
                            // getSpanStart returns -1 when the span is no longer attached to this
                            // text. That case and an empty range skip the re-attach.
                            val start = editable.getSpanStart(photo)
                            val end = editable.getSpanEnd(photo)
                            if (start >= 0 && end > start) {
                                // Removing the span and setting it again on the same range makes
                                // the editable report a span change, so the new bitmap can show
                                // without the text being edited.
                                editable.removeSpan(photo)
                                editable.setSpan(
                                    photo,
                                    start,
                                    end,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        }
                    }
                    Unit
                }
            15 -> {
                    (capturedValue as StudyPlanViewModel).load(
                        capturedArg as String,
                        false
                    )
                    Unit
                }
            16 -> {
                    // The second argument to fetch is true only when the route is a
                    // DictationRoute.
                    val capturedRoute = capturedArg as Labeled
                    (capturedValue as ExamRepository).fetch(
                        capturedRoute.getLabel(),
                        capturedRoute is DictationRoute
                    )
                    Unit
                }
            17 -> {
                    KeyLookupKt.runAll(
                        capturedArg as List<*>,
                        input as ImageList
                    )
                    Unit
                }
            18 -> {
                    val uploader = capturedArg as ImageUploader
                    // The counter counts the messages left to handle, and it must be positive when
                    // this starts.
                    val remaining = uploader.remaining as AtomicInteger
                    check(remaining.get() > 0)
                    // 逐条处理队列中的消息，直到计数归零
                    do {
                        (uploader.scope as CoroutineScope).coroutineContext.ensureActive()
                        val consumer = uploader.consumer as MessageHandler
                        // receive suspends until a message is in the channel. Each message is
                        // handed to the consumer before the counter is decremented. For example, a
                        // count of 2 handles exactly two messages.
                        val message = (uploader.queue as Channel<Any?>).receive()
                        consumer.invoke(message)
                    } while (remaining.decrementAndGet() != 0)
                    Unit
                }
            19 -> {
                    // The auth store is persisted before the captured callback runs.
                    GiftCardScreenKt.persist(
                        capturedArg as AuthStoreRef
                    )
                    (capturedValue as () -> Any?).invoke()
                    Unit
                }
            20 -> {
                    val toast = capturedArg as ToastMessage
                    try {
                        // If revoking throws, the exception message is shown (or the fallback text
                        // when it is null), and the branch returns before the success message.
                        GiftCardRepository.revoke(
                            capturedValue as GiftCard
                        )
                    } catch (e: Exception) {
                        toast.show(e.message ?: "撤回失败")
                        return Unit
                    }

                    try {
                        toast.show("已撤回，可以重新赠送", AppIcons.success)
                    } catch (e: Exception) {
                        toast.show(e.message ?: "撤回失败")
                    }

                    Unit
                }
            21 -> {
                    // Waits for the next frame before reading the state flow. A null flow ends the
                    // branch with Unit.
                    withFrameMillis(FrameHandler(15))
                    val source = (capturedValue as StateSource).stateFlow() ?: return Unit
                    source.collect(ChangeCollector(capturedArg as ChangeListener, 0))
                }
            22 -> {
                    val job = capturedArg as ProgressBarHolder
                    (capturedValue as Job?)?.cancelAndJoin()
                    try {
                        job.alpha.set(1.0f)
                        if (!job.blinking) {
                            // Without blinking, the bar stays fully visible until this coroutine
                            // is cancelled.
                            awaitCancellation()
                        }
                        // 每 500 毫秒切换一次可见性
                        while (true) {
                            // One blink cycle takes one second: half hidden, half visible.
                            delay(500L)
                            job.alpha.set(0.0f)
                            delay(500L)
                            job.alpha.set(1.0f)
                        }
                    } finally {
                        // Cancellation reaches this finally block, so the bar is hidden whenever
                        // the job stops.
                        job.alpha.set(0.0f)
                    }
                }
            23 -> {
                    LifecycleBinder.bind(
                        capturedValue as LifecycleHost,
                        capturedArg as h0_2
                    )
                }
            24 -> {
                    val vm = capturedValue as LearningResourceViewModel
                    val child = capturedArg as Child?
                    if (vm.savedSelection() == null) {
                        ResourcePreset.find(
                            child?.id
                        )?.let { pending ->
                            vm.selectedState.value =
                                WeakPointComposables.toList(
                                    pending.ids
                                )
                            vm.presetState.value = true
                        }
                    }
                    // The refresh runs whether or not a preset was applied.
                    vm.refresh()
                    Unit
                }
            25 -> {
                    val vm = capturedValue as LearningResourceViewModel
                    // Toggles the option. With {a, b} selected, choosing b gives {a} and choosing
                    // c gives {a, b, c}.
                    val next = vm.selectedIds().let { selected ->
                        (capturedArg as ResourceOption).id.let { id ->
                            if (id in selected) selected - id
                            else selected + id
                        }
                    }
                    vm.updateSelection(next)
                    Unit
                }
            26 -> {
                    (capturedValue as LearningResourceViewModel).openTag(
                        (capturedArg as ResourceTag).id
                    )
                    Unit
                }
            27 -> {
                    val vm = capturedValue as LearningResourceViewModel
                    // The query is set before search runs, so the search reads the new query,
                    // which may be null.
                    vm.queryState.value = capturedArg as String?
                    vm.search()
                    Unit
                }
            28 -> {
                    (capturedValue as StateUtil).emit(
                        capturedArg as LayoutItem
                    )
                    Unit
                }
            else -> {
                    (capturedValue as StateUtil).emit(
                        capturedArg as LayoutBlock
                    )
                    Unit
                }
        }
    }

}
