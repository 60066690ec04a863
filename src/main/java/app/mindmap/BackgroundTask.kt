/*
 * Packs many unrelated suspend bodies into one function object. Each secondary constructor fixes
 * an integer kind and stores its arguments by position in captured, and invoke switches on kind to
 * a private method that casts those slots back to their types. Most bodies update Compose
 * MutableState values and toasts around a repository or runner call: they rethrow
 * CancellationException and turn other exceptions into error text. Two bodies give priority-based
 * mutual exclusion, two finish an image request and its memory caching, and one turns a change
 * channel into a Float flow. Only kinds 1, 6, 10 and 12 read the receiver passed to invoke.
 */
package app.mindmap

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableState
import app.erase.EraseStep
import app.exam.ChildRepository
import app.exam.HomeLoadStep
import app.exam.MemoryCardStore
import app.exam.MistakeEvents
import app.exam.MistakeRepository
import app.exam.Quadruple
import app.exam.StudyRoadmapRepository
import app.imageload.ComponentRegistry
import app.imageload.EventListener
import app.imageload.fetch.FetchResult
import app.imageload.intercept.EngineInterceptor
import app.imageload.intercept.RealInterceptorChain
import app.imageload.memory.MemoryCacheKey
import app.imageload.request.ImageRequest
import app.imageload.request.Options
import app.imageload.request.SuccessResult
import app.imageload.util.toImmutableMap
import app.membership.ui.MembershipPayments
import app.membership.ui.OrderStep
import app.membership.ui.PaymentCancelled
import app.membership.ui.PaymentFailed
import app.membership.ui.PaymentMethod
import app.membership.ui.PaymentPending
import app.membership.ui.PaymentSucceeded
import app.mistake.ui2.CropState
import app.mistake.ui2.ReviewViewModel
import app.mistake.ui2.encodeBitmap
import app.mistake.ui2.setRatings
import app.mutation.MutatePriority
import app.mutation.Mutator
import app.mutation.MutatorMutex
import app.mutation.internal.InternalMutator
import app.mutation.internal.InternalMutatorMutex
import app.platform.AnimationScaleObserver
import app.route.EditTarget
import app.route.NewEditTarget
import app.study.AnswerResult
import app.study.Mastery
import app.study.MistakeRatings
import app.study.masteryOf
import app.study.parseWords
import app.ui2.AppIcons
import app.ui2.ToastMessage
import app.ui2.ToastState
import app.ui2.ToastTone
import app.words.WordExtractStep
import app.work.BusyRunner
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Suspendable background bodies; [kind] selects which one runs and [captured]
 * holds the values it works on, in the order its constructor takes them.
 */
