/*
 * Runs single pieces of coroutine work for screens and runtime parts: repository calls whose
 * results or error text land in Compose state holders, drag and text-input loops, lifecycle-bound
 * repetition, recomposer startup, and turning snapshot reads into a flow. Most repository helpers
 * share one shape: make the call, store the result, rethrow CancellationException so a cancelled
 * scope really stops, and turn any other Exception into text in a holder or Messenger, using a
 * fixed fallback string when the exception has no message. The object keeps no fields, so every
 * piece of state comes from the arguments, and callers decide when each helper is launched and who
 * owns the holders.
 */
package androidx.lifecycle

import account.AccountRepository
import adapters.InputRequestAdapter
import android.content.Context
import android.graphics.Bitmap
import animation.AnimationVector1D
import animation.SeekableTransitionState
import animation.SeekingAnimationState
import animation.Transition
import bringintoview.BringIntoViewRequester
import capture.CaptureController
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.InvitePreview
import com.valvito.app.core.model.KnowledgePointCard
import com.valvito.app.core.model.KnowledgePointHit
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeOccurrence
import com.valvito.app.core.model.UpgradePreview
import com.valvito.app.feature.print.PrintGestureHandler
import com.valvito.app.feature.print.PrintLoadTask
import compose.SnapshotFlowManager
import compose.StateLambda
import app.exam.ChildRepository
import data.ExamApi
import app.exam.ExamRepository
import app.exam.GiftCardRepository
import data.InviteRepository
import data.KnowledgePointRepository
import data.MistakeDraft
import app.exam.MistakeRepository
import exams.ExamGrouping
import features.FeatureFlags
import flowcollectors.FieldCollector
import flows.CollectorLambda
import geometry.Rect
import gestures.DragController
import gestures.DragEvent
import gestures.DragHandler
import gestures.GestureDetection
import gestures.GestureTask
import gestures.ScrollLogic
import gestures.ScrollScope
import giftcard.GiftCardActions
import handles.ObserverHandle
import home.HomeLoader
import home.HomeState
import imageloader.CachedPlaceholder
import imageloader.EventListener
import imageloader.RealImageLoader
import imaging.BitmapEncodeTask
import input.KeyboardController
import input.ReceiveTask
import interceptor.RealInterceptorChain
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.membership.ui.MembershipViewModel
import messages.Messenger
import model.ExamGroup
import model.MistakeCategory
import navigation.NavBackStackEntry
import navigator.ComposeNavigator
import observers.RecomposerApplyObserver
import orderedset.Links
import orderedset.PersistentOrderedSet
import persistent.EndOfChain
import platform.PlatformTextInputHost
import pointer.PointerScope
import request.ImageRequest
import runtime.CompositionImpl
import runtime.DefaultFlowManager
import runtime.FrameClockSource
import runtime.LaunchedBlock
import runtime.MutableFloatState
import runtime.MutableIntState
import app.feed.MutableState
import runtime.RecomposeScopeImpl
import runtime.Recomposer
import runtime.RecomposerInfoImpl
import runtime.RecomposerState
import runtime.RunnerAction
import runtime.RuntimeChecks
import runtime.RuntimeErrors
import runtime.RuntimeFunctions
import app.tag.model.DemoData
import app.tag.model.DictationRoute as DemoSession
import app.tag.model.EmptyQuery as PendingSession
import app.tag.model.Labeled as Session
import sizes.Size
import snapshot.GlobalSnapshots
import snapshots.SnapshotFlowReader
import statehelpers.StateHelpers
import text.SelectionState
import text.TextFieldSessions
import text.TextFieldState
import text.TextLayoutResultProxy
import text.TextSizing
import textfield.ImeOptions
import textfield.OffsetMapping
import textfield.TextFieldValue
import textfield.TextInputService
import textinput.InputMethodManagerImpl
import textinput.InputRequest
import textinput.InputSession
import textinput.InputSessionHolder
import textlayout.TextRanges
import velocity.AxisVelocityTracker

/**
 * Stateless container; each function is called directly on the object from a coroutine the caller
 * owns.
 */
internal object j0_2 {

