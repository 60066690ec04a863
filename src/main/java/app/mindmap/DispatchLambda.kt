/*
 * Holds three captured values and a boolean, and invoke runs one of 22 bodies chosen by the
 * integer kind set at construction. Most bodies cast the captured values back to the types one
 * target call expects and pass the first invoke argument cast to b1.o_2, plus a fixed integer
 * given to b1.u_2.L. Kinds 12 and 15 do their work inline. The casts hold only when the
 * constructor that set kind stored values of matching types; otherwise invoke throws
 * ClassCastException.
 */
package app.mindmap

import app.account.BindPhoneCard
import app.exam.MemoryCardStore
import app.explore.SubjectCardModel
import app.explore.TopicCard
import app.explore.showMemoryCards
import app.family.ui.ChildListItem
import app.family.ui.OptionRow
import app.gift.RedeemUi
import app.imagecolor.ImageEditorModel
import app.login.ConsentGate
import app.login.LoginTab
import app.login.TabItem
import app.membership.ui2.StatusItem
import app.memory.mascot.ReviewScreens
import app.memory.mascot.expandableHeader
import app.mistake.ui2.CropState
import app.mistake.ui2.GroupItem
import app.mistake.ui2.MistakeComposables
import app.mistake.ui2.ReviewComposables
import app.review.ui2.CardComposables
import app.review.ui3.weakPointCard
import app.richtext.ToggleAction
import app.study.AnswerResult
import app.study.LibraryGroup
import app.study.LibraryWord
import app.study.RouteItem
import app.study.Suggestion
import app.studyplan.ui.StudyPlanCard
import app.ui2.ConfirmDialog
import app.ui2.ResetStateAction
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.GiftCardRedeemPreview
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.StudyPlan

/** Shared two-argument lambda; [kind] selects which body runs. */
class DispatchLambda : Function2<Any?, Any?, Unit> {
    /**
     * Branch selector for invoke. Values 0 to 20 have their own branches, and any other value,
     * including a negative one, falls to the weakPointCard branch.
     */
    val kind: Int
    /**
     * The meaning and type of first, second and third depend on kind; for example, kind 12 reads
     * them as a coroutine scope, a MemoryCardStore and a callback.
     */
    val first: Any?
    val flag: Boolean
    val second: Any?
    val third: Any?

    constructor(mask: Int, kind: Int, first: Any?, second: Any?, third: Any?, flag: Boolean) {
        // In these first constructors the caller supplies kind, so the caller must pick a value
        // whose branch casts the fields to the types it passes.
        this.kind = kind
        this.first = first
        this.flag = flag
        this.second = second
        this.third = third
    }

    /**
     * This overload types third as Function0, which matches the branches that cast third to a
     * no-argument callback.
     */
    constructor(mask: Int, kind: Int, first: Any?, second: Any?, third: Function0<*>, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.flag = flag
        this.third = third
        this.second = second
    }

    /**
     * Only the parameter order differs from the constructors above; kind still comes from the
     * caller.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, third: Function<*>, mask: Int, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.flag = flag
        this.third = third
    }

    /**
     * Both first and second are Strings here, which fits kinds 18 and 20, where both are cast to
     * String.
     */
    constructor(second: String, first: String, flag: Boolean, third: Function<*>, mask: Int, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
        this.flag = flag
        this.third = third
    }

    constructor(second: String, first: LibraryGroup, third: List<*>, flag: Boolean, mask: Int) {
        // Fixed to 10 because the renderSessionSummary branch casts first to LibraryGroup and
        // third to a list.
        this.kind = 10
        this.second = second
        this.first = first
        this.third = third
        this.flag = flag
    }

    constructor(second: String, flag: Boolean, third: Function0<*>, first: Function0<*>, mask: Int) {
        // Kind 2 is the BindPhoneCard branch, which passes third before first.
        this.kind = 2
        this.second = second
        this.flag = flag
        this.third = third
        this.first = first
    }

    constructor(second: String, flag: Boolean, first: s1.q_2, third: Function0<*>, mask: Int) {
        // Kind 4 is the OptionRow branch, which casts first to s1.q_2.
        this.kind = 4
        this.second = second
        this.flag = flag
        this.first = first
        this.third = third
    }

    constructor(third: Function0<*>, first: CropState, flag: Boolean, second: b1.h1_2<ImageEditorModel?>) {
        // Kind 15 builds the crop dialog; a null value in second is one of the conditions for
        // enabling confirm.
        this.kind = 15
        this.third = third
        this.first = first
        this.flag = flag
        this.second = second
    }

    constructor(third: Function0<*>, flag: Boolean, first: za.z_2, second: MemoryCardStore) {
        // Kind 12 handles a route and answer pair and needs the scope and store stored here.
        this.kind = 12
        this.third = third
        this.flag = flag
        this.first = first
        this.second = second
    }

