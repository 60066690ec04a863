/*
 * Seven composable bodies share one three-argument function object, and caseIndex picks which one
 * runs: the card form's subject, type and title fields (0), a memory card's schedule section (1),
 * an expandable due memory card (2), an options menu (3), an expandable due mistake (4), a sort
 * menu (5), and a tag chip flow (any other index). Each constructor fills the same five fields.
 * invoke casts captured1, captured2 and data back to the types that its branch expects, so the
 * constructor used and caseIndex must agree. Each branch reads an Int flag word to decide whether
 * to run its body, and calls impl.W() when it does not. Click handlers are kept through
 * impl.Q()/impl.o0 and rebuilt only when an impl.g or impl.e check returns true or the slot still
 * holds emptySlot.
 */
package app.review.ui2

import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.Subject
import app.review.ui.DetailContent
import app.ui2.AppTheme
import app.ui2.AppTypography
import app.ui2.CloseThenRun
import app.ui2.FieldBadge
import app.ui2.FormFields
import app.ui2.OptionLabel
import app.ui2.SubjectPalette
import app.ui2.TypePalette
import app.richtext.MenuAction
import app.explore.ClearSubjectAction
import app.mistake.ui2.CommonComponents
import app.study.EntryType
import app.study.MemoryCards
import app.study.SortOption
import app.study.Tag
import app.studyplan.ui.SortLabel
import app.studyplan.ui.SortSelectAction
import app.feature.roadmap.SortIcon
import app.memory.mascot.ExpandToggle
import app.review.ui3.TagChips

/**
 * The five constructors differ only in how their arguments map onto caseIndex, captured1,
 * captured2, data and enabled. Three of them pin caseIndex to 6, 3 or 5. The other two take it as
 * a parameter.
 */
class CardContentLambda : (Any?, Any?, Any?) -> Unit {
    /**
     * Values 0 to 5 select their own branch. Any other value falls through to the tag-chip branch,
     * which is why the tag-list constructor uses 6.
     */
    val caseIndex: Int
    /**
     * captured1, captured2 and data have no fixed type; each branch casts them with as. A mismatch
     * throws ClassCastException when the branch runs, but only for class types, because generic
     * element types such as List<*> are not checked.
     */
    val captured1: Any?
    val captured2: Any?
    val data: Any?
    val enabled: Boolean

    /**
     * Serves cases 2 and 4. onOpen becomes captured1, onToggle becomes captured2 and the
     * MemoryCard or Mistake becomes data. flag becomes enabled, which those branches pass to the
     * toggle button and the expanding block as the expanded state.
     */
    constructor(onOpen: () -> Unit, flag: Boolean, onToggle: () -> Unit, payload: Any?, index: Int) {
        caseIndex = index
        captured1 = onOpen
        enabled = flag
        captured2 = onToggle
        data = payload
    }

    /**
     * Fixes caseIndex at 6, which no case matches, so invoke runs the else branch. The tag click
     * handler goes to captured1 and the long-click handler to captured2, as that branch casts
     * them.
     */
    constructor(tags: List<*>, flag: Boolean, onTagClick: (Any?) -> Unit, onTagLongClick: (Any?) -> Unit) {
        caseIndex = 6
        data = tags
        enabled = flag
        captured1 = onTagClick
        captured2 = onTagLongClick
    }

    /**
     * Pins case 3. menuState goes to captured1 and onChoose to captured2, the reverse of the
     * parameter order, matching the casts in that branch.
     */
    constructor(onChoose: (Any?) -> Unit, onLastOption: () -> Unit, flag: Boolean, menuState: b1.h1_2) {
        caseIndex = 3
        captured2 = onChoose
        data = onLastOption
        enabled = flag
        captured1 = menuState
    }

    /**
     * Pins case 5. The currently chosen SortOption is kept in data, and each sort row's label is
     * built from it.
     */
    constructor(onSortSelected: (Any?) -> Unit, current: SortOption, menuState: b1.h1_2, flag: Boolean) {
        caseIndex = 5
        captured2 = onSortSelected
        data = current
        captured1 = menuState
        enabled = flag
    }