    /**
     * Sends the card through GiftCardRepository and hands the returned payload to
     * GiftCardActions.onSent together with the view model, context and holder; only a failure
     * reaches result.
     */
    suspend fun sendGiftCard(
        card: GiftCard,
        activity: MembershipViewModel,
        context: Context,
        holder: MutableState<Any?>,
        result: Messenger,
    ) {
        try {
            val sent = GiftCardRepository.send(card)
            GiftCardActions.onSent(activity, context, holder, card, sent.payload)
        } catch (e: CancellationException) {
            // Caught before the general Exception branch so cancellation propagates instead of
            // being shown as a send error.
            throw e
        } catch (e: Exception) {
            // The exception message is preferred; the fixed string is used only when the message
            // is null.
            result.show(e.message ?: "\u8d60\u9001\u5931\u8d25")
        }
    }

    /**
     * Drives the seekable state toward initial: it first resynchronises when the stored value
     * differs, then settles any pending target read under the lock, returns early when target.c
     * already equals initial, and otherwise sets up a seeking animation before the closing calls.
     */
    suspend fun runPlaybackLoop(target: SeekableTransitionState, initial: Any, transition: Transition) {
        // Read once up front; the comparison and target.p(value) both use this captured value even
        // after target.b is overwritten.
        val value = target.b.value
        if (initial != value) {
            SeekableTransitionState.v(target)
            target.E(0.0f)
            transition.p(initial)
            transition.n(0L)
            target.p(value)
            target.b.value = initial
        }
        // target.d is read while holding the Mutex target.k, so this read is ordered with any
        // other code that takes the same lock.
        val pending = target.k.withLock { target.d }
        if (initial != pending) {
            // When target.m is Long.MIN_VALUE the coroutine waits for the next frame of its
            // monotonic frame clock and passes target.p as the frame callback; any other value
            // calls target.z() directly.
            if (target.m == Long.MIN_VALUE) {
                RuntimeFunctions.monotonicFrameClock(coroutineContext).withFrameNanos(target.p)
            } else {
                target.z()
            }
            SeekableTransitionState.y(target)
        }
        // Nothing further runs when target.c already holds initial, so the animation setup and
        // closing calls are skipped.
        if (target.c.value == initial) {
            return
        }
        val fraction = target.i
        // Only a fraction below 1.0 builds a seeking animation; at 1.0 or more the code goes
        // straight to the closing calls.
        if (fraction.h() < 1.0f) {
            var animation = target.o_3
            // A new or restarted animation is prepared when none exists or when the existing one
            // still has a spec in b; one whose b is already null is left as it is.
            if (animation == null || animation.b != null) {
                val spec = if (animation != null) animation.b else null
                var velocity = SeekableTransitionState.s
                if (animation != null && spec != null) {
                    // With both an animation and a spec, the starting velocity is taken from
                    // spec.i at time animation.a, value animation.e and target t, with f as the
                    // initial velocity or s when f is null.
                    velocity = spec.i(
                        animation.a,
                        animation.e,
                        SeekableTransitionState.t,
                        animation.f ?: SeekableTransitionState.s,
                    ) as AnimationVector1D
                } else if (animation != null && animation.a != 0L) {
                    // Without a spec but with a nonzero time, velocity is one full sweep per
                    // duration: g, or target.f when g is Long.MIN_VALUE, in nanoseconds. For
                    // example 500_000_000 ns gives 0.5 s and a velocity of 2.0.
                    val duration = animation.g
                    val seconds = (if (duration == Long.MIN_VALUE) target.f else duration) / 1E9f
                    // A zero or negative duration keeps the default velocity s instead of
                    // producing 1/0 or a negative rate.
                    if (!(seconds <= 0.0f)) {
                        velocity = AnimationVector1D(1.0f / seconds)
                    }
                }
                if (animation == null) {
                    animation = SeekingAnimationState()
                }
                // restart the seek from the current fraction
                animation.b = null
                animation.c = false
                animation.d = fraction.h()
                animation.e.e(fraction.h(), 0)
                animation.g = target.f
                animation.a = 0L
                animation.f = velocity
                // Remaining time is the unplayed share of the duration, rounded: fraction 0.25
                // with g of 400_000_000 gives 300_000_000.
                animation.h = ((1.0 - fraction.h()) * animation.g).roundToLong()
                target.o_3 = animation
            }
        }
        // These closing calls run on every path that passes the early return, whether or not an
        // animation was prepared above.
        SeekableTransitionState.w(target)
        target.p(initial)
        SeekableTransitionState.x(target)
        target.E(0.0f)
    }

