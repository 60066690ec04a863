/*
 * Shows a child's exams: a detail page for one exam and an overview page with a type filter, a
 * chart, per-subject trends and the exam list, plus the rows, menus and loading skeletons they
 * share. Both pages start a load with store.search and then read store.exams and
 * store.mistakeReasons, deriving filtered and sorted lists through remember blocks keyed on their
 * inputs. Editing and deleting go through local state: editingExam, showEditor and deletingExam or
 * confirmDelete are set from menus. The editor sheet and confirmation dialog are drawn after the
 * main Box, and a delete calls store.deleteExam inside a coroutine before showing a toast. Exams
 * are grouped by gradeKey, which maps a missing or empty grade to one shared key so every exam
 * falls into exactly one group.
 */
@file:JvmName("ExamScreensKt")

package app.exam.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import api.ApiClient
import app.child.ui.rememberChildActions
import app.child.ui.rememberChildContext
import settings.ConfirmDialog
import app.common.gradeLabel
import app.study.ExamType
import app.study.Grade
import app.study.Semester
import app.domain.examDateText
import app.domain.examOrder
import app.study.MeasureFormat.formatNumber
import app.study.examTitle
import app.domain.fullScoreText
import app.domain.scorePercent
import app.domain.scoreText
import app.domain.semesterOf
import app.login.LocalChildStore as LocalChildSession
import app.session.NoticeCard
import app.exam.ExamRepository
import app.ui2.EmptyStateVariant as AccentTone
import app.ui2.AppCard
import app.ui2.CenteredContent
import app.ui2.DetailBottomPadding
import app.ui2.EmptyState
import app.ui2.ErrorState
import app.ui2.HairlineWidth
import app.ui2.AppIcons
import app.ui2.LocalIsWideLayout
import app.ui2.NoteCornerRadius
import app.ui2.ProgressBar
import app.ui2.SkeletonBlock
import app.ui2.SkeletonBox
import app.ui2.SkeletonDivider
import app.ui2.SkeletonLine
import app.ui2.ToastHost
import app.ui2.TopBar
import app.ui2.WeightBold
import app.ui2.WeightLight
import app.ui2.WeightMedium
import app.ui2.adaptiveColumn
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.cardSurface
import app.ui2.loadingSemantics as loadingDescription
import app.ui2.readableWidth
import app.ui2.rememberBottomPadding
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.shimmerItem
import app.ui2.textStyle
import app.exam.ui.ScoreEditDialog as ExamEditorSheet

import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore

import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Icon button with a two-item dropdown; each item closes the menu before calling its callback, so
 * the menu is already gone when the callback opens a sheet or dialog. The first item calls onBack
 * and the second calls onDelete; both callers pass an edit action as onBack.
 */
@Composable
fun MoreActionsMenu(onBack: () -> Unit, onDelete: () -> Unit) {
    // Held per menu instance, so each exam row in a list keeps its own open or closed state.
    var expanded by remember { mutableStateOf(false) }
    Box {
        Icon(
            imageVector = AppIcons.More,
            contentDescription = "\u66f4\u591a\u64cd\u4f5c",
            modifier = Modifier.size(22.dp).appClickable { expanded = true },
            tint = appColors().textPrimary,
        )
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            DropdownMenuItem(
                text = { Text("\u7f16\u8f91") },
                onClick = {
                    expanded = false
                    onBack()
                },
            )
            DropdownMenuItem(
                text = { Text("\u5220\u9664") },
                onClick = {
                    expanded = false
                    onDelete()
                },
            )
        }
    }
}