@Suppress("UNCHECKED_CAST")
class BackgroundTask private constructor(
    private val kind: Int,
    private val captured: Array<Any?>,
) : suspend (Any?) -> Any? {

    /**
     * Kind 0 (saveDoc). The slot order here must match the indexes saveDoc reads, so reordering
     * parameters means reordering both.
     */
    constructor(
        savingState: MutableState<String?>,
        session: EditorSession,
        context: Context,
        repository: MistakeRepository,
        onSaved: (MindmapPayload) -> Unit,
        errorState: MutableState<String?>,
    ) : this(0, arrayOf(savingState, session, context, repository, onSaved, errorState))

    /**
     * Kind 1 (mutate). The block runs under the mutex's lock, and its result becomes the return
     * value of invoke.
     */
    constructor(
        priority: MutatePriority,
        mutatorMutex: MutatorMutex,
        block: suspend () -> Any?,
    ) : this(1, arrayOf(priority, mutatorMutex, block))

    /**
     * The caller supplies kind, and pay handles only 2 and 3. For example, kind 2 passes 0 as
     * OrderStep's last argument and picks the first pending notice; kind 3 passes 1 and picks the
     * second.
     */
    constructor(
        payments: MembershipPayments,
        context: Context,
        item: Any?,
        method: PaymentMethod,
        onPaid: () -> Unit,
        noticeState: MutableState<String?>,
        errorState: MutableState<String?>,
        kind: Int,
    ) : this(kind, arrayOf(payments, context, item, method, onPaid, noticeState, errorState))

    /**
     * Kind 4 (refreshCard). The card is used only for its id; the reloaded card replaces
     * cardState's value.
     */
    constructor(
        store: MemoryCardStore,
        card: MemoryCard,
        toast: ToastState,
        cardState: MutableState<MemoryCard>,
    ) : this(4, arrayOf(store, card, toast, cardState))

    /**
     * Kind 5 (recognizeWords). onProgress is called with null when the body finishes, however it
     * finishes.
     */
    constructor(
        store: MemoryCardStore,
        bitmap: Bitmap,
        runner: BusyRunner,
        onProgress: (String?) -> Unit,
        errorState: MutableState<String?>,
        wordsState: MutableState<String?>,
        showState: MutableState<Boolean>,
    ) : this(5, arrayOf(store, bitmap, runner, onProgress, errorState, wordsState, showState))

    /**
     * Kind 6 (loadAll) captures nothing; all its inputs come from the receiver scope.
     */
    constructor() : this(6, emptyArray())

    /**
     * Kind 7 (erase). The erase step runs on source, while preview is the bitmap later placed in
     * previewState.
     */
    constructor(
        runner: BusyRunner,
        cropState: CropState,
        preview: Bitmap,
        source: Bitmap,
        previewState: MutableState<Bitmap?>,
        errorState: MutableState<String?>,
        progressState: MutableState<String?>,
    ) : this(7, arrayOf(runner, cropState, preview, source, previewState, errorState, progressState))

    /**
     * Kind 8 (loadMistake). The mistake slot may be null, and a non-null value means there is
     * nothing to load.
     */
    constructor(
        repository: MistakeRepository,
        mistake: Mistake?,
        target: EditTarget,
        mistakeId: String,
        mistakeState: MutableState<Mistake?>,
        failedState: MutableState<Boolean>,
    ) : this(8, arrayOf(repository, mistake, target, mistakeId, mistakeState, failedState))

    /**
     * Kind 9 (rate). Two view models are taken so that a failure can roll back both the ratings
     * map and the rated list.
     */
    constructor(
        repository: MistakeRepository,
        mistake: Mistake,
        answer: AnswerResult,
        children: ChildRepository,
        toast: ToastState,
        ratingsModel: ReviewViewModel,
        listModel: ReviewViewModel,
    ) : this(9, arrayOf(repository, mistake, answer, children, toast, ratingsModel, listModel))

    /**
     * Kind 10 (emitAnimationScale). The observer is registered on resolver for uri, and each
     * element sent on changes triggers one emission.
     */
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: AnimationScaleObserver,
        changes: Channel<Unit>,
        context: Context,
    ) : this(10, arrayOf(resolver, uri, observer, changes, context))

    /**
     * Kind 11 (saveRoadmap). The name and note are read from their states when the body runs, not
     * when the task is built.
     */
    constructor(
        roadmap: StudyRoadmapRepository,
        id: String,
        nameState: MutableState<String>,
        noteState: MutableState<String>,
        errorState: MutableState<String?>,
        busyState: MutableState<Boolean>,
    ) : this(11, arrayOf(roadmap, id, nameState, noteState, errorState, busyState))

    /**
     * Kind 12 (mutateInternal). It is the same contract as kind 1, but the priority check and swap
     * are done inline against InternalMutatorMutex.
     */
    constructor(
        priority: MutatePriority,
        mutatorMutex: InternalMutatorMutex,
        block: suspend () -> Any?,
    ) : this(12, arrayOf(priority, mutatorMutex, block))

    /**
     * Kind 13 (fetch). The Ref holders are read only when fetch runs, so values stored in them
     * after construction are the ones used.
     */
    constructor(
        interceptor: EngineInterceptor,
        fetchResult: Ref.ObjectRef<FetchResult?>,
        components: Ref.ObjectRef<ComponentRegistry>,
        request: ImageRequest,
        mappedData: Any,
        options: Ref.ObjectRef<Options>,
        eventListener: EventListener,
    ) : this(13, arrayOf(interceptor, fetchResult, components, request, mappedData, options, eventListener))

    /**
     * Kind 14 (execute). A null cacheKey skips the memory-cache write, and a null chain makes the
     * placeholder flag false.
     */
    constructor(
        interceptor: EngineInterceptor,
        request: ImageRequest,
        mappedData: Any,
        options: Options,
        eventListener: EventListener,
        cacheKey: MemoryCacheKey?,
        chain: RealInterceptorChain?,
    ) : this(14, arrayOf(interceptor, request, mappedData, options, eventListener, cacheKey, chain))

    /**
     * The caller supplies kind; any value that has no branch of its own in invoke falls through to
     * runAction.
     */
    constructor(
        action: suspend () -> Unit,
        successMessage: String?,
        toast: ToastState,
        busyState: MutableState<Boolean>,
        kind: Int,
    ) : this(kind, arrayOf(action, successMessage, toast, busyState))

    /**
     * The casts of receiver throw ClassCastException if a task of kind 1, 6, 10 or 12 is invoked
     * with a receiver of the wrong type.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> saveDoc()
        1 -> mutate(receiver as CoroutineScope)
        2, 3 -> pay()
        4 -> refreshCard()
        5 -> recognizeWords()
        6 -> loadAll(receiver as CoroutineScope)
        7 -> erase()
        8 -> loadMistake()
        9 -> rate()
        10 -> emitAnimationScale(receiver as FlowCollector<Float>)
        11 -> saveRoadmap()
        12 -> mutateInternal(receiver as CoroutineScope)
        13 -> fetch()
        14 -> execute()
        else -> runAction()
    }

    /**
     * Shows a progress text while saving, then always clears it. It clears it early before
     * rethrowing on cancellation, because that path skips the final line.
     */
    private suspend fun saveDoc() {
        val savingState = captured[0] as MutableState<String?>
        val session = captured[1] as EditorSession
        val context = captured[2] as Context
        val repository = captured[3] as MistakeRepository
        val onSaved = captured[4] as (MindmapPayload) -> Unit
        val errorState = captured[5] as MutableState<String?>
        savingState.value = "\u4fdd\u5b58\u4e2d\u2026"
        // runCatching also catches CancellationException, which is why the failure branch checks
        // for it and rethrows by hand.
        val result = runCatching { MindmapPayload.save(session.currentDoc(), context, repository) }
        result.onSuccess { onSaved(it) }
        result.exceptionOrNull()?.let {
            if (it is CancellationException) {
                savingState.value = null
                throw it
            }
            // If the exception has no message, the fixed fallback text is shown instead.
            errorState.value = it.message ?: "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
        }
        // This runs after success or failure, because runCatching keeps those from escaping.
        savingState.value = null
    }

    /**
     * Builds a Mutator tied to the calling coroutine's Job. The !! fails if the scope's context
     * has no Job.
     */
    private suspend fun mutate(scope: CoroutineScope): Any? {
        val priority = captured[0] as MutatePriority
        val mutatorMutex = captured[1] as MutatorMutex
        val block = captured[2] as suspend () -> Any?
        val mutator = Mutator(priority, scope.coroutineContext[Job]!!)
        // The claim is made before waiting on the lock, so a newer caller can take over while an
        // older block still holds the mutex.
        mutatorMutex.tryMutateOrCancel(mutator)
        return mutatorMutex.mutex.withLock {
            try {
                block()
            } finally {
                // compareAndSet clears the slot only if this mutator still holds it, so a newer
                // mutator that replaced it is not erased.
                mutatorMutex.currentMutator.compareAndSet(mutator, null)
            }
        }
    }

    /**
     * One path serves both payment kinds, and only the OrderStep flag and the pending text differ
     * between them.
     */
    private suspend fun pay() {
        val payments = captured[0] as MembershipPayments
        val context = captured[1] as Context
        val item = captured[2]
        val method = captured[3] as PaymentMethod
        val onPaid = captured[4] as () -> Unit
        val noticeState = captured[5] as MutableState<String?>
        val errorState = captured[6] as MutableState<String?>
        // The outcome is matched against the listed results. A cancelled payment leaves every
        // state unchanged.
        val outcome = payments.pay(context, method, OrderStep(payments, item, method, null, if (kind == 2) 0 else 1))
        when (outcome) {
            PaymentSucceeded -> onPaid()
            PaymentCancelled -> {}
            PaymentPending -> noticeState.value = if (kind == 2) {
                "\u8fd8\u6ca1\u6536\u5230\u652f\u4ed8\u7ed3\u679c\u3002\u82e5\u5df2\u6263\u6b3e\uff0c\u6743\u76ca\u901a\u5e38\u4e00\u4e24\u5206\u949f\u5185\u5230\u8d26\uff0c\u5173\u6389\u8fd9\u4e2a\u9762\u677f\u8fc7\u4e00\u4f1a\u513f\u518d\u8fdb\u4f1a\u5458\u9875\u770b\u770b\u3002"
            } else {
                "\u8fd8\u6ca1\u6536\u5230\u652f\u4ed8\u7ed3\u679c\u3002\u82e5\u5df2\u6263\u6b3e\uff0c\u6863\u4f4d\u901a\u5e38\u4e00\u4e24\u5206\u949f\u5185\u5207\u6362\uff0c\u5173\u6389\u8fd9\u4e2a\u9762\u677f\u8fc7\u4e00\u4f1a\u513f\u518d\u8fdb\u4f1a\u5458\u9875\u770b\u770b\u3002"
            }
            is PaymentFailed -> errorState.value = outcome.message
        }
    }

    /**
     * Reloads the card by id and replaces the displayed card. A failure leaves the old card in
     * place and shows an error toast.
     */
    private suspend fun refreshCard() {
        val store = captured[0] as MemoryCardStore
        val card = captured[1] as MemoryCard
        val toast = captured[2] as ToastState
        val cardState = captured[3] as MutableState<MemoryCard>
        try {
            cardState.value = store.reloadCard(card.id)
            toast.notify("\u5df2\u6362\u6210\u5b66\u4e60\u8d44\u6599\u91cc\u73b0\u5728\u7684\u6837\u5b50", AppIcons.done)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            toast.showError("\u66f4\u65b0\u5931\u8d25\uff0c\u7a0d\u540e\u518d\u8bd5")
        }
    }

    /**
     * Recognizes text from the encoded bitmap, then runs word extraction through the busy runner.
     */
    private suspend fun recognizeWords() {
        val store = captured[0] as MemoryCardStore
        val bitmap = captured[1] as Bitmap
        val runner = captured[2] as BusyRunner
        val onProgress = captured[3] as (String?) -> Unit
        val errorState = captured[4] as MutableState<String?>
        val wordsState = captured[5] as MutableState<String?>
        val showState = captured[6] as MutableState<Boolean>
        try {
            val text = store.recognize(encodeBitmap(bitmap))
            val words: String? = runner.execute(WordExtractStep(store, text, null, 3))
            // A null result from the runner leaves every state unchanged and sets no error.
            if (words != null) {
                // Words that parse to an empty list count as a failed recognition: they set the
                // error instead of opening the result.
                if (parseWords(words).isEmpty()) {
                    errorState.value = "\u6ca1\u8bc6\u522b\u5230\u8bcd\uff0c\u6362\u5f20\u66f4\u6e05\u6670\u7684\u56fe\u518d\u8bd5"
                } else {
                    wordsState.value = words
                    showState.value = true
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = e.message ?: "\u8bc6\u522b\u5931\u8d25"
        } finally {
            // finally also runs on cancellation, so the progress indicator is cleared on every
            // path.
            onProgress(null)
        }
    }

    /** Starts the four loads together and waits for them in start order. */
    private suspend fun loadAll(scope: CoroutineScope): Any {
        // All four asyncs are started before any await, so the loads run at the same time. The
        // step with last argument 3 is started first and fills the first Quadruple slot.
        val fourth = scope.async(block = HomeLoadStep(2, null, 3))
        val third = scope.async(block = HomeLoadStep(2, null, 2))
        val second = scope.async(block = HomeLoadStep(2, null, 1))
        val first = scope.async(block = HomeLoadStep(2, null, 0))
        return Quadruple(fourth.await(), third.await(), second.await(), first.await())
    }

    /**
     * Runs the erase step on source. On a non-null result it swaps the crop image, publishes the
     * preview and signals that mistakes changed.
     */
    private suspend fun erase() {
        val runner = captured[0] as BusyRunner
        val cropState = captured[1] as CropState
        val preview = captured[2] as Bitmap
        val source = captured[3] as Bitmap
        val previewState = captured[4] as MutableState<Bitmap?>
        val errorState = captured[5] as MutableState<String?>
        val progressState = captured[6] as MutableState<String?>
        try {
            // A null result is treated as no change: nothing is updated and no error is set.
            val erased: Bitmap? = runner.execute(EraseStep(source, null, 2))
            if (erased != null) {
                cropState.replace(erased)
                previewState.value = preview
                MistakeEvents.notifyChanged()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = e.message ?: "\u64e6\u9664\u5931\u8d25"
        } finally {
            // Progress is cleared on success, on failure and on cancellation alike.
            progressState.value = null
        }
    }

    /**
     * Fetches a mistake by id once, only when an account exists, no mistake is held yet and the
     * target is not a new one.
     */
    private suspend fun loadMistake() {
        val repository = captured[0] as MistakeRepository
        val mistake = captured[1] as Mistake?
        val target = captured[2] as EditTarget
        val mistakeId = captured[3] as String
        val mistakeState = captured[4] as MutableState<Mistake?>
        val failedState = captured[5] as MutableState<Boolean>
        // Any one of the three conditions ends the body with no state written at all.
        if (repository.account() == null || mistake != null || target is NewEditTarget) {
            return
        }
        try {
            mistakeState.value = repository.getMistake(mistakeId)
            // A successful load clears any earlier failure flag. A failed load sets the flag but
            // keeps the previous mistakeState value.
            failedState.value = false
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            failedState.value = true
        }
    }

    /**
     * Sends a rating and, if the same child is still active, shows a celebration toast for a
     * mastered result or a plain confirmation otherwise.
     */
    private suspend fun rate() {
        val repository = captured[0] as MistakeRepository
        val mistake = captured[1] as Mistake
        val answer = captured[2] as AnswerResult
        val children = captured[3] as ChildRepository
        val toast = captured[4] as ToastState
        val ratingsModel = captured[5] as ReviewViewModel
        val listModel = captured[6] as ReviewViewModel
        try {
            // updated is the mistake returned by the repository, and masteryOf is applied to it
            // rather than to the local copy.
            val updated = repository.rate(mistake.id, answer)
            // The active child may have changed while the request was running.
            if (children.currentChild()?.id != mistake.childId) {
                return
            }
            // A mastered result shows only the celebration toast and returns before the plain one.
            if (masteryOf(updated) == Mastery.Mastered) {
                toast.show(
                    ToastMessage(
                        "\u592a\u68d2\u4e86\uff01\u8fd9\u9053\u9898\u5df2\u638c\u63e1 \ud83c\udf89",
                        AppIcons.party,
                        ToastTone.Celebrate,
                    )
                )
                return
            }
            toast.show(ToastMessage("\u5df2\u8bb0\u5f55", AppIcons.done))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failure that arrives after the child has changed is dropped silently, so another
            // child's view is not rolled back.
            if (children.currentChild()?.id != mistake.childId) {
                return
            }
            // Undo the optimistic rating and put the mistake back in the list.
            val ratings = ratingsModel.ratings.value
            // Removes this mistake's entry from the ratings map by id and keeps every other
            // rating.
            setRatings(ratingsModel, MistakeRatings(ratings.byId - mistake.id))
            val rated = listModel.rated
            // A null rated list counts as empty. For example, null becomes a list holding only
            // this mistake.
            rated.value = (rated.value ?: emptyList()) + mistake
            toast.showError(e.message ?: "\u8bc4\u5206\u5931\u8d25")
        }
    }

    /**
     * Observes a setting and emits its current value once for each element received on changes.
     */
    private suspend fun emitAnimationScale(collector: FlowCollector<Float>) {
        val resolver = captured[0] as ContentResolver
        val uri = captured[1] as Uri
        val observer = captured[2] as AnimationScaleObserver
        val changes = captured[3] as Channel<*>
        val context = captured[4] as Context
        // Registration comes before the loop, so changes sent while the flow is being collected
        // are seen.
        resolver.registerContentObserver(uri, false, observer)
        try {
            // The loop ends when the channel is closed. Cancelling the collector also leaves it,
            // and finally then unregisters the observer.
            for (change in changes) {
                // If the setting is absent, 1.0f is emitted.
                collector.emit(Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1.0f))
            }
        } finally {
            resolver.unregisterContentObserver(observer)
        }
    }

    /**
     * Renames a roadmap entry with trimmed name and note, then clears the busy flag.
     */
    private suspend fun saveRoadmap() {
        val roadmap = captured[0] as StudyRoadmapRepository
        val id = captured[1] as String
        val nameState = captured[2] as MutableState<String>
        val noteState = captured[3] as MutableState<String>
        val errorState = captured[4] as MutableState<String?>
        val busyState = captured[5] as MutableState<Boolean>
        try {
            // Both values are trimmed, so leading and trailing spaces are never sent.
            roadmap.rename(id, nameState.value.trim(), noteState.value.trim())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorState.value = e.message ?: "\u64cd\u4f5c\u5931\u8d25"
        }
        // This is reached after success or a handled failure. A cancellation is rethrown before
        // it, leaving busyState as it was.
        busyState.value = false
    }

    /**
     * Claims the mutator slot with a compare-and-set loop, cancels the job it displaces, then runs
     * the block under the mutex.
     */
    private suspend fun mutateInternal(scope: CoroutineScope): Any? {
        val priority = captured[0] as MutatePriority
        val mutatorMutex = captured[1] as InternalMutatorMutex
        val block = captured[2] as suspend () -> Any?
        val mutator = InternalMutator(priority, scope.coroutineContext[Job]!!)
        val current = mutatorMutex.currentMutator
        while (true) {
            val old = current.get()
            // A new mutator that ranks below the current one in MutatePriority's ordering is
            // refused by throwing. An equal or higher one takes over.
            if (old != null && mutator.priority < old.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // If another caller changed the slot between get and compareAndSet, the swap fails and
            // the loop reads the slot again.
            if (current.compareAndSet(old, mutator)) {
                // The displaced job is only cancelled, so the withLock below still waits until
                // that block releases the mutex.
                old?.job?.cancel()
                break
            }
        }
        return mutatorMutex.mutex.withLock {
            try {
                block()
            } finally {
                // The slot is cleared only while it still holds this mutator, so a newer claim
                // survives.
                current.compareAndSet(mutator, null)
            }
        }
    }

    /**
     * Forwards to the interceptor's fetch, passing the current contents of the three Ref holders.
     */
    private suspend fun fetch(): Any? {
        val interceptor = captured[0] as EngineInterceptor
        val fetchResult = captured[1] as Ref.ObjectRef<FetchResult?>
        val components = captured[2] as Ref.ObjectRef<ComponentRegistry>
        val request = captured[3] as ImageRequest
        val mappedData = captured[4] as Any
        val options = captured[5] as Ref.ObjectRef<Options>
        val eventListener = captured[6] as EventListener
        return interceptor.fetch(
            fetchResult.element,
            components.element,
            request,
            mappedData,
            options.element,
            eventListener,
        )
    }

    /**
     * Executes the request, makes sure the system callbacks are attached, optionally writes the
     * image to the memory cache, and builds the SuccessResult.
     */
    private suspend fun execute(): SuccessResult {
        val interceptor = captured[0] as EngineInterceptor
        val request = captured[1] as ImageRequest
        val mappedData = captured[2] as Any
        val options = captured[3] as Options
        val eventListener = captured[4] as EventListener
        val cacheKey = captured[5] as MemoryCacheKey?
        val chain = captured[6] as RealInterceptorChain?
        val result = interceptor.execute(request, mappedData, options, eventListener)

        // Register memory-pressure callbacks once, or shut down if the loader is gone.
        val systemCallbacks = interceptor.systemCallbacks
        // The check and registration happen under the callbacks' monitor, so concurrent requests
        // register the component callbacks at most once.
        synchronized(systemCallbacks) {
            val imageLoader = systemCallbacks.imageLoader.get()
            if (imageLoader != null) {
                if (systemCallbacks.application == null) {
                    val application = imageLoader.options.application
                    systemCallbacks.application = application
                    application.registerComponentCallbacks(systemCallbacks.componentCallbacks)
                }
            } else {
                // When the image loader reference is gone, the callbacks are shut down instead of
                // being registered.
                systemCallbacks.shutdown()
            }
        }

        val memoryCacheService = interceptor.memoryCacheService
        var cached = false
        // Writing requires a key, write permission from the request's policy and a shareable
        // image; a missing memory cache also skips the write.
        if (cacheKey != null && request.memoryCachePolicy.writeEnabled && result.image.shareable) {
            val memoryCache = memoryCacheService.imageLoader.memoryCache
            if (memoryCache != null) {
                val extras = LinkedHashMap<String, Any>()
                // The sampled flag is always stored. The disk cache key is stored only when one
                // exists.
                extras["coil#is_sampled"] = result.isSampled
                val diskCacheKey = result.diskCacheKey
                if (diskCacheKey != null) {
                    extras["coil#disk_cache_key"] = diskCacheKey
                }
                val image = result.image
                val frozenExtras = extras.toImmutableMap()
                synchronized(memoryCache.lock) {
                    val size = image.size
                    // A negative size fails the check with IllegalStateException before anything
                    // is stored.
                    check(size >= 0L) { "Image size must be non-negative: $size" }
                    memoryCache.strongMemoryCache.set(cacheKey, image, frozenExtras, size)
                }
                // This flag decides whether the result reports cacheKey. A skipped write reports
                // null.
                cached = true
            }
        }

        // The last argument is true only when a chain exists and its placeholder came from the
        // cache.
        return SuccessResult(
            result.image,
            request,
            result.dataSource,
            if (cached) cacheKey else null,
            result.diskCacheKey,
            result.isSampled,
            chain != null && chain.isPlaceholderCached,
        )
    }

    /**
     * Runs any action taken through the generic constructor, toasts the optional success text, and
     * always ends by clearing busy, except on cancellation.
     */
    private suspend fun runAction() {
        val action = captured[0] as suspend () -> Unit
        val successMessage = captured[1] as String?
        val toast = captured[2] as ToastState
        val busyState = captured[3] as MutableState<Boolean>
        try {
            action()
            // A null success message means success is silent; only failures produce a toast.
            if (successMessage != null) {
                toast.notify(successMessage)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors without a message fall back to the fixed text.
            toast.showError(e.message ?: "\u64cd\u4f5c\u5931\u8d25")
        }
        // Like saveRoadmap, this is skipped when cancellation is rethrown.
        busyState.value = false
    }
}
