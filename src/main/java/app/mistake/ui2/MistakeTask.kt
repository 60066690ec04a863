/*
 * Bundles sixteen suspend bodies behind one callable object. invoke picks a body by kind, and each
 * body casts inputC to inputF to the types it needs, so kind and the stored inputs must match or
 * the cast throws ClassCastException. The bodies cover repository calls that write into Compose
 * MutableState, snapshotFlow collectors, an HTTP multipart upload, a receiver-scoped block, a
 * deadline watcher and share and scroll-capture hand-offs. All but recognizeText, uploadFile and
 * withReceiver return Unit.
 */
package app.mistake.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.view.ScrollCaptureSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import api.ApiClient
import app.exam.ExamSession
import app.exam.MistakeQuery
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository
import app.exam.WeakPointRepository
import app.image.decodeBitmap
import app.study.AnswerResult
import app.study.MistakeEntry
import app.scroll.onScrolled
import app.scroll.scrollPosition
import app.share.ImageContent
import app.share.LinkContent
import app.share.PdfContent
import app.share.ShareContent2
import app.share.ShareOptions
import app.share.WeChatSender
import app.ui2.ToastState
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakePractice
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import java.util.function.Consumer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * One of several coroutine bodies, chosen by [kind]; inputC..inputF hold the values it works on.
 */
