/*
 * Implements one three-argument function whose body is picked by a stored index, so one class
 * serves as eight different content bodies: a children menu with an add entry, a row of reason
 * chips, a menu for one Mistake, an answer section, a reason filter sheet, an image box, a plan
 * period form and a child card. Six untyped capture fields hold the values each body needs, and
 * invoke casts them to the types that branch expects, so a capture of the wrong type fails at the
 * cast. The secondary constructors fix the index for 3, 4, 6 and 7 and route their arguments into
 * the primary order. Branches 0, 1, 2 and 5 are reachable only through the primary constructor.
 */
package app.login

import app.actions.ClickAction
import app.children.ChildCardActions
import app.children.ChildCards
import app.domain.ChildStatus
import app.domain.PlanPeriod
import app.domain.isDue
import app.editing.ShowDialogAction
import app.editing.TextChangeAction
import app.editor.RichTextEditor
import app.mistake.AnswerImages
import app.mistake.MenuItemAction
import app.mistake.MistakeComposables
import app.mistake.ReasonChipRow
import app.mistake.ui2.ReasonFilterOptions
import app.mistake.StateToggleAction
import app.nav.AppNavigator
import app.plan.PeriodSelectAction
import app.reason.ReasonChips
import app.reason.ReasonGroup
import app.reason.ReasonSelectAction
import app.reason.StateUpdateAction
import app.state.AnswerEditorState
import app.state.AnswerForm
import app.state.ChildEditor
import app.state.ChildrenViewModel
import app.exam.ChildRepository as ChildStore
import app.ui2.AppTheme
import app.ui2.FieldRequirement
import app.ui.kit.FontWeights
import app.ui.kit.FormKit
import app.ui.kit.KitActions
import app.ui.kit.SheetActions
import app.ui2.TextStyles
import app.feed.a3_2
import app.feed.h1_2
import app.feed.n0_2
import app.feed.o1_2
import app.feed.v1_2
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Mistake
import q2.r0_2
import w.d2_2
import w.i1_2
import w.s0
import w.w1_2
import w.y1_2
import app.ui3.d4_2
import app.ui3.u5_2

/**
 * Shared body of several composable content lambdas. The branch is chosen by [switchIndex].
 */
