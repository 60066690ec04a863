/*
 * Packs many small Compose UI callbacks into one no-argument function object whose three untyped
 * slots are cast according to the opcode. Most branches either hand a rebuilt immutable value (a
 * filter copy, a toggled set or list, a draft copy) to a callback held in first, or write straight
 * into a MutableState. Slot order differs between branches and constructors, so each argument must
 * sit in the slot its opcode casts, or a ClassCastException surfaces only when the callback runs.
 * Branch 7 alone returns a value; every other branch returns Unit.
 */
package app.review.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import app.exam.MemoryCardStore
import app.exam.MistakeInput
import app.exam.StudyPlanViewModel
import app.mistake.ui2.Category
import app.mistake.ui2.CropState
import app.mistake.ui2.DraftRow
import app.mistake.ui2.GradeBucket
import app.mistake.ui2.Tag
import app.mistake.ui2.toggleElement
import app.study.AnswerResult
import app.study.CardBuilder
import app.study.CardCategory
import app.study.DateUtils
import app.study.DeckFilter
import app.study.LibraryView
import app.study.MistakeDeckFilter
import app.study.ReasonStat
import app.study.SubjectStat
import app.studyplan.ui.MistakePlanDraft
import app.studyplan.ui.SubjectBlock
import app.studyplan.ui.TaskDraft
import app.studyplan.ui.TaskGroupDraft
import app.studyplan.ui.hasUnnamedGroup
import app.studyplan.ui.replaceMatchingPlan
import app.studyplan.ui.resetTaskGroups
import app.tag.model.PendingLogin
import app.tag.model.Labeled as Session
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.core.model.StudyPlanSubject
import com.valvito.app.core.model.Subject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One class for many small UI callbacks; the opcode picks the action.
class StateActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : () -> Any? {

    /**
     * Builds the opcode 7 reader: the context goes in first, the fallback in second and the
     * possibly null key in third, matching the casts in that branch.
     */
    constructor(
        context: Context,
        key: String?,
        fallback: String,
    ) : this(first = context, second = fallback, third = key, opcode = 7)

    /**
     * Generic form for branches that take a callback, an element and a collection; the caller
     * supplies the opcode, and the callback always lands in first.
     */
    constructor(
        element: Any?,
        onChange: Function1<*, *>,
        selected: Collection<*>,
        opcode: Int,
    ) : this(first = onChange, second = element, third = selected, opcode = opcode)