class MistakeTask(
    val kind: Int,
    var inputC: Any?,
    var inputD: Any?,
    val inputE: Any?,
    val inputF: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Only kind 10 uses scope. Kinds 0 to 14 map one-to-one, and any other value, such as 15 or
     * -1, falls through to recognizeText.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        0 -> loadAnswer()
        1 -> loadBitmap()
        2 -> savePractice()
        3 -> loadMistakes()
        4 -> loadReasons()
        5 -> observeState()
        6 -> runAction()
        7 -> combineFlows()
        8 -> uploadFile()
        9 -> registerReceiver()
        10 -> withReceiver(scope)
        11 -> reportCompositionError()
        12 -> runWithTimeout()
        13 -> shareContent()
        14 -> scrollCapture()
        else -> recognizeText()
    }

    private suspend fun recognizeText(): Any? {
        // The repository's result is returned as is, with an empty list as the fourth argument.
        return (inputC as WeakPointRepository).recognize(
            inputD as String,
            inputE as String,
            inputF as String,
            emptyList()
        )
    }

    private suspend fun scrollCapture(): Any? {
        val rect = inputE as Rect
        // The rect's corners go to p3.k_2 in left, top, right, bottom order, and the captured
        // result is wrapped before it reaches the consumer in inputF.
        val captured = z2.c_2.a(
            inputC as z2.c_2,
            inputD as ScrollCaptureSession,
            p3.k_2(rect.left, rect.top, rect.right, rect.bottom)
        )
        (inputF as Consumer<Any?>).accept(z1.a0_2.A(captured))
        return Unit
    }

    private suspend fun shareContent(): Any? {
        val content = inputC as ShareContent2
        val options = inputE as ShareOptions
        val extra = inputF as q1.l_2
        // Each branch casts inputD to Context and forwards options and extra unchanged, so only
        // the payload fields differ between the link, image and file sends.
        when (val payload = content.payload) {
            is LinkContent -> WeChatSender.shareLink(
                inputD as Context,
                payload.url,
                payload.title,
                payload.summary,
                options,
                extra
            )

            is ImageContent -> WeChatSender.shareImage(
                inputD as Context,
                payload.bitmap,
                options,
                extra
            )

            is PdfContent -> WeChatSender.shareFile(
                inputD as Context,
                payload.bytes,
                payload.fileName,
                payload.extension,
                options,
                extra
            )
        }
        return Unit
    }

    private suspend fun runWithTimeout(): Any? {
        val timer = inputC as y4.b0_2
        // Polls until the deadline passes. The deadline is reread on each pass, so a value changed
        // between polls takes effect. For example, a deadline of 1000 read at 1200 ms cancels the
        // scope in inputE and ends the loop.
        while (true) {
            val deadline = (timer.b.get()!! as Number).toLong()
            if (deadline <= System.currentTimeMillis()) {
                (inputE as CoroutineScope).cancel(
                    y4.w_2("Timed out of executing block.", (inputF as Function2<*, *, *>).hashCode())
                )
                return Unit
            }
            // Sleeps for timer.g() between checks. Cancelling this coroutine during the delay also
            // ends the loop.
            delay(timer.g())
        }
    }

    private suspend fun reportCompositionError(): Any? {
        val error = inputE as Throwable
        (inputC as y4.h_2).onCompositionError(
            inputD as Context,
            error
        )
        // The original error becomes the cause of the cancellation, so it stays reachable from
        // whoever observes the cancelled scope in inputF. It is reported to inputC first.
        val cancellation = CancellationException("Error in composition effect coroutine")
        cancellation.initCause(error)
        (inputF as y4.y_2).cancel(cancellation)
        return Unit
    }

    private suspend fun withReceiver(scope: CoroutineScope): Any? {
        val context = inputD as Context
        val receiver = y4.d_2(m2.d_2(10, scope, inputF as o.b_2))
        // Registration comes before receiver.a and the block, and the finally clause unregisters
        // the receiver even if the block throws or is cancelled.
        context.registerReceiver(receiver, y4.d_2.c)
        try {
            receiver.a(context)
            return (inputE as suspend () -> Any?).invoke()
        } finally {
            context.unregisterReceiver(receiver)
        }
    }

    private suspend fun registerReceiver(): Any? {
        val repository = inputD as MistakeRepository
        val query = inputC as MistakeQuery
        val target = inputF as MutableState<Any?>
        // snapshotFlow reruns matching(query) whenever the state it reads changes and emits only
        // values unequal to the last one. collect suspends until the flow ends, so the return is
        // reached only then.
        snapshotFlow { repository.matching(query) }.collect { value ->
            target.value = value
        }
        return Unit
    }

    private suspend fun uploadFile(): Any? {
        val path = inputC as String
        // The demo-write check runs before any request is built.
        ApiClient.checkDemoWrite("POST", path)
        val fileName = inputD as String
        val bytes = inputE as ByteArray
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("file", fileName, bytes.toRequestBody((inputF as String).toMediaType()))
            .build()
        val builder = Request.Builder()
            .url(ApiClient.buildUrl(path, emptyList()))
            .post(body)
        ApiClient.applyHeaders(builder)
        val request = builder.build()
        // newBuilder gives a separate client with 60-second connect and read timeouts and leaves
        // the shared ApiClient.client unchanged.
        val client = ApiClient.client.newBuilder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()
        // use closes the response on every path. The body is read before the status check so that
        // a failure carries the server's text, decoded as UTF-8. A missing body counts as zero
        // bytes.
        return z9.w_2.m(client, request).use { response ->
            val data = response.body?.bytes() ?: ByteArray(0)
            if (!response.isSuccessful) {
                throw ApiClient.httpError(response.code, String(data, Charsets.UTF_8))
            }
            data
        }
    }

    private suspend fun combineFlows(): Any? {
        val listState = inputC as y.s_2
        val onChange = inputD as (Any?) -> Unit
        val target = inputE as y0.w_2
        val range = inputF as ta.g_2
        // Each distinct scroll position is passed to onScrolled together with the three other
        // inputs.
        snapshotFlow { scrollPosition(listState) }.collect { position ->
            onScrolled(listState, onChange, target, range, position)
        }
        return Unit
    }

    private suspend fun runAction(): Any? {
        val repository = inputE as StudyPlanRepository
        val action = inputF as () -> Unit
        // action runs only if refresh returns without throwing.
        try {
            repository.refresh()
            action.invoke()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // A null message is replaced by a fixed fallback text.
            repository.setError(error.message ?: "操作失败")
        }
        return Unit
    }

    private suspend fun observeState(): Any? {
        val observer = inputF as t2.b3_2
        val owner = inputE as androidx.lifecycle.u_2
        val host = inputD as b1.j2_2
        val holder = (inputC as Ref.ObjectRef<*>).element as t2.d2_2?
        if (holder != null) {
            holder.b = za.b0_2.b(host.z)
        }
        try {
            host.M()
        } finally {
            // This runs in finally, so it happens whether host.M() returns or throws.
            owner.g().f(observer)
        }
        return Unit
    }

    private suspend fun loadReasons(): Any? {
        val repository = inputD as MistakeRepository
        repository.loadReasonOptions()
        // Each option fills a DraftRow with its id twice and its label and description twice.
        val rows = repository.reasonOptions.value.map { option ->
            DraftRow(
                option.id,
                option.id,
                option.label,
                option.description,
                option.category,
                option.label,
                option.description
            )
        }
        (inputC as MutableState<Any?>).value = rows
        (inputE as MutableState<Any?>).value = emptyList<Any?>()
        (inputF as MutableState<Any?>).value = true
        return Unit
    }

    private suspend fun loadMistakes(): Any? {
        val loading = inputE as MutableState<Any?>
        // Null means no error. The state is cleared before the delete, so a message left from an
        // earlier failure does not linger after a success.
        loading.value = null
        try {
            (inputD as MistakeRepository).deleteMistake((inputF as Mistake).id)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            loading.value = error.message ?: "操作失败"
        }
        return Unit
    }

    private suspend fun savePractice(): Any? {
        // submitPractice runs on the context held by za.l1_2.b, and this body suspends until it
        // returns.
        withContext(za.l1_2.b) {
            (inputD as ExamSession).submitPractice(
                inputE as MistakePractice,
                inputC as ToastState,
                inputF as MutableState<Any?>
            )
        }
        return Unit
    }

    private suspend fun loadBitmap(): Any? {
        // The decode runs on the context in za.l0_2.a. A null result shows an error toast and
        // leaves the state in inputF untouched.
        val bitmap = withContext(za.l0_2.a) {
            decodeBitmap(inputD as Context, inputE as Uri)
        } as Bitmap?
        if (bitmap == null) {
            (inputC as ToastState).showError("这张图片读不出来")
        } else {
            @Suppress("UNCHECKED_CAST")
            (inputF as MutableState<Any?>).value = bitmap
        }
        return Unit
    }

    private suspend fun loadAnswer(): Any? {
        // Failures are ignored.
        runCatching {
            (inputD as MistakeRepository).rate(
                (inputE as MistakeEntry).mistake.id,
                inputF as AnswerResult
            )
        }
        return Unit
    }

}