class MistakeScreenContent(
    thirdCapture: Any?,
    firstCapture: Any?,
    secondCapture: Any?,
    fourthCapture: Any?,
    fifthCapture: Any?,
    sixthCapture: Any?,
    switchIndex: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Chooses the branch in invoke. Values 0 to 6 each have their own case, and every other value
     * runs the else case, including the 7 set by the child-card constructor. It is fixed at
     * construction, so one instance always renders the same content.
     */
    @JvmField
    val switchIndex: Int = switchIndex
    /**
     * Each capture is typed Any? because its meaning depends on switchIndex, and invoke casts it
     * per branch. For example, firstCapture is the navigator in branch 0, the label string in
     * branch 1, the edit callback in branch 2 and the Child in the else branch.
     */
    @JvmField
    val firstCapture: Any? = firstCapture
    /**
     * Branch-dependent: the auth view model in branch 0, the select callback in branch 1, the
     * Mistake in branch 2, the preview-image state in branch 3, the selection-change callback in
     * branch 4 and the nullable ChildStatus in the else branch.
     */
    @JvmField
    val secondCapture: Any? = secondCapture
    /**
     * Branch-dependent: the ChildrenViewModel in branch 0 and the else branch, the ReasonGroup in
     * branch 1, the detail callback in branch 2, the editor state in branch 3, the filter options
     * in branch 4 and the start-date state in branch 6.
     */
    @JvmField
    val thirdCapture: Any? = thirdCapture
    /**
     * Branch-dependent: the ChildStore in branch 0, the nullable checkInRange string in branch 1,
     * the delete callback in branch 2, the editor key in branch 3, the settings callback in branch
     * 4 and the za.z_2 value named coroutineScope in the else branch.
     */
    @JvmField
    val fourthCapture: Any? = fourthCapture
    /**
     * Branch-dependent. In branches 0, 3, 4, 6 and the else branch it is an h1_2 state (menu
     * expanded, form, sheet visible, title, sheet visible). In branch 2 it is the nullable photos
     * callback, and a null value there hides the photos item.
     */
    @JvmField
    val fifthCapture: Any? = fifthCapture
    /**
     * Branch-dependent: the dialog state in branch 0, the snapshot list in branch 1, the tasks
     * callback in branch 2, the picker state in branch 3, the done callback in branch 4, the
     * period state in branch 6 and the ChildEditor in the else branch.
     */
    @JvmField
    val sixthCapture: Any? = sixthCapture

    /**
     * Builds the branch-6 form from six h1_2 states. Parameters are declared in a different order
     * from the primary constructor and are routed by name. The first argument therefore lands in
     * fifthCapture and is read as the title state, while the second becomes the period state.
     */
    constructor(
        fifthCapture: h1_2<*>,
        sixthCapture: h1_2<*>,
        thirdCapture: h1_2<*>,
        firstCapture: h1_2<*>,
        secondCapture: h1_2<*>,
        fourthCapture: h1_2<*>,
    ) : this(thirdCapture, firstCapture, secondCapture, fourthCapture, fifthCapture, sixthCapture, 6)

    /**
     * Builds the branch-3 answer section. fifthCapture holds the form state and thirdCapture the
     * editor state. firstCapture holds the o1_2 named pendingUploads, whose h() count is read, and
     * fourthCapture holds the o1_2 editor key.
     */
    constructor(
        fifthCapture: h1_2<*>,
        thirdCapture: AnswerEditorState,
        sixthCapture: h1_2<*>,
        firstCapture: o1_2,
        secondCapture: h1_2<*>,
        fourthCapture: o1_2,
    ) : this(thirdCapture, firstCapture, secondCapture, fourthCapture, fifthCapture, sixthCapture, 3)

    /**
     * Builds the child-card content. The index 7 has no case of its own and is handled by the else
     * branch of invoke.
     */
    constructor(
        firstCapture: Child,
        secondCapture: ChildStatus?,
        fourthCapture: za.z_2,
        thirdCapture: ChildrenViewModel,
        sixthCapture: ChildEditor,
        fifthCapture: h1_2<*>,
    ) : this(thirdCapture, firstCapture, secondCapture, fourthCapture, fifthCapture, sixthCapture, 7)

    /**
     * Builds the branch-4 filter sheet. The Set holds the current selection, fourthCapture stores
     * the settings lambda and sixthCapture stores the done lambda.
     */
    constructor(
        thirdCapture: ReasonFilterOptions,
        firstCapture: Set<*>,
        secondCapture: (Any?) -> Unit,
        fourthCapture: () -> Unit,
        sixthCapture: () -> Unit,
        fifthCapture: h1_2<*>,
    ) : this(thirdCapture, firstCapture, secondCapture, fourthCapture, fifthCapture, sixthCapture, 4)

    /**
     * p1 is a scope whose type differs per branch, p2 is the composer and p3 is an int whose bits
     * feed the guard. Every branch casts these itself, so the call fails if the caller passes
     * other types.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Unit {
        when (switchIndex) {
            0 -> {
                val viewModel = thirdCapture as ChildrenViewModel
                val navigator = firstCapture as AppNavigator
                val authViewModel = secondCapture as AuthViewModel
                val childStore = fourthCapture as ChildStore
                val menuExpanded = fifthCapture as h1_2<*>
                val dialogVisible = sixthCapture as h1_2<*>
                val scope = p1 as w.y_2
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                // With mask 0x11 and target 16, the flag is false only when bit 16 is set and bit
                // 0 is clear. So p3 = 16 gives false, while 0, 1 or 17 give true.
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                // Bit 0 and the flag go to T. When T returns false the branch skips all content
                // and calls W, and every branch shares this guard shape.
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    composerImpl.d0(-1299145808)
                    // A null result from children() becomes an empty list, so then only the
                    // divider and the add entry are shown.
                    val children = viewModel.children()
                    val snapshots = children ?: emptyList()
                    val empty = b1.n_2.a
                    for (snapshot in snapshots) {
                        // Each entry label is wrapped through m1.f_2.e with a fixed key and a
                        // ChildMenuItemLabel for that snapshot.
                        val entry = m1.f_2.e(1242046589, ChildMenuItemLabel(snapshot), composer)
                        // The value from Q is reused unless the view model or this snapshot
                        // changed, or it still equals the empty marker b1.n_2.a. In either of
                        // those cases a new action is built and passed to o0.
                        val changed = composerImpl.g(viewModel) or composerImpl.g(snapshot)
                        var onClick = composerImpl.Q()
                        if (changed || onClick === empty) {
                            onClick = b1.i0_2(viewModel, snapshot, menuExpanded, 23)
                            composerImpl.o0(onClick)
                        }
                        x0.n_2.b(
                            entry, onClick as () -> Unit, null, null,
                            m1.f_2.e(-1919853439, a0.f0_2(25, viewModel, snapshot), composer),
                            false, null, null, composer, 24582, 492,
                        )
                    }
                    // Pairs with the d0 call made before the loop.
                    composerImpl.q(false)
                    // A divider separates the child entries from the add entry.
                    d4_2.c(null, AppTheme.dividerThickness, AppTheme.colors(composer).divider, composer, 48, 1)
                    val addChildLabel = ChildMenuItems.addChildLabel
                    // The add action is keyed on navigator, auth view model and child store. The
                    // two h1_2 states are captured by it but are not part of the change check.
                    val changed = composerImpl.g(navigator) or composerImpl.g(authViewModel) or composerImpl.g(childStore)
                    var onAddChild = composerImpl.Q()
                    if (changed || onAddChild === empty) {
                        val action = ClickAction(menuExpanded, navigator, authViewModel, childStore, dialogVisible, 4, false)
                        composerImpl.o0(action)
                        onAddChild = action
                    }
                    // The add entry passes ChildMenuItems.addChildIcon where child entries pass
                    // null, and null where they pass a content lambda.
                    x0.n_2.b(
                        addChildLabel, onAddChild as () -> Unit, null, ChildMenuItems.addChildIcon, null,
                        false, null, null, composer, 3078, 500,
                    )
                } else {
                    composerImpl.W()
                }
            }
            // Emits one chip per reason in the group, each with a select action on click and a
            // ClickAction on long click.
            1 -> {
                val uriRef = thirdCapture as ReasonGroup
                val label = firstCapture as String?
                val onSelect = secondCapture as (Any?) -> Unit
                val checkInRange = fourthCapture as String?
                val dismissed = fifthCapture as (Any?) -> Unit
                val snapshot = sixthCapture as List<Any?>
                val scope = p1 as s0
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    for (item in uriRef.reasons) {
                        // The click action is rebuilt when onSelect or the item changed or the
                        // stored value is empty. ReasonSelectAction with code 7 pairs the callback
                        // with the item.
                        val selectChanged = composerImpl.g(onSelect) or composerImpl.g(item)
                        var onClick = composerImpl.Q()
                        val empty = b1.n_2.a
                        if (selectChanged || onClick === empty) {
                            onClick = ReasonSelectAction(7, onSelect, item)
                            composerImpl.o0(onClick)
                        }
                        val onItemClick = onClick as () -> Unit
                        // The long-click action depends on five values, with snapshot compared
                        // through i and the others through g. A change in any of the five rebuilds
                        // the ClickAction.
                        val longClickChanged = composerImpl.g(checkInRange) or composerImpl.g(onSelect) or
                            composerImpl.g(dismissed) or composerImpl.i(snapshot) or composerImpl.g(item)
                        var onLongClick = composerImpl.Q()
                        if (longClickChanged || onLongClick === empty) {
                            onLongClick = ClickAction(item, checkInRange, onSelect, dismissed, snapshot, 9)
                            composerImpl.o0(onLongClick)
                        }
                        // The selected flag is fixed to false for every chip, and the label is the
                        // shared nullable string.
                        ReasonChips.chip(item, label, false, onItemClick, onLongClick as () -> Unit, composer, 384)
                    }
                } else {
                    composerImpl.W()
                }
            }
            // Builds a menu for one Mistake: edit always, delete only when due, photos only when a
            // photos callback exists, then a divider and the tasks item.
            2 -> {
                val onDetail = thirdCapture as () -> Unit
                val onEdit = firstCapture as (Any?) -> Unit
                val repeatTimes = secondCapture as Mistake
                val onDelete = fourthCapture as (Any?) -> Unit
                val cardPhotos = fifthCapture as ((Any?) -> Unit)?
                val repeatTasks = sixthCapture as (Any?) -> Unit
                val scope = p1 as w.y_2
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    val editText = MistakeComposables.editItemText
                    // Every item action shares onDetail and the Mistake, which is compared with i.
                    // Each differs only in its own callback and the trailing int: 3 edit, 0
                    // delete, 1 photos, 2 tasks.
                    val editChanged = composerImpl.g(onDetail) or composerImpl.g(onEdit) or composerImpl.i(repeatTimes)
                    var onEditClick = composerImpl.Q()
                    val empty = b1.n_2.a
                    if (editChanged || onEditClick === empty) {
                        onEditClick = MenuItemAction(onDetail, onEdit, repeatTimes, 3)
                        composerImpl.o0(onEditClick)
                    }
                    x0.n_2.b(
                        editText, onEditClick as () -> Unit, null, MistakeComposables.editItemIcon, null,
                        false, null, null, composer, 3078, 500,
                    )
                    // isDue decides the delete item. When it is false, only the d0 call runs and
                    // nothing is shown.
                    if (isDue(repeatTimes)) {
                        composerImpl.d0(-794287484)
                        val deleteText = MistakeComposables.deleteItemText
                        val deleteChanged = composerImpl.g(onDetail) or composerImpl.g(onDelete) or composerImpl.i(repeatTimes)
                        var onDeleteClick = composerImpl.Q()
                        if (deleteChanged || onDeleteClick === empty) {
                            onDeleteClick = MenuItemAction(onDetail, onDelete, repeatTimes, 0)
                            composerImpl.o0(onDeleteClick)
                        }
                        x0.n_2.b(
                            deleteText, onDeleteClick as () -> Unit, null, MistakeComposables.deleteItemIcon, null,
                            false, null, null, composer, 3078, 500,
                        )
                    } else {
                        // The same key -799369066 is used here and in the missing-photos case
                        // below.
                        composerImpl.d0(-799369066)
                    }
                    // Closes whichever d0 ran above, so both paths issue one d0 and one q(false).
                    composerImpl.q(false)
                    // A null photos callback drops the photos item entirely.
                    if (cardPhotos != null) {
                        composerImpl.d0(-793917251)
                        val photosText = MistakeComposables.photosItemText
                        val photosChanged = composerImpl.g(onDetail) or composerImpl.g(cardPhotos) or composerImpl.i(repeatTimes)
                        var onPhotosClick = composerImpl.Q()
                        if (photosChanged || onPhotosClick === empty) {
                            onPhotosClick = MenuItemAction(onDetail, cardPhotos, repeatTimes, 1)
                            composerImpl.o0(onPhotosClick)
                        }
                        x0.n_2.b(
                            photosText, onPhotosClick as () -> Unit, null, MistakeComposables.photosItemIcon, null,
                            false, null, null, composer, 3078, 500,
                        )
                    } else {
                        composerImpl.d0(-799369066)
                    }
                    // Pairs with the photos d0 on either path.
                    composerImpl.q(false)
                    // The divider sits before the tasks item, which is shown for every Mistake.
                    d4_2.c(null, AppTheme.dividerThickness, AppTheme.colors(composer).divider, composer, 48, 1)
                    val tasksText = MistakeComposables.tasksItemText
                    val tasksChanged = composerImpl.g(onDetail) or composerImpl.g(repeatTasks) or composerImpl.i(repeatTimes)
                    var onTasksClick = composerImpl.Q()
                    if (tasksChanged || onTasksClick === empty) {
                        onTasksClick = MenuItemAction(onDetail, repeatTasks, repeatTimes, 2)
                        composerImpl.o0(onTasksClick)
                    }
                    x0.n_2.b(
                        tasksText, onTasksClick as () -> Unit, null, MistakeComposables.tasksItemIcon, null,
                        false, null, null, composer, 3078, 500,
                    )
                } else {
                    composerImpl.W()
                }
            }
            // Lays out a column holding a row with the answer label and an add-image button, then
            // an image grid when there is anything to show, then the rich text editor for the
            // answer text.
            3 -> {
                val formState = fifthCapture as h1_2<*>
                val editorState = thirdCapture as AnswerEditorState
                val pickerVisible = sixthCapture as h1_2<*>
                val pendingUploads = firstCapture as o1_2
                val previewImage = secondCapture as h1_2<*>
                val editorKey = fourthCapture as o1_2
                val scope = p1 as w.y_2
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                val applier = composerImpl.a_5
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap: v1_2 = composerImpl.m()
                    val modifier = s1.n_2.b
                    val materialized = s1.a_2.c(composer, modifier)
                    val nodeFactory = s2.g_2.b
                    // Node setup runs in a fixed order. First h0, then l with the factory when S
                    // is true or r0 otherwise, then the measure policy, local map, key hash, init
                    // and modifier through b1.u_2. The same order repeats for every nested node in
                    // branches 3, 4 and 6. Each h0 pairs with a later q(true); here the row closes
                    // after the add button and the column after the editor.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = s2.g_2.e
                    b1.u_2.J(composer, localMap, setLocalMap)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, keyHash, setKeyHash)
                    val nodeInit = s2.g_2.h
                    b1.u_2.F(composer, nodeInit)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, materialized, setModifier)
                    val centerVertically = s1.b_2.k
                    val rowPolicy: y1_2 = w1_2.a(w.k_2.a, centerVertically, composer, 48)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap: v1_2 = composerImpl.m()
                    val rowMaterialized = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, rowLocalMap, setLocalMap)
                    // Nested nodes pass the key hash, its setter and the init through i5.r_2.u,
                    // instead of the separate J and F calls used for the outer column.
                    i5.r_2.u(rowKeyHash, composer, setKeyHash, composer, nodeInit)
                    b1.u_2.J(composer, rowMaterialized, setModifier)
                    val requirement = FieldRequirement.Optional
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    FormKit.fieldLabel("\u7b54\u6848", requirement, i1_2(1.0f, true), composer, 54, 0)
                    // Has no change key, so the add-image toggle on pickerVisible is created once
                    // and then reused. The grid's own add action below uses the same state with
                    // code 7 instead of 6.
                    var onAddImage = composerImpl.Q()
                    val empty = b1.n_2.a
                    if (onAddImage === empty) {
                        onAddImage = StateToggleAction(pickerVisible, 6)
                        composerImpl.o0(onAddImage)
                    }
                    AnswerImages.addButton(onAddImage as () -> Unit, null, composer, 6)
                    composerImpl.q(true)
                    // The grid is skipped only when there are no stored images and h() of
                    // pendingUploads is zero or less. For example, zero images with 2 pending
                    // uploads still shows the grid with an upload count of 2.
                    if ((formState.value as AnswerForm).answerImages.isEmpty() && pendingUploads.h() <= 0) {
                        composerImpl.d0(2101372412)
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(2120980160)
                        val images = (formState.value as AnswerForm).answerImages
                        val uploadCount = pendingUploads.h()
                        var onGridAdd = composerImpl.Q()
                        if (onGridAdd === empty) {
                            onGridAdd = StateToggleAction(pickerVisible, 7)
                            composerImpl.o0(onGridAdd)
                        }
                        val onGridAddClick = onGridAdd as () -> Unit
                        // Removal updates formState, so it is rebuilt when formState changes. The
                        // preview action on previewImage has no key and is created once.
                        val formChanged = composerImpl.g(formState)
                        var onRemove = composerImpl.Q()
                        if (formChanged || onRemove === empty) {
                            onRemove = StateUpdateAction(formState, 23)
                            composerImpl.o0(onRemove)
                        }
                        val onRemoveImage = onRemove as (Any?) -> Unit
                        var onPreview = composerImpl.Q()
                        if (onPreview === empty) {
                            onPreview = StateUpdateAction(previewImage, 24)
                            composerImpl.o0(onPreview)
                        }
                        AnswerImages.grid(
                            images, uploadCount, onGridAddClick, onRemoveImage, onPreview as (Any?) -> Unit,
                            null, composer, 24960,
                        )
                        composerImpl.q(false)
                    }
                    // The editor reads answerText from the current form value and writes back
                    // through a StateUpdateAction on formState with code 25.
                    val answer = (formState.value as AnswerForm).answerText
                    val answerChanged = composerImpl.g(formState)
                    var onAnswerChange = composerImpl.Q()
                    if (answerChanged || onAnswerChange === empty) {
                        onAnswerChange = StateUpdateAction(formState, 25)
                        composerImpl.o0(onAnswerChange)
                    }
                    // editorKey.h() is read on every pass and handed to the editor together with
                    // the editor state.
                    RichTextEditor.editor(
                        answer, onAnswerChange as (String) -> Unit, editorState, null,
                        "\u7b54\u6848\u4e0e\u89e3\u9898\u6b65\u9aa4\uff0c\u590d\u4e60\u65f6\u4f5c\u4e3a\u7b54\u6848\u5c55\u793a",
                        90, 0.0f, "\u7b54\u6848", editorKey.h(), composer, 12804096, 72,
                    )
                    // Closes the outer column.
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
            }
            // Fills a column built on scrollModifier. It holds a header box with title and clear
            // text, the category and reason sections when they have entries, and a row with
            // settings and done buttons.
            4 -> {
                val filterOptions = thirdCapture as ReasonFilterOptions
                val selected = firstCapture as Set<*>
                val onSelectionChange = secondCapture as (Any?) -> Unit
                val onOpenSettings = fourthCapture as () -> Unit
                val onDone = sixthCapture as () -> Unit
                val sheetVisible = fifthCapture as h1_2<*>
                val scope = p1 as w.y_2
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                val applier = composerImpl.a_5
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    val modifier = s1.n_2.b
                    val scrollModifier = q.o_2.r(d2_2.e(modifier, 1.0f), q.o_2.q(composer), true)
                    val padding = 20f
                    val paddedModifier = w.d_2.F(w.d_2.D(scrollModifier, padding, 0.0f, 2), 0.0f, padding, 0.0f, 32f, 5)
                    val columnPolicy = w.w_2.a(w.k_2.g(18f), s1.b_2.m, composer, 6)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap: v1_2 = composerImpl.m()
                    val materialized = s1.a_2.c(composer, paddedModifier)
                    val nodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = s2.g_2.e
                    b1.u_2.J(composer, localMap, setLocalMap)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, keyHash, setKeyHash)
                    val nodeInit = s2.g_2.h
                    b1.u_2.F(composer, nodeInit)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, materialized, setModifier)
                    val headerModifier = d2_2.e(modifier, 1.0f)
                    val boxPolicy: r0_2 = w.q_2.d(s1.b_2.e, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocalMap: v1_2 = composerImpl.m()
                    val boxMaterialized = s1.a_2.c(composer, headerModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, boxPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, boxLocalMap, setLocalMap)
                    i5.r_2.u(boxKeyHash, composer, setKeyHash, composer, nodeInit)
                    b1.u_2.J(composer, boxMaterialized, setModifier)
                    val titleStyle: d3.s0 = TextStyles.style(17.0f, FontWeights.bold)
                    u5_2.b(
                        "\u6309\u9519\u56e0\u7b5b\u9009", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L,
                        null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066,
                    )
                    // textList is true for an empty selection. The clear text is enabled only for
                    // a non-empty selection and is then coloured primary. When the selection is
                    // empty it uses textSecondary passed through z1.s_2.b with 0.5f.
                    val textList = selected.isEmpty()
                    val nonEmpty = !textList
                    val clearStyle: d3.s0 = TextStyles.style(15.0f, FontWeights.medium)
                    val clearColor: Long
                    if (!textList) {
                        // Each colour path opens its own d0 key, and both close at the q(false)
                        // below.
                        composerImpl.d0(-644215261)
                        clearColor = AppTheme.colors(composer).primary
                    } else {
                        composerImpl.d0(-644214416)
                        clearColor = z1.s_2.b(0.5f, AppTheme.colors(composer).textSecondary)
                    }
                    composerImpl.q(false)
                    val centerEnd = s1.b_2.f
                    val clearModifier = w.u_2.a.a(modifier, centerEnd)
                    val clearChanged = composerImpl.g(onSelectionChange)
                    var onClear = composerImpl.Q()
                    val empty = b1.n_2.a
                    // Clear runs through KitActions with code 28 and is rebuilt only when
                    // onSelectionChange changes.
                    if (clearChanged || onClear === empty) {
                        onClear = KitActions(onSelectionChange, 28)
                        composerImpl.o0(onClear)
                    }
                    // The clear text uses clickableNoRipple with nonEmpty as its enabled flag, on
                    // a modifier aligned by s1.b_2.f inside the box.
                    u5_2.b(
                        "\u6e05\u9664",
                        FormKit.clickableNoRipple(2, composer, null, onClear as () -> Unit, clearModifier, nonEmpty),
                        clearColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, clearStyle, composer, 6, 0, 131064,
                    )
                    // Closes the header box.
                    composerImpl.q(true)
                    // The category section is shown only if categories is non-empty. ReasonChipRow
                    // gets 0 here and 1 for the reasons section, and both share options, selection
                    // and callback.
                    if (!filterOptions.categories.isEmpty()) {
                        composerImpl.d0(-1135761641)
                        MistakeComposables.filterSection(
                            "\u6309\u5927\u7c7b",
                            m1.f_2.e(-2134670416, ReasonChipRow(filterOptions, selected, onSelectionChange, 0), composer),
                            composer, 54,
                        )
                    } else {
                        composerImpl.d0(-1141347810)
                    }
                    // Pairs with the category d0 on either path. Both missing sections reuse the
                    // key -1141347810.
                    composerImpl.q(false)
                    if (!filterOptions.reasons.isEmpty()) {
                        composerImpl.d0(-1134951983)
                        MistakeComposables.filterSection(
                            "\u6309\u5177\u4f53\u9519\u56e0",
                            m1.f_2.e(1581121945, ReasonChipRow(filterOptions, selected, onSelectionChange, 1), composer),
                            composer, 54,
                        )
                    } else {
                        composerImpl.d0(-1141347810)
                    }
                    composerImpl.q(false)
                    // The button row is nested in the column, after both sections.
                    val buttonRowPolicy: y1_2 = w1_2.a(w.k_2.g(10f), s1.b_2.j, composer, 6)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap: v1_2 = composerImpl.m()
                    val rowMaterialized = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, buttonRowPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, rowLocalMap, setLocalMap)
                    i5.r_2.u(rowKeyHash, composer, setKeyHash, composer, nodeInit)
                    b1.u_2.J(composer, rowMaterialized, setModifier)
                    // The settings action combines onOpenSettings with sheetVisible. It is rebuilt
                    // only when onOpenSettings changes, because sheetVisible is not in the key.
                    val settingsChanged = composerImpl.g(onOpenSettings)
                    var onSettings = composerImpl.Q()
                    if (settingsChanged || onSettings === empty) {
                        onSettings = SheetActions(onOpenSettings, sheetVisible, 26)
                        composerImpl.o0(onSettings)
                    }
                    val onSettingsClick = onSettings as () -> Unit
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    // 1.0f never exceeds Float.MAX_VALUE, so both buttons receive i1_2(1.0f, true)
                    // as the same weight argument.
                    val settingsWeight = i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    FormKit.secondaryButton("\u9519\u56e0\u8bbe\u7f6e", onSettingsClick, settingsWeight, 0L, false, composer, 6, 24)
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    // onDone is passed straight through without being stored.
                    FormKit.primaryButton(
                        "\u5b8c\u6210", onDone, i1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true),
                        0L, false, null, composer, 6, 56,
                    )
                    // The first q(true) closes the button row and the second closes the column.
                    composerImpl.q(true)
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
            }
            // Reports the box scope to the size resolver, then runs the content lambda with a
            // scope built from the painter and display settings.
            5 -> {
                val sizeResolver = thirdCapture as i7.i_2
                val content = firstCapture as m1.e_2
                val painter = secondCapture as u6.h_2
                val contentDescription = fourthCapture as String?
                val alignment = fifthCapture as s1.d_2
                val contentScale = sixthCapture as q2.i_2
                val boxScope = p1 as w.v_2
                val composer = p2 as b1.o_2
                var arg2 = p3 as Int
                // Records whether the box scope changed when the caller left it undecided.
                if ((arg2 and 6) == 0) {
                    // Example: with arg2 = 0 and a changed scope, arg2 becomes 4, while an
                    // unchanged scope gives 2. A caller that already set bits under mask 6 keeps
                    // its value.
                    arg2 = arg2 or if ((composer as n0_2).g(boxScope)) 4 else 2
                }
                // Mask 0x13 with target 18 also tests bit 2. An unchanged scope with bit 16 gives
                // 18, which is false. A changed scope gives 20, masked to 16, which is true.
                val targetDepth = (arg2 and 0x13) != 18
                val composerImpl = composer as n0_2
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    (sizeResolver as u6.m_2).f(boxScope.b)
                    // The content is invoked with a new u6.q_2 wrapping the box scope, painter,
                    // description, alignment and scale, and with 0 as its int argument.
                    content.invoke(u6.q_2(boxScope, painter, contentDescription, alignment, contentScale), composer, 0)
                } else {
                    composerImpl.W()
                }
            }
            // Builds a column with a label over a row of period chips, a required title field, and
            // start and end date fields.
            6 -> {
                val titleState = fifthCapture as h1_2<*>
                val periodState: a3_2<*> = sixthCapture as h1_2<*>
                val startDate: a3_2<*> = thirdCapture as h1_2<*>
                val endDate: a3_2<*> = firstCapture as h1_2<*>
                val startPickerVisible = secondCapture as h1_2<*>
                val endPickerVisible = fourthCapture as h1_2<*>
                val scope = p1 as w.y_2
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                val applier = composerImpl.a_5
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                    val keyHash = composerImpl.T.hashCode()
                    val localMap: v1_2 = composerImpl.m()
                    val modifier = s1.n_2.b
                    val materialized = s1.a_2.c(composer, modifier)
                    val nodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocalMap = s2.g_2.e
                    b1.u_2.J(composer, localMap, setLocalMap)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, keyHash, setKeyHash)
                    val nodeInit = s2.g_2.h
                    b1.u_2.F(composer, nodeInit)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, materialized, setModifier)
                    val className = "\u5468\u671f"
                    FormKit.fieldLabel(className, null, null, composer, 54, 4)
                    val scrollModifier = q.o_2.r(modifier, q.o_2.q(composer), false)
                    val rowPolicy: y1_2 = w1_2.a(w.k_2.g(8f), s1.b_2.j, composer, 6)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocalMap: v1_2 = composerImpl.m()
                    val rowMaterialized = s1.a_2.c(composer, scrollModifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, rowLocalMap, setLocalMap)
                    i5.r_2.u(rowKeyHash, composer, setKeyHash, composer, nodeInit)
                    b1.u_2.J(composer, rowMaterialized, setModifier)
                    // This group wraps the chip loop and closes at the q(false) after it.
                    composerImpl.d0(-1006188548)
                    val elements = PlanPeriod.options
                    val empty = b1.n_2.a
                    for (element in elements) {
                        val periodLabel = element.label
                        // Selection is by identity: a chip is selected only when the state holds
                        // that exact PlanPeriod instance, so a null state selects none.
                        val isSelected = (periodState.value as PlanPeriod?) === element
                        // The period is keyed by ordinal. Start and end states are checked too,
                        // because PeriodSelectAction captures them with the period state.
                        val changed = composerImpl.g(periodState) or composerImpl.e(element.ordinal) or
                            composerImpl.g(startDate) or composerImpl.g(endDate)
                        var onClick = composerImpl.Q()
                        if (changed || onClick === empty) {
                            val action = PeriodSelectAction(element, periodState, startDate, endDate, 28)
                            composerImpl.o0(action)
                            onClick = action
                        }
                        MistakeComposables.filterChip(
                            periodLabel, isSelected, onClick as () -> Unit, null, 0L, true, null, composer, 196608, 88,
                        )
                    }
                    composerImpl.q(false)
                    // Closes the chip row.
                    composerImpl.q(true)
                    FormKit.fieldLabel("\u6807\u9898", FieldRequirement.Required, null, composer, 54, 4)
                    val title = titleState.value as String?
                    val titleChanged = composerImpl.g(titleState)
                    var onTitleChange = composerImpl.Q()
                    // The title change action is rebuilt when titleState changes, and it uses
                    // TextChangeAction with code 7.
                    if (titleChanged || onTitleChange === empty) {
                        onTitleChange = TextChangeAction(titleState, 7)
                        composerImpl.o0(onTitleChange)
                    }
                    FormKit.textField(
                        title, onTitleChange as (String) -> Unit, "\u89c4\u5212\u6807\u9898", null, 0.0f, false, 0.0f,
                        null, null, composer, 384, 504,
                    )
                    // Start and end values are read as nullable strings. Each date-field click
                    // only goes through ShowDialogAction on its picker state (14 for start, 15 for
                    // end), created once with no key.
                    val start = startDate.value as String?
                    var onStartClick = composerImpl.Q()
                    if (onStartClick === empty) {
                        onStartClick = ShowDialogAction(startPickerVisible, 14)
                        composerImpl.o0(onStartClick)
                    }
                    FormKit.dateField("\u5f00\u59cb", start, onStartClick as () -> Unit, null, null, composer, 390, 24)
                    val end = endDate.value as String?
                    var onEndClick = composerImpl.Q()
                    if (onEndClick === empty) {
                        onEndClick = ShowDialogAction(endPickerVisible, 15)
                        composerImpl.o0(onEndClick)
                    }
                    FormKit.dateField("\u7ed3\u675f", end, onEndClick as () -> Unit, null, null, composer, 390, 24)
                    // Closes the column.
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
            }
            else -> {
                // Reached with index 7 and any other unlisted index, this renders one
                // ChildCards.card for the child.
                val child = firstCapture as Child
                val statusJson = secondCapture as ChildStatus?
                val coroutineScope = fourthCapture as za.z_2
                val viewModel = thirdCapture as ChildrenViewModel
                val childEditor = sixthCapture as ChildEditor
                val sheetVisible = fifthCapture as h1_2<*>
                val itemScope = p1 as y.c_2
                val composer = p2 as b1.o_2
                val arg2 = p3 as Int
                val targetDepth = (arg2 and 0x11) != 16
                val composerImpl = composer as n0_2
                if (composerImpl.T(arg2 and 1, targetDepth)) {
                    // A null status maps to -1 in the key check, so a change from null to the
                    // status with ordinal 0 still counts as changed. coroutineScope is compared
                    // with i.
                    val changed = composerImpl.i(coroutineScope) or composerImpl.g(viewModel) or
                        composerImpl.g(child) or composerImpl.e(statusJson?.ordinal ?: -1)
                    var onClick = composerImpl.Q()
                    val empty = b1.n_2.a
                    if (changed || onClick === empty) {
                        // The ClickAction captures the scope, view model, child, status and
                        // editor, but the editor is not part of the change check.
                        val action = ClickAction(coroutineScope, viewModel, child, statusJson, childEditor, 14)
                        composerImpl.o0(action)
                        onClick = action
                    }
                    val onCardClick = onClick as () -> Unit
                    var onMore = composerImpl.Q()
                    // The more action runs ChildCardActions on sheetVisible and is created once
                    // with no key.
                    if (onMore === empty) {
                        onMore = ChildCardActions(sheetVisible, 10)
                        composerImpl.o0(onMore)
                    }
                    ChildCards.card(child, statusJson, onCardClick, onMore as () -> Unit, composer, 3072)
                } else {
                    composerImpl.W()
                }
            }
        }
    }
}