    constructor(flag: Boolean, third: Function0<*>, first: Function0<*>, second: s1.q_2, mask: Int) {
        // Kind 6 is the ConsentGate branch.
        this.kind = 6
        this.flag = flag
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * In the composable branches p1 is cast to b1.o_2. Kind 12 reads p1 and p2 as a RouteItem and
     * an AnswerResult, and kind 15 reads p2 as an Int.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> ColorRow(
                first as ColorRole, second as String, flag, third as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(7)
            )
            // The argument order follows each target, so here the integer and p1 come before the
            // captured values.
            1 -> LabeledTextRow(
                b1.u_2.L(391), p1 as b1.o_2,
                first as f2.f_2, second as String, third as Function0<Unit>, flag
            )
            2 -> BindPhoneCard(
                second as String, flag, third as Function0<Unit>, first as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            3 -> ChildListItem(
                first as Child, flag, third as Function0<Unit>, second as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            4 -> OptionRow(
                b1.u_2.L(1), p1 as b1.o_2,
                second as String, third as Function0<Unit>, first as s1.q_2, flag
            )
            // Both third and second must be Function0 here; they are passed in that order.
            5 -> RedeemUi.showGiftCardRedeemDialog(
                first as GiftCardRedeemPreview,
                flag,
                third as Function0<Unit>,
                second as Function0<Unit>,
                p1 as b1.o_2,
                b1.u_2.L(3073)
            )
            6 -> ConsentGate(
                flag, third as Function0<Unit>, first as Function0<Unit>, second as s1.q_2,
                p1 as b1.o_2, b1.u_2.L(49)
            )
            7 -> TabItem(
                first as LoginTab, flag, third as Function0<Unit>, second as s1.q_2,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            // Here second is a one-argument function, not Function0.
            8 -> showMemoryCards(
                first as MemoryCardStore, flag, second as Function1<Any?, Unit>, third as s1.q_2,
                p1 as b1.o_2, b1.u_2.L(3073)
            )
            9 -> TopicCard(
                first as SubjectCardModel, flag, third as Function0<Unit>, second as s1.q_2,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            10 -> CardComposables.renderSessionSummary(
                second as String, first as LibraryGroup, third as List<Any?>, flag,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            11 -> CardComposables.showCardFace(
                first as LibraryWord, flag, third as Function0<Unit>, second as s1.q_2,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            12 -> {
                val scope = first as za.z_2
                val store = second as MemoryCardStore
                val callback = third as Function0<Unit>
                val entry = p1 as RouteItem
                val answer = p2 as AnswerResult
                // The callback runs in every case, before flag is checked; when flag is true, this
                // call is all that happens.
                callback.invoke()
                if (!flag) {
                    val destination = entry.route
                    // Reached only when flag is false. The store, the entry's route and the answer
                    // go into one androidx.lifecycle.h0_2 value, which is passed with scope to
                    // za.b0_2.v.
                    za.b0_2.v(scope, null, androidx.lifecycle.h0_2(store, destination, answer, null, 23), 3)
                }
            }
            13 -> ReviewComposables.TagGroups(
                first as List<Any?>, second as List<Any?>, flag, third as Function1<Any?, Unit>,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            14 -> GroupItem(
                first as MistakeGroup, flag, third as Function0<Unit>, second as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            15 -> {
                val editingCrop = first as CropState
                val dialogState = second as b1.h1_2<ImageEditorModel?>
                val onDismiss = third as Function0<Unit>
                val composer = p1 as b1.o_2
                // Only the low two bits of changed are tested next. For changed = 2 the arguments
                // are 0 and false, and for changed = 3 they are 1 and true.
                val changed = p2 as Int
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(changed and 1, (changed and 3) != 2)) {
                    // Remembered callbacks are rebuilt only when their inputs change.
                    val dismissChanged = composerImpl.g(onDismiss)
                    var dismissAction = composerImpl.Q()
                    // Identity comparison with this value treats a slot that holds nothing yet as
                    // needing a new action, even when the input has not changed.
                    val empty = b1.n_2.a
                    if (dismissChanged || dismissAction === empty) {
                        dismissAction = ResetStateAction(onDismiss, dialogState, 16)
                        composerImpl.o0(dismissAction)
                    }
                    val cropChanged = composerImpl.g(editingCrop)
                    var openReplace = composerImpl.Q()
                    if (cropChanged || openReplace === empty) {
                        openReplace = ToggleAction(editingCrop, 1)
                        composerImpl.o0(openReplace)
                    }
                    // Confirm is enabled only when flag is false and dialogState holds no
                    // ImageEditorModel; for example, flag false with a null value gives true.
                    val confirmEnabled = !flag && dialogState.value == null
                    ConfirmDialog(
                        "裁剪图片", dismissAction as Function0<Unit>, null, "重置",
                        openReplace as Function0<Unit>, confirmEnabled, false, composer, 3078, 68
                    )
                } else {
                    // When the test above fails, no dialog is emitted and W is called instead.
                    composerImpl.W()
                }
            }
            16 -> MistakeComposables.ExamStatusRow(
                b1.u_2.L(3073), p1 as b1.o_2,
                second as String, first as List<Any?>, third as Function1<Any?, Unit>, flag
            )
            17 -> StudyPlanCard(
                first as StudyPlan, flag, second as String, third as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(1)
            )
            // Both first and second are cast to String, with constant 55.
            18 -> expandableHeader(
                second as String, first as String, flag, third as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(55)
            )
            19 -> ReviewScreens.RecallItemRow(
                first as AnswerResult, flag, second as s1.q_2, third as Function0<Unit>,
                p1 as b1.o_2, b1.u_2.L(7)
            )
            20 -> StatusItem(
                second as String, first as String, flag, third as Function1<Any?, Unit>,
                p1 as b1.o_2, b1.u_2.L(55)
            )
            else -> weakPointCard(
                first as Suggestion,
                flag,
                second as Function1<Any?, Unit>,
                third as Function1<Any?, Unit>,
                p1 as b1.o_2,
                b1.u_2.L(1)
            )
        }
    }
}