    /**
     * Builds an InputSession over host.view with a fresh InputMethodManagerImpl and an adapter for
     * request, reports it, publishes it in holder and then lets host.startInputMethod run it. The
     * Nothing return type means the function only ends by throwing, normally through cancellation.
     */
    suspend fun CoroutineScope.attachPrintView(
        host: PlatformTextInputHost,
        onSessionCreated: ((InputSession) -> Unit)?,
        holder: InputSessionHolder,
        request: InputRequest,
    ): Nothing {
        val inputMethodManager = InputMethodManagerImpl(host.view)
        val session = InputSession(host.view, InputRequestAdapter(request), inputMethodManager)
        // The extra block is launched only when FeatureFlags.enabled is set; as a child of this
        // scope it is cancelled together with the session.
        if (FeatureFlags.enabled) {
            launch(block = LaunchedBlock(holder, inputMethodManager, null, 21))
        }
        onSessionCreated?.invoke(session)
        // Set before startInputMethod suspends, so other code can reach the live session while it
        // runs.
        holder.current = session
        try {
            host.startInputMethod(session)
        } finally {
            holder.current = null
        }
    }

    /**
     * On success the preview replaces holder.value; on failure holder is left untouched and only
     * errorHolder changes.
     */
    suspend fun loadUpgradePreview(
        holder: MutableState<UpgradePreview?>,
        activity: MembershipViewModel,
        plan: String,
        errorHolder: MutableState<String?>,
    ) {
        try {
            val preview = activity.previewUpgrade(plan) as UpgradePreview
            holder.value = preview
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            val text = message ?: "\u6682\u65f6\u62ff\u4e0d\u5230\u5347\u7ea7\u4fe1\u606f\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5"
            errorHolder.value = text
        }
    }

    suspend fun loadKnowledgePointCard(
        holder: MutableState<KnowledgePointCard?>,
        hit: KnowledgePointHit,
        repository: KnowledgePointRepository,
        failed: MutableState<Boolean>,
    ) {
        // Returns without a call when a card is already held, so repeated calls load at most once
        // per holder until it is cleared.
        if (holder.value != null) {
            return
        }
        try {
            val card = repository.loadCard(hit.id) as KnowledgePointCard
            holder.value = card
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the flag is set; holder stays null, so a later call will try the load again.
            failed.value = true
        }
    }

    /**
     * Runs block for hit and discards its result; holder is cleared only when block succeeds,
     * while loadingHolder is cleared on every exit.
     */
    suspend fun loadKnowledgePointContent(
        holder: MutableState<Any?>,
        block: suspend (KnowledgePointHit) -> Any?,
        toast: Messenger,
        hit: KnowledgePointHit,
        loadingHolder: MutableState<Any?>,
    ) {
        try {
            block(hit)
            holder.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // On failure holder keeps its previous value and the user sees a fixed error text.
            toast.showError("\u6ca1\u53d6\u5230\u8fd9\u4e00\u6761\u7684\u5185\u5bb9\uff0c\u7a0d\u540e\u518d\u8bd5")
        } finally {
            // Runs on success, failure and cancellation alike.
            loadingHolder.value = null
        }
    }

