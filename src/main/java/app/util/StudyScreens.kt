/*
 * Draws the growth section: a header with a grade picker and an add icon, a pill row that chooses
 * between the ReviewTab pages, and below it either the study plan list or the exam score list.
 * StudyScreen holds the screen state, which is the selected tab, the chosen grade, a refresh
 * counter and a plan filter. It derives the effective grade from the chosen grade or the child's
 * own grade, and builds the picker options by counting exams per grade and sorting them with
 * findGradeOrder. GradeFilter shows those options and reports a picked key back through onSelect,
 * which StudyScreen stores as the chosen grade. Switching child clears the chosen grade, and a
 * change in the view model's growth counter resets the tab to the view model's plan.
 */
package app.util

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.ui.unit.dp
import app.common.gradeLabel
import app.exam.ChildRepository as ChildStore
import app.exam.ExamRepository as ExamStore
import app.exam.StudyPlanViewModel as PlanStore
import app.exam.ui.ScoreScreen
import app.feed.h1_2
import app.feed.n0_2
import app.feed.u_2
import app.login.LocalChildStore
import app.login.PracticeState as HomeViewModel
import app.plans.PlanTab as ReviewTab
import app.study.Grade
import app.studyplan.ui.studyPlanScreen
import app.ui2.AppDimens
import app.ui2.AppFontWeight
import app.ui2.AppIcons
import app.ui2.AppShapes
import app.ui2.AppTheme
import app.ui2.AppTypography
import app.ui2.CardUiKt as AppComponents
import app.ui2.LocalWideLayout
import app.ui2.PillOption as TabOption
import app.ui3.h2_2
import app.ui3.u5_2
import com.valvito.app.core.model.Exam
import f0.e_2
import home.HomeHeader
import review.GradeOption
import java.util.LinkedHashMap
import w.d2_2
import w.w1_2

/**
 * The growth section (PracticeState.selectPlan): the child's plans or exams, the exams of one grade (GradeFilter in
 * the header). StudyScreen, its grade filter and findGradeOrder stand here as they were written among AppUtils'
 * static helpers, which do not compile as a whole.
 */
object StudyScreens {
    // Bucket key for exams whose grade is null or empty. It must never equal a real grade key,
    // and findGradeOrder ranks it -2.
    private const val UNGRADED_KEY = "__ungraded__"