@Composable
fun ExamDetailScreen(examId: String, store: ExamRepository, onBack: () -> Unit) {
    // The session supplies the current child for the reload below and for the editor's childId.
    val session = LocalChildSession.current
    val scope = rememberCoroutineScope()
    val toastState = rememberToastState()
    val childActions = rememberChildActions(rememberChildContext())
    var editingExam by remember { mutableStateOf<Exam?>(null) }
    var confirmDelete by remember { mutableStateOf(false) }
    // The exams of the child shown in the top bar, loaded again when it changes (the list is not composed
    // under this page).
    LaunchedEffect(session.currentChild?.id) { store.search(session.currentChild?.id, ApiClient.demoMode) }
    // Treating a null list as empty makes exam null while loading, so the back button shows until
    // the list arrives rather than a loader.
    val exams = store.exams ?: emptyList()
    // If two exams share the id, the first one in store order is shown.
    val exam = exams.firstOrNull { it.id == examId }
    val subjects = store.mistakeReasons
    // Colors are assigned over all exams of the same grade as this one.
    val colors = remember(exams, subjects, exam?.gradeKey()) {
        // When exam is null the filter keeps nothing, because gradeKey never returns null and so
        // never equals a null key. When the exam has no grade, every ungraded exam shares the
        // shared key and is coloured together.
        subjectColors(store.mistakeReasons, exams.filter { it.gradeKey() == exam?.gradeKey() })
    }
    Box(Modifier.fillMaxSize()) {
        Column(
            Modifier
                .fillMaxSize()
                .screenBackground()
                .windowInsetsPadding(WindowInsets.statusBars),
        ) {
            TopBar(
                title = "\u8003\u8bd5\u8be6\u60c5",
                onBack = onBack,
                modifier = Modifier.padding(horizontal = 16.dp).padding(top = 6.dp),
                actions = {
                    if (exam != null && childActions.canEdit) {
                        // Edit sets editingExam to this exam, which opens the editor sheet below.
                        // Delete only raises the confirmation flag; nothing is removed until the
                        // dialog is confirmed.
                        MoreActionsMenu(onBack = { editingExam = exam }, onDelete = { confirmDelete = true })
                    }
                },
            )
            // Covers both a list still loading and an id no longer in the list, for example after
            // a delete made elsewhere.
            if (exam == null) {
                CenteredContent {
                    TextButton(onClick = onBack) { Text("\u8fd4\u56de") }
                }
            } else {
                // Ascending by date; previousScore gets this list to find the score each subject
                // had before this exam.
                val sortedExams = remember(exams) { exams.sortedBy { it.examDate } }
                val subjectOrder = remember(store.mistakeReasons) {
                    // Maps each subject id to its index. If an id appears twice, toMap keeps the
                    // later index.
                    store.mistakeReasons.mapIndexed { index, subject -> subject.id to index }.toMap()
                }
                // Scores follow the subject's position in store.mistakeReasons. Subjects missing from
                // that list sort last, and since sortedBy is stable they keep their order from
                // exam.scores.
                val scores = exam.scores.sortedBy { subjectOrder[it.subjectId] ?: Int.MAX_VALUE }
                LazyColumn(
                    modifier = Modifier.fillMaxSize().readableWidth(),
                    contentPadding = PaddingValues(start = 16.dp, top = 12.dp, end = 16.dp, bottom = DetailBottomPadding),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // The header card comes first, then one row per score in subject order.
                    item { ExamItem(exam) }
                    items(scores) { score ->
                        SubjectScoreRow(
                            score = score,
                            total = colors[score.subjectId] ?: Color.Unspecified,
                            previous = previousScore(score.subjectId, exam, sortedExams),
                        )
                    }
                }
            }
        }
        // Drawn after the Column inside the same Box, so toasts appear above the page content.
        ToastHost(toastState)
    }
    // Drawn outside the Box so the sheet is not laid out inside the page. Without a current child
    // the exam's own childId is passed.
    editingExam?.let { value ->
        ExamEditorSheet(
            exam = value,
            childId = session.currentChild?.id ?: value.childId,
            store = store,
            onDismiss = { editingExam = null },
        )
    }
    // The flag is cleared before the coroutine starts, so the dialog closes at once instead of
    // staying up while the delete runs.
    if (confirmDelete) {
        ConfirmDialog(
            title = "\u5220\u9664\u8fd9\u573a\u8003\u8bd5\uff1f",
            message = "\u5168\u90e8\u5355\u79d1\u6210\u7ee9\u4f1a\u4e00\u5e76\u5220\u9664\uff0c\u4e0d\u53ef\u6062\u590d",
            confirmText = "\u5220\u9664",
            onConfirm = {
                confirmDelete = false
                scope.launch {
                    // The toast and onBack run only after deleteExam returns; if it throws, the
                    // coroutine stops there and the page stays open.
                    store.deleteExam(examId)
                    toastState.show("\u5df2\u5220\u9664")
                    onBack()
                }
            },
            onDismiss = { confirmDelete = false },
        )
    }
}