    /**
     * Scrolls by each drag event in turn: the latest event's delta goes through scrollBy, the loop
     * stops after an end event, and otherwise it waits for the next event, feeds its x and y into
     * the velocity trackers and merges one extra queued event so both scroll in a single pass.
     */
    suspend fun ScrollScope.runFrameLoop(
        controller: DragController,
        logic: ScrollLogic,
        latest: Ref.ObjectRef<Any?>,
    ) {
        while (true) {
            // latest.element must already hold a DragEvent when the loop is entered; the cast
            // fails otherwise.
            val delta = logic.toFloat(logic.adjustOffset((latest.element as DragEvent).delta))
            val scroll = controller.logic
            // The value passed to applyScrolled is built from what scrollBy returned, not from the
            // requested delta.
            scroll.applyScrolled(scroll.adjustOffset(scrollBy(1, scroll.adjustScroll(scroll.toOffset(delta)))))
            // The end event's delta has already been scrolled above before returning, so the final
            // movement is not dropped.
            if ((latest.element as DragEvent).isEnd) {
                return
            }
            // Suspends until controller.events delivers the next event, which replaces the latest
            // one.
            latest.element = coroutineScope(ReceiveTask(controller.events, null, 6))
            // the packed delta holds x in the high and y in the low 32 bits
            val event = latest.element as DragEvent
            val trackers = controller.trackers
            (trackers.xTracker as AxisVelocityTracker).addPoint(Float.fromBits((event.delta shr 32).toInt()), event.timeMillis)
            (trackers.yTracker as AxisVelocityTracker).addPoint(Float.fromBits((event.delta and 0xffffffffL).toInt()), event.timeMillis)
            // A non-null extra event is tracked like the received one and then merged, so two
            // queued events cost one scrollBy.
            val extra = DragController.pollEvent(controller.events)
            if (extra != null) {
                val extraTrackers = controller.trackers
                (extraTrackers.xTracker as AxisVelocityTracker).addPoint(Float.fromBits((extra.delta shr 32).toInt()), extra.timeMillis)
                (extraTrackers.yTracker as AxisVelocityTracker).addPoint(Float.fromBits((extra.delta and 0xffffffffL).toInt()), extra.timeMillis)
                latest.element = (latest.element as DragEvent).merge(extra)
            }
        }
    }

    /**
     * Loads the item list for one session: a pending session changes nothing, a demo session gets
     * DemoData items with an empty side list, and a real session needs a child id before
     * PrintLoadTask fills the holders.
     */
    suspend fun loadCategoryPage(
        holder: MutableState<List<Any?>?>,
        categoryHolder: MutableState<String?>,
        kind: Session,
        sideHolder: MutableState<List<Any?>>,
        page: MutableIntState,
    ) {
        if (kind is PendingSession) {
            return
        }
        // Any earlier error text is cleared before loading on every path except the pending one.
        categoryHolder.value = null
        if (kind !is DemoSession) {
            // A session without a child id gets an empty list and no network call.
            val key = kind.childId() ?: run {
                holder.value = emptyList()
                return
            }
            // Only page 0 resets holder to null; later pages keep the rows already shown while
            // loading.
            if (page.h() == 0) {
                holder.value = null
            }
            try {
                coroutineScope(PrintLoadTask(key, holder, sideHolder, null, 17))
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val message = e.message
                categoryHolder.value = message ?: "\u52a0\u8f7d\u5931\u8d25"
                // Rows already loaded are kept; only a null list becomes empty, so holder is not
                // left null after a failure.
                holder.value = holder.value ?: emptyList()
            }
            return
        }
        holder.value = DemoData.items()
        sideHolder.value = emptyList()
    }