    // ReviewTab ordinal 0 shows the plan list and ordinal 1 the exam list. Any other ordinal
    // reaches the throw, so a new ReviewTab entry needs its own branch here.
    @JvmStatic
    fun StudyScreen(
        navController: i5.a0_2,
        planStore: PlanStore,
        examStore: ExamStore,
        viewModel: HomeViewModel,
        modifier: s1.q_2?,
        parent: b1.o_2,
        changed: Int
    ) {
        // start is passed to both column layouts below, the outer one and the content one.
        val start = s1.b_2.m
        val composer = parent as n0_2
        composer.f0(259641641)
        val dirty = changed or (if (composer.i(navController)) 4 else 2) or (if (composer.g(planStore)) 32 else 16) or
            (if (composer.g(examStore)) 256 else 128) or (if (composer.g(viewModel)) 2048 else 1024) or 0x6000
        val resolvedModifier: s1.q_2?
        if (composer.T(dirty and 1, (dirty and 0x2493) != 9362)) {
            val childStore = composer.k(LocalChildStore) as ChildStore
            val viewModelBits = dirty and 0x1c00
            // viewModelChanged holds only when the 0x1c00 bits of dirty are exactly 2048, so
            // composer.g(viewModel) gave 2048 and changed added no other bit in that range. It
            // decides whether the tab initializer and the tab effect lambda are rebuilt.
            val viewModelChanged = viewModelBits == 2048
            var tabInitSlot = composer.Q()
            val empty = b1.n_2.a
            // Otherwise the held initializer is reused, so selectedTab keeps its starting value
            // from viewModel.plan.value.
            if (viewModelChanged || tabInitSlot === empty) {
                tabInitSlot = { mutableStateOf(viewModel.plan.value) }
                composer.o0(tabInitSlot)
            }
            val selectedTab = p1.k_2.d(arrayOf<Any?>(), tabInitSlot as Function0<*>, composer, 0) as h1_2<Any?>
            var refreshSlot = composer.Q()
            if (refreshSlot === empty) {
                // refreshCounter starts at 0 and is built only when the held value equals empty.
                refreshSlot = b1.o1_2(0)
                composer.o0(refreshSlot)
            }
            val refreshCounter = refreshSlot as b1.o1_2
            var gradeInitSlot = composer.Q()
            if (gradeInitSlot === empty) {
                // chosenGrade starts null, so grade falls back to the child's grade until a pick
                // is made in the header.
                gradeInitSlot = { mutableStateOf<String?>(null) }
                composer.o0(gradeInitSlot)
            }
            val chosenGrade = p1.k_2.d(arrayOf<Any?>(), gradeInitSlot as Function0<*>, composer, 48) as h1_2<Any?>
            val child = childStore.currentChild
            val wide = composer.k(LocalWideLayout) as Boolean
            var childGrade = child?.grade
            // A missing or empty child grade counts as no grade.
            if (child == null || childGrade == null || childGrade.length <= 0) {
                childGrade = null
            }
            // A grade chosen on screen wins over the child's grade. With neither set, grade is
            // null.
            var grade = chosenGrade.value as String?
            if (grade == null) {
                grade = childGrade
            }
            // The options below are rebuilt only when this is true or nothing is held yet.
            // childGrade takes part because it can add a zero-count option.
            val examsChanged = composer.g(examStore.exams) or composer.g(childGrade)
            var optionsSlot = composer.Q()
            // Counts exams per grade key, recomputed only when the exams() result or the child
            // grade changes. Null and empty grades share UNGRADED_KEY. Example: grades "a",
            // "", null, "a" give a = 2 and UNGRADED_KEY = 2.
            if (examsChanged || optionsSlot === empty) {
                val exams = examStore.exams
                // A null exams value counts as no exams, so the options then hold only the child's
                // grade, or nothing at all.
                val source: Iterable<Exam> = exams ?: emptyList()
                val counts = LinkedHashMap<String, Int>()
                for (exam in source) {
                    var key = exam.grade
                    if (key != null) {
                        if (key.length <= 0) {
                            key = null
                        }
                        if (key == null) {
                            key = UNGRADED_KEY
                        }
                    } else {
                        key = UNGRADED_KEY
                    }
                    val count = counts[key] ?: 0
                    counts[key] = count + 1
                }
                // The child's grade always appears as an option, with a count of 0 when no
                // exam has it.
                if (childGrade != null && !counts.containsKey(childGrade)) {
                    counts[childGrade] = 0
                }
                // Before sorting, options follow the map's insertion order: each key at its first
                // appearance among the exams, with the child's grade last if it was added.
                val options = ArrayList<GradeOption>(counts.size)
                for (entry in counts.entries) {
                    val key = entry.key
                    val count = entry.value
                    // gradeLabel is called on every key, UNGRADED_KEY included.
                    options.add(GradeOption(count, key, gradeLabel(key)))
                }
                // sortedBy is stable, so the ungraded bucket (-2) comes first, then keys unknown
                // to Grade (-1) in insertion order, then known grades in Grade.entries order.
                // Example: "x", UNGRADED_KEY and the key of Grade.entries[1] get -1, -2 and 1, and
                // come out as UNGRADED_KEY, "x", then that grade.
                optionsSlot = options.sortedBy { findGradeOrder(it.key) }
                composer.o0(optionsSlot)
            }
            val options = optionsSlot as List<*>
            val refreshSignal = viewModel.growthCounter.h()
            val tabEffectChanged = (viewModelBits == 2048) or composer.g(selectedTab)
            var tabEffectSlot = composer.Q()
            if (tabEffectChanged || tabEffectSlot === empty) {
                // Whenever this runs, it overwrites any tab picked from the pill row with
                // viewModel.plan.value.
                tabEffectSlot = { _: Any?, _: Any? -> selectedTab.value = viewModel.plan.value }
                composer.o0(tabEffectSlot)
            }
            // Rerun when refreshSignal changes, and rebuilt when viewModel or selectedTab
            // changes.
            u_2.g(composer, refreshSignal, tabEffectSlot as Function2<Any?, Any?, Any?>)
            val childId = child?.id
            val gradeChanged = composer.g(chosenGrade)
            var gradeEffectSlot = composer.Q()
            if (gradeChanged || gradeEffectSlot === empty) {
                // Clearing chosenGrade makes grade fall back to the new child's own grade after a
                // child switch.
                gradeEffectSlot = { _: Any?, _: Any? -> chosenGrade.value = null }
                composer.o0(gradeEffectSlot)
            }
            // Keyed on childId, so switching child reruns it. With no child, the key is null.
            u_2.g(composer, childId, gradeEffectSlot as Function2<Any?, Any?, Any?>)
            var planFilterInitSlot = composer.Q()
            if (planFilterInitSlot === empty) {
                planFilterInitSlot = { mutableStateOf<String?>(null) }
                composer.o0(planFilterInitSlot)
            }
            val planFilter = p1.k_2.d(arrayOf<Any?>(), planFilterInitSlot as Function0<*>, composer, 48) as h1_2<Any?>
            val fillSize = d2_2.c
            val columnModifier = w.d_2.M(fillSize, w.c_2.e(composer).f)
            val columnPolicy = w.w_2.a(w.k_2.c, start, composer, 0)
            val compositeKey = composer.T.hashCode()
            val locals = composer.m()
            val materialized = s1.a_2.c(composer, columnModifier)
            val factory = s2.g_2.b
            composer.h0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.r0()
            }
            val setPolicy = s2.g_2.f
            u_2.J(composer, columnPolicy, setPolicy)
            val setLocals = s2.g_2.e
            u_2.J(composer, locals, setLocals)
            val setKey = s2.g_2.g
            u_2.J(composer, compositeKey, setKey)
            val setChildren = s2.g_2.h
            u_2.F(composer, setChildren)
            val setModifier = s2.g_2.d
            u_2.J(composer, materialized, setModifier)
            // GradeFilter gets the sorted options, the effective grade, and childGrade as its
            // default, so the chip is highlighted only when a picked grade differs from the
            // child's. A pick writes the key into chosenGrade, which wins over childGrade. Picking
            // the ungraded option makes grade equal UNGRADED_KEY.
            HomeHeader.Bar(null, null,
                m1.f_2.e(-523714894, { _: RowScope, c: Composer, _: Int ->
                    GradeFilter(options, grade, childGrade, { key: Any? -> chosenGrade.value = key }, c, 0)
                    // Each click passes refreshCounter.h() + 1 to refreshCounter.i. Both content
                    // branches below pass refreshCounter.h() on as their refresh value.
                    Icon(AppIcons.Add, "\u6dfb\u52a0", Modifier.size(24.dp).clickable { refreshCounter.i(refreshCounter.h() + 1) })
                }, composer),
                composer, 384, 3)
            val padding = AppDimens.horizontalPadding
            val base = s1.n_2.b
            val tabsModifier = base.padding(horizontal = padding)
            val boxPolicy = w.q_2.d(s1.b_2.a, false)
            val boxKey = composer.T.hashCode()
            val boxLocals = composer.m()
            val boxMaterialized = s1.a_2.c(composer, tabsModifier)
            composer.h0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.r0()
            }
            u_2.J(composer, boxPolicy, setPolicy)
            u_2.J(composer, boxLocals, setLocals)
            i5.r_2.v(boxKey, composer, setKey, composer, setChildren)
            u_2.J(composer, boxMaterialized, setModifier)
            // There is one pill per ReviewTab entry, in declaration order, labelled by tab.label.
            // The ordinal branch further down must cover the same set.
            val tabOptions = ArrayList<TabOption>()
            for (tab in ReviewTab.entries) {
                tabOptions.add(TabOption(tab, tab.label))
            }
            val currentTab = selectedTab.value as ReviewTab
            val tabChanged = composer.g(selectedTab)
            var selectTabSlot = composer.Q()
            // The select lambda is rebuilt when the selectedTab check is true. A pill tap writes
            // the tab into selectedTab, which picks the content branch below.
            if (tabChanged || selectTabSlot === empty) {
                selectTabSlot = { tab: Any? -> selectedTab.value = tab }
                composer.o0(selectTabSlot)
            }
            AppComponents.PillRow(tabOptions, currentTab, selectTabSlot as Function1<Any?, *>, null,
                AppTheme.colors(composer).primary, false, false, composer, 0, 104)
            composer.q(true)
            val contentModifier = d2_2.c
            val contentPolicy = w.w_2.a(w.k_2.c, start, composer, 6)
            val contentKey = composer.T.hashCode()
            val contentLocals = composer.m()
            val contentMaterialized = s1.a_2.c(composer, contentModifier)
            val contentFactory = s2.g_2.b
            composer.h0()
            if (composer.S) {
                composer.l(contentFactory)
            } else {
                composer.r0()
            }
            u_2.J(composer, contentPolicy, s2.g_2.f)
            u_2.J(composer, contentLocals, s2.g_2.e)
            u_2.J(composer, contentKey, s2.g_2.g)
            u_2.F(composer, s2.g_2.h)
            u_2.J(composer, contentMaterialized, s2.g_2.d)
            // The branch reads selectedTab here, so a tab set by a pill tap and a tab set by the
            // growth counter effect both land in this choice.
            val ordinal = (selectedTab.value as ReviewTab).ordinal
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw i5.r_2.f(composer, 1585790005, false)
                }
                composer.d0(1585803476)
                val refresh = refreshCounter.h()
                val navChanged = composer.i(navController)
                var openSlot = composer.Q()
                if (navChanged || openSlot === empty) {
                    // The detail route embeds the exam id; for example, id 42 gives
                    // "exams/detail/42". The lambda is rebuilt when the navController check is
                    // true.
                    openSlot = { exam: Exam -> navController.navigate("exams/detail/${exam.id}") }
                    composer.o0(openSlot)
                }
                // ScoreScreen gets the effective grade, so the exam list follows the header
                // filter, together with the current refresh count.
                ScoreScreen(examStore, refresh, grade, openSlot as (Exam) -> Unit, contentModifier)
                composer.q(false)
            } else {
                composer.d0(1585791376)
                val refresh = refreshCounter.h()
                val filter = planFilter.value as String?
                val filterChanged = composer.g(planFilter)
                var filterSlot = composer.Q()
                if (filterChanged || filterSlot === empty) {
                    filterSlot = { value: Any? -> planFilter.value = value }
                    composer.o0(filterSlot)
                }
                // The plans follow the child shown in the top bar, as on the plans page (CatalogScreen).
                androidx.compose.runtime.LaunchedEffect(childId) { planStore.selectChild(childId, api.ApiClient.demoMode) }
                // The plan page gets the child id, or an empty string when there is no child. Its
                // routes go straight to navController, and it gets the same refresh count as the
                // exam page. The grade filter does not reach this branch.
                studyPlanScreen(planStore, child?.id.orEmpty(), null, { route: String -> navController.navigate(route) }, contentModifier, refresh)
                composer.q(false)
            }
            composer.q(true)
            composer.q(true)
            resolvedModifier = base
        } else {
            composer.W()
            resolvedModifier = modifier
        }
        val scope = composer.u()
        if (scope != null) {
            // The stored lambda calls StudyScreen again with the same arguments, resolvedModifier
            // in place of modifier, and changed with bit 1 set.
            scope.d = { c: Composer, _: Int -> StudyScreen(navController, planStore, examStore, viewModel, resolvedModifier, c, changed or 1) }
        }
    }

    // The chip is highlighted only when a grade is selected and it differs from defaultGrade.
    // Highlighting switches the colours to primary text on chipSelected; otherwise the chip is
    // dimmed.
    @JvmStatic
    fun GradeFilter(
        grades: List<*>,
        selectedGrade: String?,
        defaultGrade: String?,
        onSelect: Function1<Any?, *>,
        parent: b1.o_2,
        changed: Int
    ) {
        val composer = parent as n0_2
        composer.f0(1905817513)
        val dirty = changed or (if (composer.i(grades)) 4 else 2) or (if (composer.g(selectedGrade)) 32 else 16) or
            (if (composer.g(defaultGrade)) 256 else 128) or (if (composer.i(onSelect)) 2048 else 1024)
        if (composer.T(dirty and 1, (dirty and 0x493) != 1170)) {
            var expandedSlot = composer.Q()
            val empty = b1.n_2.a
            if (expandedSlot === empty) {
                // expanded starts false and is created once. The chip click sets it true, while
                // both the dismiss lambda and an item pick set it back to false.
                expandedSlot = u_2.A(false)
                composer.o0(expandedSlot)
            }
            val expanded = expandedSlot as h1_2<Any?>
            // Example: selectedGrade "g3" with defaultGrade "g3" is not highlighted, "g4" with
            // "g3" is, and a null selectedGrade is not highlighted whatever the default.
            val highlighted = selectedGrade != null && selectedGrade != defaultGrade
            val shape = e_2.a(AppShapes.pill.value)
            val contentColor: Long
            if (highlighted) {
                composer.d0(1834572622)
                contentColor = AppTheme.colors(composer).primary
            } else {
                composer.d0(1834573164)
                contentColor = AppTheme.colors(composer).textPrimary
            }
            composer.q(false)
            val boxPolicy = w.q_2.d(s1.b_2.a, false)
            val compositeKey = composer.T.hashCode()
            val locals = composer.m()
            val base = s1.n_2.b
            val materialized = s1.a_2.c(composer, base)
            val factory = s2.g_2.b
            composer.h0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.r0()
            }
            val setPolicy = s2.g_2.f
            u_2.J(composer, boxPolicy, setPolicy)
            val setLocals = s2.g_2.e
            u_2.J(composer, locals, setLocals)
            val setKey = s2.g_2.g
            u_2.J(composer, compositeKey, setKey)
            val setChildren = s2.g_2.h
            u_2.F(composer, setChildren)
            val setModifier = s2.g_2.d
            u_2.J(composer, materialized, setModifier)
            val background: Long
            if (highlighted) {
                composer.d0(2080864588)
                background = AppTheme.colors(composer).chipSelected
            } else {
                composer.d0(2080865258)
                background = AppTheme.colors(composer).chipBackground
            }
            composer.q(false)
            val chipModifier = q.o_2.f(base, background, shape).alpha(if (highlighted) 1f else 0.72f)
            var openSlot = composer.Q()
            if (openSlot === empty) {
                // The open lambda is created once, because it touches only expanded, which is
                // itself created once.
                openSlot = { expanded.value = true }
                composer.o0(openSlot)
            }
            val rowModifier = w.d_2.D(
                d2_2.f(AppComponents.clickableModifier(3, composer, null, openSlot as Function0<*>, chipModifier, false), 40f),
                12f, 0.0f, 2
            )
            val rowPolicy = w1_2.a(w.k_2.g(4f), s1.b_2.k, composer, 54)
            val rowKey = composer.T.hashCode()
            val rowLocals = composer.m()
            val rowMaterialized = s1.a_2.c(composer, rowModifier)
            composer.h0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.r0()
            }
            u_2.J(composer, rowPolicy, setPolicy)
            u_2.J(composer, rowLocals, setLocals)
            i5.r_2.v(rowKey, composer, setKey, composer, setChildren)
            u_2.J(composer, rowMaterialized, setModifier)
            // With no selection a fixed label is shown; otherwise the selected grade's display
            // label.
            u5_2.b(if (selectedGrade != null) gradeLabel(selectedGrade) else "\u5168\u90e8\u5e74\u7ea7", null,
                contentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                AppTypography.style(14.0f, AppFontWeight.semiBold), composer, 0, 0, 131066)
            // The drop-down icon uses the same contentColor as the label, so both switch colour
            // together with highlighted.
            h2_2.b(AppIcons.dropDown, "\u5207\u6362\u5e74\u7ea7", d2_2.m(base, 14f), contentColor, composer, 438, 0)
            composer.q(true)
            val isExpanded = expanded.value as Boolean
            var dismissSlot = composer.Q()
            if (dismissSlot === empty) {
                dismissSlot = { expanded.value = false }
                composer.o0(dismissSlot)
            }
            // Menu visibility follows expanded. Dismissing sets it back to false without calling
            // onSelect, so the selection stays as it was.
            x0.n_2.a(isExpanded, dismissSlot as Function0<*>, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                m1.f_2.e(-766524130, { _: Any?, _: Composer, _: Int ->
                    for (option in grades) {
                        val item = option as GradeOption
                        // Each item shows the option's label followed by its count between two
                        // fixed characters. The count can be 0 for a child's grade that no exam
                        // has.
                        DropdownMenuItem({ Text(item.label + "\uff08" + item.count + "\uff09") }, {
                            // expanded is cleared before onSelect receives the key, and for the
                            // ungraded bucket that key is UNGRADED_KEY itself.
                            expanded.value = false
                            onSelect.invoke(item.key)
                        })
                    }
                }, composer),
                composer, 48, 2044)
            composer.q(true)
        } else {
            composer.W()
        }
        val scope = composer.u()
        if (scope != null) {
            // The stored lambda calls GradeFilter again with the same arguments and changed with
            // bit 1 set.
            scope.d = { c: Composer, _: Int -> GradeFilter(grades, selectedGrade, defaultGrade, onSelect, c, changed or 1) }
        }
    }


    // Ordering key: the position in Grade.entries, -2 for the ungraded bucket and -1 for any
    // other key. The two sentinels stay distinct so the two cases can be ordered apart.
    @JvmStatic
    fun findGradeOrder(grade: String): Int {
        if (grade == UNGRADED_KEY) {
            return -2
        }
        // This is a linear scan comparing each entry's key. The first match returns its index, so
        // when keys repeat the earlier entry wins. Example: a key matching the third entry returns
        // 2.
        var index = 0
        for (entry in Grade.entries) {
            if (entry.key == grade) {
                return index
            }
            index++
        }
        // Keys that no Grade entry carries, such as an exam grade string outside the enum, rank
        // -1, just after the ungraded bucket.
        return -1
    }
}
