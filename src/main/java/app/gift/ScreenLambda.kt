/*
 * Holds one invoke(p1, p2) body for each of ten kinds, and kind picks which runs. The ten untyped
 * fields mean something different for each kind, and each secondary constructor stores its
 * arguments in the slots that its kind's branch later casts back. Kinds 0, 1, 2, 7 and 8 cast the
 * fields and p1 and pass them, with a fixed number, straight to a single screen function. Kinds 3,
 * 5, 6 and 9 treat p1 and p2 as a composer and an Int. Each of them either renders its screen or
 * calls impl.W, and kinds 5, 6 and 9 first build or reuse their callback objects. Kind 4 treats p1
 * and p2 as a key and a MemoryStatus and launches an UpdateCardStatusJob.
 */
package app.gift

import android.content.Context
import app.actions.MistakeAction
import app.cards.ActionGuard
import app.cards.CardFeedback
import app.common.StateAction
import app.detail.MistakeDetailScreen
import app.detail.PrintAction
import app.form.FormState
import app.main.AppNavigator
import app.main.MainActions
import app.main.MainScreen
import app.main.MainUiState
import app.memory.MemoryStatus
import app.memory.WeakPointUiState
import app.mistake.GuardedAction
import app.mistake.MistakeTask
import app.plan.PlanAction
import app.plan.PlanOptions
import app.plan.StudyPlanEditor
import app.plan.StudyPlanScreen
import app.practice.PracticeAction
import app.practice.PracticeScreen
import app.practice.PracticeViewModel
import app.practice.UpdateCardStatusJob
import app.repo.CardRepository
import app.exam.ChildRepository
import app.exam.MistakeRepository
import app.repo.PlanRepository
import app.repo.PracticeRepository
import app.repo.ReviewRepository
import app.repo.SettingsRepository
import app.repo.StatsRepository
import app.exam.WeakPointRepository
import app.shared.ToggleAction
import app.state.StateResetAction
import app.sync.ReviewLoadJob
import app.ui2.ToastState
import app.weak.WeakPointScreen
import app.weak.isExpanded
import app.weakpoint.WeakPointAction
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.WeakPoint
import com.valvito.app.feature.print.PrintController

/**
 * Shared body for several composable content lambdas and one callback; [kind] selects which one runs.
 */
