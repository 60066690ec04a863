/*
 * One class serves two unrelated screens, chosen by which constructor ran. Each constructor stores
 * its arguments into shared untyped slots and sets branch, and invoke casts the slots back to the
 * types that constructor stored. Slot names list both meanings; for example, planOrOnDismiss holds
 * a StudyPlan? for the week item and a dismiss callback for the sheet. The week path builds
 * remembered setters over PlanUiState and feeds them to WeekPlanCard. The sheet path lays out a
 * scrolling column with a header, subject picker, optional note, optional remove action and error
 * line, all backed by the caller's MutableState holders.
 */
package app.studyplan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.designsystem.AppFontWeights
import app.designsystem.SectionCard
import app.designsystem.SheetHeader
import app.designsystem.appColors
import app.designsystem.appTextStyle
import app.designsystem.noRippleClickable
import app.exam.StudyPlanRepository
import app.planeditor.PlanEditorAction
import app.planeditor.PlanNoteSection
import app.planeditor.PlanSubmitAction
import app.planstate.PlanUiAction
import app.studyplan.subject.SubjectPickerSection
import app.studyplan.subject.SubjectSheetAction
import app.tag.model.PendingLogin
import com.valvito.app.core.model.StudyPlan

/**
 * Branch 0 renders the week plan list item, branch 1 the subject plan bottom sheet body.
 */
@Suppress("UNCHECKED_CAST")
class PlanSheetContent2 {
    /**
     * Set only by the constructors: 1 by the sheet constructor and 0 by the week constructor.
     * invoke treats any value other than 0 as the sheet.
     */
    private val branch: Int
    /**
     * Holds the sheet's title, or planName in the week path, where it is passed to WeekPlanCard in
     * the plan-name position.
     */
    private val title: String
    /**
     * Each slot must be read back with the type its constructor stored. The casts in invoke rely
     * on branch matching the constructor that ran, and generic type arguments are not checked at
     * those casts.
     */
    private val planOrOnDismiss: Any?
    private val subjectsOrDraftState: Any?
    private val planStatusOrOnConfirm: Any?
    private val isWeekView: Boolean
    private val weekPagerOrErrorState: Any?
    private val monthPagerOrSubjects: Any?
    private val caption: String
    private val uiStateOrRemoveState: Any?

    constructor(
        title: String,
        onDismiss: () -> Unit,
        draftState: MutableState<SubjectPlanDraft>,
        onConfirm: (SubjectPlanDraft) -> Unit,
        canRemove: Boolean,
        errorState: MutableState<String?>,
        subjects: ArrayList<StudyPlanSubject>,
        note: String,
        removeConfirmState: MutableState<Boolean>,
    ) {
        // In the sheet constructor, isWeekView stores canRemove, which gates the remove text, and
        // caption stores note, which is handed to PlanNoteSection.
        branch = 1
        this.title = title
        planOrOnDismiss = onDismiss
        subjectsOrDraftState = draftState
        planStatusOrOnConfirm = onConfirm
        isWeekView = canRemove
        weekPagerOrErrorState = errorState
        monthPagerOrSubjects = subjects
        caption = note
        uiStateOrRemoveState = removeConfirmState
    }

    constructor(
        isWeekView: Boolean,
        plan: StudyPlan?,
        subjects: List<StudyPlanSubject>,
        planName: String,
        planStatus: StudyPlanRepository,
        weekPager: PlanHeader,
        monthPager: PendingLogin,
        weekTitle: String,
        uiState: PlanUiState,
    ) {
        // In the week constructor, title receives planName and caption receives weekTitle. invoke
        // passes them as the card's name and caption.
        branch = 0
        this.isWeekView = isWeekView
        planOrOnDismiss = plan
        subjectsOrDraftState = subjects
        title = planName
        planStatusOrOnConfirm = planStatus
        weekPagerOrErrorState = weekPager
        monthPagerOrSubjects = monthPager
        caption = weekTitle
        uiStateOrRemoveState = uiState
    }

