/*
 * Builds the subject archive screen for the current child. SubjectArchiveScreen picks the subject
 * to show and owns the UI state: the manage dialog flag, the busy flag, the expand toggles and the
 * subject override. It bundles every callback into one SubjectArchiveActions.
 * SubjectArchiveScaffold chooses between the empty hint, loading, error and the real content.
 * SubjectArchiveContent works out per-subject figures from the ChildDashboard once per dashboard
 * and subject, then lays out the sections for wide or narrow screens. Tab and menu picks flow back
 * up through onSelectSubject into the screen's override, which sets the selected subject again.
 */
package app.review.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.review.archive.SubjectArchiveActions
import app.review.common.AppRoutes
import app.review.common.EmptyHint
import app.review.common.LocalAppNavigator
import app.login.LocalChildStore as LocalChildSession
import app.review.components.LoadingPane
import app.review.components.SubjectHeader
import app.review.components.SubjectManageDialog
import app.review.data.AppStore
import app.exam.ChildDashboard
import app.review.data.LastSubjectMemory
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.ToastHost as AppSnackbarHost
import app.ui2.ToastState as AppSnackbarState
import app.ui2.AppTheme
import app.review.design.BottomNavClearance
import app.review.design.ContentWidth
import app.ui2.ErrorState
import app.ui2.LocalWideLayout
import app.ui2.PageTopBar as ScreenTitleBar
import app.ui2.SubjectColors
import app.ui2.SubjectTabItem as SubjectTab
import app.ui2.subjectTabRow as SubjectTabBar
import app.ui2.appTextStyle
import app.review.design.contentWidth
import app.ui2.rememberToastState as rememberAppSnackbarState
import app.ui2.screenBackground
import app.ui2.appClickable as tapClickable
import app.review.domain.ArchiveAnalysis
import app.review.domain.CardStatus
import app.study.GradeLevel
import app.study.KeywordKind
import app.review.domain.MistakeOverview
import app.review.domain.RepeatedKeyword
import app.study.WeakPointView
import app.review.domain.fullScoreText
import app.review.domain.gradeLevel
import app.review.domain.isRepeatedMistake
import app.review.domain.scoreText
import app.review.state.ChildLoadState
import app.review.state.hasChild
import app.tag.model.EmptyQuery
import app.review.ui3.HeroStat as StatItem
import app.review.state.rememberChildActions
import app.review.state.rememberChildLoadState
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.Subject
import com.valvito.app.core.model.WeakPoint
import java.time.Duration
import java.time.Instant
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

/**
 * Vertical gap between archive sections. It is used by the main section column and by the wide
 * layout's right column, so both stacks keep the same rhythm.
 */
val SectionSpacing = 26.dp

/** Dropdown listing the subjects that have no tab of their own. */
@Composable
fun OtherSubjectsMenu(subjects: List<Subject>, onSelect: (String) -> Unit) {
    // Plain remember, not rememberSaveable, so the menu comes back closed whenever this
    // composition is recreated.
    val expanded = remember { mutableStateOf(false) }
    // The Box anchors the DropdownMenu to the clickable label row, so the menu opens next to it.
    Box {
        Row(
            modifier = Modifier
                .tapClickable(onClick = { expanded.value = true })
                .padding(start = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                "其他科目",
                color = AppTheme.colors.textSecondary,
                style = appTextStyle(13f, AppFontWeights.Medium),
            )
            Icon(
                AppIcons.ExpandMore,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppTheme.colors.textSecondary,
            )
        }
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            // Each item closes the menu before reporting the subject id (not the name) to
            // onSelect.
            subjects.forEach { subject ->
                DropdownMenuItem(
                    text = { Text(subject.name) },
                    onClick = {
                        expanded.value = false
                        onSelect(subject.id)
                    },
                )
            }
        }
    }
}

/**
 * Turns one dashboard and a subject id into the full archive page. All filtering and grouping
 * happen inside a single remember, and the layout then only reads the resulting SubjectArchiveData
 * plus sample placeholders.
 */
