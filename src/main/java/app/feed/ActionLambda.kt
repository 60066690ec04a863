/*
 * Runs one of many small UI and data actions, chosen by kind, on three captured values that each
 * action casts to its own types. A caller builds an instance with the values and a kind, and later
 * calls invoke() with no arguments. If the fields do not match what that kind expects, the cast
 * fails with ClassCastException. Most kinds forward to callbacks, state holders, repositories or
 * coroutine launches and return Unit. Kind 1 returns a rectangle or null, and kind 3 returns a
 * TraceResult.
 */
package app.feed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.auth.AuthStore
import app.changes.ChangeList
import app.changes.TraceContext
import app.counter.CounterHolder
import app.errors.Errors
import app.exam.ChildRepository
import app.exam.ExamRepository
import app.exam.ExamScoreRow
import app.exam.MemoryCardStore
import app.exam.TaskCallback
import app.exam.ui.removeScore
import app.explore.SubjectOption
import app.family.ui.copyInviteText
import app.home.ChildSync
import app.image.ImageScale
import app.richtext.RichImageSelection
import app.layout.PlacedCoordinates
import app.tag.model.Labeled
import app.tag.model.PendingLogin
import app.math.MathUtils
import app.mindmap.EditorSession
import app.mindmap.ListState
import app.mindmap.MindmapTheme
import app.navigation.Navigator
import app.node.RectProvider
import app.picker.DateSelection
import app.platform.ClipboardController
import app.relocation.BringIntoViewNode
import app.review.ui2.KnowledgePointViewModel
import app.review.toggle
import app.scroll.ScrollDefaults
import app.slots.Anchor
import app.slots.SlotReader
import app.slots.SlotWriter
import app.study.AnswerResult
import app.study.DateUtils
import app.study.DeckFilter
import app.study.ExamType
import app.study.Subject2
import app.sync.PackedCounter
import app.sync.Permit
import app.trace.TraceBuilder
import app.trace.TraceFrame
import app.trace.TraceResult
import app.ui2.AppIcons
import app.ui2.ToastState
import app.unit.SizeComparison
import app.update.DeferredTaskLambda
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.CreatedInvitation
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.FamilyOverview
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Subject
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A zero-argument function that holds three untyped inputs and a kind number. The kind decides how
 * invoke() reads the inputs and which action it runs.
 */
class ActionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int,
) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Always builds a kind 0 instance from the composer, change list and reader. The content
     * argument is accepted but not stored.
     */
    constructor(
        composer: CompositionEngine,
        changes: ChangeList,
        reader: SlotReader,
        content: ContentHandle,
    ) : this(composer, changes, reader, 0)

    /**
     * Any kind from 0 to 28 has its own branch, and every other value falls through to the final
     * else branch.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val composer = first as CompositionEngine
                val newChanges = second as ChangeList
                val newReader = third as SlotReader
                // Each override below is restored in a finally block, in the reverse order it was
                // set. The composer and writer get their previous change list, reader, node-count
                // overrides and startPending flag back even though the body throws.
                val writer = composer.changeWriter
                val savedChanges = writer.changeList
                try {
                    writer.changeList = newChanges
                    val savedReader = composer.reader
                    val savedCountOverrides = composer.nodeCountOverrides
                    val savedVirtualOverrides = composer.nodeCountVirtualOverrides
                    // Both override maps are cleared while the new reader is active, so counts
                    // saved for the outer reader are not used against it.
                    composer.nodeCountOverrides = null
                    composer.nodeCountVirtualOverrides = null
                    try {
                        composer.reader = newReader
                        val savedStartPending = writer.startPending
                        try {
                            writer.startPending = false
                            // The block to run here is always null, so this path ends in a NullPointerException.
                            throw NullPointerException()
                        } finally {
                            writer.startPending = savedStartPending
                        }
                    } finally {
                        composer.reader = savedReader
                        composer.nodeCountOverrides = savedCountOverrides
                        composer.nodeCountVirtualOverrides = savedVirtualOverrides
                    }
                } finally {
                    writer.changeList = savedChanges
                }
            }
            1 -> {
                val node = first as BringIntoViewNode
                // bounds is null when localRectOf finds no rectangle, and the branch then returns
                // null without touching the container.
                val bounds = BringIntoViewNode.localRectOf(node, second as PlacedCoordinates, third as RectProvider)
                var result: Any? = null
                if (bounds != null) {
                    val container = node.container
                    // An unset viewport size means the container has not been placed yet, so
                    // computing an offset would be meaningless.
                    if (SizeComparison.equal(container.viewportSize, ScrollDefaults.UNSET_SIZE)) {
                        Errors.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // Flipping the sign bit of both packed halves negates the offset.
                    result = bounds.translate(
                        container.offsetToBringIntoView(bounds, container.measuredSize(), 0L) xor -0x7fffffff80000000L
                    )
                }
                return result
            }
            2 -> {
                val selection = first as DateSelection
                val onDismiss = second as () -> Any?
                val onDateSelected = third as (Any?) -> Any?
                val millis = selection.selectedMillis()
                if (millis != null) onDateSelected.invoke(
                    DateUtils.formatInstant(
                        java.time.Instant.ofEpochMilli(
                            millis.toLong()
                        )
                    )
                )
                onDismiss()
                return Unit
            }
            3 -> {
                val anchor = first as Anchor?
                val writer = second as SlotWriter
                val context = third as TraceContext
                if (anchor != null) {
                    // Moves the writer forward by the distance from its current group to the
                    // anchor's group, so the trace starts at the anchored group. A null anchor
                    // leaves the writer where it is.
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                val frames = TraceBuilder.buildTrace(writer, null, writer.currentGroup, null)
                // offset is null when the trace is empty. In that case the parent frames are used
                // unchanged.
                val offset = frames.firstOrNull()?.groupOffset
                var parentFrames = context.parentTrace(offset)
                if (offset != null && parentFrames.isNotEmpty()) {
                    // The first parent frame is re-added at the end, carrying the child's offset.
                    val head = parentFrames.first()
                    // Example: with parents [P1, P2, P3] and a child offset of 5, the result is
                    // [P2, P3, P1 with offset 5]. The child frames are then appended after it.
                    parentFrames = parentFrames.drop(1) +
                        listOf(TraceFrame(head.groupKey, head.sourceInfo, offset))
                }
                return TraceResult(parentFrames + frames, context.sourceInformation())
            }
            4 -> {
                val onSize = first as (Any?) -> Any?
                val scale = second as ImageScale
                val selection = third as RichImageSelection
                // The reported size is the selection width times the scale factor, rounded, with a
                // floor of 48. For example, width 30 and factor 1.2 give 36, which becomes 48,
                // while width 100 and factor 1.5 give 150.
                onSize.invoke(
                    kotlin.math.max(
                        48.0f,
                        MathUtils.round(selection.width * scale.factor)
                    )
                )
                return Unit
            }
            5 -> {
                val session = first as EditorSession
                val onClose = second as () -> Any?
                val confirmState = third as ValueState<Any?>
                // When the current text differs from the session's GETUI_CLIENT_CID value, the
                // confirmation state is raised instead of closing. Only an equal value closes
                // directly.
                if (session.currentText() != session.GETUI_CLIENT_CID) confirmState.setValue(true)
                else onClose()
                return Unit
            }
            6 -> {
                (first as (MindmapTheme) -> Any?).invoke(second as MindmapTheme)
                (third as () -> Any?)()
                return Unit
            }
            7 -> {
                (first as (ListState<*, *>) -> Any?).invoke(second as ListState<*, *>)
                (third as () -> Any?)()
                return Unit
            }
            8 -> {
                val repository = first as ChildRepository
                val scope = second as CoroutineScope
                val callback = third as TaskCallback
                val currentChild = repository.getCurrentChild()
                // childId is null when the repository has no current child, and that null is
                // passed into the coroutine as it is.
                val childId = currentChild?.childId
                scope.launch(block = MultiTaskContinuation(callback, childId, null, 15))
                return Unit
            }
            9 -> {
                val scope = first as CoroutineScope
                val store = second as MemoryCardStore
                val repository = third as ChildRepository
                scope.launch(block = ChildSync(store, repository, null, 0))
                return Unit
            }
            10 -> {
                val login = first as PendingLogin
                val card = second as MemoryCard
                val state = third as ValueState<Any?>
                // The card is stored only when loginIfEnabled() returns false. When it returns
                // true, the state is left untouched.
                if (!login.loginIfEnabled()) {
                    state.setValue(card)
                }
                return Unit
            }
            11 -> {
                val login = first as PendingLogin
                val exam = second as Exam
                val state = third as ValueState<Any?>
                // Same gate as the card branch: the exam becomes the state's value only when
                // loginIfEnabled() returns false.
                if (!login.loginIfEnabled()) {
                    state.setValue(exam)
                }
                return Unit
            }
            12 -> {
                val row = first as ExamScoreRow
                (second as ValueState<Any?>).setValue(null)
                removeScore(
                    (third as ValueState<Any?>),
                    row.key
                )
                return Unit
            }
            13 -> {
                val scope = first as CoroutineScope
                val repository = second as ExamRepository
                val labeled = third as Labeled
                scope.launch(block = MultiTaskContinuation(repository, labeled, null, 16))
                return Unit
            }
            14 -> {
                val onChange = first as (Any?) -> Any?
                val selected = second as Set<Any?>
                val value = (third as ExamType).value
                // Toggles membership and passes a new set to onChange, leaving the original set
                // unchanged. For example, {A, B} with A gives {B}, and {B} with A gives {A, B}.
                onChange.invoke(if (selected.contains(value)) selected - value else selected + value)
                return Unit
            }
            15 -> {
                val permit = first as Permit
                val holder = second as CounterHolder
                val expected = third as Ref.IntRef
                // The permit is released before the counter loop runs, so releasing does not wait
                // on the compare-and-set retries.
                permit.release()
                val counter = holder.counter as PackedCounter
                val target = expected.element
                var current: Int
                // Decrement only while bits 27..30 still hold the expected value.
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == target) current - 1 else current))
                return Unit
            }
            16 -> {
                val repository = first as ChildRepository
                val child = second as Child
                val toast = third as ToastState
                val currentId = repository.getCurrentChild()?.childId
                // Selecting the child that is already current does nothing, so no repeat toast is
                // shown.
                if (currentId != child.childId) {
                    repository.selectChild(child)
                    toast.showMessage(
                        "已切换到 ${child.childName}",
                        AppIcons.SWAP
                    )
                }
                return Unit
            }
            17 -> {
                val overview = first as FamilyOverview
                val familyState = second as ValueState<Any?>
                val visibleState = third as ValueState<Any?>
                // The family is stored before visibility is raised, so the shown view reads the
                // new family.
                familyState.setValue(overview.family)
                visibleState.setValue(true)
                return Unit
            }
            18 -> {
                val invitation = first as CreatedInvitation
                val clipboard = second as ClipboardController
                val toast = third as ToastState
                val inviteCode: String =
                    invitation.code
                // Builds the invite link from the invitation code and hands the clipboard, toast
                // and message to copyInviteText.
                copyInviteText(
                    clipboard, toast,
                    "https://app.example/invite/${inviteCode}", "链接已复制"
                )
                return Unit
            }
            19 -> {
                val subject = first as Subject2
                val subjectState = second as ValueState<Any?>
                val textState = third as ValueState<Any?>
                subjectState.setValue(subject)
                // Choosing a subject also resets the text state to an empty string.
                textState.setValue("")
                return Unit
            }
            20 -> {
                val toast = first as ToastState
                val scope = second as CoroutineScope
                (third as ValueState<Any?>).setValue(null)
                toast.showError(
                    "购买成功，卡已放进「我买的卡」",
                    AppIcons.SUCCESS
                )
                scope.launch(block = DeferredTaskLambda(2, null, 6))
                return Unit
            }
            21 -> {
                val store = first as AuthStore
                val scope = second as CoroutineScope
                val onDone = third as () -> Any?
                if (store.currentSession() != null) scope.launch(
                    block = MultiTaskContinuation(onDone, store, null, 19)
                )
                return Unit
            }
            22 -> {
                val context = first as Context
                val link = second as String
                val onCopied = third as (Any?) -> Any?
                val systemService = context.getSystemService("clipboard")
                // When the clipboard service is missing or not a ClipboardManager, nothing is
                // copied, but onCopied is still called with the message.
                val ct = if (systemService is ClipboardManager) systemService else null
                ct?.setPrimaryClip(
                    android.content.ClipData.newPlainText(
                        "学习助手",
                        link
                    )
                )
                onCopied.invoke("链接已复制")
                return Unit
            }
            23 -> {
                val repository = first as ChildRepository
                val child = second as Child
                val state = third as ValueState<Any?>
                // The child is selected first, and then the state is set to false.
                repository.selectChild(child)
                state.setValue(false)
                return Unit
            }
            24 -> {
                val onDismiss = first as () -> Any?
                val onSelect = second as (Any?) -> Any?
                val option = third as SubjectOption
                // Dismisses before calling onSelect with the option's panorama value.
                onDismiss()
                onSelect(option.panorama)
                return Unit
            }
            25 -> {
                val viewModel = first as KnowledgePointViewModel
                val subject = second as Subject
                val onDone = third as () -> Any?
                val code = subject.code
                // A null subject code becomes an empty section name before onDone runs.
                val sectionName = code ?: ""
                viewModel.sectionName.setValue(sectionName)
                onDone.invoke()
                return Unit
            }
            26 -> {
                val login = first as PendingLogin
                val navigator = second as Navigator
                val card = third as MemoryCard
                // Navigates to the memory form for this card's id only when loginIfEnabled()
                // returns false. The mode parameter is left empty.
                if (!login.loginIfEnabled()) Navigator.navigate(
                    navigator,
                    "memory/form?id=${card.id}&mode="
                )
                return Unit
            }
            27 -> {
                val onSelect = first as (Any?) -> Any?
                val items = second as java.util.ArrayList<*>
                (third as ValueState<Any?>).setValue(false)
                onSelect(items.first())
                return Unit
            }
            28 -> {
                val filter = second as DeckFilter
                (first as (Any?) -> Any?).invoke(
                    filter.copy(
                        results = toggle(
                            filter.results,
                            third as AnswerResult
                        )
                    )
                )
                return Unit
            }
            else -> {
                // Any kind above 28 lands here. It replaces only subjectIds with toggle applied to
                // the subject's id and passes the copied filter on.
                val onChange = first as (Any?) -> Any?
                val filter = second as DeckFilter
                val subject = third as Subject
                onChange.invoke(
                    filter.copy(
                        subjectIds = toggle(
                            filter.subjectIds,
                            subject.id
                        )
                    )
                )
                return Unit
            }
        }
    }
}