/**
 * Overview page for the current child. subjectId, when set, limits the page to exams whose
 * gradeKey equals it. A change in examId, other than its first value, opens the editor for a new
 * exam. onOpenExam receives the tapped exam. Which body shows depends on whether there is a child,
 * on loading, error and empty states, and on whether the selected grade has exams.
 */
@Composable
fun ScoreScreen(
    store: ExamRepository,
    examId: Int,
    subjectId: String?,
    onOpenExam: (Exam) -> Unit,
    modifier: Modifier,
) {
    val session = LocalChildSession.current
    val scope = rememberCoroutineScope()
    val toastState = rememberToastState()
    val child = session.currentChild
    val childContext = rememberChildContext()
    val childActions = rememberChildActions(childContext)
    // Holds semester keys; an empty set means no semester filter.
    var semesterFilter by remember { mutableStateOf(emptySet<String>()) }
    // Holds ExamType keys; an empty set means every type.
    var typeFilter by remember { mutableStateOf(emptySet<String>()) }
    var editingExam by remember { mutableStateOf<Exam?>(null) }
    // Opens the editor with no exam, meaning a new one; editingExam opens it for an existing exam.
    var showEditor by remember { mutableStateOf(false) }
    var deletingExam by remember { mutableStateOf<Exam?>(null) }
    val exams = store.exams
    // With no subjectId every exam is kept; otherwise only exams with that grade key. For example
    // "__ungraded__" keeps the exams without a grade.
    val gradeExams = remember(exams, subjectId) {
        if (subjectId == null) {
            exams ?: emptyList()
        } else {
            (exams ?: emptyList()).filter { it.gradeKey() == subjectId }
        }
    }
    // Example: 10 exams loaded and 7 in the selected grade gives 3. It is only shown when the
    // grade has none, and then it equals the total.
    val otherGradeCount = (exams ?: emptyList()).size - gradeExams.size
    val semesters = remember(gradeExams) { semesterOptions(gradeExams) }
    // Switching child clears both filters, because their keys may not exist for the new child, and
    // reloads that child's exams. Like the next two effects, it also runs on first composition.
    LaunchedEffect(childContext) {
        semesterFilter = emptySet()
        typeFilter = emptySet()
        store.search(childContext.child?.id, ApiClient.demoMode)
    }
    // Changing the grade clears both filters, so a selection from another grade cannot hide every
    // exam.
    LaunchedEffect(subjectId) {
        semesterFilter = emptySet()
        typeFilter = emptySet()
    }
    LaunchedEffect(semesters) {
        // Keeps only selected keys that still have a semester. Example: with keys A and B selected
        // and only B's exams left, the filter becomes {B}.
        semesterFilter = semesterFilter.filter { key -> semesters.any { it.key == key } }.toSet()
    }
    // A changed request number opens the editor for a new exam.
    val firstRequest = remember { examId }
    LaunchedEffect(examId) {
        // The request is ignored without a child or edit rights. The value present at first
        // composition (a request of the plans tab, or one already shown) does not open the editor.
        // Repeating the same value does not reopen it.
        if (examId > 0 && examId != firstRequest && child != null && childActions.canEdit) {
            showEditor = true
        }
    }
    val filteredExams = remember(semesterFilter, gradeExams, typeFilter) {
        // An exam must pass both filters, and an empty filter passes everything.
        gradeExams.filter { exam ->
            (semesterFilter.isEmpty() || semesterOf(exam).key in semesterFilter) &&
                (typeFilter.isEmpty() || exam.examType in typeFilter)
        }
    }
    // The chart and the trends use date order, and the list below uses the examOrder comparator.
    // Both are rebuilt only when the filtered list changes.
    val examsAsc = remember(filteredExams) { filteredExams.sortedBy { it.examDate } }
    val examsOrdered = remember(filteredExams) { filteredExams.sortedWith(examOrder) }
    val types = remember(gradeExams) {
        val present = gradeExams.map { it.examType }.toSet()
        // Keeps ExamType's declared order and lists only types present in this grade, so the
        // filter menu never offers a type with no exams.
        ExamType.entries.filter { it.key in present }
    }
    // Drops selected types no exam has any more (the last one deleted), as the semesters above.
    LaunchedEffect(types) {
        typeFilter = typeFilter.filter { key -> types.any { it.key == key } }.toSet()
    }
    val hasMultipleSemesters = remember(filteredExams) {
        // True only when the filtered exams span at least two distinct semester keys; the chart
        // receives it as showSemesters.
        filteredExams.map { semesterOf(it).key }.toSet().size > 1
    }
    val subjects = remember(store.mistakeReasons, filteredExams) {
        // Keeps store.mistakeReasons order and drops subjects no filtered exam scored, so the
        // chart and trend rows skip them.
        store.mistakeReasons.filter { subject ->
            filteredExams.any { exam -> exam.scores.any { it.subjectId == subject.id } }
        }
    }
    // Built from the grade's exams, not the filtered ones, so semester and type filters do not
    // change what subjectColors receives.
    val colors = remember(store.mistakeReasons, gradeExams) { subjectColors(store.mistakeReasons, gradeExams) }
    // Latest score per subject, compared with the previous exam of the selected types.
    val trends = remember(typeFilter, examsAsc, exams, subjects) {
        // Only the type filter applies here. The previous score is searched across every loaded
        // exam of those types, not just this grade or semester, while the latest score comes from
        // the filtered list.
        val typedExams = (exams ?: emptyList()).filter { typeFilter.isEmpty() || it.examType in typeFilter }
        val allExams = typedExams.sortedBy { it.examDate }
        subjects.mapNotNull { subject ->
            val latest = examsAsc.lastOrNull { scoreForSubject(it, subject.id) != null }
            val score = latest?.let { scoreForSubject(it, subject.id) }
            if (latest != null && score != null) {
                val previous = previousScore(subject.id, latest, allExams)
                // The change is computed only when a previous score exists; otherwise the trend
                // carries null for both.
                SubjectTrend(subject, latest, score, previous, previous?.let { scoreChange(score, it.second) })
            } else {
                // A subject with no score in any filtered exam produces no trend row.
                null
            }
        }
    }
    val context = LocalContext.current
    val preferences = remember {
        // Uses the application context so the remembered preferences do not hold on to the
        // Activity.
        context.applicationContext.getSharedPreferences("exam_chart", Context.MODE_PRIVATE)
    }
    var chartMode by remember {
        mutableStateOf(
            ChartMode.entries.firstOrNull { it.name == preferences.getString("mode_v1", null) } ?: ChartMode.Line,
        )
    }
    LaunchedEffect(chartMode) {
        // Saves each change and, on first composition, writes back the restored value; apply()
        // writes asynchronously.
        preferences.edit().putString("mode_v1", chartMode.name).apply()
    }
    Box(modifier.fillMaxSize()) {
        // Branch order matters: no child comes first, then loading (null list), then an error only
        // when the list is empty. If exams are already loaded, a pending error message is not
        // shown here.
        when {
            !childContext.hasChild -> NoticeCard(
                message = "\u6dfb\u52a0\u5b69\u5b50\u540e\u5373\u53ef\u5f55\u5165\u548c\u67e5\u770b\u6210\u7ee9",
                accent = AccentTone.Energy,
            )
            exams == null -> LoadingScores()
            // exams is known non-null here because the previous branch handled null.
            store.errorMessage.value != null && exams.isEmpty() -> ErrorState(
                onRetry = { scope.launch { store.search(childContext.child?.id, ApiClient.demoMode) } },
                message = store.errorMessage.value,
                accent = AccentTone.Energy,
            )
            exams.isEmpty() -> EmptyState(
                icon = AppIcons.Chart,
                title = "\u8fd8\u6ca1\u6709\u8003\u8bd5\u8bb0\u5f55",
                message = "\u5f55\u5165\u7b2c\u4e00\u6b21\u8003\u8bd5\uff0c\u5f00\u59cb\u8ffd\u8e2a\u6210\u7ee9\u8d70\u52bf",
                actionLabel = "\u5f55\u5165\u7b2c\u4e00\u573a\u8003\u8bd5",
                onAction = { showEditor = true },
                accent = AccentTone.Energy,
            )
            // The child has exams, but none in the selected grade; the message tells how many
            // exams are in other grades.
            gradeExams.isEmpty() -> {
                val title = (if (subjectId != null) gradeLabel(subjectId) else "\u672c\u5e74\u7ea7") +
                    "\u8fd8\u6ca1\u6709\u8003\u8bd5\u8bb0\u5f55"
                val message = "\u53e6\u5916 $otherGradeCount \u573a\u8003\u8bd5\u8fd8\u5728\uff0c\u53f3\u4e0a\u89d2\u5207\u6362\u5e74\u7ea7\u5373\u53ef\u67e5\u770b"
                EmptyState(
                    icon = AppIcons.Chart,
                    title = title,
                    message = message,
                    actionLabel = "\u5f55\u5165\u8fd9\u4e00\u5e74\u7ea7\u7684\u7b2c\u4e00\u573a",
                    onAction = { showEditor = true },
                    accent = AccentTone.Energy,
                )
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().adaptiveColumn(sidePadding = 16.dp),
                contentPadding = PaddingValues(top = 8.dp, bottom = rememberBottomPadding()),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                item {
                    FilterBar(
                        items = types,
                        selected = typeFilter,
                        onSelect = { key ->
                            typeFilter = if (key in typeFilter) typeFilter - key else typeFilter + key
                        },
                    )
                }
                item {
                    // The chart draws the filtered exams in date order and also receives the whole
                    // grade's exams as allExams, plus store.mistakeReasons for subject order.
                    ScoreChart(
                        exams = examsAsc,
                        subjects = subjects,
                        colors = colors,
                        mode = chartMode,
                        showSemesters = hasMultipleSemesters,
                        onModeChange = { chartMode = it },
                        subjectOrder = store.mistakeReasons,
                        allExams = gradeExams,
                    )
                }
                // One row per subject with its latest score and, when found, the previous one.
                items(trends) { trend ->
                    SubjectScoreRow(
                        score = trend.score,
                        total = colors[trend.subject.id] ?: Color.Unspecified,
                        previous = trend.previous,
                    )
                }
                items(examsOrdered) { exam ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Only the card opens the exam; the menu next to it takes its own taps.
                        Box(Modifier.weight(1f).appClickable { onOpenExam(exam) }) {
                            ExamItem(exam)
                        }
                        if (childActions.canEdit) {
                            // As on the detail page, the first item starts editing this exam and
                            // the second asks for delete confirmation.
                            MoreActionsMenu(onBack = { editingExam = exam }, onDelete = { deletingExam = exam })
                        }
                    }
                }
            }
        }
        ToastHost(toastState)
    }
    // Covers both a new exam (showEditor, editingExam null) and an edit. Dismiss clears both flags
    // so neither reopens the sheet.
    if (showEditor || editingExam != null) {
        ExamEditorSheet(
            exam = editingExam,
            childId = child?.id ?: "",
            store = store,
            onDismiss = {
                showEditor = false
                editingExam = null
            },
        )
    }
    // Copied to a local so the coroutine below still holds the exam after onConfirm sets
    // deletingExam to null.
    val examToDelete = deletingExam
    if (examToDelete != null) {
        ConfirmDialog(
            title = "\u5220\u9664\u8fd9\u573a\u8003\u8bd5\uff1f",
            message = "\u5168\u90e8\u5355\u79d1\u6210\u7ee9\u4f1a\u4e00\u5e76\u5220\u9664\uff0c\u4e0d\u53ef\u6062\u590d",
            confirmText = "\u5220\u9664",
            onConfirm = {
                deletingExam = null
                scope.launch {
                    // Unlike the detail page there is no navigation afterwards; the list updates
                    // from the store.
                    store.deleteExam(examToDelete.id)
                    toastState.show("\u5df2\u5220\u9664")
                }
            },
            onDismiss = { deletingExam = null },
        )
    }
}