@Composable
fun SubjectArchiveContent(
    dashboard: ChildDashboard,
    subjectId: String,
    childName: String,
    onSelectSubject: (String) -> Unit,
    showAllWeakPoints: Boolean,
    showAllKeywords: Boolean,
    busy: Boolean,
    actions: SubjectArchiveActions,
) {
    val isWide = LocalWideLayout.current
    // Keyed on dashboard and subjectId, so the filtering, grouping and sorting below rerun only
    // when either changes, not on every recomposition.
    val data = remember(dashboard, subjectId) {
        val subjectMistakes = dashboard.mistakes.filter { it.subjectId == subjectId }
        val subjectWeakPoints = dashboard.weakPoints.filter { it.subjectId == subjectId }
        val weakPointViews = ArchiveAnalysis.buildWeakPointViews(subjectWeakPoints, subjectMistakes)
        val subjectCards = dashboard.memoryCards.filter { it.subjectId == subjectId }
        // Subjects with mistakes or weak points (and the current one) get their own tab
        val usedSubjectIds = buildSet {
            dashboard.mistakes.forEach { add(it.subjectId) }
            dashboard.weakPoints.forEach { add(it.subjectId) }
            // Adding the current id gives the open subject a tab even when it has no mistakes or
            // weak points yet, as long as it exists in dashboard.subjects.
            add(subjectId)
        }
        // partition keeps the dashboard's subject order in both lists. Used ids with no matching
        // Subject simply appear in neither list.
        val (subjectsWithData, otherSubjects) = dashboard.subjects.partition { it.id in usedSubjectIds }
        // Null when subjectId is empty or unknown; later code falls back to default names in that
        // case.
        val subject = dashboard.subjects.firstOrNull { it.id == subjectId }
        // Counts span every subject, not just this one, because they feed the badge on each tab.
        val mistakeCounts = dashboard.mistakes.groupingBy { it.subjectId }.eachCount()
        // Only active weak points go through sortWeakPoints; cleared ones keep the order of
        // weakPointViews.
        val activeWeakPoints = ArchiveAnalysis.sortWeakPoints(weakPointViews.filter { !it.point.isResolved })
        val clearedWeakPoints = weakPointViews.filter { it.point.isResolved }

        // Tags and knowledge points shared by at least two mistakes
        val weakPointTitles = subjectWeakPoints.map { it.title.trim() }.toSet()
        // Outer key is a keyword. The inner map holds the mistakes addKeyword records for that
        // keyword. tagKeywords collects keywords that addKeyword marks as coming from tags.
        val keywordGroups = LinkedHashMap<String, LinkedHashMap<String, Mistake>>()
        val tagKeywords = LinkedHashSet<String>()
        for (mistake in subjectMistakes) {
            // A null tag list counts as empty. The ignoredTags filter applies only to tags;
            // knowledge points are always passed on.
            for (tag in mistake.tags.orEmpty()) {
                if (tag !in ArchiveAnalysis.ignoredTags) {
                    ArchiveAnalysis.addKeyword(weakPointTitles, keywordGroups, tagKeywords, tag, mistake, KeywordKind.Tag)
                }
            }
            for (point in mistake.knowledgePoints) {
                ArchiveAnalysis.addKeyword(weakPointTitles, keywordGroups, tagKeywords, point, mistake, KeywordKind.Point)
            }
        }
        // A keyword qualifies once its inner map has two or more entries. Its unresolved count is
        // the mistakes whose status is not "mastered". Its kind is Tag if the keyword is in
        // tagKeywords. Sorting puts the most mistakes first, with ties in string order: 3 mistakes
        // ranks above 2.
        val repeatedKeywords = keywordGroups.entries
            .filter { (_, mistakesById) -> mistakesById.size >= 2 }
            .map { (keyword, mistakesById) ->
                val mistakes = mistakesById.values.toList()
                RepeatedKeyword(
                    keyword,
                    mistakes.map { it.id },
                    mistakes.count { it.status != "mastered" },
                    if (keyword in tagKeywords) KeywordKind.Tag else KeywordKind.Point,
                )
            }
            .sortedWith(compareByDescending<RepeatedKeyword> { it.mistakeIds.size }.thenBy { it.keyword })

        // Overview fields are total, not mastered, mastered and repeated. For example, 10 mistakes
        // with 4 mastered give 10, 6, 4.
        val masteredCount = subjectMistakes.count { it.status == "mastered" }
        val overview = MistakeOverview(
            subjectMistakes.size,
            subjectMistakes.size - masteredCount,
            masteredCount,
            subjectMistakes.count { it.isRepeatedMistake() },
        )

        // Exams reduced to this subject's scores, oldest first
        val exams = dashboard.exams
            .map { exam -> exam.copy(scores = exam.scores.filter { it.subjectId == subjectId }) }
            .filter { it.scores.isNotEmpty() }
            .sortedBy { it.examDate }

        // Card counts split this subject's cards by CardStatus.isMastered, so active plus mastered
        // always equals the subject's card total.
        SubjectArchiveData(
            subject,
            subjectsWithData,
            otherSubjects,
            mistakeCounts,
            activeWeakPoints,
            clearedWeakPoints,
            repeatedKeywords,
            overview,
            exams,
            subjectCards.count { !CardStatus.isMastered(it.status) },
            subjectCards.count { CardStatus.isMastered(it.status) },
        )
    }
    val subject = data.subject
    val overview = data.overview
    val activeWeakPoints = data.activeWeakPoints
    // Label used when the subject is missing from the dashboard.
    val subjectName = subject?.name ?: "本科目"
    val clearedWeakPoints = data.clearedWeakPoints
    // Placeholder weak points built from the subject's sample set
    val sampleWeakPoints = remember(subject?.category, subjectId) {
        val now = Instant.now()
        // A null category, or one absent from byCategory, uses the fallback sample set.
        val sample = subject?.category?.let { SampleArchiveData.byCategory[it] } ?: SampleArchiveData.fallback
        ArchiveAnalysis.sortWeakPoints(
            sample.weakPoints.mapIndexed { index, template ->
                val point = WeakPoint(index, "sample-weak-$index", subjectId, template.name, template.note)
                val key = "weak-$index"
                // Mistake i is dated daysAgo + 3·i days back, and the first masteredCount of them
                // are mastered. For mistakeCount 3, masteredCount 1 and daysAgo 5, the ages are 5,
                // 8 and 11 days, with only the first mastered.
                val mistakes = List(template.mistakeCount) { i ->
                    val at = now.minus(Duration.ofDays(i * 3L + template.daysAgo))
                    Mistake(
                        id = "sample-$key-$i",
                        childId = "",
                        subjectId = "",
                        masteryStatus = if (i < template.masteredCount) "mastered" else "reviewing",
                        createdAt = at,
                        updatedAt = at,
                    )
                }
                // Matches the date of mistake 0, the newest one. A template with no mistakes gets
                // no date.
                val lastMistakeAt = if (template.mistakeCount > 0) now.minus(Duration.ofDays(template.daysAgo)) else null
                // Counts as cleared only when every sample mistake is mastered and the newest is
                // at least 21 days old. 2 of 2 mastered at daysAgo 21 is cleared; at 20 it is not.
                // Templates with zero mistakes are never cleared.
                val cleared = template.mistakeCount > 0 &&
                    template.masteredCount == template.mistakeCount &&
                    template.daysAgo >= 21L
                WeakPointView(point, mistakes, template.masteredCount, lastMistakeAt, cleared)
            },
        )
    }
    // Carries real active and cleared lists alongside the samples, plus whether any repeated
    // keyword exists, so the section can choose what to show.
    val weakPointState = WeakPointSectionState(
        subjectName,
        activeWeakPoints,
        clearedWeakPoints,
        sampleWeakPoints,
        data.repeatedKeywords.isNotEmpty(),
        showAllWeakPoints,
        busy,
    )
    // Each sample keyword gets count placeholder ids. Its unresolved count equals count, and it is
    // always of kind Tag.
    val sampleKeywords = remember(subject?.category) {
        val sample = subject?.category?.let { SampleArchiveData.byCategory[it] } ?: SampleArchiveData.fallback
        sample.keywords.map { (keyword, count) ->
            RepeatedKeyword(keyword, List(count) { "sample-$keyword-$it" }, count, KeywordKind.Tag)
        }
    }
    // Takes a modifier and a side-panel flag so the wide layout can give this section weight
    // inside the right column.
    val keywordSection: @Composable (Modifier, Boolean) -> Unit = { modifier, inSidePanel ->
        RepeatedKeywordSection(data, sampleKeywords, showAllKeywords, busy, actions, modifier, inSidePanel)
    }
    val examSection: @Composable () -> Unit = {
        ExamTrendPanel(data, dashboard, actions)
    }

    Column {
        SubjectTabsRow(data, subjectId, onSelectSubject)
        Column(
            modifier = Modifier.padding(top = 14.dp),
            verticalArrangement = Arrangement.spacedBy(SectionSpacing),
        ) {
            val headerSubject = data.subject
            val headerName = headerSubject?.name ?: ""
            val headerCategory = headerSubject?.category
            val headerColor = SubjectColors.themed(headerSubject?.name)
            val exams = data.exams
            // Exams are sorted oldest first and hold only this subject's scores, so this is the
            // score from the newest exam.
            val latestScore = exams.lastOrNull()?.scores?.firstOrNull()
            // Needs at least two exams. The last two exam scores are subtracted and rounded, so
            // 78.4 then 84.0 gives 5.6, which becomes 6 and shows as "↑6".
            val scoreChange = if (exams.size < 2) {
                null
            } else {
                (ArchiveAnalysis.examScore(exams[exams.size - 1]) - ArchiveAnalysis.examScore(exams[exams.size - 2])).roundToInt()
            }
            // A rounded change of 0, for example from a −0.4 difference, yields no trend text at
            // all.
            val trend = scoreChange?.let {
                if (it > 0) "↑$it" else if (it < 0) "↓${-it}" else null
            }
            // With no exams the exam stat's value is null and its suffix empty. The
            // repeated-mistakes and exam stats are the only tappable ones.
            val stats = listOf(
                StatItem("攻克中的薄弱项", activeWeakPoints.size.toString(), "项"),
                StatItem("反复做错", overview.repeatedCount.toString(), "道", onClick = actions.onOpenRepeatedMistakes),
                StatItem(
                    "最近一次考试",
                    latestScore?.scoreText(),
                    latestScore?.let { "/" + it.fullScoreText() } ?: "",
                    trend,
                    actions.onOpenExams,
                ),
            )
            SubjectHeader(
                headerName,
                headerCategory,
                childName,
                headerColor,
                overview,
                stats,
                isWide,
                actions.onOpenSubjectProfile,
            )
            // In the wide layout, IntrinsicSize.Max plus fillMaxHeight stretch both columns to the
            // taller one, split 58/42. The keyword section's weight(1f) fills whatever height the
            // exam panel leaves. The narrow layout stacks weak points, keywords and exams in that
            // order.
            if (isWide) {
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    WeakPointSection(weakPointState, actions, true, Modifier.weight(0.58f).fillMaxHeight())
                    Column(
                        modifier = Modifier.weight(0.42f).fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(SectionSpacing),
                    ) {
                        examSection()
                        keywordSection(Modifier.weight(1f), true)
                    }
                }
            } else {
                WeakPointSection(weakPointState, actions, false)
                keywordSection(Modifier, false)
                examSection()
            }
            // The memory card summary comes last in both layouts.
            MemoryCardSummary(data.subject, data.activeCardCount, data.masteredCardCount, actions)
        }
    }
}

