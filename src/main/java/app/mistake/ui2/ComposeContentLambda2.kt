/*
 * Draws one of three form sections from a single three-argument function object, picked by the
 * kind value set at construction: a row of selectable reason chips followed by a custom-reason
 * input or an add button (kind 0), a card with date, place, optional exam and note fields (kind
 * 1), or a plan-item editor with type, frequency, deadline and per-time target (any other kind).
 * Each constructor writes its arguments into the same seven generic fields in a different order,
 * and invoke casts them back by that order. Every handler is read back with Q and is rebuilt and
 * stored with o0 only when the read equals the value in empty or when the g/i checks on what it
 * captures return true. Every h0 below is later matched by q(true) and every d0 by q(false),
 * nested in order, and edits must keep that pairing.
 */
package app.mistake.ui2

import app.ui2.AppTheme
import app.ui2.CardUi
import app.ui2.FieldRequirement
import designsystem.FontWeights
import app.ui2.PillOption
import app.ui2.TextStyles
import app.exam.ExamRepository
import model.Frequency
import app.study.ItemKind
import app.study.PlanType
import planner.DeadlineDefaultAction
import reasons.CustomReasonCommit
import app.studyplan.ui.DraftInputHandler
import app.studyplan.ui.DropdownMenuContent
import app.studyplan.ui.FlagSetter
import app.studyplan.ui.ItemClickAction
import app.studyplan.ui.StudyPlanScreens
import app.studyplan.ui.TaskDraft

/**
 * 合并的可组合内容，按 [kind] 区分：
 * 0 为错因行，1 为错题表单卡片，2 为计划项编辑区。
 */