/**
 * Loading placeholder: three shimmer cards with staggered indexes 0 to 2. Wide layouts get four
 * placeholder stats instead of three and a taller block, 300 instead of 230.
 */
@Composable
fun LoadingScores(modifier: Modifier = Modifier) {
    val isWide = LocalIsWideLayout.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .adaptiveColumn(sidePadding = 16.dp)
            .padding(top = 8.dp)
            .loadingDescription("\u6b63\u5728\u52a0\u8f7d\u6210\u7ee9"),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Column(
            modifier = Modifier.cardSurface().shimmerItem(0),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            SkeletonLine(0.24f, 17.dp)
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Each Skeleton gets weight(1f), so the placeholders share the row width equally.
                repeat(if (isWide) 4 else 3) {
                    Skeleton(Modifier.weight(1f))
                }
            }
        }
        Column(
            modifier = Modifier.cardSurface().shimmerItem(1),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                SkeletonLine(0.4f, 17.dp, Modifier.weight(1f))
                SkeletonBlock(height = 30, width = 124.dp)
            }
            SkeletonBlock(height = if (isWide) 300 else 230)
        }
        Column(modifier = Modifier.cardSurface(padding = 0.dp).shimmerItem(2)) {
            SkeletonLine(0.24f, 17.dp, Modifier.padding(16.dp))
            // index runs 0 to 2, matching the three widths listed below.
            repeat(3) { index ->
                SkeletonDivider(Modifier.padding(start = 16.dp))
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SkeletonBox(40, 10.dp)
                        // Different widths per row (120, 96, 140) so the placeholder rows do not
                        // look identical.
                        SkeletonBox(listOf(120, 96, 140)[index], 13.dp)
                        Spacer(Modifier.weight(1f))
                        SkeletonBox(36, 10.dp)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        repeat(4) {
                            SkeletonBox(52, 12.dp)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Centered text button that calls onAction.
 */
@Composable
fun EmptyPlaceholder(onAction: () -> Unit) {
    CenteredContent {
        TextButton(onClick = onAction) { Text("\u8fd4\u56de") }
    }
}

@Composable
fun ExamItem(exam: Exam) {
    val title = examTitle(exam)
    // An empty grade is dropped. A key Grade.fromKey does not recognise is shown as the raw
    // string.
    val grade = exam.grade?.takeIf { it.isNotEmpty() }?.let { Grade.fromKey(it)?.label ?: it }
    // listOfNotNull drops a null title or grade. Example: title T, grade "x" unknown and semester
    // label S give "T · x · S".
    val subtitle = listOfNotNull(title, grade, semesterOf(exam).label).joinToString(" \u00b7 ")
    AppCard(modifier = Modifier.fillMaxWidth(), radius = 18) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(text = examShortTitle(exam), color = appColors().textPrimary, style = textStyle(18f, WeightBold))
            Text(text = subtitle, color = appColors().textSecondary, style = textStyle(13f, FontWeight.Normal))
        }
    }
}

/**
 * One line of secondary text with class rank, class average and the change from the previous exam.
 * It draws nothing when none of these exists.
 */
@Composable
fun ScoreDelta(score: ExamScore, previous: Pair<Exam, ExamScore>?) {
    val up = appColors().positive
    val down = appColors().negative
    val parts = buildList {
        score.classRank?.let { add("\u73ed\u7ea7\u7b2c $it \u540d") }
        score.classAvg?.let { add("\u5747\u5206 " + formatNumber(it)) }
    }
    // Without rank, average or a previous score the Text is not composed at all, so the row leaves
    // no empty line.
    if (parts.isEmpty() && previous == null) return
    val text = buildAnnotatedString {
        append(parts.joinToString(" \u00b7 "))
        if (previous != null) {
            val (lastExam, lastScore) = previous
            // The separator is added only when something precedes the comparison.
            if (parts.isNotEmpty()) {
                append(" \u00b7 ")
            }
            val change = scoreChange(score, lastScore)
            val detail = "\uff08${examShortTitle(lastExam)} ${examDateText(lastExam)} ${scoreText(lastScore)} \u5206\uff09"
            // Exact equality: only a change of exactly 0.0 shows the tie text. Otherwise the sign
            // picks the arrow and colour. Example: a change of 5.0 shows ▲ with formatNumber(5.0)
            // in the positive colour, and -3.0 shows ▼ with 3.0 in the negative colour.
            if (change == 0.0) {
                append("\u4e0e\u4e0a\u4e00\u573a\u6301\u5e73$detail")
            } else {
                append("\u6bd4\u4e0a\u4e00\u573a ")
                withStyle(SpanStyle(color = if (change > 0.0) up else down, fontWeight = WeightMedium)) {
                    // abs leaves the direction to the arrow, so the number is never shown with a
                    // minus sign.
                    append((if (change > 0.0) "\u25b2" else "\u25bc") + " " + formatNumber(abs(change)))
                }
                append(detail)
            }
        }
    }
    Text(text = text, color = appColors().textSecondary, style = textStyle(12.5f, FontWeight.Normal))
}

/**
 * Placeholder for one stat: a short bar, a label line and a value line.
 */
@Composable
fun Skeleton(modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(6.dp)) {
        SkeletonBox(12, 3.dp)
        SkeletonLine(0.5f, 13.dp)
        SkeletonLine(0.6f, 26.dp, Modifier.width(80.dp))
    }
}