/**
 * Frames the page with a status-bar-aware, scrollable column and a snackbar host. The branches are
 * checked in order: no child (only once loaded), loading, error, then content. The title bar shows
 * in every case.
 */
@Composable
fun SubjectArchiveScaffold(
    isLoaded: Boolean,
    hasChild: Boolean,
    isLoading: Boolean,
    errorMessage: String?,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    snackbarState: AppSnackbarState,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.fillMaxSize().screenBackground()) {
        Column(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
            // weight(1f) makes the scrolling column fill the height left in the outer column. The
            // extra bottom padding keeps the last section clear of the bottom navigation.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp)
                    .padding(bottom = BottomNavClearance)
                    .contentWidth(ContentWidth.Regular),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                ScreenTitleBar("学科档案", onBack)
                // The isLoaded check keeps the no-child hint from appearing before the child query
                // has resolved.
                if (!hasChild && isLoaded) {
                    Box(modifier = Modifier.fillMaxWidth().height(420.dp)) {
                        EmptyHint("添加孩子后，可按科目记录薄弱项并汇总相关错题")
                    }
                } else if (isLoading) {
                    LoadingPane()
                } else if (errorMessage != null) {
                    ErrorState(onRetry, message = errorMessage)
                } else {
                    content()
                }
            }
        }
        // Placed after the scrolling column inside the Box, so snackbars draw on top of the page.
        AppSnackbarHost(snackbarState)
    }
}