    /**
     * General form used for cases 0 and 1. Case 0 expects the form state, the subject holder and
     * the type list. Case 1 expects a MemoryCard, a tag click handler and a no-argument action.
     * The leading Boolean keeps this overload distinct from the first constructor.
     */
    constructor(flag: Boolean, first: Any?, second: Any?, payload: Any?, index: Int) {
        caseIndex = index
        enabled = flag
        captured1 = first
        captured2 = second
        data = payload
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        val index = caseIndex
        val modifier = s1.n_2.b
        // Compared by identity with the value from impl.Q(). A match means nothing has been stored
        // yet, so a handler is built and saved with impl.o0 before use.
        val emptySlot: b1.g_2 = b1.n_2.a
        // "different" bit of the changed mask
        val differentFlag = 4
        val enabledFlag: Boolean = enabled
        val second = captured2
        val first = captured1
        val payload = data
        val defaultTrue = true
        // Only 0 to 5 have their own branch. Every other index, 6 included, reaches the tag-chip
        // branch.
        when (index) {
            // Subject, type and title fields of the card form
            0 -> {
                val formState = first as b1.h1_2
                val subjects = second as s7.y1_2
                val types = payload as List<*>
                val column = receiver as w.y_2
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val rowAlignment: s1.h_2 = s1.b_2.j
                // False only when bit 0x10 is set and bit 0x01 is clear. For example, changed = 16
                // gives 16 and 0x11 = 16, so false; changed = 17 gives 17, so true. The result and
                // bit 0 go to impl.T, and a false answer leads to impl.W() instead of the body.
                val shouldRender: Boolean = ((changed and 0x11) != 16)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                val applier: b1.a_2 = impl.a_5
                if (impl.T(forceBit, shouldRender)) {
                    // The h0, l-or-r0, J and F sequence below recurs before each nested block in
                    // this class, with the J calls in the same order every time. This outer block
                    // ends at the impl.q(true) just before the else.
                    val columnPolicy = w.w_2.a(w.k_2.g(10), s1.b_2.m, composer, 6)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.m()
                    val materialized = s1.a_2.c(composer, modifier)
                    val constructor = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, locals, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, keyHash, setKeyHash)
                    val applyKeyHash = s2.g_2.h
                    b1.u_2.F(composer, applyKeyHash)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, materialized, setModifier)
                    // The subject chooser appears only when enabledFlag is false. With enabledFlag
                    // true, the else branch calls impl.d0 and impl.q(false) back to back, and the
                    // form begins at the type label.
                    if (!enabledFlag) {
                        impl.d0(-1370736103)
                        FormFields.fieldLabel("科目", FieldBadge.Optional, null, composer, 54, 4)
                        val scrollModifier = q.o_2.r(modifier, q.o_2.q(composer), false)
                        val rowPolicy = w.w1_2.a(w.k_2.g(8), rowAlignment, composer, 6)
                        val rowKeyHash = impl.T.hashCode()
                        val rowLocals = impl.m()
                        val rowModifier = s1.a_2.c(composer, scrollModifier)
                        impl.h0()
                        if (impl.S) {
                            impl.l(constructor)
                        } else {
                            impl.r0()
                        }
                        b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                        b1.u_2.J(composer, rowLocals, setLocals)
                        i5.r_2.u(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                        b1.u_2.J(composer, rowModifier, setModifier)
                        // The chip for no particular subject is selected exactly when the form's
                        // subjectId has length 0, checked against the value read on this pass.
                        val noSubject = (formState.value as CardFormState).subjectId.length == 0
                        val stateChanged = impl.g(formState)
                        var clearAction = impl.Q()
                        // The stored ClearSubjectAction is reused unless impl.g(formState) returns
                        // true or the slot still holds emptySlot. In either of those cases a new
                        // one is built from formState and stored with impl.o0.
                        if (stateChanged || clearAction === emptySlot) {
                            clearAction = ClearSubjectAction(formState, 25)
                            impl.o0(clearAction)
                        }
                        CommonComponents.optionChip(
                            "不限科目",
                            noSubject,
                            clearAction as () -> Unit,
                            null,
                            0L,
                            true,
                            null,
                            composer,
                            196614,
                            88
                        )
                        impl.d0(1112612293)
                        // One chip per subject from subjects.i(), in that list's order. Each chip
                        // is coloured by SubjectPalette from the subject's name and is selected
                        // when its id equals the form's subjectId.
                        for (subject in subjects.i() as List<Subject>) {
                            val name: String = subject.name
                            val color: Long = SubjectPalette.colorOf(name, composer)
                            val selected: Boolean =
                                (formState.value as CardFormState).subjectId == subject.id
                            // The infix or evaluates both impl.g calls on every pass. The handler
                            // is rebuilt when either the form state or the subject reports true.
                            val subjectChanged = impl.g(formState) or impl.g(subject)
                            var selectAction = impl.Q()
                            if (subjectChanged || selectAction === emptySlot) {
                                selectAction = SubjectSelectAction(subject, formState, 0)
                                impl.o0(selectAction)
                            }
                            CommonComponents.optionChip(
                                name,
                                selected,
                                selectAction as () -> Unit,
                                null,
                                color,
                                true,
                                null,
                                composer,
                                0x30000,
                                0x48
                            )
                        }
                        // The subject row and its loop end with this a0.a0_2.s call rather than
                        // with the impl.q calls that close the other blocks in this branch.
                        a0.a0_2.s(impl, false, true, false)
                    } else {
                        impl.d0(-1382315161)
                        impl.q(false)
                    }
                    // The type label is drawn with a null badge, unlike the subject label
                    // (Optional) and the title label, whose badge depends on enabledFlag and the
                    // title text.
                    FormFields.fieldLabel(
                        "类型",
                        null,
                        null,
                        composer,
                        0x36,
                        4
                    )
                    val typeScroll = q.o_2.r(modifier, q.o_2.q(composer), false)
                    val typeRowPolicy = w.w1_2.a(w.k_2.g(8), rowAlignment, composer, 6)
                    val typeKeyHash = impl.T.hashCode()
                    val typeLocals = impl.m()
                    val typeRowModifier = s1.a_2.c(composer, typeScroll)
                    val typeConstructor = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(typeConstructor)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, typeRowPolicy, s2.g_2.f)
                    b1.u_2.J(composer, typeLocals, s2.g_2.e)
                    b1.u_2.J(composer, typeKeyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, typeRowModifier, s2.g_2.d)
                    impl.d0(1566048662)
                    // One chip per EntryType in the given list. A chip is selected when its key
                    // equals the form's type. The handler is rebuilt when impl.g(formState) or
                    // impl.e on the ordinal returns true.
                    for (type in types as Iterable<EntryType>) {
                        val label: String = type.label
                        val key: String = type.key
                        val color: Long = TypePalette.colorOf(key, composer)
                        val selected: Boolean =
                            (((formState.value) as CardFormState).type == key)
                        val typeChanged = impl.g(formState) or impl.e(type.ordinal)
                        var typeAction = impl.Q()
                        if (typeChanged || typeAction === emptySlot) {
                            typeAction = TypeSelectAction(1, type, formState)
                            impl.o0(typeAction)
                        }
                        CommonComponents.optionChip(
                            label,
                            selected,
                            typeAction as () -> Unit,
                            null,
                            color,
                            true,
                            null,
                            composer,
                            0x30000,
                            0x48
                        )
                    }
                    // The first call here closes the loop's impl.d0 group; the impl.q(true) after
                    // it ends the type row.
                    impl.q(false)
                    impl.q(true)
                    // With enabledFlag true, the title is labelled as a card name and badged
                    // Optional. Otherwise the plain title label is used, badged Required while the
                    // title is blank and unbadged once it has non-blank text. For example, with
                    // enabledFlag false, title " " gives Required and title "x" gives null.
                    val titleLabel: String = if (enabledFlag) {
                        "卡片名称"
                    } else {
                        "标题"
                    }
                    val titleBadge: FieldBadge? = if (enabledFlag) {
                        FieldBadge.Optional
                    } else if ((formState.value as CardFormState).title.isBlank()) {
                        FieldBadge.Required
                    } else {
                        null
                    }
                    FormFields.fieldLabel(
                        titleLabel,
                        titleBadge,
                        null,
                        composer,
                        0x0,
                        4
                    )
                    val title: String = (formState.value as CardFormState).title
                    val titleStateChanged = impl.g(formState)
                    var titleChange = impl.Q()
                    // TitleChangeAction is kept across passes and rebuilt only when
                    // impl.g(formState) returns true or no handler has been stored yet.
                    if (titleStateChanged || titleChange === emptySlot) {
                        titleChange = TitleChangeAction(formState, 2)
                        impl.o0(titleChange)
                    }
                    // The hint text also follows enabledFlag, so the card-name and plain-title
                    // variants show different example titles.
                    FormFields.textField(
                        title,
                        titleChange as (String) -> Unit,
                        if (enabledFlag) {
                            "如「三下词语表」「Unit 5 单词」"
                        } else {
                            "如「勾股定理」「岳阳楼记」"
                        },
                        null,
                        0.0f,
                        false,
                        0.0f,
                        null,
                        null,
                        composer,
                        0x0,
                        0x1f8
                    )
                    impl.q(true)
                } else {
                    impl.W()
                }
            }