/**
 * Label above a value, with the unit appended in the same Text at a smaller, lighter style.
 */
@Composable
fun StatItem(label: String, value: String, unit: String, modifier: Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(text = label, color = appColors().textSecondary, style = textStyle(12f, FontWeight.Normal))
        val text = buildAnnotatedString {
            append(value)
            withStyle(
                SpanStyle(
                    color = appColors().textSecondary,
                    fontSize = textStyle(12.5f, FontWeight.Normal).fontSize,
                    fontWeight = WeightLight,
                ),
            ) {
                append(unit)
            }
        }
        Text(text = text, color = appColors().textPrimary, style = textStyle(24f, WeightBold))
    }
}

/**
 * This no-argument overload draws a vertical hairline divider. Calls that pass a Modifier, such as
 * Spacer(Modifier.weight(1f)), resolve to the foundation Spacer instead.
 */
@Composable
fun Spacer() {
    Box(
        Modifier
            .padding(horizontal = 14.dp)
            .width(HairlineWidth)
            .fillMaxHeight()
            .background(appColors().divider, RectangleShape),
    )
}

/**
 * total is the subject colour, used for the small marker and the progress bar.
 */
@Composable
fun SubjectScoreRow(score: ExamScore, total: Color, previous: Pair<Exam, ExamScore>?) {
    // Scores below 60% of the full mark are highlighted.
    val isLow = score.score < score.fullScore * 0.6
    // Rounded to a whole percent, used for both the bar and the label; for example 89.6 becomes
    // 90.
    val percent = scorePercent(score).roundToInt()
    Column(
        modifier = Modifier.padding(vertical = 14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.width(12.dp).height(3.dp).background(total, RoundedCornerShape(1)))
            // A score without a subject shows a dash as its name.
            Text(
                text = score.subject?.name ?: "\u2014",
                color = appColors().textPrimary,
                style = textStyle(15f, WeightMedium),
            )
            Spacer(Modifier.weight(1f))
            val text = buildAnnotatedString {
                append(scoreText(score))
                withStyle(
                    SpanStyle(
                        color = appColors().textSecondary,
                        fontSize = textStyle(13f, FontWeight.Normal).fontSize,
                        fontWeight = WeightLight,
                    ),
                ) {
                    append("/" + fullScoreText(score))
                }
            }
            Text(
                text = text,
                color = if (isLow) appColors().negative else appColors().textPrimary,
                style = textStyle(24f, WeightBold),
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ProgressBar(percent, total, Modifier.weight(1f), 6.dp)
            Text(
                text = "$percent%",
                modifier = Modifier.width(40.dp),
                color = appColors().textTertiary,
                style = textStyle(12.5f, WeightMedium),
            )
        }
        ScoreDelta(score, previous)
        // A note that is blank after trimming is treated as absent.
        val note = score.note?.trim()?.takeIf { it.isNotEmpty() }
        if (note != null) {
            Text(
                text = note,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(appColors().surfaceMuted, RoundedCornerShape(NoteCornerRadius))
                    .padding(horizontal = 10.dp, vertical = 7.dp),
                color = appColors().textTertiary,
                style = textStyle(12.5f, FontWeight.Normal),
            )
        }
    }
}