/**
 * Owns the selection, busy and expand state, wires store and navigation calls into
 * SubjectArchiveActions, and hosts the subject manage dialog.
 */
@Composable
fun SubjectArchiveScreen(
    store: AppStore,
    navController: NavController,
    initialSubjectId: String?,
    modifier: Modifier = Modifier,
) {
    val loadState = rememberChildLoadState()
    val childActions = rememberChildActions(loadState)
    val navigator = LocalAppNavigator.current
    val childSession = LocalChildSession.current
    val scope = rememberCoroutineScope()
    val snackbarState = rememberAppSnackbarState()
    // Rebinds the store each time a new loadState instance appears.
    LaunchedEffect(loadState) {
        store.bindChild(loadState)
    }
    // The dialog flag survives recreation; the busy flag does not.
    val showManageDialog = rememberSaveable { mutableStateOf(false) }
    val busy = remember { mutableStateOf(false) }
    val dashboard = store.dashboard
    val childId = dashboard?.childId
    // The subject chosen on a tab is the child's own; another child's archive opens on that child's subject
    val subjectOverride = rememberSaveable(childId) { mutableStateOf<String?>(null) }
    val subjects = dashboard?.subjects
    val mistakes = dashboard?.mistakes
    val overrideId = subjectOverride.value
    // Chosen subject, then the route's subject, then the last one viewed, then the one with most mistakes
    val selectedSubjectId = remember(initialSubjectId, overrideId, subjects, mistakes, childId) {
        val subjectList = dashboard?.subjects ?: emptyList()
        if (subjectList.isEmpty()) {
            ""
        } else if (subjectOverride.value != null && subjectList.any { it.id == subjectOverride.value }) {
            subjectOverride.value ?: ""
        } else if (initialSubjectId != null && subjectList.any { it.id == initialSubjectId }) {
            initialSubjectId
        } else {
            val mistakeList = dashboard?.mistakes ?: emptyList()
            val remembered = LastSubjectMemory.get(childId)
            if (remembered != null && subjectList.any { it.id == remembered }) {
                remembered
            } else {
                // The strict > means ties keep the earlier subject in list order, and subjects
                // with zero mistakes never win. With counts A=3, B=3, C=1, A is chosen. If no
                // subject has mistakes, the first subject is used.
                val counts = mistakeList.groupingBy { it.subjectId }.eachCount()
                var bestId = ""
                var bestCount = 0
                for (subject in subjectList) {
                    val count = counts[subject.id] ?: 0
                    if (count > bestCount) {
                        bestId = subject.id
                        bestCount = count
                    }
                }
                if (bestId.isEmpty()) {
                    bestId = subjectList.firstOrNull()?.id ?: ""
                }
                bestId
            }
        }
    }
    // Stores each child's final selection, so a later visit without an override or route subject
    // reopens it through LastSubjectMemory.get.
    LaunchedEffect(selectedSubjectId, childId) {
        if (childId != null && selectedSubjectId.isNotEmpty()) {
            LastSubjectMemory.put(childId, selectedSubjectId)
        }
    }
    // Keyed on the selected subject, so switching subjects collapses both expanded lists.
    val showAllWeakPoints = rememberSaveable(selectedSubjectId) { mutableStateOf(false) }
    val showAllKeywords = rememberSaveable(selectedSubjectId) { mutableStateOf(false) }
    val selectedSubject = dashboard?.subjects?.firstOrNull { it.id == selectedSubjectId }
    // Without a current child, Primary is used. The value is passed into the practice route.
    val gradeLevel = childSession.currentChild?.gradeLevel() ?: GradeLevel.Primary
    // Runs a store call in the screen's scope with busy set. It refreshes the child data and shows
    // doneMessage only after the block succeeds. The finally clears busy even on failure or
    // cancellation. Both current callers pass null, so no message is shown from here.
    val runAction: (String?, suspend () -> Unit) -> Unit = remember(childActions, scope, snackbarState) {
        { doneMessage, block ->
            scope.launch {
                busy.value = true
                try {
                    block()
                    childActions.refresh()
                    if (doneMessage != null) {
                        snackbarState.show(doneMessage)
                    }
                } finally {
                    busy.value = false
                }
            }
        }
    }
    // Handed to store.addWeakPoint so the store can post its own messages to this screen's
    // snackbar.
    val showMessage: (String) -> Unit = remember(snackbarState) {
        { message -> snackbarState.post(message) }
    }
    val onManageSubject: () -> Unit = remember(childActions, showManageDialog) {
        { showManageDialog.value = true }
    }
    val onToggleWeakPoints: () -> Unit = remember(showAllWeakPoints) {
        { showAllWeakPoints.value = !showAllWeakPoints.value }
    }
    val onToggleKeywords: () -> Unit = remember(showAllKeywords) {
        { showAllKeywords.value = !showAllKeywords.value }
    }
    // Arguments are positional, so their order must match SubjectArchiveActions' parameters.
    // Lambdas read selectedSubjectId and selectedSubject from the composition that built them.
    val actions = SubjectArchiveActions(
        onManageSubject,
        { mistakeId: String -> navController.navigate(AppRoutes.mistakeDetail(mistakeId)) },
        { weakPointId: String -> navController.navigate(AppRoutes.weakPointDetail(weakPointId)) },
        { weakPoint: WeakPoint -> runAction(null) { store.toggleWeakPointResolved(weakPoint) } },
        onToggleWeakPoints,
        { title: String -> runAction(null) { store.addWeakPoint(selectedSubjectId, title, showMessage) } },
        { navigator.openMistakeList(navController, selectedSubjectId) },
        onToggleKeywords,
        { navigator.openSubjectProfile(navController, selectedSubjectId) },
        { navigator.openRepeatedMistakes(navController, selectedSubjectId) },
        { navigator.openExams() },
        { navigator.openMemoryCards() },
        { navigator.openCapture() },
        { navController.navigate(AppRoutes.practice(selectedSubject?.id, gradeLevel)) },
    )
    val isLoaded = loadState !is EmptyQuery
    val hasChild = loadState.hasChild
    // Loading ends as soon as an error exists, even if no dashboard ever arrived.
    val isLoading = dashboard == null && store.errorMessage.value == null
    // Errors only replace the page while there is nothing to show
    val errorMessage = store.errorMessage.value?.takeIf { dashboard?.subjects.isNullOrEmpty() }
    // Retry reloads through the store for the current loadState in the screen's scope.
    val onRetry: () -> Unit = remember(scope, store, loadState) {
        { scope.launch { store.reload(loadState) } }
    }
    val onBack: () -> Unit = remember(navController) {
        { navController.popBackStack() }
    }
    SubjectArchiveScaffold(
        isLoaded,
        hasChild,
        isLoading,
        errorMessage,
        onRetry,
        onBack,
        snackbarState,
        modifier,
    ) {
        // When the dashboard is null, isLoading or errorMessage is already set, so this check
        // mainly narrows the type for the call.
        if (dashboard != null) {
            SubjectArchiveContent(
                dashboard,
                selectedSubjectId,
                childSession.currentChild?.name.orEmpty(),
                { id -> subjectOverride.value = id },
                showAllWeakPoints.value,
                showAllKeywords.value,
                busy.value,
                actions,
            )
        }
    }
    // The dialog is drawn outside the scaffold. Saving calls updateSubject directly rather than
    // through runAction, so it sets no busy flag and triggers no refresh, then closes the dialog.
    if (showManageDialog.value) {
        val subjectName = dashboard?.subjects?.firstOrNull { it.id == selectedSubjectId }?.name ?: ""
        SubjectManageDialog(
            subjectName,
            { showManageDialog.value = false },
            { newName, option ->
                store.updateSubject(selectedSubjectId, newName, option)
                showManageDialog.value = false
            },
        )
    }
}

/**
 * Builds one tab per subject that has data, with its mistake count (0 if none) and a name-based
 * color for the current theme. A trailing menu is added only when other subjects exist, and both
 * tabs and menu report picks through onSelectSubject.
 */
@Composable
fun SubjectTabsRow(data: SubjectArchiveData, subjectId: String, onSelectSubject: (String) -> Unit) {
    val isDark = AppTheme.colors.isDark
    val tabs = data.subjectsWithData.map { subject ->
        SubjectTab(
            subject.id,
            subject.name,
            data.mistakeCounts[subject.id] ?: 0,
            SubjectColors.forName(subject.name, isDark),
        )
    }
    SubjectTabBar(
        tabs,
        subjectId,
        onSelectSubject,
        horizontalPadding = 0.dp,
        trailing = if (data.otherSubjects.isNotEmpty()) {
            { OtherSubjectsMenu(data.otherSubjects, onSelectSubject) }
        } else {
            null
        },
    )
}