            // Memory card schedule section
            1 -> {
                // These casts hold only for the general constructor called with a MemoryCard, a
                // one-argument handler and a no-argument action, in that order.
                val card = first as MemoryCard
                val onTagClick = second as (Any?) -> Unit
                val onAction = payload as () -> Unit
                val column = receiver as w.y_2
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val shouldRender: Boolean = ((changed and 0x11) != 16)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(12), s1.b_2.m, composer, 6)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.m()
                    val materialized = s1.a_2.c(composer, modifier)
                    val constructor = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, columnPolicy, s2.g_2.f)
                    b1.u_2.J(composer, locals, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // With enabledFlag true, the heading is MemoryCards.summary(card) followed by
                    // a fixed suffix. Otherwise it is a fixed heading on its own.
                    val heading: String
                    if (enabledFlag) {
                        val prefix: String = MemoryCards.summary(card)
                        heading = prefix + "词表 · 逐词艾宾浩斯排程"
                    } else {
                        heading = "艾宾浩斯遗忘曲线复习排程"
                    }
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val weight: h3.s_2 = h3.s_2.f
                    val headingStyle: d3.s0 = AppTypography.style(11.0f, weight)
                    val mutedColor: Long = AppTheme.colors(composer).textMuted
                    x0.u5_2.b(
                        heading, w.d2_2.e(modifier, 1.0f), mutedColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        headingStyle, composer, 48, 0, 131064
                    )
                    // Tags come from MemoryCards.tags(card), and taps go to the onTagClick handler
                    // taken from captured2.
                    CommonComponents.tagRow(MemoryCards.tags(card), onTagClick, null, composer, 0)
                    // enabledFlag picks wordSchedule or cardSchedule. Each call has its own
                    // impl.d0 literal, and both share the single impl.q(false) after the if.
                    if (enabledFlag) {
                        impl.d0(-94353741)
                        CardDetailViews.wordSchedule(card, composer, 0)
                    } else {
                        impl.d0(-94352879)
                        CardDetailViews.cardSchedule(card, composer, 0)
                    }
                    impl.q(false)
                    // The review plan, which receives enabledFlag and onAction, is shown only when
                    // card.ebbinghausEnabled is true. Otherwise a muted hint text takes its place.
                    // Each branch has its own impl.d0 literal and impl.q(false).
                    if (card.ebbinghausEnabled) {
                        impl.d0(1370087166)
                        CardDetailViews.reviewPlan(card, enabledFlag, onAction, composer, 0)
                        impl.q(false)
                    } else {
                        impl.d0(1370214328)
                        val hintStyle: d3.s0 = AppTypography.style(12.0f, weight)
                        x0.u5_2.b(
                            "在「编辑」里开启艾宾浩斯记忆后，会按遗忘曲线自动排期并提醒复习。",
                            null, AppTheme.colors(composer).textMuted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            hintStyle, composer, 6, 0, 131066
                        )
                        impl.q(false)
                    }
                    impl.q(true)
                } else {
                    impl.W()
                }
            }

            // Due memory card with expandable meaning
            2 -> {
                val onOpen = first as () -> Unit
                val onToggle = second as () -> Unit
                val card = payload as MemoryCard
                val column = receiver as w.y_2
                val composer = composerArg as b1.o_2
                var changed: Int = changedArg as Int
                // When bits 0x6 are both clear, one of them is filled in before the test: 4 if
                // impl.g(column) returns true, 2 otherwise.
                if (((changed and 6) == 0)) {
                    changed = (changed or if (!(composer as b1.n0_2).g(column)) {
                        2
                    } else {
                        differentFlag
                    })
                }
                // False only when bits 0x10 and 0x02 are set and 0x01 is clear. For example,
                // changedArg 16 with impl.g false becomes 18, and 18 and 0x13 = 18, so false. With
                // impl.g true it becomes 20, and 20 and 0x13 = 16, so true.
                val shouldRender: Boolean = if (((changed and 0x13) == 18)) {
                    false
                } else {
                    defaultTrue
                }
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    // onOpen is passed with the content built from MemoryCardSummary(card, 3), so
                    // the summary area uses the open handler from captured1.
                    CardDetailViews.clickableCard(
                        onOpen,
                        m1.f_2.e(-194029747, MemoryCardSummary(card, 3), composer),
                        composer,
                        0x30
                    )
                    // The expanded state is the constructor's flag, not state held here. Toggling
                    // only reaches onToggle, and the new value arrives through a new instance.
                    val expanded: Boolean = enabled
                    ExpandToggle.toggleButton(
                        "查看释义",
                        "收起释义",
                        expanded,
                        onToggle,
                        composer,
                        0x36
                    )
                    // Receives the column and expanded, and passes on bits 0xe of changed with
                    // 0x180000 added. For example, changed 20 gives 4 or 0x180000 = 0x180004.
                    n.c0_2.b(
                        column, expanded, null, null, null, null,
                        m1.f_2.e(989698058, DetailContent(card, 12), composer), composer,
                        (changed and 0xe) or 0x180000, 30
                    )
                } else {
                    impl.W()
                }
            }

            // Options dropdown menu
            3 -> {
                val onChoose = second as (Any?) -> Unit
                val onLastOption = payload as () -> Unit
                val menuState = first as b1.h1_2
                val column = receiver as w.y_2
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val shouldRender: Boolean = ((changed and 0x11) != 16)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    // Only the first item's label depends on enabledFlag, through OptionLabel. The
                    // second and last items use fixed text and icons from CommonComponents.
                    val firstText: m1.e_2 = m1.f_2.e(
                        -819917782,
                        OptionLabel(enabledFlag, 10),
                        composer
                    )
                    // Both MenuAction handlers take menuState and onChoose and differ only in the
                    // leading 4 or 5. A handler is rebuilt when impl.g(onChoose) returns true or
                    // none is stored; menuState is not part of the check.
                    val firstChanged = impl.g(onChoose)
                    var firstAction = impl.Q()
                    if (firstChanged || firstAction === emptySlot) {
                        firstAction = MenuAction(4, menuState, onChoose)
                        impl.o0(firstAction)
                    }
                    x0.n_2.b(
                        firstText, firstAction as () -> Unit,
                        null,
                        CommonComponents.firstOptionIcon, null, false, null, null,
                        composer, 0xc06, 500
                    )
                    val secondText: m1.e_2 = CommonComponents.secondOptionText
                    val secondChanged = impl.g(onChoose)
                    var secondAction = impl.Q()
                    if (secondChanged || secondAction === emptySlot) {
                        secondAction = MenuAction(5, menuState, onChoose)
                        impl.o0(secondAction)
                    }
                    x0.n_2.b(
                        secondText, secondAction as () -> Unit,
                        null,
                        CommonComponents.secondOptionIcon, null, false, null, null,
                        composer, 0xc06, 500
                    )
                    // The divider sits between the two onChoose items and the last item, which
                    // runs onLastOption instead.
                    x0.d4_2.c(
                        null, AppTheme.dividerThickness,
                        AppTheme.colors(composer).divider,
                        composer,
                        0x30,
                        0x1
                    )
                    val lastText: m1.e_2 = CommonComponents.lastOptionText
                    val lastChanged = impl.g(onLastOption)
                    var lastAction = impl.Q()
                    // CloseThenRun combines onLastOption with menuState. It is rebuilt only when
                    // impl.g(onLastOption) returns true or no handler is stored yet.
                    if (lastChanged || lastAction === emptySlot) {
                        lastAction = CloseThenRun(onLastOption, menuState, 23)
                        impl.o0(lastAction)
                    }
                    x0.n_2.b(
                        lastText, lastAction as () -> Unit,
                        null,
                        CommonComponents.lastOptionIcon, null, false, null, null,
                        composer, 0xc06, 500
                    )
                } else {
                    impl.W()
                }
            }

            // Due mistake with expandable answer
            4 -> {
                val onOpen = first as () -> Unit
                val onToggle = second as () -> Unit
                val mistake = payload as Mistake
                val column = receiver as w.y_2
                val composer = composerArg as b1.o_2
                var changed: Int = changedArg as Int
                // The same fill-in as case 2: when bits 0x6 are clear, 4 is added if
                // impl.g(column) returns true, 2 otherwise.
                if ((changed and 0x6) == 0) {
                    changed = (changed or if (!(composer as b1.n0_2).g(column)) {
                        2
                    } else {
                        differentFlag
                    })
                }
                val shouldRender: Boolean = ((changed and 0x13) != 18)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    // The modifier from clickableWithLabel carries onOpen and is applied to the
                    // block holding the header and body. The toggle and the expandable answer come
                    // after its impl.q(true), outside that block.
                    val clickable = FormFields.clickableWithLabel(
                        1, composer, "查看详情", onOpen, w.d2_2.e(modifier, 1.0f), false
                    )
                    val columnPolicy = w.w_2.a(w.k_2.g(10), s1.b_2.m, composer, 6)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.m()
                    val materialized = s1.a_2.c(composer, clickable)
                    val constructor = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(constructor)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, columnPolicy, s2.g_2.f)
                    b1.u_2.J(composer, locals, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    CommonComponents.mistakeHeader(mistake, null, composer, 0x0, 2)
                    CommonComponents.mistakeBody(mistake, false, composer, 0x0, 2)
                    impl.q(true)
                    val expanded: Boolean = enabled
                    ExpandToggle.toggleButton(
                        "答案与解析",
                        "收起答案",
                        expanded,
                        onToggle,
                        composer,
                        0x36
                    )
                    // Same call shape as case 2, with DetailContent(mistake, 15) as the content.
                    // Example: changed 18 passes 2 or 0x180000 = 0x180002.
                    n.c0_2.b(
                        column, expanded, null, null, null, null,
                        m1.f_2.e(-1602120546, DetailContent(mistake, 15), composer), composer,
                        (changed and 0xe) or 0x180000, 30
                    )
                } else {
                    impl.W()
                }
            }

            // Sort options dropdown menu
            5 -> {
                val onSortSelected = second as (Any?) -> Unit
                val current = payload as SortOption
                val menuState = first as b1.h1_2
                val column = receiver as w.y_2
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val shouldRender: Boolean = ((changed and 0x11) != 16)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    // One item per SortOption.entries in declaration order, so a new SortOption
                    // adds a row. Each label is built by SortLabel from the option and current,
                    // and each icon by SortIcon from the option and enabledFlag.
                    for (option in SortOption.entries) {
                        val optionText: m1.e_2 = m1.f_2.e(
                            1574229082,
                            SortLabel(2, option, current),
                            composer
                        )
                        // The handler is rebuilt when impl.g(onSortSelected) or impl.e on the
                        // ordinal returns true, or when none is stored. menuState and current are
                        // not part of the check.
                        val optionChanged = impl.g(onSortSelected) or impl.e(option.ordinal)
                        var optionAction = impl.Q()
                        if (optionChanged || optionAction === emptySlot) {
                            optionAction = SortSelectAction(onSortSelected, option, menuState, 4)
                            impl.o0(optionAction)
                        }
                        val optionIcon: m1.e_2 = m1.f_2.e(
                            253611191,
                            SortIcon(option, enabledFlag, 1),
                            composer
                        )
                        x0.n_2.b(
                            optionText, optionAction as () -> Unit,
                            null,
                            optionIcon, null, false, null, null,
                            composer, 0xc06, 500
                        )
                    }
                } else {
                    impl.W()
                }
            }

            // Tag chips inside a flow row
            else -> {
                val tags = payload as List<*>
                val onTagClick = first as (Any?) -> Unit
                val onTagLongClick = second as (Any?) -> Unit
                // This branch alone casts the receiver to w.s0 rather than w.y_2, so it must be
                // invoked with that scope type.
                val flowRow = receiver as w.s0
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val shouldRender: Boolean = ((changed and 0x11) != 16)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    // One chip per tag in list order, each given the enabled field and both
                    // handlers; an empty list emits no chips. An element that is not a Tag throws
                    // ClassCastException when it is read.
                    for (tag in tags as Iterable<Tag>) {
                        TagChips.tagChip(
                            tag,
                            enabled,
                            onTagClick,
                            onTagLongClick,
                            composer,
                            0x0
                        )
                    }
                } else {
                    impl.W()
                }
            }
        }
    }
}