    /**
     * Fixes opcode 26, which casts first to the callback, second to the draft and third to the
     * date string.
     */
    constructor(
        date: String,
        onChange: (TaskDraft) -> Unit,
        draft: TaskDraft,
    ) : this(first = onChange, second = draft, third = date, opcode = 26)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any opcode outside 0 to 28 falls to the else branch and is treated as a sync request.
        when (opcode) {
            // Passes a copy of the filter whose cardTypes is the result of toggle with the given
            // string; the original filter in second is left as it was.
            0 -> (first as Function1<DeckFilter, Unit>)(
                (second as DeckFilter).copy(cardTypes = toggle(
                    (second as DeckFilter).cardTypes,
                    third as String
                ))
            )
            1 -> (first as Function1<DeckFilter, Unit>)(
                (second as DeckFilter).copy(statuses = toggle(
                    (second as DeckFilter).statuses,
                    third as CardCategory
                ))
            )
            2 -> (first as Function2<MemoryCard, Set<AnswerResult>, Unit>)(
                second as MemoryCard,
                third as Set<AnswerResult>
            )
            // Rebuilds the screen state from the card list and the filter's current value, read at
            // the moment of the call.
            3 -> (third as MutableState<DeckScreenState>).value =
                DeckScreenState(first as List<MemoryCard>, (second as State<DeckFilter>).value)
            // The state is cleared to null before the reload is launched, so the UI sees the
            // cleared value while reload runs in the scope.
            4 -> {
                val scope = first as CoroutineScope
                val store = third as MemoryCardStore
                (second as MutableState<Any?>).value = null
                scope.launch { store.reload() }
            }
            5 -> (first as Function1<Set<AnswerResult>, Unit>)(
                toggle(second as Set<AnswerResult>, third as AnswerResult)
            )
            6 -> {
                (first as Function1<List<Any?>, Unit>)(second as List<Any?>)
                (third as () -> Unit)()
            }
            // With a null or empty key no lookup happens; otherwise the "word_library" preferences
            // are read at "view.<key>". For key "k1" a stored "grid" yields a state holding
            // "grid", while a missing or blank entry yields CardBuilder.toGradeKey(fallback). A
            // fresh MutableState is created on every call.
            7 -> {
                val context = first as Context
                val key = third as String?
                val fallback = second as String
                var view: String? = null
                if (!key.isNullOrEmpty()) {
                    val stored = context.applicationContext.getSharedPreferences("word_library", Context.MODE_PRIVATE)
                        .getString("view.$key", null)
                    if (stored != null && !stored.isBlank()) view = stored
                }
                return mutableStateOf(view ?: CardBuilder.toGradeKey(fallback))
            }
            // The Boolean state is set to false before the chosen view's id reaches the callback.
            8 -> {
                (third as MutableState<Boolean>).value = false
                (first as Function1<Any?, Unit>)((second as LibraryView).id)
            }
            9 -> {
                val drag = (first as app.coroutine3.DragHost)
                val v = (second as app.coroutine3.DragState)
                val cb = (third as app.coroutine3.DragCallback)
                // Resume pending requests from the top while their bounds are gone or already visible.
                val requests = drag.interceptors.requests
                // Each pass inspects only the last request; the loop stops at the first one whose
                // bounds exist and fail isInBounds, leaving it and everything below it pending.
                while (requests.isNotEmpty()) {
                    val bounds = requests.last().boundsProvider.invoke()
                    if (bounds != null && !drag.isInBounds(bounds)) break
                    // The request is removed before its continuation resumes, so the loop never
                    // looks at it again.
                    requests.removeAt(requests.lastIndex).continuation.resume(Unit)
                }
                // The flower flag is cleared only when the host's own bounds are present and in
                // bounds; a null bounds result leaves it set.
                if (
                    drag.flower &&
                    drag.boundsProvider.invoke()?.let { b -> drag.isInBounds(b) } == true
                ) drag.flower = false
                // The offset is recomputed after the queue and flag are settled, so computeDrag
                // sees their updated values.
                v.offset = drag.computeDrag(cb)
            }
            10 -> (first as Function2<SubjectStat, Any?, Unit>)(
                second as SubjectStat,
                (third as ReasonStat).id
            )
            11 -> (first as Function1<List<String>, Unit>)(
                (second as List<String>).let { list ->
                    val t = (third as GradeBucket).value
                    // List minus an element drops only its first occurrence: ["A","B"] with "A"
                    // gives ["B"], while "C" gives ["A","B","C"].
                    if (t in list) list - t else list + t
                }
            )
            // The built crop result is delivered before the no-argument callback runs.
            12 -> {
                (first as Function1<Any?, Unit>)((second as CropState).build())
                (third as () -> Unit)()
            }
            // Branches 13 to 15 toggle an id or status in the mistake filter through toggleElement
            // and pass the new copy on.
            13 -> (first as Function1<MistakeDeckFilter, Unit>)(
                (second as MistakeDeckFilter).copy(groupIds = toggleElement(
                    (second as MistakeDeckFilter).groupIds,
                    (third as MistakeGroup).id
                ))
            )
            14 -> (first as Function1<MistakeDeckFilter, Unit>)(
                (second as MistakeDeckFilter).copy(statuses = toggleElement(
                    (second as MistakeDeckFilter).statuses,
                    third as CardCategory
                ))
            )
            15 -> (first as Function1<MistakeDeckFilter, Unit>)(
                (second as MistakeDeckFilter).copy(subjectIds = toggleElement(
                    (second as MistakeDeckFilter).subjectIds,
                    (third as Subject).id
                ))
            )
            16 -> {
                val mistake = third as Mistake
                // Navigation to the edit form happens only when loginIfEnabled returns false.
                if (!(first as PendingLogin).loginIfEnabled()) {
                    (second as NavHostController).navigate("mistakes/form?id=" + mistake.id)
                }
            }
            17 -> {
                val subject = (third as MutableState<MistakeInput>)
                val sub = (second as Subject)
                val mis = (first as Mistake?)
                // Weak points are kept when editing an existing mistake or re-picking the current
                // subject; otherwise they are cleared. With subjectId "math", picking "math" keeps
                // them, and picking "phys" with no mistake empties the list.
                val changed = mis != null || sub.id == subject.value.subjectId
                subject.value = subject.value.copy(
                    subjectId = sub.id,
                    weakPointIds = if (changed) subject.value.weakPointIds else emptyList()
                )
            }
            18 -> {
                // The selected practice, possibly null, is stored only when loginIfEnabled returns
                // false.
                val practice = second as MistakePractice?
                if (!(first as PendingLogin).loginIfEnabled()) {
                    (third as MutableState<MistakePractice?>).value = practice
                }
            }
            // Branches 19 and 20 add the element to the set when absent and remove it when
            // present, then pass the new set on.
            19 -> (first as Function1<Set<Tag>, Unit>)(
                (third as Set<Tag>).let { list ->
                    if (list.contains((second as Tag))) list.minusElement(second as Tag) else list.plusElement(second as Tag)
                }
            )
            20 -> (first as Function1<Set<Category>, Unit>)(
                (third as Set<Category>).let { list ->
                    if (list.contains((second as Category))) list.minusElement(second as Category) else list.plusElement(second as Category)
                }
            )
            21 -> {
                val row = first as DraftRow
                val removed = second as MutableState<List<String>>
                val rows = third as MutableState<List<DraftRow>>
                // A non-null reasonId is appended to the removed list before the row is dropped.
                row.reasonId?.let { removed.value = removed.value + it }
                // Rows are matched by value, so every row with an equal value is removed, not only
                // this one.
                rows.value = rows.value.filter { it.value != row.value }
            }
            // The subject id reaches the callback before the Boolean state is set to false.
            22 -> {
                (first as Function1<Any?, Unit>)((second as StudyPlanSubject).subjectId)
                (third as MutableState<Boolean>).value = false
            }
            23 -> {
                val block = second as State<SubjectBlock>
                val error = third as MutableState<String?>
                // The empty-subject check runs first, then the unnamed-group check; the block
                // reaches the callback only when both pass, and otherwise the matching message
                // goes into the error state.
                if (block.value.subjectId.length == 0) {
                    error.value = "\u8bf7\u9009\u62e9\u79d1\u76ee"
                } else if (hasUnnamedGroup(block.value.groups)) {
                    error.value = "\u6709\u5206\u7ec4\u8fd8\u6ca1\u8d77\u540d\u5b57"
                } else {
                    (first as Function1<SubjectBlock, Unit>)(block.value)
                }
            }
            24 -> {
                val blocks = first as MutableState<List<SubjectBlock>>
                val block = second as SubjectBlock
                // Removes the block by id, then clears the selection state.
                blocks.value = blocks.value.filter { it.id != block.id }
                (third as MutableState<SubjectBlock?>).value = null
            }
            // Flips done on the plan whose id matches and hands the new list to the callback.
            25 -> replaceMatchingPlan(
                (first as Function1<List<MistakePlanDraft>, Unit>),
                (third as List<MistakePlanDraft>),
                (second as MistakePlanDraft).id
            ) { it.copy(done = !it.done) }
            26 -> {
                val date = third as String
                (first as Function1<TaskDraft, Unit>)(
                    (second as TaskDraft).copy(
                        freqTimes = 0,
                        hasDue = true,
                        target = if (DateUtils.today().compareTo(date) > 0) DateUtils.today() else date
                    )
                )
            }
            27 -> {
                val groups = third as MutableState<List<TaskGroupDraft>>
                (second as MutableState<String>).value = (first as Subject).id
                // The subject id is stored first, then resetTaskGroups runs on the current groups.
                groups.value = resetTaskGroups(groups.value)
            }
            28 -> {
                // The flag becomes true only when loginIfEnabled returns false and a child is
                // present.
                val child = second as Child?
                if (!(first as PendingLogin).loginIfEnabled() && child != null) {
                    (third as MutableState<Boolean>).value = true
                }
            }
            else -> {
                val scope = first as CoroutineScope
                val viewModel = second as StudyPlanViewModel
                val session = third as Session
                // Sync runs asynchronously, so invoke returns before it finishes.
                scope.launch { viewModel.sync(session) }
            }
        }
        return Unit
    }
}
