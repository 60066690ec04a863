/*
 * Renders one of three composable bodies, chosen by an integer kind fixed at construction: an exam
 * score editing sheet, a filtered mistake grid or a filtered print grid. Each public constructor
 * packs its typed arguments into the same generic private slots, and invoke casts them back for
 * its branch, so a slot means something different per kind. The editing sheet reads and writes
 * draftState, guards saving through savingState and hands the row and info states on to child
 * editors. The two grids reuse the caller's precomputed rows when the subject argument matches the
 * selected subject, and otherwise rebuild the list before laying it out.
 */
package app.exam.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.tag.model.PendingLogin
import com.valvito.app.core.model.Exam
import com.valvito.app.feature.print.PrintState
import com.valvito.app.feature.print.selectionBarPadding
import app.exam.ExamInput
import app.exam.ExamRepository
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import designsystem.AppCard
import designsystem.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppTheme
import designsystem.BottomInsets
import designsystem.PrimaryButton
import designsystem.SheetHeader
import designsystem.ToastHost
import app.ui2.ToastState
import designsystem.appClickable
import designsystem.appTextStyle
import designsystem.fadingEdges
import designsystem.rememberGridColumns
import kotlinx.coroutines.CoroutineScope
import mistakes.EmptyMistakes
import mistakes.filterMistakes
import printing.EmptyPrintList
import app.study.GradeLevel

/**
 * Content shared by three screens, selected by [kind]: the exam edit sheet (0),
 * the mistake grid of one subject (1) and the print grid of one subject (2).
 */
