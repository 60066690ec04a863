/*
 * Supplies the bodies of four different content blocks from one function object. Each public
 * constructor fixes an integer variant and spreads its arguments over the same eleven untyped
 * fields, and invoke casts those fields back according to that variant. Variant 0 shows a family
 * header with an editable name and one row per member. Variant 1 shows a scrolling group form with
 * recommended chips, name and description fields, a submit row and the list of existing groups.
 * Variant 2 passes a study plan to StudyPlanCards.PlanSection, and the last branch edits one
 * subject's plan with save and delete controls. Every handler invoke creates is fetched with Q and
 * rebuilt, then handed to o0, only when the result is emptySlot or an input check reports true.
 */
package app.family.ui

import app.feed.a3_2
import app.feed.h1_2
import app.feed.i0_2
import app.feed.n0_2
import app.feed.u_2
import com.valvito.app.core.model.FamilyOverview
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanSubject
import com.valvito.app.feature.print.LabelSemantics
import designsystem.AppComponents
import designsystem.AppDimens
import designsystem.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppTheme
import designsystem.AppTypography
import app.ui2.ToastState
import familyedit.DraftSetter
import familyedit.StateAction
import familysheets.SaveFamilyNameAction
import familysheets.ScopedAction
import groupactions.AddRecommendedGroupAction
import groups.GroupChips
import groups.GroupRowAction
import groups.GroupSheetParts
import groups.GroupSubmitAction
import kotlinx.coroutines.CoroutineScope
import planactions.PlanSelectAction
import planforms.PlanFormContent
import planstate.PlanScreenState
import q.z1_2
import studyplan.DeleteRequest
import studyplan.PlanStateSetter
import studyplan.StudyPlanCards
import textinput.TextStateSetter
import viewmodel.FamilyViewModel
import viewmodel.GroupsViewModel
import viewmodel.StudyPlanViewModel
import w.d2_2
import w.i1_2
import w.w1_2
import w.w_2
import app.ui3.d4_2
import app.ui3.u5_2