    /**
     * Forwards both ids to the repository; a failure is shown through toast rather than thrown.
     */
    suspend fun updateMistakeOccurrence(
        toast: Messenger,
        mistake: Mistake,
        occurrence: MistakeOccurrence,
        repository: MistakeRepository,
    ) {
        try {
            repository.updateOccurrence(mistake.id, occurrence.id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            toast.showError(message ?: "\u64cd\u4f5c\u5931\u8d25")
        }
    }

    /**
     * Passes the mistake id and category to repository.setCategory; failures become a toast.
     */
    suspend fun updateMistakeImage(
        toast: Messenger,
        mistake: Mistake,
        category: MistakeCategory,
        repository: MistakeRepository,
    ) {
        try {
            repository.setCategory(mistake.id, category)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            toast.showError(message ?: "\u64cd\u4f5c\u5931\u8d25")
        }
    }

    /**
     * Fills holder with the current child's exams; no child or a demo session gives an empty list
     * without a request.
     */
    suspend fun loadExamList(holder: MutableState<List<Exam>>, children: ChildRepository, session: Session) {
        val child = children.currentChild()
        val childId = child?.id
        if (childId == null || session is DemoSession) {
            holder.value = emptyList<Exam>()
            return
        }
        var list = emptyList<Exam>()
        try {
            // Any non-cancellation failure leaves list empty, and no error text is shown.
            list = ExamApi.listExams(childId) as List<Exam>
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // keep the empty list
        }
        // Written only after the try, so a cancelled call leaves holder as it was.
        holder.value = list
    }

    suspend fun updateMistakeTitle(
        toast: Messenger,
        title: String,
        content: String?,
        repository: MistakeRepository,
    ) {
        // A null content is sent as an empty string.
        val text = content ?: ""
        try {
            repository.saveText(title, text, "")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            toast.showError(message ?: "\u64cd\u4f5c\u5931\u8d25")
        }
    }

    /**
     * Encodes the bitmap off the caller's dispatcher, uploads the bytes, swaps the returned string
     * in for editor in the draft's images and records editor as pending. There is no catch, so a
     * failed encode or upload reaches the caller with both holders unchanged.
     */
    suspend fun recognizeBitmapText(
        holder: MutableState<MistakeDraft>,
        bitmap: Bitmap,
        editor: String,
        repository: MistakeRepository,
        pendingHolder: MutableState<List<String>>,
    ) {
        val image = BitmapEncodeTask(bitmap, null, 3)
        // Encoding runs on Dispatchers.Default so the CPU work does not block the caller's
        // dispatcher.
        val encoded = withContext(Dispatchers.Default, image) as ByteArray
        val text = repository.uploadImage(encoded) as String
        val draft = holder.value
        // Each entry equal to editor is replaced: [a, editor, b] becomes [a, text, b]; when editor
        // is absent the list stays the same.
        val images = holder.value.images.map { if (it == editor) text else it }
        holder.value = draft.copy(images = images)
        // The list plus appends, so editor is added again even if it is already present.
        pendingHolder.value = pendingHolder.value + editor
    }

    /**
     * Calls repository.setCategory with the mistake id and category; an error message goes into
     * holder rather than a toast.
     */
    suspend fun deleteMistake(
        holder: MutableState<String?>,
        mistake: Mistake,
        category: MistakeCategory,
        repository: MistakeRepository,
    ) {
        try {
            repository.setCategory(mistake.id, category)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            holder.value = message ?: "\u64cd\u4f5c\u5931\u8d25"
        }
    }

    /**
     * Saves the note; failure text lands in holder, which the caller reads to show the error.
     */
    suspend fun updateMistakeNote(
        holder: MutableState<String?>,
        mistake: Mistake,
        note: String,
        repository: MistakeRepository,
    ) {
        try {
            repository.updateNote(mistake.id, note)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            holder.value = message ?: "\u64cd\u4f5c\u5931\u8d25"
        }
    }

    suspend fun loadMistakeDetail(
        repository: MistakeRepository,
        session: Session,
        children: ChildRepository,
        messenger: Messenger,
        homeState: HomeState,
    ) {
        // The repository is refreshed before HomeLoader.load runs; neither call is caught, so
        // failures reach the caller.
        repository.refresh()
        HomeLoader.load(session, repository, children, messenger, homeState, session.childId())
    }

    suspend fun startSession(tag: String, preview: MutableState<InvitePreview?>, loaded: MutableState<Boolean>) {
        // A failure turns into a null preview instead of an exception.
        val result = runCatching {
            val sessionRepository = InviteRepository()
            sessionRepository.fetchPreview(tag) as InvitePreview
        }
        preview.value = result.getOrNull()
        // Set on both outcomes, so the caller can tell a finished load with no preview from one
        // still pending.
        loaded.value = true
    }

    suspend fun proceedImageChain(
        request: ImageRequest,
        imageLoader: RealImageLoader,
        size: Size,
        eventListener: EventListener,
        placeholder: CachedPlaceholder?,
    ): Any? {
        // Starts the chain at index 0 with request as both the initial and current request; the
        // last argument is true only when a placeholder was passed, and a()'s result is returned
        // as is.
        return RealInterceptorChain(request, imageLoader.c.a, 0, request, size, eventListener, placeholder != null).a()
    }

    suspend fun repeatWhileResumed(lifecycle: w_2, scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        // Returns immediately when lifecycle.c equals p_2.DESTROYED, without registering anything.
        if (lifecycle.c == p_2.DESTROYED) {
            return
        }
        // Both refs are filled from inside the callback and the created observer, so the finally
        // block can reach whatever was set up.
        val launchedJob = Ref.ObjectRef<Job?>()
        val observer = Ref.ObjectRef<s_2?>()
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                // work starts on reaching RESUMED and stops on leaving it
                val startWorkEvent = o_2.ON_RESUME
                val cancelWorkEvent = o_2.ON_PAUSE
                // A new Mutex per call is handed to the observer together with the job ref, scope,
                // continuation and block.
                val mutex = Mutex()
                val created = i0_2(startWorkEvent, launchedJob, scope, cancelWorkEvent, cont, mutex, block)
                observer.element = created
                lifecycle.a(created)
            }
        } finally {
            // finally runs on cancellation too, so no launched job or registered observer outlives
            // this call.
            launchedJob.element?.cancel(null)
            observer.element?.let { lifecycle.f(it) }
        }
    }

    /**
     * Claims the recomposer for the calling job, registers a global apply observer, adds its info
     * to the shared ordered set, invalidates scopes of the compositions it knows, then suspends in
     * the k0_2 scope; every step after claiming is undone in finally.
     */
    suspend fun CoroutineScope.runRecomposer(
        recomposer: Recomposer,
        action: RunnerAction,
        frameClock: FrameClockSource,
    ) {
        val callingJob = this.coroutineContext.job
        // Under the lock, a stored close cause f is thrown first, then a state at or before
        // ShuttingDown, then an e that is already set; only then does the calling job claim e.
        synchronized(recomposer.d) {
            val closeCause = recomposer.f
            if (closeCause != null) {
                throw closeCause
            }
            if ((recomposer.w.value as RecomposerState).compareTo(RecomposerState.ShuttingDown) <= 0) {
                throw IllegalStateException("Recomposer shut down")
            }
            if (recomposer.e != null) {
                throw IllegalStateException("Recomposer already running")
            }
            recomposer.e = callingJob
            if (recomposer.y() != null) {
                RuntimeChecks.fail("called outside of runRecomposeAndApplyChanges")
            }
        }
        val applyObserver = RecomposerApplyObserver(recomposer, 6)
        // The global snapshot is advanced before the observer is added.
        GlobalSnapshots.advance(GlobalSnapshots.globalAction)
        synchronized(GlobalSnapshots.lock) {
            // The list is replaced with a new one holding the observer, under
            // GlobalSnapshots.lock.
            GlobalSnapshots.applyObservers = GlobalSnapshots.applyObservers + applyObserver
        }
        val unregister = ObserverHandle(applyObserver, 3)
        val info = recomposer.A
        // add this recomposer to the ordered set of running ones
        Recomposer.B.update { current ->
            val set = current as PersistentOrderedSet
            val map = set.c
            // An info already in the set returns the set unchanged, so it is never added twice.
            if (map.containsKey(info)) {
                set
            } else if (set.isEmpty()) {
                // For an empty set info becomes both constructor ends, with Links(EndOfChain,
                // EndOfChain) for itself.
                PersistentOrderedSet(info, info, map.b(info, Links(EndOfChain, EndOfChain)))
            } else {
                val last = set.b
                val lastLinks = map.get(last)!! as Links
                // Appending: with set {X}, X becomes Links(X's first link, info), info becomes
                // Links(X, EndOfChain), and info is the new second constructor argument.
                PersistentOrderedSet(set.a, info, map.b(last, Links(lastLinks.a, info)).b(info, Links(last, EndOfChain)))
            }
        }
        try {
            // The list is taken under the lock and then walked outside it.
            val knownCompositions = synchronized(recomposer.d) { recomposer.D() }
            for (i in 0 until knownCompositions.size) {
                for (slot in (knownCompositions[i] as CompositionImpl).f.c) {
                    val scope = slot as? RecomposeScopeImpl
                    if (scope != null) {
                        // Each RecomposeScopeImpl slot has s called on its a with the scope and
                        // null; other slots and scopes whose a is null are skipped.
                        scope.a?.s(scope, null)
                    }
                }
            }
            coroutineScope(k0_2(action, frameClock, null, 1))
        } finally {
            unregister.dispose()
            synchronized(recomposer.d) {
                // e is cleared only if this job still owns it, so a later claimant is not reset.
                if (recomposer.e === callingJob) {
                    recomposer.e = null
                }
                if (recomposer.y() != null) {
                    RuntimeChecks.fail("called outside of runRecomposeAndApplyChanges")
                }
            }
            RecomposerInfoImpl.b(recomposer.A)
        }
    }

    /**
     * Turns block's snapshot reads into a flow: the first value is always emitted, then each
     * change signal on the single-slot channel triggers a new read that is emitted only when it
     * differs by equals. It never returns normally; finally unregisters the channel and disposes
     * the manager.
     */
    suspend fun FlowCollector<Any?>.emitSnapshots(block: () -> Any?): Nothing {
        val reader = SnapshotFlowReader(3, false)
        reader.manager = DefaultFlowManager()
        val changes = Channel<Any?>(1)
        try {
            var last = reader.read(changes, block)
            emit(last)
            while (true) {
                changes.receive()
                val next = reader.read(changes, block)
                // Reads of 1, 1, 2 emit 1 and then 2; the repeated 1 is dropped.
                if (next != last) {
                    emit(next)
                    last = next
                }
            }
        } finally {
            (reader.manager as SnapshotFlowManager?)?.unregister(changes)
            // A null manager here goes to RuntimeErrors.raise instead of being disposed.
            val manager = reader.manager as SnapshotFlowManager?
                ?: RuntimeErrors.raise("Called dispose on a manager that has been disposed of")
            manager.dispose()
            // Cleared so the reader keeps no reference to a disposed manager.
            reader.manager = null
        }
    }

    suspend fun collectTextInput(
        state: TextFieldState,
        focused: MutableState<Any?>,
        inputService: TextInputService,
        keyboard: KeyboardController,
        imeOptions: ImeOptions,
    ) {
        try {
            // Collects the snapshot flow of the focused state into FieldCollector with the input
            // service, keyboard and IME options; collection lasts until cancelled.
            RuntimeFunctions.snapshotFlow(StateLambda(focused, 13))
                .collect(FieldCollector(state, inputService, keyboard, imeOptions, 1))
        } finally {
            // The session for state is released on every exit, including cancellation.
            TextFieldSessions.release(state)
        }
    }

    suspend fun bringCursorIntoView(
        requester: BringIntoViewRequester,
        value: TextFieldValue,
        state: TextFieldState,
        layoutProxy: TextLayoutResultProxy,
        offsetMapping: OffsetMapping,
    ) {
        val delegate = state.a
        val layout = layoutProxy.a
        // The end of the selection in value.b is mapped through offsetMapping.r before lookup.
        val offset = offsetMapping.r(TextRanges.end(value.b))
        // An offset inside the text uses its own box; at the end of a 5-character text, offset 5
        // uses the box of offset 4.
        val rect = if (offset < layout.a.a.b.length) {
            layout.b(offset)
        } else if (offset != 0) {
            layout.b(offset - 1)
        } else {
            // With offset 0 in empty text the rect is 1 wide, with the height taken from the low
            // 32 bits of the packed default size.
            val size = TextSizing.defaultSize(delegate.b, delegate.g, delegate.h)
            Rect(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
        }
        requester.a(rect)
    }

    suspend fun closeAccount(
        repository: AccountRepository,
        onDone: () -> Unit,
        input: MutableState<String>,
        error: MutableState<String?>,
        busy: MutableState<Boolean>,
    ) {
        try {
            // Uses the current input text; onDone runs only after closeAccount returns.
            repository.closeAccount(input.value)
            onDone()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            error.value = message ?: "\u6ce8\u9500\u5931\u8d25"
            // Input is cleared only on failure, after the error text is set.
            input.value = ""
        } finally {
            // busy is reset on every exit, including cancellation.
            StateHelpers.reset(busy)
        }
    }

    suspend fun Flow<Any?>.trackBackGesture(
        navigator: ComposeNavigator,
        backStack: MutableState<List<Any?>>,
        progress: MutableFloatState,
        inPredictiveBack: MutableState<Boolean>,
    ) {
        var entry: NavBackStackEntry? = null
        // Preparation runs only when something lies under the top entry: progress starts at 0 and
        // both the top entry and the one below go to navigator.g.
        if (backStack.value.size > 1) {
            progress.i(0.0f)
            entry = backStack.value.lastOrNull() as NavBackStackEntry?
            navigator.g(entry!!)
            // size - 2 is the entry directly under the top; with three entries that is index 1.
            navigator.g(backStack.value[backStack.value.size - 2] as NavBackStackEntry)
        }
        try {
            // After the flow completes normally, the predictive flag is cleared and navigator.e
            // gets the entry captured at the start with false.
            collect(CollectorLambda(backStack, inPredictiveBack, progress, 2))
            if (backStack.value.size > 1) {
                inPredictiveBack.value = false
                navigator.e(entry!!, false)
            }
        } catch (e: CancellationException) {
            // On cancellation only the flag is cleared; navigator.e is not called.
            if (backStack.value.size > 1) {
                inPredictiveBack.value = false
            }
        }
    }

    suspend fun loadExams(
        session: Session,
        repository: ExamRepository,
        expanded: MutableState<Set<Any?>>,
        selected: MutableState<Set<Any?>>,
        subject: String?,
    ) {
        // A pending session leaves both sets as they are.
        if (session is PendingSession) {
            return
        }
        expanded.value = emptySet()
        selected.value = emptySet()
        // The repository is refreshed for the child id, with a flag for demo sessions, before its
        // cache is read.
        repository.refresh(session.childId(), session is DemoSession)
        var exams: List<Any?> = repository.cachedExams() ?: emptyList()
        if (subject != null) {
            // Only exams whose subject equals subject exactly are kept; a null subject keeps all.
            exams = exams.filter { ExamGrouping.subjectOf(it as Exam).equals(subject) }
        }
        // Only the first group's key is expanded; an empty filtered list leaves nothing expanded.
        val firstGroup = ExamGrouping.group(exams).firstOrNull() as ExamGroup?
        if (firstGroup != null) {
            expanded.value = setOf(firstGroup.key)
        }
    }

    @Suppress("UNUSED_PARAMETER")
    suspend fun Any?.applyEach(items: List<Any?>, results: ArrayList<Any?>): Any? {
        val iterator = items.iterator()
        // An empty list returns the receiver unchanged, and results is never touched.
        if (!iterator.hasNext()) {
            return this
        }
        // the element type has no instances, so any element fails here
        if (iterator.next() != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }

    suspend fun redeemGiftCard(
        code: String,
        messenger: Messenger,
        redeeming: MutableState<Boolean>,
        input: MutableState<String?>,
    ) {
        // The flag is set before the call and cleared in finally, so it is true only while a
        // redeem is in flight.
        redeeming.value = true
        try {
            val redeemed = GiftCardRepository.redeem(code)
            GiftCardActions.onRedeemed(messenger, redeemed)
            // Input is cleared on success and on failure, so the same code is not resent by
            // accident.
            input.value = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            input.value = null
            messenger.show(e.message ?: "\u5151\u6362\u5931\u8d25")
        } finally {
            redeeming.value = false
        }
    }

    suspend fun CoroutineScope.detectPrintGestures(
        pointerScope: PointerScope,
        selection: SelectionState,
        handler: PrintGestureHandler,
        dragHandler: DragHandler,
    ) {
        // Hands this scope, the selection and both handlers to GestureTask, and suspends in
        // awaitGestures for the pointer scope.
        GestureDetection.awaitGestures(pointerScope, GestureTask(this, selection, handler, dragHandler, null, 2))
    }

    suspend fun saveCapturedBitmap(
        save: suspend (Bitmap) -> Any?,
        controller: CaptureController,
        onSaved: () -> Unit,
        setBusy: (Boolean) -> Unit,
        error: MutableState<String?>,
    ) {
        try {
            // Captures first, then saves; onSaved runs only after save returns.
            save(controller.captureBitmap())
            onSaved()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val message = e.message
            error.value = message ?: "\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
        } finally {
            // Busy is reset on success, failure and cancellation.
            setBusy(false)
        }
    }
}