    @Composable
    operator fun invoke() {
        // Dispatches on the constructor that ran. Because branch never changes, one instance
        // always renders the same screen.
        when (branch) {
            0 -> {
                // Casts back the week constructor's slots. plan stays nullable, as it was declared
                // in that constructor.
                val plan = planOrOnDismiss as StudyPlan?
                val subjects = subjectsOrDraftState as List<StudyPlanSubject>
                val planStatus = planStatusOrOnConfirm as StudyPlanRepository
                val weekPager = weekPagerOrErrorState as PlanHeader
                val monthPager = monthPagerOrSubjects as PendingLogin
                val uiState = uiStateOrRemoveState as PlanUiState
                // When this is false, the card and every remembered callback below are skipped,
                // and only the placeholder is shown.
                if (isWeekView) {
                    // This action is keyed on monthPager, while the setters below are keyed on
                    // uiState. A new PlanUiState instance therefore yields new setters but keeps
                    // this action.
                    val onPagerAction = remember(monthPager) { PlanEditorAction(monthPager, 2) }
                    // PlanStateSetter codes 0 to 3 write title, weekLayout, selectedIndex and
                    // label on uiState. The weekLayout, selectedIndex and label setters each sit
                    // beside the value they update.
                    val onTitleChange = remember(uiState) { PlanStateSetter(uiState, 0) }
                    // Reading these values through value subscribes this composable, so a write
                    // through the matching setter recomposes the card.
                    val weekLayout = uiState.weekLayout.value
                    val onWeekLayoutChange = remember(uiState) { PlanStateSetter(uiState, 1) }
                    val onUiAction = remember(uiState) { PlanUiAction(uiState, 7) }
                    val selectedIndex = uiState.selectedIndex.value
                    val onSelectedIndexChange = remember(uiState) { PlanStateSetter(uiState, 2) }
                    val label = uiState.label.value
                    val onLabelChange = remember(uiState) { PlanStateSetter(uiState, 3) }
                    WeekPlanCard(
                        plan,
                        subjects,
                        title,
                        planStatus,
                        weekPager,
                        onPagerAction,
                        caption,
                        onTitleChange,
                        weekLayout,
                        onWeekLayoutChange,
                        onUiAction,
                        selectedIndex,
                        onSelectedIndexChange,
                        label,
                        onLabelChange,
                        Modifier.padding(horizontal = 16.dp),
                    )
                } else {
                    PlanPlaceholder(Modifier.padding(horizontal = 16.dp))
                }
            }
            else -> {
                // Casts back the sheet constructor's slots. errorState is read as State, so this
                // composable only reads it, and it is also handed on to PlanSubmitAction.
                val onDismiss = planOrOnDismiss as () -> Unit
                val draftState = subjectsOrDraftState as MutableState<SubjectPlanDraft>
                val onConfirm = planStatusOrOnConfirm as (SubjectPlanDraft) -> Unit
                val errorState = weekPagerOrErrorState as State<String?>
                val subjects = monthPagerOrSubjects as ArrayList<StudyPlanSubject>
                val removeConfirmState = uiStateOrRemoveState as MutableState<Boolean>
                // The column fills the width and scrolls vertically with its own remembered scroll
                // state; the true argument keeps user scrolling enabled. Children are spaced 16 dp
                // apart, with extra bottom padding after the horizontal padding.
                Column(
                    modifier = w.d_2.s(Modifier.fillMaxWidth(1.0F))
                        .verticalScroll(rememberScrollState(), true)
                        .padding(horizontal = 16.dp)
                        .padding(bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // An empty title selects a fixed heading. Otherwise the title is wrapped
                    // between a fixed prefix and a fixed suffix.
                    val heading = if (title.length == 0) {
                        "\u6dfb\u52a0\u5206\u5b66\u79d1\u8ba1\u5212"
                    } else {
                        "\u300c" + title + "\u300d\u7684\u8ba1\u5212"
                    }
                    // Recreated only when draftState or onConfirm changes. It is built from
                    // onConfirm, the draft holder and errorState with code 23, and runs from the
                    // header's action button.
                    val onDone = remember(draftState, onConfirm) {
                        PlanSubmitAction(onConfirm, draftState, errorState, 23)
                    }
                    SheetHeader(
                        title = heading,
                        onDismiss = onDismiss,
                        actionText = "\u5b8c\u6210",
                        onAction = onDone,
                    )
                    SectionCard {
                        SubjectPickerSection(subjects, draftState)
                    }
                    // The note section appears only while the draft's note is non-empty. Reading
                    // draftState.value here recomposes the column when the draft changes, so the
                    // section appears or disappears with it.
                    if (draftState.value.note.length > 0) {
                        SectionCard {
                            PlanNoteSection(draftState, caption)
                        }
                    }
                    // Here isWeekView holds canRemove; when it is false, no remove text is shown.
                    if (isWeekView) {
                        val style = appTextStyle(15.0F, AppFontWeights.emphasis)
                        val color = appColors().error
                        // Remembered without keys, so it is created once while the column stays in
                        // composition. It is built from removeConfirmState with code 25.
                        val onRemove = remember { SubjectSheetAction(removeConfirmState, 25) }
                        // noRippleClickable makes the text itself the tap target.
                        Text(
                            "\u79fb\u9664\u8be5\u79d1\u8ba1\u5212",
                            modifier = Modifier.noRippleClickable(onClick = onRemove),
                            color = color,
                            style = style,
                        )
                    }
                    // The error line appears only while errorState holds a non-null message. It
                    // uses size 13, smaller than the remove text's 15, in the error colour.
                    val error = errorState.value
                    if (error != null) {
                        val style = appTextStyle(13.0F, h3.s_2.f)
                        Text(error, color = appColors().error, style = style)
                    }
                }
            }
        }
    }
}