// Several composable content lambdas share this class; [variant] selects which one runs.
class GroupSheetContent private constructor(
    val variant: Int,
    val source: Any?,
    val scope: Any?,
    val callback: Any?,
    val primaryState: h1_2<*>,
    val secondaryState: h1_2<*>,
    val statusState: h1_2<*>,
    val extra: Any?,
    val owner: Any?,
    val detail: Any?,
    val target: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Variant 0. editingState, nameDraftState and savingState fill primaryState, secondaryState
     * and statusState, which invoke reads as the edit flag, the draft name and the saving flag.
     * The remaining arguments fill source through target in the order the primary constructor
     * declares them.
     */
    constructor(
        overview: FamilyOverview,
        coroutineScope: CoroutineScope,
        toast: ToastState,
        editingState: h1_2<*>,
        nameDraftState: h1_2<*>,
        savingState: h1_2<*>,
        resultState: h1_2<*>,
        viewModel: FamilyViewModel,
        openMemberState: h1_2<*>,
        removeMemberState: h1_2<*>,
    ) : this(
        0, overview, coroutineScope, toast, editingState, nameDraftState, savingState,
        resultState, viewModel, openMemberState, removeMemberState,
    )

    /**
     * Every branch returns Unit. composerArg must be a b1.o_2 that is also an n0_2, and changedArg
     * must be an Int whose bits, together with T, decide whether a branch emits anything or only
     * calls W.
     */
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Only the last branch reads or reassigns this. It starts as one literal and is replaced
        // by another while that branch's saving flag is true.
        var saveLabel = "\u4fdd\u5b58"
        // Acts as a marker. Each Q() result is compared with it by identity (===), and a match
        // means a fresh handler has to be built and passed to o0.
        val emptySlot = b1.n_2.a
        // Only the private constructor can set a variant. The public constructors pass 0, 1, 2 or
        // 3, so the else branch in practice serves the subject-plan constructor that passes 3.
        return when (variant) {
            0 -> {
                // These casts mirror the variant 0 constructor's argument order. A field holding a
                // different type fails here with ClassCastException before anything is emitted.
                val overview = source as FamilyOverview
                val coroutineScope = scope as CoroutineScope
                val toast = callback as ToastState
                val resultState = extra as h1_2<*>
                val viewModel = owner as FamilyViewModel
                val openMemberState = detail as h1_2<*>
                val removeMemberState = target as h1_2<*>
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                // Only bits 0 and 4 are inspected: changed 16 gives 16 and shouldRun false, while
                // changed 17 or 0 gives shouldRun true.
                val shouldRun = (changed and 0x11) != 16
                val composerImpl = composer as n0_2
                // When T returns false, the else branch calls only W and no content or handler is
                // created.
                if (composerImpl.T(changed and 1, shouldRun)) {
                    val editingState = primaryState
                    // The three holders must hold a non-null Boolean, String and Boolean; any
                    // other value makes these casts throw.
                    val editing = editingState.value as Boolean
                    val nameDraftState = secondaryState
                    val nameDraft = nameDraftState.value as String
                    val savingState = statusState
                    val saving = savingState.value as Boolean
                    // There is no input check here, only the emptySlot test. DraftSetter captures
                    // nothing but nameDraftState, which is fixed for this instance.
                    var onNameChange = composerImpl.Q()
                    if (onNameChange === emptySlot) {
                        onNameChange = DraftSetter(nameDraftState, 1)
                        composerImpl.o0(onNameChange)
                    }
                    // A true result from i(overview) forces a new i0_2 (tagged 17) so that it
                    // captures the current overview along with the draft and edit holders.
                    val overviewChanged = composerImpl.i(overview)
                    var onStartEdit = composerImpl.Q()
                    if (overviewChanged || onStartEdit === emptySlot) {
                        onStartEdit = i0_2(overview, nameDraftState, editingState, 17)
                        composerImpl.o0(onStartEdit)
                    }
                    // Kotlin's `or` on Booleans does not short-circuit, so all three checks run on
                    // every pass even after one returns true.
                    val saveInputsChanged =
                        composerImpl.i(overview) or composerImpl.i(coroutineScope) or composerImpl.g(toast)
                    var onSave = composerImpl.Q()
                    if (saveInputsChanged || onSave === emptySlot) {
                        // The save handler receives both holders it reads (draft) and writes
                        // (result, editing, saving) plus the view model and toast. Its rebuild is
                        // keyed only on overview, coroutineScope and toast.
                        onSave = SaveFamilyNameAction(
                            overview, coroutineScope, nameDraftState, resultState, editingState, savingState,
                            viewModel, toast,
                        )
                        composerImpl.o0(onSave)
                    }
                    // The header gets the values read above rather than the holders, plus the
                    // three handlers cast to their function types.
                    FamilyCards.Header(
                        overview, editing, nameDraft, saving, onNameChange as (String) -> Unit,
                        onStartEdit as () -> Unit, onSave as () -> Unit, composer, 24576,
                    )
                    // A divider is emitted before every member, including the first, so three
                    // members produce three dividers and three rows.
                    for (member in overview.members) {
                        d4_2.c(null, AppTheme.dividerThickness, AppTheme.colors(composer).divider, composer, 48, 1)
                        // Each remembered handler gets its own g(member) check, so the second pair
                        // repeats the call instead of reusing memberChanged.
                        val memberChanged = composerImpl.g(member)
                        var onOpen = composerImpl.Q()
                        if (memberChanged || onOpen === emptySlot) {
                            // The same MemberAction class serves both buttons. Tag 0 pairs it with
                            // openMemberState and tag 1 with removeMemberState.
                            onOpen = MemberAction(member, openMemberState, 0)
                            composerImpl.o0(onOpen)
                        }
                        val memberChangedForRemove = composerImpl.g(member)
                        var onRemove = composerImpl.Q()
                        if (memberChangedForRemove || onRemove === emptySlot) {
                            onRemove = MemberAction(member, removeMemberState, 1)
                            composerImpl.o0(onRemove)
                        }
                        FamilyCards.MemberRow(member, overview, onOpen as () -> Unit, onRemove as () -> Unit, composer, 0)
                    }
                } else {
                    composerImpl.W()
                }
                Unit
            }
            // Variant 1 fields come from the last constructor. editingGroupState, savingState and
            // errorState are primaryState, secondaryState and statusState, and the rest are cast
            // back from the untyped fields here.
            1 -> {
                val scrollState = source as z1_2
                val onDismiss = callback as () -> Unit
                val groupsViewModel = owner as GroupsViewModel
                val coroutineScope = scope as CoroutineScope
                val nameState = extra as h1_2<*>
                val descriptionState = detail as h1_2<*>
                val deleteState = target as h1_2<*>
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val startAlignment = s1.b_2.m
                val verticalCenter = s1.b_2.k
                val shouldRun = (changed and 0x11) != 16
                val composerImpl = composer as n0_2
                if (composerImpl.T(changed and 1, shouldRun)) {
                    val modifierCompanion = s1.n_2.b
                    // The scroll modifier starts from the companion widened by d2_2.e with 1.0f
                    // and receives scrollState with true. Padding is applied after it.
                    val scrollModifier = q.o_2.r(w.d_2.s(d2_2.e(modifierCompanion, 1.0f)), scrollState, true)
                    val sheetPadding = 20f
                    // Two padding steps follow: first sheetPadding (20f) through w.d_2.D, then 32f
                    // among the arguments of w.d_2.F.
                    val paddedModifier =
                        w.d_2.F(w.d_2.D(scrollModifier, sheetPadding, 0.0f, 2), 0.0f, sheetPadding, 0.0f, 32f, 5)
                    val columnPolicy = w_2.a(w.k_2.c, startAlignment, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocalMap = composerImpl.m()
                    val columnModifier = s1.a_2.c(composer, paddedModifier)
                    val nodeFactory = s2.g_2.b
                    // The same sequence opens every container in this branch: h0, then l with the
                    // node factory when S is true or r0 otherwise, then the policy, local map, key
                    // hash and modifier setters.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = s2.g_2.e
                    u_2.J(composer, columnLocalMap, setLocalMap)
                    val setKeyHash = s2.g_2.g
                    u_2.J(composer, columnKeyHash, setKeyHash)
                    val setKeyHashIfNeeded = s2.g_2.h
                    u_2.F(composer, setKeyHashIfNeeded)
                    val setModifier = s2.g_2.d
                    u_2.J(composer, columnModifier, setModifier)
                    // onDismiss is passed both as the dismiss handler and as the handler for the
                    // second label, so either control triggers the same callback.
                    AppComponents.SheetHeader(
                        "\u7ba1\u7406\u5206\u7ec4", onDismiss, null, "\u5b8c\u6210", onDismiss, false, false,
                        composer, 1575942, 36,
                    )
                    val fontFamily = AppTypography.fontFamily
                    val hintStyle = AppTypography.textStyle(13.0f, h3.s_2.f)
                    val hintColor = AppTheme.colors(composer).textSecondary
                    val fullWidth = d2_2.e(modifierCompanion, 1.0f)
                    val listPadding = 16f
                    val smallGap = 8f
                    // The hint spans the full width and takes smallGap (8f) and listPadding (16f)
                    // as padding arguments. These two values are reused further down.
                    u5_2.b(
                        "\u5206\u7ec4\u5168\u5bb6\u5171\u7528\uff0c\u5f55\u9519\u9898\u65f6\u52fe\u9009",
                        w.d_2.F(fullWidth, 0.0f, smallGap, 0.0f, listPadding, 5), hintColor, null, 0L, null, 0L,
                        o3.k_2(3), 0L, 0, false, 0, 0, hintStyle, composer, 54, 0, 130040,
                    )
                    // The form sits in a card modifier from AppComponents.cardModifier and uses a
                    // 14f gap arrangement for its column policy.
                    val cardModifier = AppComponents.cardModifier(modifierCompanion, 0.0f, 0L, 0.0f, false, composer, 31)
                    val formPolicy = w_2.a(w.k_2.g(14f), startAlignment, composer, 6)
                    val formKeyHash = composerImpl.T.hashCode()
                    val formLocalMap = composerImpl.m()
                    val formModifier = s1.a_2.c(composer, cardModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    u_2.J(composer, formPolicy, setMeasurePolicy)
                    u_2.J(composer, formLocalMap, setLocalMap)
                    // From here on, i5.r_2.u takes the key hash with both key setters, replacing
                    // the separate J and F calls used for the outer column.
                    i5.r_2.u(formKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
                    u_2.J(composer, formModifier, setModifier)
                    val titleRowPolicy = w1_2.a(w.k_2.a, verticalCenter, composer, 48)
                    val titleKeyHash = composerImpl.T.hashCode()
                    val titleLocalMap = composerImpl.m()
                    val titleModifier = s1.a_2.c(composer, modifierCompanion)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    u_2.J(composer, titleRowPolicy, setMeasurePolicy)
                    u_2.J(composer, titleLocalMap, setLocalMap)
                    i5.r_2.u(titleKeyHash, composer, setKeyHash, composer, setKeyHashIfNeeded)
                    u_2.J(composer, titleModifier, setModifier)
                    val editingGroupState = primaryState
                    // A null editing group means a new group is being created. Both the title
                    // literal and its colour below switch on that same null test.
                    val formTitle = if (editingGroupState.value as MistakeGroup? == null) "\u65b0\u5efa\u5206\u7ec4"
                    else "\u7f16\u8f91\u5206\u7ec4"
                    val formTitleStyle = AppTypography.textStyle(13.0f, AppFontWeights.medium)
                    val formTitleColor: Long
                    if (editingGroupState.value as MistakeGroup? == null) {
                        // The two branches differ only in the integer passed to d0, and both are
                        // followed by the single q(false).
                        composerImpl.d0(-177741491)
                        formTitleColor = AppTheme.colors(composer).textSecondary
                    } else {
                        composerImpl.d0(-177740850)
                        formTitleColor = AppTheme.colors(composer).accent
                    }
                    composerImpl.q(false)
                    u5_2.b(
                        formTitle, null, formTitleColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        formTitleStyle, composer, 0, 0, 131066,
                    )
                    // The weight is the constant 1.0, so weightSign is always 1 and neither the
                    // check below nor the one before the preview calls x.a_2.a.
                    val weight: Double = 1.0
                    val weightSign = if (weight > 0.0) 1 else if (weight == 0.0) 0 else -1
                    if (weightSign <= 0) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    // A weighted spacer (i1_2 with 1.0f and true) sits between the form title and
                    // the recommendation chips.
                    w.d_2.g(composer, i1_2(1.0f, true))
                    // Suggestions are only offered while creating, and skip names that already exist.
                    val recommendations: List<Pair<String, String>> =
                        if (editingGroupState.value as MistakeGroup? != null) {
                            emptyList()
                        } else {
                            // The filter compares names exactly with ==. With recommendations A
                            // and B and an existing group named B, only A remains; with a group
                            // named b, both remain.
                            GroupSheetParts.recommendedGroups.filter { candidate ->
                                val candidateName = candidate.first
                                // currentGroups() is called once per candidate, so a list that
                                // changes mid-filter could give mixed results.
                                groupsViewModel.currentGroups().none { it.name == candidateName }
                            }
                        }
                    val noRecommendations = recommendations.isEmpty()
                    val savingState = secondaryState
                    val errorState = statusState
                    // The chip row and its label are emitted only when at least one recommendation
                    // survives; otherwise only d0 and q(false) run.
                    if (!noRecommendations) {
                        composerImpl.d0(-1214518769)
                        val chipRowPolicy = w1_2.a(w.k_2.g(6f), verticalCenter, composer, 54)
                        val chipKeyHash = composerImpl.T.hashCode()
                        val chipLocalMap = composerImpl.m()
                        val chipRowModifier = s1.a_2.c(composer, modifierCompanion)
                        val chipNodeFactory = s2.g_2.b
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(chipNodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        u_2.J(composer, chipRowPolicy, s2.g_2.f)
                        u_2.J(composer, chipLocalMap, s2.g_2.e)
                        u_2.J(composer, chipKeyHash, s2.g_2.g)
                        u_2.F(composer, s2.g_2.h)
                        u_2.J(composer, chipRowModifier, s2.g_2.d)
                        val recommendStyle = AppTypography.textStyle(12.0f, h3.s_2.f)
                        u5_2.b(
                            "\u63a8\u8350", null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, recommendStyle, composer, 6, 0, 131066,
                        )
                        composerImpl.d0(-689374179)
                        // Each pair yields one chip. The pair's first element is its name and its
                        // second its description.
                        for ((name, description) in recommendations) {
                            val addIcon = AppIcons.add
                            // The saving flag is read per chip, so all chips become disabled
                            // together while a save is in progress.
                            val enabled = !(savingState.value as Boolean)
                            // All four checks run because of the non-short-circuit `or`. Any
                            // change to scope, view model, name or description rebuilds that
                            // chip's handler.
                            val addInputsChanged = composerImpl.i(coroutineScope) or composerImpl.g(groupsViewModel) or
                                composerImpl.g(name) or composerImpl.g(description)
                            var onAdd = composerImpl.Q()
                            if (addInputsChanged || onAdd === emptySlot) {
                                // The handler captures both the saving and error holders, plus the
                                // editing, name and description holders that the form reads.
                                onAdd = AddRecommendedGroupAction(
                                    name, description, coroutineScope, savingState, errorState, groupsViewModel,
                                    editingGroupState, nameState, descriptionState,
                                )
                                composerImpl.o0(onAdd)
                            }
                            // The click modifier gets onAdd and the enabled flag, and it is
                            // combined with the semantics object through a3.r_2.b.
                            val chipClick = AppComponents.clickable(
                                2, composer, null, onAdd as () -> Unit, modifierCompanion, enabled,
                            )
                            val nameChanged = composerImpl.g(name)
                            var semantics = composerImpl.Q()
                            if (nameChanged || semantics === emptySlot) {
                                // LabelSemantics (tag 13) depends only on the name, so it is
                                // rebuilt only when g(name) reports a change.
                                semantics = LabelSemantics(name, 13)
                                composerImpl.o0(semantics)
                            }
                            GroupChips.RecommendedChip(
                                name, description, a3.r_2.b(chipClick, false, semantics as (Any?) -> Unit), 12.0f,
                                addIcon, composer, 27648, 0,
                            )
                        }
                        // This call follows the chip row's h0 within the same branch, the same way
                        // the list block below ends with the same call.
                        a0.a0_2.s(composerImpl, false, true, false)
                    } else {
                        composerImpl.d0(-1222724035)
                        composerImpl.q(false)
                    }
                    // The outer column, the form card, the title row and the action row each start
                    // with an unconditional h0. Four q(true) calls follow them, and this is the
                    // first of those four.
                    composerImpl.q(true)
                    val name = nameState.value as String
                    var onNameChange = composerImpl.Q()
                    if (onNameChange === emptySlot) {
                        // TextStateSetter (tag 18) captures only nameState, so it is built once
                        // when the result is emptySlot.
                        onNameChange = TextStateSetter(nameState, 18)
                        composerImpl.o0(onNameChange)
                    }
                    val nameSubmitChanged = composerImpl.g(groupsViewModel) or composerImpl.i(coroutineScope)
                    var onNameSubmit = composerImpl.Q()
                    if (nameSubmitChanged || onNameSubmit === emptySlot) {
                        // Tag 0 marks the keyboard-submit use. The submit button below builds the
                        // same class with tag 1, and both are rebuilt on the same two checks.
                        onNameSubmit = GroupSubmitAction(
                            editingGroupState, coroutineScope, nameState, savingState, descriptionState,
                            groupsViewModel, errorState, 0,
                        )
                        composerImpl.o0(onNameSubmit)
                    }
                    GroupSheetParts.NameField(
                        name, onNameChange as (String) -> Unit, onNameSubmit as () -> Unit, composer, 432,
                    )
                    // The description field has no submit handler; its setter, tagged 19, is built
                    // once in the same way as the name setter.
                    val description = descriptionState.value as String
                    var onDescriptionChange = composerImpl.Q()
                    if (onDescriptionChange === emptySlot) {
                        onDescriptionChange = TextStateSetter(descriptionState, 19)
                        composerImpl.o0(onDescriptionChange)
                    }
                    GroupSheetParts.DescriptionField(
                        description, onDescriptionChange as (String) -> Unit, composer, 48,
                    )
                    val actionRowPolicy = w1_2.a(w.k_2.a, verticalCenter, composer, 48)
                    val actionKeyHash = composerImpl.T.hashCode()
                    val actionLocalMap = composerImpl.m()
                    val actionRowModifier = s1.a_2.c(composer, modifierCompanion)
                    val rowNodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(rowNodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val rowSetMeasurePolicy = s2.g_2.f
                    u_2.J(composer, actionRowPolicy, rowSetMeasurePolicy)
                    val rowSetLocalMap = s2.g_2.e
                    u_2.J(composer, actionLocalMap, rowSetLocalMap)
                    val rowSetKeyHash = s2.g_2.g
                    u_2.J(composer, actionKeyHash, rowSetKeyHash)
                    val rowSetKeyHashIfNeeded = s2.g_2.h
                    u_2.F(composer, rowSetKeyHashIfNeeded)
                    val rowSetModifier = s2.g_2.d
                    u_2.J(composer, actionRowModifier, rowSetModifier)
                    // The preview reads both holders directly, so it shows the current text as
                    // typed rather than any saved group.
                    GroupSheetParts.Preview(nameState.value as String, descriptionState.value as String, composer, 0)
                    if (weightSign <= 0) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    w.d_2.g(composer, i1_2(1.0f, true))
                    // Cancel appears only while a group is being edited. When creating, only d0
                    // and the following q(false) run.
                    if (editingGroupState.value as MistakeGroup? != null) {
                        composerImpl.d0(-1820482023)
                        val cancelStyle = AppTypography.textStyle(15.0f, AppFontWeights.semiBold)
                        val cancelColor = AppTheme.colors(composer).textSecondary
                        val cancelEnabled = !(savingState.value as Boolean)
                        val viewModelChanged = composerImpl.g(groupsViewModel)
                        var onCancel = composerImpl.Q()
                        if (viewModelChanged || onCancel === emptySlot) {
                            // CancelEditAction captures the editing, name and description holders
                            // it resets, and it is rebuilt only when the view model changes.
                            onCancel = CancelEditAction(groupsViewModel, editingGroupState, nameState, descriptionState)
                            composerImpl.o0(onCancel)
                        }
                        u5_2.b(
                            "\u53d6\u6d88",
                            w.d_2.C(
                                AppComponents.clickable(
                                    2, composer, null, onCancel as () -> Unit, modifierCompanion, cancelEnabled,
                                ),
                                12f, 9f,
                            ),
                            cancelColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, cancelStyle, composer, 6, 0,
                            131064,
                        )
                    } else {
                        composerImpl.d0(-1830411788)
                    }
                    composerImpl.q(false)
                    // The label follows the same null test as the form title: one literal for
                    // creating and another for editing.
                    val submitLabel = if (editingGroupState.value as MistakeGroup? == null) "\u6dfb\u52a0"
                    else "\u4fdd\u5b58"
                    // Both conditions must hold. A name of three spaces is blank, so canSubmit is
                    // false even when not saving, and a non-blank name is still blocked while
                    // saving is true.
                    val canSubmit = !(nameState.value as String).isBlank() && !(savingState.value as Boolean)
                    val submitChanged = composerImpl.g(groupsViewModel) or composerImpl.i(coroutineScope)
                    var onSubmit = composerImpl.Q()
                    if (submitChanged || onSubmit === emptySlot) {
                        onSubmit = GroupSubmitAction(
                            editingGroupState, coroutineScope, nameState, savingState, descriptionState,
                            groupsViewModel, errorState, 1,
                        )
                        composerImpl.o0(onSubmit)
                    }
                    GroupSheetParts.SubmitButton(submitLabel, canSubmit, onSubmit as () -> Unit, composer, 0)
                    // These two q(true) calls follow the action row's h0 and the form card's h0,
                    // in that order.
                    composerImpl.q(true)
                    composerImpl.q(true)
                    // The error text is emitted only for a non-null value. An empty string still
                    // takes the non-null branch and produces an empty text.
                    val error = errorState.value as String?
                    if (error == null) {
                        composerImpl.d0(1928376057)
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(1928376058)
                        val errorStyle = AppTypography.textStyle(12.0f, h3.s_2.f)
                        val errorColor = AppTheme.colors(composer).error
                        val errorInset = 4f
                        u5_2.b(
                            error, w.d_2.F(modifierCompanion, errorInset, 10f, errorInset, 0.0f, 8), errorColor, null,
                            0L, null, 0L, null, 0L, 0, false, 0, 0, errorStyle, composer, 0, 0, 131064,
                        )
                        composerImpl.q(false)
                    }
                    // An empty group list gets a fixed title literal. Otherwise the title is built
                    // from the group count and a suffix literal passed to t1.a_2.d.
                    val listTitle = if (groupsViewModel.currentGroups().isEmpty()) "\u73b0\u6709\u5206\u7ec4"
                    else t1.a_2.d(groupsViewModel.currentGroups().size, " \u4e2a\u5206\u7ec4")
                    val listTitleStyle = AppTypography.textStyle(13.0f, AppFontWeights.medium)
                    val listTitleColor = AppTheme.colors(composer).textSecondary
                    val listInset = 4f
                    u5_2.b(
                        listTitle, w.d_2.E(modifierCompanion, listInset, 24f, listInset, smallGap), listTitleColor,
                        null, 0L, null, 0L, null, 0L, 0, false, 0, 0, listTitleStyle, composer, 0, 0, 131064,
                    )
                    // With no groups, an explanatory text is shown instead of the bordered list
                    // container.
                    if (groupsViewModel.currentGroups().isEmpty()) {
                        composerImpl.d0(1929037815)
                        val emptyStyle = AppTypography.textStyle(13.0f, h3.s_2.f)
                        val emptyColor = AppTheme.colors(composer).textSecondary
                        u5_2.b(
                            "\u8fd8\u6ca1\u6709\u5206\u7ec4\u3002\u53ef\u4ee5\u6309\u5355\u5143\u3001\u9898\u578b\u6216\u8bd5\u5377\u6765\u5206\uff0c\u5f55\u9898\u65f6\u76f4\u63a5\u52fe\u9009\u3002",
                            w.d_2.D(modifierCompanion, listInset, 0.0f, 2), emptyColor, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, emptyStyle, composer, 54, 0, 131064,
                        )
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(1929310274)
                        // The list background is filled with surfaceVariant using a shape with
                        // AppDimens.cornerRadius. It is then bordered and padded by listPadding
                        // through w.d_2.D.
                        val listModifier = w.d_2.D(
                            AppComponents.bordered(
                                0.0f, 1, composer,
                                q.o_2.f(
                                    d2_2.e(modifierCompanion, 1.0f), AppTheme.colors(composer).surfaceVariant,
                                    f0.e_2.a(AppDimens.cornerRadius),
                                ),
                            ),
                            listPadding, 0.0f, 2,
                        )
                        val listPolicy = w_2.a(w.k_2.c, startAlignment, composer, 0)
                        val listKeyHash = composerImpl.T.hashCode()
                        val listLocalMap = composerImpl.m()
                        val listNodeModifier = s1.a_2.c(composer, listModifier)
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(rowNodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        u_2.J(composer, listPolicy, rowSetMeasurePolicy)
                        u_2.J(composer, listLocalMap, rowSetLocalMap)
                        i5.r_2.u(listKeyHash, composer, rowSetKeyHash, composer, rowSetKeyHashIfNeeded)
                        u_2.J(composer, listNodeModifier, rowSetModifier)
                        composerImpl.d0(-2131708559)
                        // A divider goes before each row except the first, so n groups produce n −
                        // 1 dividers.
                        groupsViewModel.currentGroups().forEachIndexed { index, group ->
                            if (index > 0) {
                                composerImpl.d0(2087816890)
                                d4_2.c(null, AppTheme.dividerThickness, AppTheme.colors(composer).divider, composer, 48, 1)
                            } else {
                                composerImpl.d0(285838387)
                            }
                            composerImpl.q(false)
                            val editingGroup = editingGroupState.value as MistakeGroup?
                            val selected = editingGroup?.id == group.id
                            val selectInputsChanged =
                                composerImpl.i(coroutineScope) or composerImpl.g(scrollState) or composerImpl.g(group)
                            var onSelect = composerImpl.Q()
                            if (selectInputsChanged || onSelect === emptySlot) {
                                // Selecting a row captures scrollState and coroutineScope along
                                // with the form holders. The rebuild is keyed on those two values
                                // and the group.
                                onSelect = ScopedAction(
                                    group, coroutineScope, editingGroupState, errorState, nameState, descriptionState,
                                    scrollState,
                                )
                                composerImpl.o0(onSelect)
                            }
                            val groupChanged = composerImpl.g(group)
                            var onDelete = composerImpl.Q()
                            if (groupChanged || onDelete === emptySlot) {
                                // Deleting only hands the group to deleteState through
                                // GroupRowAction (tag 0), and it is rebuilt when g(group) reports
                                // a change.
                                onDelete = GroupRowAction(group, deleteState, 0)
                                composerImpl.o0(onDelete)
                            }
                            GroupSheetParts.GroupRow(
                                group, selected, onSelect as () -> Unit, onDelete as () -> Unit, composer, 0,
                            )
                        }
                        a0.a0_2.s(composerImpl, false, true, false)
                    }
                    // This is the last of the four q(true) calls and follows the outer column's
                    // h0.
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            // Variant 2 fields come from the first plan constructor. planState, openState and
            // selectState are primaryState, secondaryState and statusState.
            2 -> {
                val plan = source as StudyPlan
                val entries = scope as ArrayList<*>
                val label = callback as String
                val items = extra as List<*>
                val note = detail as String
                val planViewModel = target as StudyPlanViewModel
                val screenState = owner as PlanScreenState
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val shouldRun = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as n0_2
                if (composerImpl.T(skipFlag, shouldRun)) {
                    val planState = primaryState
                    val planStateChanged = composerImpl.g(planState)
                    var onPlanChange = composerImpl.Q()
                    if (planStateChanged || onPlanChange === emptySlot) {
                        // PlanStateSetter (tag 1) captures only planState, and it is rebuilt when
                        // g(planState) reports a change.
                        onPlanChange = PlanStateSetter(planState, 1)
                        composerImpl.o0(onPlanChange)
                    }
                    val screenStateChanged = composerImpl.g(screenState)
                    var onOpen = composerImpl.Q()
                    if (screenStateChanged || onOpen === emptySlot) {
                        // StateAction (tag 9) pairs screenState with the open holder, and its
                        // rebuild is keyed on screenState alone.
                        onOpen = StateAction(screenState, secondaryState, 9)
                        composerImpl.o0(onOpen)
                    }
                    val screenStateChangedForSelect = composerImpl.g(screenState)
                    var onSelect = composerImpl.Q()
                    if (screenStateChangedForSelect || onSelect === emptySlot) {
                        // PlanSelectAction (tag 6) pairs screenState with the select holder, with
                        // its own separate g(screenState) check.
                        onSelect = PlanSelectAction(screenState, statusState, 6)
                        composerImpl.o0(onSelect)
                    }
                    // Plan, entries, label, items, note and view model are passed through
                    // unchanged; only the three handlers and a modifier padded with 16f are
                    // created here.
                    StudyPlanCards.PlanSection(
                        plan, entries, label, items, note, planViewModel, onPlanChange as (Any?) -> Unit,
                        onOpen as () -> Unit, onSelect as (Any?) -> Unit, w.d_2.D(s1.n_2.b, 16f, 0.0f, 2), composer,
                        805330944,
                    )
                } else {
                    composerImpl.W()
                }
                Unit
            }
            else -> {
                // This branch serves the constructor that passes variant 3. formState, savingState
                // and errorState are primaryState, secondaryState and statusState.
                val subjectName = source as String
                val onDismiss = callback as () -> Unit
                val coroutineScope = scope as CoroutineScope
                val planViewModel = detail as StudyPlanViewModel
                val subject = target as StudyPlanSubject
                val plan = owner as StudyPlan
                val deleteConfirmState = extra as h1_2<*>
                val composer = composerArg as b1.o_2
                val changed = changedArg as Int
                val shouldRun = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as n0_2
                if (composerImpl.T(skipFlag, shouldRun)) {
                    // The title joins three parts through a0.a0_2.j with subjectName in the
                    // middle.
                    val title = a0.a0_2.j("\u7f16\u8f91\u300c", subjectName, "\u300d\u7684\u8ba1\u5212")
                    val savingState: a3_2<*> = secondaryState
                    // While saving is true, the header label switches literals and the save
                    // control is disabled. With saving false, the initial literal stays and
                    // enabled is true.
                    if (savingState.value as Boolean) {
                        saveLabel = "\u4fdd\u5b58\u4e2d\u2026"
                    }
                    val enabled = !(savingState.value as Boolean)
                    val formState = primaryState
                    // Five non-short-circuit checks cover every value the save handler captures
                    // except statusState and savingState, which are fixed fields.
                    val saveInputsChanged = composerImpl.g(formState) or composerImpl.i(coroutineScope) or
                        composerImpl.g(planViewModel) or composerImpl.g(subject) or composerImpl.g(onDismiss)
                    var onSave = composerImpl.Q()
                    val errorState: a3_2<*> = statusState
                    if (saveInputsChanged || onSave === emptySlot) {
                        // ScopedAction with tag 15 captures the form, error and saving holders,
                        // the view model, the subject and onDismiss.
                        onSave = ScopedAction(
                            coroutineScope, formState, statusState, savingState, planViewModel, subject, onDismiss, 15,
                        )
                        composerImpl.o0(onSave)
                    }
                    // onDismiss closes the sheet, and onSave runs only when enabled, that is,
                    // while not saving.
                    AppComponents.SheetHeader(
                        title, onDismiss, null, saveLabel, onSave as () -> Unit, enabled, false, composer, 0, 68,
                    )
                    // The card body is a PlanFormContent (tag 19) over subjectName, formState and
                    // plan, wrapped by m1.f_2.e with a fixed integer key.
                    AppComponents.Card(
                        null, 0.0f, 0L, 0.0f,
                        m1.f_2.e(-1598444480, PlanFormContent(subjectName, formState, plan, 19), composer),
                        composer, 196608, 31,
                    )
                    val deleteStyle = AppTypography.textStyle(15.0f, AppFontWeights.medium)
                    val deleteColor = AppTheme.colors(composer).error
                    // DeleteRequest (tag 13) captures only deleteConfirmState, so it is built once
                    // when the result is emptySlot.
                    var onDelete = composerImpl.Q()
                    if (onDelete === emptySlot) {
                        onDelete = DeleteRequest(deleteConfirmState, 13)
                        composerImpl.o0(onDelete)
                    }
                    u5_2.b(
                        "\u5220\u9664\u8be5\u5b66\u79d1\u8ba1\u5212",
                        AppComponents.clickable(3, composer, null, onDelete as () -> Unit, s1.n_2.b, false),
                        deleteColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, deleteStyle, composer, 6, 0, 131064,
                    )
                    // The error text appears only for a non-null value, and both paths pass a
                    // different integer to d0.
                    val error = errorState.value as String?
                    if (error == null) {
                        composerImpl.d0(-121832642)
                    } else {
                        composerImpl.d0(-121832641)
                        val errorStyle = AppTypography.textStyle(13.0f, h3.s_2.f)
                        u5_2.b(
                            error, null, AppTheme.colors(composer).error, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                            errorStyle, composer, 0, 0, 131066,
                        )
                    }
                    // A single q(false) follows the d0 call of whichever error branch ran.
                    composerImpl.q(false)
                } else {
                    composerImpl.W()
                }
                Unit
            }
        }
    }

    /**
     * Variant 2. planState, openState and selectState fill the three state fields, while items,
     * screenState, note and planViewModel fill extra, owner, detail and target.
     */
    constructor(
        plan: StudyPlan,
        entries: ArrayList<*>,
        label: String,
        items: List<*>,
        note: String,
        planViewModel: StudyPlanViewModel,
        planState: h1_2<*>,
        screenState: PlanScreenState,
        openState: h1_2<*>,
        selectState: h1_2<*>,
    ) : this(2, plan, entries, label, planState, openState, selectState, items, screenState, note, planViewModel)

    /**
     * Variant 3, read by the else branch. deleteConfirmState goes to extra, plan to owner,
     * planViewModel to detail and subject to target.
     */
    constructor(
        subjectName: String,
        onDismiss: () -> Unit,
        formState: h1_2<*>,
        coroutineScope: CoroutineScope,
        planViewModel: StudyPlanViewModel,
        subject: StudyPlanSubject,
        savingState: h1_2<*>,
        errorState: h1_2<*>,
        plan: StudyPlan,
        deleteConfirmState: h1_2<*>,
    ) : this(
        3, subjectName, coroutineScope, onDismiss, formState, savingState, errorState, deleteConfirmState, plan,
        planViewModel, subject,
    )

    /**
     * Variant 1. nameState goes to extra, groupsViewModel to owner, descriptionState to detail and
     * deleteState to target, so the argument order differs from the field order.
     */
    constructor(
        scrollState: z1_2,
        onDismiss: () -> Unit,
        groupsViewModel: GroupsViewModel,
        coroutineScope: CoroutineScope,
        editingGroupState: h1_2<*>,
        savingState: h1_2<*>,
        errorState: h1_2<*>,
        nameState: h1_2<*>,
        descriptionState: h1_2<*>,
        deleteState: h1_2<*>,
    ) : this(
        1, scrollState, coroutineScope, onDismiss, editingGroupState, savingState, errorState, nameState,
        groupsViewModel, descriptionState, deleteState,
    )
}
