/*
 * Stores the values of one screen action in shared generic fields and, when invoked as a
 * no-argument function, casts them back and runs that action. Each secondary constructor fixes the
 * step and places its typed arguments into the shared fields. The same field, such as item or
 * callback, therefore holds a different type for each step. invoke switches on step and casts each
 * field back to the type that constructor stored. Most branches first read or reset resultState
 * and messageState, then may launch a coroutine in the captured scope, while the playback branch
 * runs entirely inline.
 */
package app.richtext

import android.content.Context
import androidx.compose.runtime.MutableState
import app.async.QuotaStateHolder
import app.dashboard.DashboardData
import app.exam.ExamInput
import app.exam.ExamRepository
import app.exam.FamilyRepository
import app.exam.MistakeRepository
import app.examform.SaveExamTask
import app.family.RenameFamilyTask
import app.membership.ui.CourseSection
import app.membership.ui.MembershipViewModel
import app.mistake.ui2.CropState
import app.mistake.ui2.clearGroupSelection
import app.purchase.MembershipPurchaseTask
import app.review.ui2.AudioPlayer
import app.review.ui2.PlaybackSession
import app.review.ui2.SyncState
import app.study.ExamType
import app.study.itemTitle
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.FamilyOverview
import com.valvito.app.core.model.MembershipPlan
import com.valvito.app.core.model.MemoryCardItem
import com.valvito.app.core.model.MistakeGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One click action; step selects which screen action the captured values belong to.
class ActionTask private constructor(
    private val step: Int,
    private val scope: Any,
    private val resultState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val callback: Any,
    private val model: Any?,
    private val name: Any,
    private val item: Any,
    private val repository: Any,
) : () -> Unit {
    /**
     * Step 0; the Function1 lands in item and the Function0 in callback, and invoke casts them
     * back from those fields.
     */
    constructor(
        model: CropState,
        name: QuotaStateHolder,
        item: Function1<*, *>,
        callback: Function0<*>,
        repository: MistakeRepository,
        resultState: MutableState<Any?>,
        scope: CoroutineScope,
        messageState: MutableState<Any?>,
    ) : this(
        0,
        scope,
        resultState,
        messageState,
        callback,
        model,
        name,
        item,
        repository,
    )

    /**
     * Step 6 reaches the else branch of invoke, so any step outside 0 to 5 goes through the same
     * mistake-group casts.
     */
    constructor(
        model: MistakeGroup,
        scope: CoroutineScope,
        resultState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        repository: MistakeRepository,
        name: MutableState<Any?>,
        item: MutableState<Any?>,
        callback: MutableState<Any?>,
    ) : this(6, scope, resultState, messageState, callback, model, name, item, repository)

    /**
     * Step 1; name carries the child id, and an empty id is accepted only when an existing exam is
     * passed as model.
     */
    constructor(
        model: Exam?,
        name: String,
        item: DashboardData,
        scope: CoroutineScope,
        resultState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        repository: ExamRepository,
        callback: Function0<*>,
    ) : this(1, scope, resultState, messageState, callback, model, name, item, repository)

    /**
     * Step 2; callback holds the family repository and repository holds the dashboard, so field
     * names do not match their contents here.
     */
    constructor(
        model: FamilyOverview,
        scope: CoroutineScope,
        resultState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        name: MutableState<Any?>,
        item: MutableState<Any?>,
        callback: FamilyRepository,
        repository: DashboardData,
    ) : this(2, scope, resultState, messageState, callback, model, name, item, repository)

    /**
     * Step 5 launches no coroutine, so the scope field carries the map of per-card text overrides
     * and repository carries the mode state.
     */
    constructor(
        model: List<*>,
        name: AudioPlayer,
        item: PlaybackSession,
        callback: String,
        resultState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        repository: MutableState<Any?>,
        scope: Map<*, *>,
    ) : this(5, scope, resultState, messageState, callback, model, name, item, repository)

    /**
     * Step must be 3 with item a MembershipPlan, or 4 with item a String code, because those are
     * the only branches that cast these fields to these types.
     */
    constructor(
        scope: CoroutineScope,
        resultState: MutableState<Any?>,
        messageState: MutableState<Any?>,
        model: MembershipViewModel,
        name: Context,
        item: Any,
        repository: CourseSection,
        callback: Function0<*>,
        step: Int,
    ) : this(
        step,
        scope,
        resultState,
        messageState,
        callback,
        model,
        name,
        item,
        repository,
    )

    /**
     * A field whose stored type does not match its branch fails here with ClassCastException, not
     * at construction.
     */
    override fun invoke() {
        when (step) {
            0 -> {
                val dashboard = model as CropState
                val mistakes = name as QuotaStateHolder
                val context = item as Function1<*, *>
                val dialog = callback as Function0<*>
                val repository = repository as MistakeRepository
                val scope = scope as CoroutineScope
                val detected = resultState
                // The crop is taken at click time, on the calling thread, and handed to the
                // workflow as a finished bitmap.
                val selectedBitmap = dashboard.cropBitmap()
                val workflow = StudyPlanCheckInCoroutine(
                    mistakes,
                    context,
                    dialog,
                    repository,
                    selectedBitmap,
                    detected,
                    null,
                )
                // The old result is cleared and the progress text shown before launch, so an
                // earlier result is not displayed while the new one is produced.
                detected.value = null
                messageState.value = "识别中…"
                // The launched block receives the workflow, the same progress text and both
                // states.
                scope.launch(block = androidx.lifecycle.h0_2(workflow, "识别中…", detected, messageState, null))
            }
            1 -> {
                val exam = model as Exam?
                val childId = name as String
                val dashboard = item as DashboardData
                val scope = scope as CoroutineScope
                val examRepository = repository as ExamRepository
                val onSaved = callback as Function0<*>
                // In this step resultState holds the form input rather than a result, and the same
                // state is passed on to SaveExamTask.
                val input = resultState.value as ExamInput
                // Checks run in order and only the first failure is reported: blank name with type
                // Other, then a selected row whose trimmed score does not parse as a Double (" 95
                // " passes, "9o" fails), then duplicate subjects.
                val rows = input.rows
                // First validation problem of the form, or null when it can be saved
                val error = if (input.name.isBlank() && input.type == ExamType.Other) {
                    "考试类型为「其他」时请填写考试名称"
                } else if (rows.filter { it.isSelected() }.any { it.score.trim().toDoubleOrNull() == null }) {
                    "请补全已选科目的分数"
                } else {
                    // Example: selected rows Math, English, Math give three subjects but a
                    // two-element set, so the duplicate-subject message is returned.
                    val subjects = rows.filter { it.isSelected() }.map { it.subject }
                    if (subjects.toSet().size != subjects.size) "同一科目只能有一行" else null
                }
                if (error != null) {
                    dashboard.showMessage(error)
                } else if (exam == null && childId.length == 0) {
                    dashboard.showMessage("请选择孩子")
                } else {
                    // Here messageState acts as the saving flag, set to true before the save
                    // coroutine starts.
                    messageState.value = true
                    scope.launch(
                        block = SaveExamTask(exam, examRepository, childId, onSaved, resultState, dashboard, messageState, null),
                    )
                }
            }
            2 -> {
                val overview = model as FamilyOverview
                val scope = scope as CoroutineScope
                val editingState = name as MutableState<Any?>
                val savingState = item as MutableState<Any?>
                val familyRepository = callback as FamilyRepository
                val dashboard = repository as DashboardData
                // resultState holds the edited name text; after trimming, "  " counts as empty and
                // " Home " is compared as "Home".
                val familyName = (resultState.value as String).trim()
                if (familyName.length == 0) {
                    messageState.value = "家庭名称不能为空"
                } else if (familyName == overview.name) {
                    // An unchanged name only closes the editor, with no save launched.
                    editingState.value = false
                } else {
                    // The saving flag is raised before launch, and RenameFamilyTask receives the
                    // editing, message and saving states it may update.
                    savingState.value = true
                    scope.launch(
                        block = RenameFamilyTask(familyRepository, familyName, dashboard, editingState, messageState, savingState, null),
                    )
                }
            }
            3 -> {
                val scope = scope as CoroutineScope
                val viewModel = model as MembershipViewModel
                val context = name as Context
                // Step 4 puts a code String in this same item field instead of a plan.
                val plan = item as MembershipPlan
                val section = repository as CourseSection
                val onDone = callback as Function0<*>
                // Both states are cleared before each attempt so a message or result from an
                // earlier attempt does not stay visible.
                resultState.value = null
                messageState.value = null
                // Steps 3 and 4 differ only in the third argument, plan or code, and the trailing
                // number passed to MembershipPurchaseTask.
                scope.launch(
                    block = MembershipPurchaseTask(viewModel, context, plan, section, onDone, messageState, resultState, null, 2),
                )
            }
            4 -> {
                val scope = scope as CoroutineScope
                val viewModel = model as MembershipViewModel
                val context = name as Context
                val code = item as String
                val section = repository as CourseSection
                val onDone = callback as Function0<*>
                resultState.value = null
                messageState.value = null
                scope.launch(
                    block = MembershipPurchaseTask(viewModel, context, code, section, onDone, messageState, resultState, null, 3),
                )
            }
            5 -> {
                var cards = model as List<MemoryCardItem>
                val player = name as AudioPlayer
                val session = item as PlaybackSession
                val deckKey = callback as String
                val modeState = repository as MutableState<Any?>
                val overrides = scope as Map<*, *>
                // An empty list leaves the player, the session and all states untouched.
                if (cards.isNotEmpty()) {
                    // Current playback is stopped before the card list or the session source
                    // changes.
                    player.stop()
                    // resultState is the shuffle flag here; the shuffle works on a copy, so the
                    // list passed in keeps its order.
                    if (resultState.value as Boolean) {
                        val shuffled = cards.toMutableList()
                        shuffled.shuffle()
                        cards = shuffled
                    }
                    // messageState receives the list that is actually played, in shuffled order
                    // when shuffling is on.
                    messageState.value = cards
                    // The session cache is cleared only when the deck key changes, so replaying
                    // the same deck keeps its cached entries.
                    if (session.sourceKey != deckKey) {
                        session.sourceKey = deckKey
                        session.cache.clear()
                    }
                    modeState.value = SyncState.Broadcast
                    // Custom text for a card when present, otherwise its default title
                    val texts = (messageState.value as List<MemoryCardItem>).map { card ->
                        overrides[card.id] as String? ?: itemTitle(card)
                    }
                    // Texts come from messageState, so index 0 is the first card of the possibly
                    // shuffled order.
                    session.start(0, texts)
                }
            }
            else -> {
                val group = model as MistakeGroup
                val scope = scope as CoroutineScope
                val repository = repository as MistakeRepository
                val nameState = name as MutableState<Any?>
                val itemState = item as MutableState<Any?>
                val callbackState = callback as MutableState<Any?>
                resultState.value = null
                // messageState holds the selected group or null; if it is the group being acted
                // on, that selection and both related states are cleared first.
                val selected = messageState.value as MistakeGroup?
                if (selected?.id == group.id) {
                    clearGroupSelection(repository, messageState, nameState, itemState)
                }
                // The coroutine is launched only after any matching selection has been cleared,
                // and receives the repository, the group and callbackState.
                scope.launch(block = androidx.lifecycle.h0_2(repository, group, callbackState, null, 28))
            }
        }
    }
}