/**
 * Dropdown for the type filter; the icon and label switch when any type is selected.
 */
@Composable
fun FilterBar(items: List<ExamType>, selected: Set<String>, onSelect: (String) -> Unit) {
    var expanded by remember { mutableStateOf(false) }
    Box {
        Row(
            modifier = Modifier.appClickable { expanded = true },
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = if (selected.isEmpty()) AppIcons.Filter else AppIcons.FilterActive,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = appColors().accent,
            )
            Text(
                text = if (selected.isEmpty()) "\u7c7b\u578b" else "\u5df2\u7b5b\u9009",
                color = appColors().accent,
                style = textStyle(13f, WeightMedium),
            )
        }
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            // Selecting an item does not close the menu, so several types can be toggled in one
            // visit.
            items.forEach { type ->
                ActionChip(
                    label = type.label,
                    selected = type.key in selected,
                    onClick = { onSelect(type.key) },
                )
            }
        }
    }
}

/**
 * Dropdown item with a check icon and medium weight when selected.
 */
@Composable
fun ActionChip(label: String, selected: Boolean, onClick: () -> Unit) {
    DropdownMenuItem(
        text = { Text(text = label, fontWeight = if (selected) WeightMedium else FontWeight.Normal) },
        onClick = onClick,
        leadingIcon = {
            if (selected) {
                Icon(Icons.Filled.Check, contentDescription = null, modifier = Modifier.size(16.dp))
            }
        },
    )
}

/**
 * Returns one Semester per key, sorted by key. If several exams share a key, associateBy keeps the
 * one built from the last exam. An empty list gives an empty result.
 */
fun semesterOptions(exams: List<Exam>): List<Semester> =
    exams.associateBy({ semesterOf(it).key }, { semesterOf(it) }).values.sortedBy { it.key }

// Exams without a grade are grouped under one shared key.
fun Exam.gradeKey(): String {
    val g = grade
    if (g != null) {
        val isNotEmpty = g.length > 0
        if (isNotEmpty) {
            return g
        }
    }
    return "__ungraded__"
}

/**
 * Returns the grade of the first exam whose semester key equals examId and whose grade is
 * non-null. It returns null when none matches, and an empty grade can be returned.
 */
fun findGrade(examId: String, exams: List<Exam>): String? =
    exams.find { semesterOf(it).key == examId && it.grade != null }?.grade