class ExamDialogLambda private constructor(
    private val kind: Int,
    private val toastState: ToastState,
    private val preset: Any?,
    private val source: Any?,
    private val primaryState: MutableState<*>,
    private val target: Any?,
    private val scope: CoroutineScope,
    private val service: Any?,
    private val secondState: MutableState<*>,
    private val thirdState: MutableState<*>,
    private val store: Any?,
    private val extra: Any?,
) {

    /**
     * Kind 0, the edit sheet. The slot order here must match the casts in branch 0 of invoke: for
     * example, onDismiss lands in source and savingState in extra, and a swapped position would
     * fail only at runtime with a ClassCastException.
     */
    constructor(
        toastState: ToastState,
        exam: Exam?,
        onDismiss: () -> Unit,
        draftState: MutableState<ExamInput>,
        userId: String,
        scope: CoroutineScope,
        repository: ExamRepository,
        infoState: MutableState<*>,
        rowState: MutableState<*>,
        grade: GradeLevel,
        savingState: MutableState<Boolean>,
    ) : this(0, toastState, exam, onDismiss, draftState, userId, scope, repository, infoState, rowState, grade, savingState)

    /**
     * Kind 1, the mistake grid. selectedSubjectState goes to primaryState, gradeState and
     * filterState go to secondState and thirdState, the repository goes to store and itemState
     * goes to extra, matching the casts in branch 1.
     */
    constructor(
        currentRows: List<*>,
        mistakes: List<*>,
        navController: NavHostController,
        pending: PendingLogin,
        scope: CoroutineScope,
        repository: MistakeRepository,
        toastState: ToastState,
        selectedSubjectState: MutableState<*>,
        gradeState: MutableState<*>,
        filterState: MutableState<*>,
        itemState: MutableState<*>,
    ) : this(1, toastState, currentRows, mistakes, selectedSubjectState, navController, scope, pending, gradeState, filterState, repository, itemState)

    /**
     * Kind 2, the print grid. loader fills source and printState fills extra, while secondState
     * and thirdState are passed through unchanged to printItems.
     */
    constructor(
        currentRows: List<*>,
        loader: (String) -> List<*>,
        printState: PrintState,
        navController: NavHostController,
        pending: PendingLogin,
        scope: CoroutineScope,
        cardStore: MemoryCardStore,
        toastState: ToastState,
        selectedSubjectState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(2, toastState, currentRows, loader, selectedSubjectState, navController, scope, pending, secondState, thirdState, cardStore, printState)

    /**
     * The unchecked casts hold only because each constructor sets kind together with its own slot
     * layout, and the private primary constructor keeps callers from mixing them. argument is
     * ignored for kind 0 and must be a subject String for kinds 1 and 2.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(argument: Any) {
        // Any kind other than 0 or 1 falls to the print branch; the public constructors only
        // produce 0, 1 and 2.
        when (this.kind) {
            0 -> {
                val exam = preset as Exam?
                val onDismiss = source as () -> Unit
                val draftState = primaryState as MutableState<ExamInput>
                val userId = target as String
                val repository = service as ExamRepository
                val grade = store as GradeLevel
                val savingState = extra as MutableState<Boolean>
                // The Box lets ToastHost draw over the scrolling column instead of being laid out
                // after it.
                Box {
                    // imePadding comes before verticalScroll, so the scroll area is shrunk above
                    // the keyboard. Horizontal padding applies beside all children, while bottom
                    // padding applies only after the last one.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .imePadding()
                            .verticalScroll(rememberScrollState())
                            .padding(horizontal = 16.dp)
                            .padding(bottom = 24.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // The header title depends only on whether an existing exam was passed in;
                        // null selects the first string, which is used for a new entry.
                        val title = if (exam == null) "\u5f55\u5165\u6210\u7ee9" else "\u7f16\u8f91\u6210\u7ee9"
                        SheetHeader(title, onDismiss)
                        AppCard { ExamInfoFields(draftState, secondState) }
                        // One editor card is drawn per draft row, identified by its index. Each
                        // editor reads and replaces rows through draftState, so this list
                        // recomposes when any row changes.
                        draftState.value.rows.forEachIndexed { index, row ->
                            AppCard { ScoreRowEditor(index, exam, row, draftState, thirdState, repository, grade) }
                        }
                        // Adding rows is capped at 20: with 19 rows a click still adds a
                        // twentieth, after which enabled becomes false.
                        Row(
                            modifier = Modifier.appClickable(
                                enabled = draftState.value.rows.size < 20,
                                onClick = { addScoreRow(draftState) },
                            ),
                            horizontalArrangement = Arrangement.spacedBy(5.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The same cap dims the icon and label to 40% alpha, so the disabled
                            // add action also looks disabled.
                            val tint = AppTheme.colors.primary.copy(alpha = if (draftState.value.rows.size < 20) 1.0f else 0.4f)
                            Icon(AppIcons.add, contentDescription = null, modifier = Modifier.size(14.dp), tint = tint)
                            Text("\u6dfb\u52a0\u79d1\u76ee", color = tint, style = appTextStyle(14.0f, AppFontWeights.medium))
                        }
                        Text(
                            "\u5206\u6570\u5fc5\u586b\uff1b\u6ee1\u5206\u6309\u5b66\u6bb5\u60ef\u4f8b\u81ea\u52a8\u5e26\u51fa\uff0c\u53ef\u9009 100 / 120 / 150 \u6216\u81ea\u5b9a\u4e49\uff1b\u5907\u6ce8\u6309\u79d1\u76ee\u5206\u522b\u586b",
                            color = AppTheme.colors.textSecondary,
                            style = appTextStyle(12.0f, FontWeight.Normal),
                        )
                        // While savingState is true, the button is disabled and shows a different
                        // label, so a second tap cannot start another save. saveExam receives
                        // savingState and onDismiss to drive both.
                        PrimaryButton(
                            text = if (savingState.value) "\u4fdd\u5b58\u4e2d\u2026" else "\u4fdd\u5b58",
                            onClick = { saveExam(exam, userId, toastState, scope, draftState, savingState, repository, onDismiss) },
                            enabled = !savingState.value,
                        )
                    }
                    // ToastHost is drawn last inside the Box, so toasts sit above the form.
                    ToastHost(toastState)
                }
            }
            1 -> {
                // argument is the subject of the page being drawn, compared below with the
                // currently selected subject held in primaryState.
                val subject = argument as String
                val currentRows = preset as List<*>
                val mistakes = source as List<*>
                val navController = target as NavHostController
                val pending = service as PendingLogin
                val repository = store as MistakeRepository
                // currentRows is reused only when subject equals primaryState. Any other subject
                // is filtered again from the full mistakes list, using the values held in
                // secondState and thirdState.
                val filtered = if (subject != primaryState.value as String) {
                    filterMistakes(secondState.value as String, subject, thirdState.value as String, mistakes)
                } else {
                    currentRows
                }
                // An empty result, whether reused or refiltered, shows the empty placeholder
                // instead of a grid.
                if (filtered.isEmpty()) {
                    EmptyMistakes()
                } else {
                    // The column count comes from rememberGridColumns, and the bottom content
                    // padding uses the fixed inset so the last row clears the bottom area.
                    LazyVerticalGrid(
                        columns = rememberGridColumns(),
                        modifier = Modifier.fillMaxSize().fadingEdges(),
                        contentPadding = PaddingValues(top = 6.dp, bottom = BottomInsets.fixed),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // extra holds the itemState slot set by the mistake constructor.
                        mistakeItems(filtered, navController, pending, scope, repository, toastState, extra as MutableState<*>)
                    }
                }
            }
            else -> {
                val subject = argument as String
                val currentRows = preset as List<*>
                val loader = source as (String) -> List<*>
                val printState = extra as PrintState
                val navController = target as NavHostController
                val pending = service as PendingLogin
                val cardStore = store as MemoryCardStore
                // The same reuse rule applies as in the mistake branch, but a different subject is
                // fetched through the loader function instead of being filtered here.
                val filtered = if (subject != primaryState.value as String) loader(subject) else currentRows
                if (filtered.isEmpty()) {
                    EmptyPrintList()
                } else {
                    // When printState.active is true, the grid reserves selectionBarPadding at the
                    // bottom instead of the usual inset.
                    val bottomPadding = if (printState.active) selectionBarPadding else BottomInsets.current()
                    LazyVerticalGrid(
                        columns = rememberGridColumns(),
                        modifier = Modifier.fillMaxSize().fadingEdges(),
                        contentPadding = PaddingValues(top = 6.dp, bottom = bottomPadding),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        // secondState and thirdState reach printItems without being read here.
                        printItems(filtered, printState, navController, pending, scope, cardStore, toastState, secondState, thirdState)
                    }
                }
            }
        }
    }
}