class ScreenLambda(
    val title: Any?,
    val entries: Any?,
    val state: Any?,
    val callback: Any?,
    val plan: Any?,
    val extra: Any?,
    val items: Any?,
    val subject: Any?,
    val source: Any?,
    val store: Any?,
    flags: Int,
    val kind: Int,
) : (Any?, Any?) -> Unit {

    /**
     * Builds kind 8. Arguments are stored out of declared order: options goes to title, studyPlan
     * to entries, selected to extra, hint to items, planRepository to subject, onDismiss to store
     * and modifier to source. This is exactly the layout the kind-8 branch casts back before
     * calling StudyPlanEditor, so reordering here breaks that branch.
     */
    constructor(
        studyPlan: StudyPlan,
        selected: ArrayList<*>,
        text: String,
        options: List<*>,
        hint: String,
        planRepository: PlanRepository,
        onChange: Function1<*, *>,
        onDismiss: Function0<*>,
        onSelect: Function1<*, *>,
        modifier: s1.q_2,
        flags: Int,
    ) : this(options, studyPlan, text, onChange, onSelect, selected, hint, planRepository, modifier, onDismiss, flags, 8)

    /**
     * Builds kind 7. planRepository lands in items, hint in subject, planOptions in source,
     * onSelect in plan and onOpen in extra. These match the casts in the kind-7 branch that calls
     * StudyPlanScreen.
     */
    constructor(
        studyPlan: StudyPlan,
        options: List<*>,
        text: String,
        planRepository: PlanRepository,
        hint: String,
        onChange: Function1<*, *>,
        planOptions: PlanOptions,
        onSelect: Function1<*, *>,
        onOpen: Function1<*, *>,
        modifier: s1.q_2,
        flags: Int,
    ) : this(options, studyPlan, text, onChange, onSelect, onOpen, planRepository, hint, planOptions, modifier, flags, 7)

    /**
     * Stores the fields in order with flags 0 and a caller-chosen kind. store is typed b1.h1_2
     * here, and among the branches only kind 3 casts store to that type.
     */
    constructor(
        title: Any?,
        entries: Any?,
        state: Any?,
        callback: Any?,
        plan: Any?,
        extra: Any?,
        items: Any?,
        subject: Any?,
        source: Any?,
        store: b1.h1_2,
        kind: Int,
    ) : this(title, entries, state, callback, plan, extra, items, subject, source, store, 0, kind)

    /**
     * Builds kind 1. name goes to state, label to plan, hint to extra, note to items, form to
     * subject, onSubmit to source, onDismiss to store and onChange to callback. These are the
     * slots GiftEditorContent's branch reads them from.
     */
    constructor(
        name: String,
        selected: ArrayList<*>,
        label: String,
        options: List<*>,
        hint: String,
        note: String,
        form: FormState,
        onSubmit: Function2<*, *, *>,
        onDismiss: Function0<*>,
        onChange: Function1<*, *>,
        flags: Int,
    ) : this(options, selected, name, onChange, label, hint, note, form, onSubmit, onDismiss, flags, 1)

    /**
     * Builds kind 5 with cards in title and the view model, repositories and holders in the
     * following slots. indexState is the only holder typed b1.o1_2, and branch 5 reads it back
     * from source.
     */
    constructor(
        viewModel: PracticeViewModel,
        childRepository: ChildRepository,
        cardRepository: CardRepository,
        reviewRepository: ReviewRepository,
        cards: List<*>,
        selectedState: b1.h1_2,
        listState: b1.h1_2,
        loadingState: b1.h1_2,
        indexState: b1.o1_2,
        dialogState: b1.h1_2,
    ) : this(
        cards, viewModel, childRepository, cardRepository, reviewRepository,
        selectedState, listState, loadingState, indexState, dialogState, 0, 5,
    )

    /**
     * Builds kind 4. text is moved into state, between scope and cardRepository, which is where
     * branch 4 reads the String that it forwards to UpdateCardStatusJob.
     */
    constructor(
        guard: ActionGuard,
        scope: za.z_2,
        cardRepository: CardRepository,
        card: MemoryCard,
        editingState: b1.h1_2,
        feedback: CardFeedback,
        resultState: b1.h1_2,
        text: String,
        progressState: b1.h1_2,
        toast: ToastState,
    ) : this(
        guard, scope, text, cardRepository, card,
        editingState, feedback, resultState, progressState, toast, 0, 4,
    )

    /**
     * Builds kind 9. The mistakes list goes first into title and uiState into entries, which is
     * the order the final branch of invoke casts them back in.
     */
    constructor(
        uiState: WeakPointUiState,
        mistakes: List<*>,
        navigator: AppNavigator,
        weakPoint: WeakPoint,
        navController: i5.a0_2,
        scope: za.z_2,
        toast: ToastState,
        weakPointRepository: WeakPointRepository,
        expandedState: b1.h1_2,
        dialogState: b1.h1_2,
    ) : this(
        mistakes, uiState, navigator, weakPoint, navController,
        scope, toast, weakPointRepository, expandedState, dialogState, 0, 9,
    )

    /**
     * The meaning of p1 and p2 depends on kind. Kinds 0, 1, 2, 7 and 8 read only p1, as the
     * composer argument. Kinds 3, 5, 6 and 9 also read p2 as an Int. Kind 4 reads p1 as a String
     * key and p2 as a MemoryStatus. Any kind not matched below, not only 9, runs the weak-point
     * branch.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // p2 is not read here. The last argument is the fixed value returned by b1.u_2.L,
                // so this branch calls GiftHomeContent the same way every time.
                GiftHomeContent(
                    title as List<*>,
                    entries as List<*>,
                    state as String,
                    callback as Function1<*, *>,
                    plan as Function1<*, *>,
                    extra as Function1<*, *>,
                    items as Function1<*, *>,
                    subject as Function1<*, *>,
                    source as Function1<*, *>,
                    store as Function0<*>,
                    p1 as b1.o_2,
                    b1.u_2.L(805306369),
                )
            }
            1 -> {
                // The String in state is passed first and the ArrayList in entries second,
                // mirroring the kind-1 constructor that put name into state and selected into
                // entries.
                GiftEditorContent(
                    state as String,
                    entries as ArrayList<*>,
                    plan as String,
                    title as List<*>,
                    extra as String,
                    items as String,
                    subject as FormState,
                    source as Function2<*, *, *>,
                    store as Function0<*>,
                    callback as Function1<*, *>,
                    p1 as b1.o_2,
                    b1.u_2.L(100691335),
                )
            }
            2 -> {
                // Unlike kind 3, this branch passes title itself as the MainUiState instead of
                // reading a holder's value. It calls MainScreen without first testing p2.
                MainScreen(
                    title as MainUiState,
                    entries as i5.a0_2,
                    state as MistakeRepository,
                    callback as CardRepository,
                    plan as PracticeRepository,
                    extra as StatsRepository,
                    items as SettingsRepository,
                    subject as WeakPointRepository,
                    source as MainActions,
                    store as AppNavigator,
                    p1 as b1.o_2,
                    b1.u_2.L(920350081),
                )
            }
            3 -> {
                val navController = title as i5.a0_2
                val mistakeRepository = entries as MistakeRepository
                val cardRepository = state as CardRepository
                val practiceRepository = callback as PracticeRepository
                val statsRepository = plan as StatsRepository
                val settingsRepository = extra as SettingsRepository
                val weakPointRepository = items as WeakPointRepository
                val actions = subject as MainActions
                val navigator = source as AppNavigator
                val uiState = store as b1.h1_2
                val composer = p1 as b1.o_2
                // Only the low two bits of changed feed impl.T. For example, changed = 2 gives (2
                // and 1) = 0 and (2 and 3) == 2, so the second argument is false. changed = 3
                // gives 1 and true.
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                // Runs the content unless the composer can skip this group.
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // uiState.value is read again on every pass that reaches this call, so
                    // MainScreen gets the holder's current value. The call fails if that value is
                    // not a MainUiState.
                    MainScreen(
                        uiState.value as MainUiState,
                        navController,
                        mistakeRepository,
                        cardRepository,
                        practiceRepository,
                        statsRepository,
                        settingsRepository,
                        weakPointRepository,
                        actions,
                        navigator,
                        composer,
                        920350080,
                    )
                } else {
                    impl.W()
                }
            }
            4 -> {
                val guard = title as ActionGuard
                val scope = entries as za.z_2
                val cardRepository = callback as CardRepository
                val card = plan as MemoryCard
                val editingState = extra as b1.h1_2
                val feedback = items as CardFeedback
                val resultState = subject as b1.h1_2
                val text = state as String
                val progressState = source as b1.h1_2
                val toast = store as ToastState
                val key = p1 as String
                val status = p2 as MemoryStatus
                // When guard.isBusy() returns true, the status change is dropped with no message
                // or retry.
                if (!guard.isBusy()) {
                    // za.b0_2.v receives the scope, null, the new job and 3. The job gets the key
                    // and status from this call plus the card, the three state holders, the
                    // feedback, the text and the toast captured at construction.
                    za.b0_2.v(
                        scope,
                        null,
                        UpdateCardStatusJob(
                            key, cardRepository, card, status, editingState,
                            feedback, resultState, text, progressState, toast, null,
                        ),
                        3,
                    )
                }
            }
            5 -> {
                val viewModel = entries as PracticeViewModel
                val childRepository = state as ChildRepository
                val cardRepository = callback as CardRepository
                val reviewRepository = plan as ReviewRepository
                val cards = title as List<*>
                val selectedState = extra as b1.h1_2
                val listState = items as b1.h1_2
                val loadingState = subject as b1.h1_2
                val indexState = source as b1.o1_2
                val dialogState = store as b1.h1_2
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                // Everything up to PracticeScreen runs only when impl.T returns true. Otherwise
                // impl.W is the only call made.
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // With no current child, childId is null and PracticeScreen receives null for
                    // it.
                    val child: Child? = childRepository.currentChild()
                    val childId = child?.id
                    val allCards = cardRepository.cards()
                    // The list is read from listState on each pass, and the cast fails if the
                    // holder holds something other than a List.
                    val listValue = listState.value as List<*>
                    // Uses or rather than ||, so all four checks run even after one returns true.
                    // loadChanged is true when any of them returns true.
                    val loadChanged = impl.i(reviewRepository) or impl.g(cardRepository) or
                        impl.i(cards) or impl.g(selectedState)
                    var loadBlock = impl.Q()
                    val empty = b1.n_2.a
                    // A new ReviewLoadJob is built and passed to impl.o0 when a check returned
                    // true or when impl.Q gave the same object as b1.n_2.a. Otherwise the object
                    // from impl.Q is reused. Either way it must be a Function2 or the next cast
                    // fails.
                    if (loadChanged || loadBlock === empty) {
                        val job = ReviewLoadJob(
                            reviewRepository, cardRepository, cards, selectedState,
                            loadingState, listState, indexState, dialogState, null,
                        )
                        impl.o0(job)
                        loadBlock = job
                    }
                    val onLoad = loadBlock as Function2<*, *, *>
                    val selectedChanged = impl.g(selectedState)
                    var onSelect = impl.Q()
                    // StateAction depends only on the selectedState check. dialogState is captured
                    // from whichever pass built it.
                    if (selectedChanged || onSelect === empty) {
                        onSelect = StateAction(dialogState, selectedState, 7)
                        impl.o0(onSelect)
                    }
                    val onSelectBlock = onSelect as Function1<*, *>
                    var onToggle = impl.Q()
                    // ToggleAction has no change check. It is built only when impl.Q gives
                    // b1.n_2.a, and the object built then is reused on later passes.
                    if (onToggle === empty) {
                        onToggle = ToggleAction(dialogState, 24)
                        impl.o0(onToggle)
                    }
                    PracticeScreen(
                        viewModel, childId, allCards, listValue, reviewRepository,
                        onLoad, onSelectBlock, onToggle as Function0<*>, composer, 12582918,
                    )
                } else {
                    impl.W()
                }
            }
            6 -> {
                val mistake = title as Mistake
                val guard = entries as ActionGuard
                val navController = state as i5.a0_2
                val scope = callback as za.z_2
                val mistakeRepository = plan as MistakeRepository
                val toast = extra as ToastState
                val printer = items as PrintController
                val context = subject as Context
                val noteDialogState = source as b1.h1_2
                val confirmDialogState = store as b1.h1_2
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // Every callback in this branch has the same shape: change checks joined with
                    // or, a value from impl.Q, and a rebuild passed to impl.o0 when a check is
                    // true or the value is b1.n_2.a.
                    val openChanged = impl.g(guard) or impl.i(navController) or impl.i(mistake)
                    var onOpen = impl.Q()
                    val empty = b1.n_2.a
                    if (openChanged || onOpen === empty) {
                        onOpen = PracticeAction(guard, navController, mistake, 16)
                        impl.o0(onOpen)
                    }
                    val onOpenBlock = onOpen as Function0<*>
                    // onUpdate and onDelete check the same five inputs. They differ in the object
                    // built: a MistakeAction with 8 here, and a MistakeTask with 10 and false
                    // below.
                    val updateChanged = impl.g(guard) or impl.i(scope) or impl.g(mistakeRepository) or
                        impl.i(mistake) or impl.g(toast)
                    var onUpdate = impl.Q()
                    if (updateChanged || onUpdate === empty) {
                        val action = MistakeAction(guard, scope, mistakeRepository, mistake, toast, 8)
                        impl.o0(action)
                        onUpdate = action
                    }
                    val onUpdateBlock = onUpdate as Function1<*, *>
                    val deleteChanged = impl.g(guard) or impl.i(scope) or impl.g(mistakeRepository) or
                        impl.i(mistake) or impl.g(toast)
                    var onDelete = impl.Q()
                    if (deleteChanged || onDelete === empty) {
                        val task = MistakeTask(guard, scope, mistakeRepository, mistake, toast, 10, false)
                        impl.o0(task)
                        onDelete = task
                    }
                    val onDeleteBlock = onDelete as Function0<*>
                    // onPrint and onShare check the same three inputs and build PrintAction
                    // objects that differ only in their last argument, 0 here and 1 below.
                    val printChanged = impl.g(printer) or impl.i(mistake) or impl.i(context)
                    var onPrint = impl.Q()
                    if (printChanged || onPrint === empty) {
                        onPrint = PrintAction(printer, mistake, context, 0)
                        impl.o0(onPrint)
                    }
                    val onPrintBlock = onPrint as Function0<*>
                    val shareChanged = impl.g(printer) or impl.i(mistake) or impl.i(context)
                    var onShare = impl.Q()
                    if (shareChanged || onShare === empty) {
                        onShare = PrintAction(printer, mistake, context, 1)
                        impl.o0(onShare)
                    }
                    val onShareBlock = onShare as Function0<*>
                    // Only guard feeds this check. noteDialogState is captured from the pass that
                    // built the GuardedAction, and the same holds for confirmDialogState below.
                    val noteGuardChanged = impl.g(guard)
                    var onNote = impl.Q()
                    if (noteGuardChanged || onNote === empty) {
                        onNote = GuardedAction(guard, noteDialogState, 3)
                        impl.o0(onNote)
                    }
                    val onNoteBlock = onNote as Function0<*>
                    val confirmGuardChanged = impl.g(guard)
                    var onConfirm = impl.Q()
                    if (confirmGuardChanged || onConfirm === empty) {
                        onConfirm = GuardedAction(guard, confirmDialogState, 4)
                        impl.o0(onConfirm)
                    }
                    // The last argument is always 0 here, unlike the kind-5 and kind-9 calls,
                    // which pass fixed non-zero values.
                    MistakeDetailScreen(
                        mistake, onOpenBlock, onUpdateBlock, onDeleteBlock, onPrintBlock,
                        onShareBlock, onNoteBlock, onConfirm as Function0<*>, composer, 0,
                    )
                } else {
                    impl.W()
                }
            }
            7 -> {
                // p2 is not read. The StudyPlan comes from entries and the options list from
                // title, as stored by the kind-7 constructor.
                StudyPlanScreen(
                    entries as StudyPlan,
                    title as List<*>,
                    state as String,
                    items as PlanRepository,
                    subject as String,
                    callback as Function1<*, *>,
                    source as PlanOptions,
                    plan as Function1<*, *>,
                    extra as Function1<*, *>,
                    store as s1.q_2,
                    p1 as b1.o_2,
                    b1.u_2.L(805306753),
                )
            }
            8 -> {
                // The Function0 stored in store is passed between the onChange callback and the
                // onSelect callback, matching the kind-8 constructor that put onDismiss there.
                StudyPlanEditor(
                    entries as StudyPlan,
                    extra as ArrayList<*>,
                    state as String,
                    title as List<*>,
                    items as String,
                    subject as PlanRepository,
                    callback as Function1<*, *>,
                    store as Function0<*>,
                    plan as Function1<*, *>,
                    source as s1.q_2,
                    p1 as b1.o_2,
                    b1.u_2.L(805330945),
                )
            }
            else -> {
                // This branch also runs for any kind above 9 or below 0, because the when has no
                // other fallback.
                val uiState = entries as WeakPointUiState
                val mistakes: Collection<*> = title as List<*>
                val navigator = state as AppNavigator
                val weakPoint = callback as WeakPoint
                val navController = plan as i5.a0_2
                val scope = extra as za.z_2
                val toast = items as ToastState
                val weakPointRepository = subject as WeakPointRepository
                val expandedState = source as b1.h1_2
                val dialogState = store as b1.h1_2
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as b1.n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    // Both derived values are computed on every pass before the callbacks are
                    // checked.
                    val expanded = isExpanded(expandedState)
                    // An empty mistakes list gives false.
                    val hasMistakes = !mistakes.isEmpty()
                    val openChanged = impl.g(navigator) or impl.i(weakPoint) or impl.i(navController)
                    var onOpen = impl.Q()
                    val empty = b1.n_2.a
                    if (openChanged || onOpen === empty) {
                        onOpen = PlanAction(navigator, weakPoint, navController, 17)
                        impl.o0(onOpen)
                    }
                    val onOpenBlock = onOpen as Function0<*>
                    // expandedState is passed to WeakPointAction but is not one of the checks, so
                    // it is captured from the pass that built the action.
                    val actionChanged = impl.i(scope) or impl.g(toast) or impl.g(weakPointRepository) or
                        impl.i(weakPoint)
                    var onAction = impl.Q()
                    if (actionChanged || onAction === empty) {
                        onAction = WeakPointAction(weakPointRepository, weakPoint, scope, expandedState, toast, 1)
                        impl.o0(onAction)
                    }
                    val onActionBlock = onAction as Function1<*, *>
                    var onDismiss = impl.Q()
                    // StateResetAction has no change check. It is built once, when impl.Q gives
                    // b1.n_2.a, and dialogState is captured at that point.
                    if (onDismiss === empty) {
                        onDismiss = StateResetAction(dialogState, 15)
                        impl.o0(onDismiss)
                    }
                    WeakPointScreen(
                        uiState, expanded, hasMistakes, onOpenBlock, onActionBlock,
                        onDismiss as Function0<*>, composer, 196608,
                    )
                } else {
                    // This is the only call made when impl.T returns false. None of the callbacks
                    // are touched and WeakPointScreen is not called.
                    impl.W()
                }
            }
        }
    }

}