class ComposeContentLambda2 : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Chooses the branch in invoke: 0 gives the reason row, 1 the form card, and every other
     * value, not only 2, falls to the plan editor.
     */
    val kind: Int
    /**
     * Generic slots whose contents change with kind. For example, callback holds a Function1 for
     * kinds 0 and 2 but a b1.h1_2 holder for kind 1, so each cast in invoke depends on the
     * matching constructor's layout.
     */
    val primary: Any?
    val secondary: Any?
    val callback: Any?
    val extra: Any?
    val altCallback: Any?
    val state: b1.h1_2<*>
    /**
     * state and secondState always hold b1.h1_2 values: the custom-input flag and its text for
     * kind 0, the date text and date-dialog flag for kind 1, and the frequency and times menu
     * flags for kind 2.
     */
    val secondState: b1.h1_2<*>

    /** 错因行：选项、已选列表、切换回调，以及自定义输入的状态。 */
    constructor(
        flags: List<String>,
        selectedSet: List<String>,
        onToggle: Function1<String, Unit>,
        options: List<String>,
        onSelect: Function1<String, Unit>,
        showCustomSubject: b1.h1_2<*>,
        customSubject: b1.h1_2<*>,
    ) {
        // Kind 0 layout: primary holds the chip labels, secondary the selected list, and
        // callback/altCallback the toggle and select callbacks. options and onSelect are read only
        // when building the custom-reason commit.
        kind = 0
        primary = flags
        secondary = selectedSet
        callback = onToggle
        extra = options
        altCallback = onSelect
        state = showCustomSubject
        secondState = customSubject
    }

    /** 错题表单卡片：日期、错题来源、考试与备注。 */
    constructor(
        exams: List<*>,
        examRepository: ExamRepository,
        errorDateText: b1.h1_2<*>,
        showErrorDateDialog: b1.h1_2<*>,
        pickedKind: b1.h1_2<*>,
        selectedExamId: b1.h1_2<*>,
        note: b1.h1_2<*>,
    ) {
        // Kind 1 places three holders into extra, callback and altCallback, so for this kind
        // invoke casts those callback-named fields back to b1.h1_2.
        kind = 1
        primary = exams
        secondary = examRepository
        state = errorDateText
        secondState = showErrorDateDialog
        extra = pickedKind
        callback = selectedExamId
        altCallback = note
    }

    /** 计划项编辑区：类型、频次、截止日与每次目标。 */
    constructor(
        draft: TaskDraft,
        onUpdate: Function1<TaskDraft, Unit>,
        frequencyExpanded: b1.h1_2<*>,
        timesExpanded: b1.h1_2<*>,
        today: String,
        showDeadlinePicker: b1.h1_2<*>,
        unitExpanded: b1.h1_2<*>,
    ) {
        // Kind 2 stores today in secondary and the deadline-picker and unit-menu flags in extra
        // and altCallback. The draft in primary is read as a whole on each call.
        kind = 2
        primary = draft
        callback = onUpdate
        state = frequencyExpanded
        secondState = timesExpanded
        secondary = today
        extra = showDeadlinePicker
        altCallback = unitExpanded
    }

    /**
     * p1 is never read. p2 must be the composer and is cast to both b1.o_2 and b1.n0_2. For kinds
     * 0 and 1, p3 must be an Int; kind 2 ignores p3 and runs its body with no T check.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Compared by identity with each handler read back by Q. A match means the handler is
        // built and passed to o0 before use.
        val empty = b1.n_2.a
        when (kind) {
            0 -> {
                val flags = primary as List<String>
                val selectedSet = secondary as List<String>
                val onToggle = callback as Function1<String, Unit>
                val options = extra as List<String>
                val onSelect = altCallback as Function1<String, Unit>
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                // Worked values for the second argument: changed = 16 gives 16 and 0x11 = 16, so
                // it is false; 17 or 0 give true. When T returns false, the else branch calls W
                // and none of the chips or inputs below are produced.
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    composerImpl.d0(-1873918426)
                    // Makes one chip per entry in flags, in list order. An empty list gives no
                    // chips, but the custom-input or add-button part still runs. Duplicate labels
                    // each get their own chip, and both show as active if selected.
                    for (flag in flags) {
                        val color = AppTheme.colors(composer).textSecondary
                        // Active means the label is in selectedSet, found with List.contains by
                        // equality, so each chip scans the selected list.
                        val active = selectedSet.contains(flag)
                        // The non-short-circuit or runs all three checks on every pass. Using ||
                        // would skip the later checks once one returns true, which changes the
                        // call sequence.
                        val invalid = composerImpl.g(onToggle) or composerImpl.i(selectedSet) or composerImpl.g(flag)
                        var onClick = composerImpl.Q()
                        if (invalid || onClick === empty) {
                            // Each new toggle captures this iteration's flag together with the
                            // current selectedSet and onToggle.
                            onClick = ReasonToggle(1, flag, selectedSet, onToggle)
                            composerImpl.o0(onClick)
                        }
                        MistakeComposables.reasonChip(0, color, composer, flag, onClick as Function0<Unit>, active)
                    }
                    composerImpl.q(false)
                    val showCustomSubject = state
                    // Unchecked cast: the holder must contain a Boolean. True shows the text
                    // input; false shows the add button.
                    if (showCustomSubject.value as Boolean) {
                        composerImpl.d0(2038347801)
                        val customSubject = secondState
                        val text = customSubject.value as String
                        var onValueChange = composerImpl.Q()
                        // This handler captures only the customSubject holder, which is fixed for
                        // this object, so it is built only when the read matches empty.
                        if (onValueChange === empty) {
                            onValueChange = StateSetter(customSubject, 14)
                            composerImpl.o0(onValueChange)
                        }
                        // The commit captures four inputs that can change between calls. All are
                        // checked so that a new selection list or callback replaces the stored
                        // commit.
                        val invalidCommit = composerImpl.i(selectedSet) or composerImpl.g(onToggle) or
                            composerImpl.i(options) or composerImpl.g(onSelect)
                        var onConfirm = composerImpl.Q()
                        if (invalidCommit || onConfirm === empty) {
                            // The commit captures the selection, both callbacks, options and both
                            // holders; how it uses them is defined in CustomReasonCommit.
                            val commit = CustomReasonCommit(selectedSet, onToggle, options, onSelect, customSubject, showCustomSubject)
                            composerImpl.o0(commit)
                            onConfirm = commit
                        }
                        MistakeComposables.customReasonInput(
                            text,
                            onValueChange as Function1<String, Unit>,
                            onConfirm as Function0<Unit>,
                            composer,
                            48,
                        )
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(2038543504)
                        var onAdd = composerImpl.Q()
                        if (onAdd === empty) {
                            // The add handler captures only showCustomSubject, so it is built once
                            // per empty read. Its tag 0 differs from the tag 1 used for the date
                            // dialog below.
                            onAdd = FlagResetter(showCustomSubject, 0)
                            composerImpl.o0(onAdd)
                        }
                        MistakeComposables.addReasonButton(onAdd as Function0<Unit>, composer, 6)
                        composerImpl.q(false)
                    }
                } else {
                    composerImpl.W()
                }
            }
            1 -> {
                // Reads the holders back from state, secondState, extra, callback and altCallback,
                // following the second constructor's layout.
                val exams = primary as List<*>
                val examRepository = secondary as ExamRepository
                val errorDateText = state
                val showErrorDateDialog = secondState
                val pickedKind = extra as b1.h1_2<*>
                val selectedExamId = callback as b1.h1_2<*>
                val note = altCallback as b1.h1_2<*>
                val composer = p2 as b1.o_2
                val changed = p3 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 0x11) != 16)) {
                    // Column with 10f spacing. The set-up that follows recurs for every group in
                    // this file: h0, then l with the constructor when S is true or r0 otherwise,
                    // then J with the policy, local map and key hash, then F, then J with the
                    // materialized modifier.
                    val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.m()
                    val modifier = s1.n_2.b
                    val materialized = s1.a_2.c(composer, modifier)
                    val nodeConstructor = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, columnPolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // The date holder must contain a String, or this cast throws.
                    val errorDate = errorDateText.value as String
                    val fillWidth = w.d2_2.e(modifier, 1.0f)
                    var onDateClick = composerImpl.Q()
                    if (onDateClick === empty) {
                        // The date handler captures only showErrorDateDialog, so it is built only
                        // on an empty read.
                        onDateClick = FlagResetter(showErrorDateDialog, 1)
                        composerImpl.o0(onDateClick)
                    }
                    // Only the date field is marked FieldRequirement.Required; the exam and note
                    // sections below are labelled FieldRequirement.Optional.
                    CardUi.dateField(
                        "\u54ea\u5929\u9519\u7684", errorDate, onDateClick as Function0<Unit>, fillWidth,
                        FieldRequirement.Required, composer, 28038, 0,
                    )
                    CardUi.sectionLabel("\u5728\u54ea\u9519\u7684", null, null, composer, 54, 4)
                    // A new options list is built from ItemKind.entries in declaration order on
                    // every pass, so adding an ItemKind entry adds a pill with no change here.
                    val kindOptions = ItemKind.entries.map { PillOption(it, it.label) }
                    val selectedKind = pickedKind.value as ItemKind
                    var onKindSelect = composerImpl.Q()
                    if (onKindSelect === empty) {
                        onKindSelect = StateSetter(pickedKind, 18)
                        composerImpl.o0(onKindSelect)
                    }
                    CardUi.pillSelector(
                        kindOptions, selectedKind, onKindSelect as Function1<Any?, Unit>, null, 0L, true, true,
                        composer, 1769856, 24,
                    )
                    // The exam section appears only when the picked kind equals ItemKind.Exam.
                    // Both branches open their own d0 key and are closed by the single q(false)
                    // after the if.
                    if (pickedKind.value == ItemKind.Exam) {
                        composerImpl.d0(929806757)
                        CardUi.sectionLabel("\u54ea\u573a\u8003\u8bd5", FieldRequirement.Optional, null, composer, 54, 4)
                        // True when the repository's currentExam() returns null; it is passed to
                        // examPicker with the full exams list and the selected id.
                        val noExamSelected = examRepository.currentExam() == null
                        // selectedExamId must hold a non-null String; a null value makes this cast
                        // throw.
                        val examId = selectedExamId.value as String
                        var onExamSelect = composerImpl.Q()
                        if (onExamSelect === empty) {
                            onExamSelect = StateSetter(selectedExamId, 19)
                            composerImpl.o0(onExamSelect)
                        }
                        MistakeComposables.examPicker(
                            3072, composer, examId, exams, onExamSelect as Function1<String, Unit>, noExamSelected,
                        )
                    } else {
                        composerImpl.d0(923613143)
                    }
                    composerImpl.q(false)
                    CardUi.sectionLabel("\u5907\u6ce8", FieldRequirement.Optional, null, composer, 54, 4)
                    val noteText = note.value as String
                    var onNoteChange = composerImpl.Q()
                    if (onNoteChange === empty) {
                        // Like the other handlers that capture only a holder, the note setter is
                        // built once and kept for later passes.
                        onNoteChange = StateSetter(note, 20)
                        composerImpl.o0(onNoteChange)
                    }
                    CardUi.textArea(
                        noteText, onNoteChange as Function1<String, Unit>, "\u5982\uff1a\u53c8\u628a\u8d1f\u53f7\u6f0f\u4e86",
                        null, 0.0f, false, 0.0f, null, null, composer, 432, 504,
                    )
                    // Matches the h0 that started this branch's column.
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
            }
            else -> {
                // No T check guards this branch, so the editor is rebuilt in full on every call.
                val draft = primary as TaskDraft
                val onUpdate = callback as Function1<TaskDraft, Unit>
                val today = secondary as String
                val showDeadlinePicker = extra as b1.h1_2<*>
                val unitExpanded = altCallback as b1.h1_2<*>
                val frequencyExpanded = state
                val timesExpanded = secondState
                val composer = p2 as b1.o_2
                // Reused below: topStart for every box and centerVertically for every row.
                val topStart = s1.b_2.a
                val centerVertically = s1.b_2.k
                val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                val composerImpl = composer as b1.n0_2
                val keyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.m()
                val modifier = s1.n_2.b
                val materialized = s1.a_2.c(composer, modifier)
                val columnConstructor = s2.g_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.l(columnConstructor)
                } else {
                    composerImpl.r0()
                }
                b1.u_2.J(composer, columnPolicy, s2.g_2.f)
                b1.u_2.J(composer, localMap, s2.g_2.e)
                b1.u_2.J(composer, keyHash, s2.g_2.g)
                b1.u_2.F(composer, s2.g_2.h)
                b1.u_2.J(composer, materialized, s2.g_2.d)
                val typeOptions = PlanType.entries.map { PillOption(it, it.label) }
                val type = draft.type
                val frequency = draft.frequency
                // The type handler captures the current draft, so it is rebuilt when the onUpdate
                // or draft check returns true. DraftInputHandler uses tag 2 here and tag 3 for the
                // target input.
                val invalidType = composerImpl.g(onUpdate) or composerImpl.g(draft)
                var onTypeSelect = composerImpl.Q()
                if (invalidType || onTypeSelect === empty) {
                    onTypeSelect = DraftInputHandler(onUpdate, draft, 2)
                    composerImpl.o0(onTypeSelect)
                }
                CardUi.pillSelector(
                    typeOptions, type, onTypeSelect as Function1<Any?, Unit>, w.d2_2.e(modifier, 1.0f),
                    AppTheme.colors(composer).primary, true, true, composer, 1772544, 0,
                )
                // The description is chosen by ordinal, so reordering PlanType entries changes
                // which text appears, and a fourth entry would throw NoWhenBranchMatchedException
                // here.
                val description = when (type.ordinal) {
                    0 -> "\u505a\u5b8c\u6253\u4e2a\u52fe\u5c31\u7ed3\u675f"
                    1 -> "\u53cd\u590d\u505a\u7684\u4efb\u52a1\uff0c\u505a\u4e86\u5c31\u70b9\u4e00\u4e0b\uff0c\u770b\u575a\u6301\u4e86\u591a\u5c11\u6b21"
                    2 -> "\u53cd\u590d\u505a\u7684\u4efb\u52a1\uff0c\u6bcf\u6b21\u8bb0\u4e00\u4e2a\u6570\uff0c\u5982\u300c\u80cc 20 \u4e2a\u5355\u8bcd\u300d\uff0c\u80fd\u770b\u8fbe\u6807\u6b21\u6570\u4e0e\u8d8b\u52bf"
                    else -> throw NoWhenBranchMatchedException()
                }
                val normalWeight = h3.s_2.f
                val descriptionStyle = TextStyles.textStyle(11.5f, normalWeight)
                x0.u5_2.b(
                    description, null, AppTheme.colors(composer).textTertiary, null, 0L, null, 0L, null, 0L, 0, false,
                    0, 0, descriptionStyle, composer, 0, 0, 131066,
                )
                // The frequency row appears for every type except PlanType.Once. Its d0 key and
                // the else key are closed by the q(false) after the if.
                if (type != PlanType.Once) {
                    composerImpl.d0(1963108583)
                    val rowPolicy = w.w1_2.a(w.k_2.g(8f), centerVertically, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap = composerImpl.m()
                    val rowModifier = s1.a_2.c(composer, modifier)
                    val nodeConstructor = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, rowLocalMap, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, rowKeyHash, setKeyHash)
                    val applyKeyHash = s2.g_2.h
                    b1.u_2.F(composer, applyKeyHash)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, rowModifier, setModifier)
                    StudyPlanScreens.fieldLabel("\u9891\u6b21", composer, 6)
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    w.d_2.g(composer, w.i1_2(1.0f, true))
                    val frequencyBoxPolicy = w.q_2.d(topStart, false)
                    val frequencyBoxKeyHash = composerImpl.T.hashCode()
                    val frequencyBoxLocalMap = composerImpl.m()
                    val frequencyBoxModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, frequencyBoxPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, frequencyBoxLocalMap, setLocals)
                    // Boxes combine the key-hash and apply steps into one i5.r_2.u call, in place
                    // of the J-then-F pair used for rows and columns.
                    i5.r_2.u(frequencyBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.u_2.J(composer, frequencyBoxModifier, setModifier)
                    val frequencyLabel = frequency.label
                    var onFrequencyClick = composerImpl.Q()
                    if (onFrequencyClick === empty) {
                        // Each menu's open and dismiss handlers differ only by FlagSetter's tag:
                        // 6/7 here, 8/9 for times, 4/5 for unit, and 10 for the deadline. Each
                        // captures only its holder, so each is built once.
                        onFrequencyClick = FlagSetter(frequencyExpanded, 6)
                        composerImpl.o0(onFrequencyClick)
                    }
                    StudyPlanScreens.dropdownField(frequencyLabel, onFrequencyClick as Function0<Unit>, composer, 48)
                    val frequencyMenuOpen = frequencyExpanded.value as Boolean
                    var onFrequencyDismiss = composerImpl.Q()
                    if (onFrequencyDismiss === empty) {
                        onFrequencyDismiss = FlagSetter(frequencyExpanded, 7)
                        composerImpl.o0(onFrequencyDismiss)
                    }
                    // The menu content gets a fixed key and captures onUpdate, draft and the
                    // holder, so item choice is handled in DropdownMenuContent against this pass's
                    // draft.
                    x0.n_2.a(
                        frequencyMenuOpen, onFrequencyDismiss as Function0<Unit>, null, 0L, null, null, null, 0L, 0.0f,
                        0.0f, m1.f_2.e(-271210253, DropdownMenuContent(onUpdate, draft, frequencyExpanded), composer),
                        composer, 48, 2044,
                    )
                    composerImpl.q(true)
                    // Both conditions must hold. Daily never shows the times picker, even if
                    // hasTimes() returns true; any other frequency shows it only when hasTimes()
                    // is true.
                    if (frequency != Frequency.Daily && frequency.hasTimes()) {
                        composerImpl.d0(-1319109354)
                        val timesBoxPolicy = w.q_2.d(topStart, false)
                        val timesBoxKeyHash = composerImpl.T.hashCode()
                        val timesBoxLocalMap = composerImpl.m()
                        val timesBoxModifier = s1.a_2.c(composer, modifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(nodeConstructor)
                        } else {
                            composerImpl.r0()
                        }
                        b1.u_2.J(composer, timesBoxPolicy, setMeasurePolicy)
                        b1.u_2.J(composer, timesBoxLocalMap, setLocals)
                        i5.r_2.u(timesBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                        b1.u_2.J(composer, timesBoxModifier, setModifier)
                        // The label is the draft's times value, then a space and a fixed suffix;
                        // for example, times 3 starts with "3 ".
                        val timesLabel = "${draft.times} \u6b21"
                        var onTimesClick = composerImpl.Q()
                        if (onTimesClick === empty) {
                            onTimesClick = FlagSetter(timesExpanded, 8)
                            composerImpl.o0(onTimesClick)
                        }
                        StudyPlanScreens.dropdownField(timesLabel, onTimesClick as Function0<Unit>, composer, 48)
                        val timesMenuOpen = timesExpanded.value as Boolean
                        var onTimesDismiss = composerImpl.Q()
                        if (onTimesDismiss === empty) {
                            onTimesDismiss = FlagSetter(timesExpanded, 9)
                            composerImpl.o0(onTimesDismiss)
                        }
                        x0.n_2.a(
                            timesMenuOpen, onTimesDismiss as Function0<Unit>, null, 0L, null, null, null, 0L, 0.0f,
                            0.0f, m1.f_2.e(-1505371442, DropdownMenuContent(2, timesExpanded, onUpdate, draft), composer),
                            composer, 48, 2044,
                        )
                        composerImpl.q(true)
                    } else {
                        composerImpl.d0(-1335143174)
                    }
                    // Closes the times branch's d0; the q(true) that follows closes the row's h0.
                    composerImpl.q(false)
                    composerImpl.q(true)
                } else {
                    composerImpl.d0(1948788505)
                }
                // Closes the d0 picked by the type != PlanType.Once check.
                composerImpl.q(false)
                val rowSpacing = 8f
                // The deadline row is shown for every type and uses the same 8f spacing as the
                // frequency row.
                val deadlineRowPolicy = w.w1_2.a(w.k_2.g(rowSpacing), centerVertically, composer, 54)
                val deadlineKeyHash = composerImpl.T.hashCode()
                val deadlineLocalMap = composerImpl.m()
                val deadlineModifier = s1.a_2.c(composer, modifier)
                val nodeConstructor = s2.g_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.l(nodeConstructor)
                } else {
                    composerImpl.r0()
                }
                val setMeasurePolicy = s2.g_2.f
                b1.u_2.J(composer, deadlineRowPolicy, setMeasurePolicy)
                val setLocals = s2.g_2.e
                b1.u_2.J(composer, deadlineLocalMap, setLocals)
                val setKeyHash = s2.g_2.g
                b1.u_2.J(composer, deadlineKeyHash, setKeyHash)
                val applyKeyHash = s2.g_2.h
                b1.u_2.F(composer, applyKeyHash)
                val setModifier = s2.g_2.d
                b1.u_2.J(composer, deadlineModifier, setModifier)
                StudyPlanScreens.fieldLabel("\u622a\u6b62\u65e5", composer, 6)
                if (!(1.0f > 0.0)) {
                    x.a_2.a("invalid weight; must be greater than zero")
                }
                w.d_2.g(composer, w.i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true))
                // hasDeadline picks between the current deadline with a clear action and a single
                // action that sets one. Each branch has its own d0 key and q(false).
                if (draft.hasDeadline) {
                    composerImpl.d0(1336746041)
                    // Only the shown text changes: every '-' becomes '.', so yyyy-mm-dd is
                    // displayed as yyyy.mm.dd while the draft keeps its own text.
                    val deadlineText = draft.deadline.replace('-', '.')
                    var onDeadlineClick = composerImpl.Q()
                    if (onDeadlineClick === empty) {
                        onDeadlineClick = FlagSetter(showDeadlinePicker, 10)
                        composerImpl.o0(onDeadlineClick)
                    }
                    StudyPlanScreens.dropdownField(deadlineText, onDeadlineClick as Function0<Unit>, composer, 48)
                    val actionStyle = TextStyles.textStyle(12.0f, FontWeights.medium)
                    val clearColor = AppTheme.colors(composer).textSecondary
                    // The clear action captures the current draft, so it is rebuilt when the
                    // onUpdate or draft check returns true. It uses ItemClickAction tag 1.
                    val invalidClear = composerImpl.g(onUpdate) or composerImpl.g(draft)
                    var onClear = composerImpl.Q()
                    if (invalidClear || onClear === empty) {
                        onClear = ItemClickAction(onUpdate, draft, 1)
                        composerImpl.o0(onClear)
                    }
                    x0.u5_2.b(
                        "\u6e05\u9664", CardUi.clickable(3, composer, null, onClear as Function0<Unit>, modifier, false),
                        clearColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, actionStyle, composer, 6, 0, 131064,
                    )
                    composerImpl.q(false)
                } else {
                    composerImpl.d0(1337222728)
                    val actionStyle = TextStyles.textStyle(12.0f, FontWeights.medium)
                    val setColor = AppTheme.colors(composer).primary
                    // today is checked as well, because DeadlineDefaultAction captures it together
                    // with onUpdate and draft.
                    val invalidSet = composerImpl.g(today) or composerImpl.g(onUpdate) or composerImpl.g(draft)
                    var onSetDeadline = composerImpl.Q()
                    if (invalidSet || onSetDeadline === empty) {
                        onSetDeadline = DeadlineDefaultAction(today, onUpdate, draft)
                        composerImpl.o0(onSetDeadline)
                    }
                    x0.u5_2.b(
                        "\u8bbe\u4e00\u4e2a",
                        CardUi.clickable(3, composer, null, onSetDeadline as Function0<Unit>, modifier, false),
                        setColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, actionStyle, composer, 6, 0, 131064,
                    )
                    composerImpl.q(false)
                }
                // Closes the deadline row's h0.
                composerImpl.q(true)
                // The target row exists only for PlanType.Metric. Both branches end at the
                // q(false) after the if.
                if (draft.type == PlanType.Metric) {
                    composerImpl.d0(1967317515)
                    val targetRowPolicy = w.w1_2.a(w.k_2.g(rowSpacing), centerVertically, composer, 54)
                    val targetRowKeyHash = composerImpl.T.hashCode()
                    val targetRowLocalMap = composerImpl.m()
                    val targetRowModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, targetRowPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, targetRowLocalMap, setLocals)
                    i5.r_2.u(targetRowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.u_2.J(composer, targetRowModifier, setModifier)
                    StudyPlanScreens.fieldLabel("\u6bcf\u6b21\u76ee\u6807", composer, 6)
                    // The target box's modifier is derived from modifier with 72f, while the unit
                    // box beside it uses modifier unchanged.
                    val targetWidth = w.d2_2.q(modifier, 72f)
                    val targetBoxPolicy = w.q_2.d(topStart, false)
                    val targetBoxKeyHash = composerImpl.T.hashCode()
                    val targetBoxLocalMap = composerImpl.m()
                    val targetBoxModifier = s1.a_2.c(composer, targetWidth)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, targetBoxPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, targetBoxLocalMap, setLocals)
                    i5.r_2.u(targetBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.u_2.J(composer, targetBoxModifier, setModifier)
                    // target is passed as the input's current text. The change handler is
                    // DraftInputHandler with tag 3 and captures the draft.
                    val target = draft.target
                    val invalidTarget = composerImpl.g(onUpdate) or composerImpl.g(draft)
                    var onTargetChange = composerImpl.Q()
                    if (invalidTarget || onTargetChange === empty) {
                        onTargetChange = DraftInputHandler(onUpdate, draft, 3)
                        composerImpl.o0(onTargetChange)
                    }
                    CardUi.compactInput(
                        target, onTargetChange as Function1<String, Unit>, "\u9009\u586b", null, 14.0f,
                        AppTheme.colors(composer).textPrimary, 0.0f, composer, 24960, 72,
                    )
                    // Closes the target box; the unit box that follows is a sibling inside the
                    // same row.
                    composerImpl.q(true)
                    val unitBoxPolicy = w.q_2.d(topStart, false)
                    val unitBoxKeyHash = composerImpl.T.hashCode()
                    val unitBoxLocalMap = composerImpl.m()
                    val unitBoxModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeConstructor)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, unitBoxPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, unitBoxLocalMap, setLocals)
                    i5.r_2.u(unitBoxKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.u_2.J(composer, unitBoxModifier, setModifier)
                    val unit = draft.unit
                    var onUnitClick = composerImpl.Q()
                    if (onUnitClick === empty) {
                        onUnitClick = FlagSetter(unitExpanded, 4)
                        composerImpl.o0(onUnitClick)
                    }
                    StudyPlanScreens.dropdownField(unit, onUnitClick as Function0<Unit>, composer, 48)
                    // The unit holder must contain a Boolean; it decides whether the unit menu is
                    // open.
                    val unitMenuOpen = unitExpanded.value as Boolean
                    var onUnitDismiss = composerImpl.Q()
                    if (onUnitDismiss === empty) {
                        onUnitDismiss = FlagSetter(unitExpanded, 5)
                        composerImpl.o0(onUnitDismiss)
                    }
                    x0.n_2.a(
                        unitMenuOpen, onUnitDismiss as Function0<Unit>, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                        m1.f_2.e(-1480970271, DropdownMenuContent(0, unitExpanded, onUpdate, draft), composer),
                        composer, 48, 2044,
                    )
                    composerImpl.q(true)
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    w.d_2.g(composer, w.i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true))
                    // Closes the target row. The hint text below sits outside the row but still
                    // inside the Metric branch.
                    composerImpl.q(true)
                    val hintStyle = TextStyles.textStyle(11.0f, normalWeight)
                    x0.u5_2.b(
                        "\u7559\u7a7a = \u53ea\u8bb0\u5f55\u4e0d\u5224\u8fbe\u6807", null,
                        AppTheme.colors(composer).textTertiary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        hintStyle, composer, 6, 0, 131066,
                    )
                } else {
                    composerImpl.d0(1948788505)
                }
                // Closes the Metric branch's d0. The q(true) that follows closes the column
                // started at the top of this branch.
                composerImpl.q(false)
                composerImpl.q(true)
            }
        }
    }
}
