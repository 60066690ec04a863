/*
 * Runs one of several actions, chosen by the integer `state` fixed at construction, whenever
 * `invoke()` is called. Each branch casts the seven captured slots to the types it expects. Most
 * branches first write through `.value` on one or more holders, for example clearing a message,
 * raising a flag or showing a label. They then build a task object from the slots and pass it,
 * with `coroutineScope`, to `za.b0_2.v`. A few branches check input first and stop with a message
 * in `stateB`, or do nothing when a guard fails. What each slot holds depends on the branch, so a
 * constructor and the branch that reads its state must be changed together.
 */
package app.richtext

import android.content.Context
import app.async.QuotaStateHolder
import app.auth.AuthSession
import app.auth.AuthStore
import app.coroutine.MultiSuspendLambda
import app.exam.ChildRepository
import app.exam.FamilyRepository
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository
import app.exam.StudyRoadmapRepository
import app.exam.WeakPointRepository
import app.explore.ResourceWebTarget
import app.explore.WebViewState
import app.family.ui.InvitationActionContinuation
import app.family.ui.RemoveMemberLambda
import app.imagecolor.AsyncActionTask
import app.login.DialogHost
import app.mindmap.BackgroundTask
import app.mindmap.EditorSession
import app.mistake.ui2.CropState
import app.mistake.ui2.DraftRow
import app.mistake.ui2.ReviewViewModel
import app.mistake.ui2.RunAction
import app.mistake.ui2.SyncTaskLambda
import app.navigation.PrintJobTask
import app.review.ui2.AddState
import app.study.BreakCalendar
import app.study.LibrarySpec
import app.study.nextBreakPeriod
import app.studyplan.ui.hasBlankInput
import app.tag.model.Labeled
import app.ui.mistakes.isFlagSet
import app.usage.FreeWarnLatchTask
import com.valvito.app.core.model.FamilyMember
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.PendingInvitation
import com.valvito.app.core.model.StudyPlanSubject
import com.valvito.app.core.model.WeakPoint
import com.valvito.app.feature.print.AppActionContinuation

/**
 * Shared click handler for several screens; [state] selects which action runs
 * and how the captured values are interpreted.
 */
class ActionRunner(
    val state: Int,
    coroutineScope: Any?,
    stateA: Any?,
    arg2: Any?,
    stateB: Any?,
    arg0: Any?,
    arg1: Any?,
    arg3: Any?,
) : Function0<Any?> {
    /**
     * Fixes state 9. `arg0` is the tapped group and `stateA` holds the selected group. `arg1` and
     * `arg2` receive its name and colour, `stateB` is cleared, and `arg3` is only passed on in the
     * dispatch.
     */
    constructor(arg0: MistakeGroup, coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>, arg1: b1.h1_2<Any?>, arg2: b1.h1_2<Any?>, arg3: q.z1_2) : this(
        9,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 10. `arg0` is the crop source and `arg1` the `RunAction`. `arg2` and `arg3` go
     * into the task, and `stateA` and `stateB` are reset and labelled before the dispatch.
     */
    constructor(arg1: RunAction, arg0: CropState, coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>, arg2: QuotaStateHolder, arg3: Function0<Any?>) : this(
        10,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 0. `arg1`, `arg2` and `arg3` are the callbacks and repository for
     * `ImageUploadTask`, and `arg0` supplies the bitmap.
     */
    constructor(arg0: CropState, arg1: Function2<Any?, Any?, Any?>, arg2: MistakeRepository, arg3: Function0<Any?>, coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>) : this(
        0,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 8. Here the `stateB` slot carries a `MemoryCardStore` rather than a holder, and
     * `arg0` may be null, which the branch treats as "do nothing".
     */
    constructor(arg0: LibrarySpec?, arg1: List<*>, coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, arg2: QuotaStateHolder, arg3: FreeWarnLatchTask, stateB: MemoryCardStore) : this(
        8,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 13, which launches nothing. The `coroutineScope` slot receives a holder for the
     * last suggested title, and `arg3` holds the title the user sees.
     */
    constructor(arg0: BreakCalendar, arg1: String, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>, arg2: b1.h1_2<Any?>, arg3: b1.h1_2<Any?>, coroutineScope: b1.h1_2<Any?>) : this(
        13,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 11. `stateA` holds the draft rows, `stateB` the error message and `arg0` the
     * flag raised once validation passes.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>, arg0: b1.h1_2<Any?>, arg2: MistakeRepository, arg3: Function0<Any?>, arg1: b1.h1_2<Any?>) : this(
        11,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 6. `arg0` and `arg1` are an `AuthStore` and a string; `arg2` is a holder and
     * `arg3` a completion callback.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>, arg0: AuthStore, arg1: String, arg3: Function0<Any?>, arg2: b1.h1_2<Any?>) : this(
        6,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 4, which acts on one `PendingInvitation`. `stateB` and `arg3` are holders handed
     * to the task.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, arg0: FamilyRepository, arg1: PendingInvitation, arg2: FreeWarnLatchTask, stateB: b1.h1_2<Any?>, arg3: b1.h1_2<Any?>) : this(
        4,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 5. Unlike state 4 there is no invitation; `arg2` and `arg3` are extra holders.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, arg0: FamilyRepository, arg1: FreeWarnLatchTask, stateB: b1.h1_2<Any?>, arg2: b1.h1_2<Any?>, arg3: b1.h1_2<Any?>) : this(
        5,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 12. The `stateB` slot carries a `ReviewViewModel`, not a holder, so the branch
     * never writes to it.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, arg2: MistakeRepository, arg0: Labeled, arg1: ChildRepository, arg3: FreeWarnLatchTask, stateB: ReviewViewModel) : this(
        12,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 17. The `stateB` slot carries a `FreeWarnLatchTask` and `arg1` a `Context`.
     */
    constructor(coroutineScope: za.z_2, arg2: MistakeRepository, arg0: String, arg1: Context, arg3: ChildRepository, stateB: FreeWarnLatchTask, stateA: b1.h1_2<Any?>) : this(
        17,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * The seven slots are untyped and reused with different meanings per state. In state 13, for
     * example, `coroutineScope` holds a holder, not a scope.
     */
    val coroutineScope = coroutineScope
    val stateA = stateA
    val arg2 = arg2
    val stateB = stateB
    val arg0 = arg0
    val arg1 = arg1
    val arg3 = arg3
    /**
     * Generic form with `state` passed last. Together with the next constructor and the primary
     * one, it is the only way to reach states 1, 2, 3, 14, 15, 16 and the fallback branch.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, stateB: b1.h1_2<Any?>, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, state: Int) : this(
        state,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Same as the previous constructor, but `stateB` is untyped. States 2 and 7 need this, because
     * they read `stateB` as a callback or a `Context`.
     */
    constructor(coroutineScope: za.z_2, stateA: b1.h1_2<Any?>, arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?, stateB: Any?, state: Int) : this(
        state,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )
    /**
     * Fixes state 7. Slots are repurposed: `stateB` carries a `Context` and `stateA` a
     * `FreeWarnLatchTask`.
     */
    constructor(stateB: Context, stateA: FreeWarnLatchTask, arg2: DialogHost, arg1: AuthStore, arg3: WebViewState, arg0: ResourceWebTarget, coroutineScope: za.z_2) : this(
        7,
        coroutineScope,
        stateA,
        arg2,
        stateB,
        arg0,
        arg1,
        arg3
    )

    /**
     * Each branch casts with `as`, so a slot of the wrong type throws `ClassCastException` only
     * when `invoke` runs. A `state` outside 0–17 takes the fallback branch. The result is always
     * `Unit`.
     */
    override fun invoke(): Any? {
        when (state) {
            0 -> {
                // The crop runs synchronously inside `invoke`, before any holder changes. If it
                // throws, nothing is reset or dispatched.
                val bitmap = (arg0 as CropState).cropBitmap()
                val uploadTask = ImageUploadTask(
                    arg1 as Function2<Any?, Any?, Any?>,
                    arg2 as MistakeRepository,
                    bitmap,
                    arg3 as Function0<Any?>,
                    null
                )
                (stateA as b1.h1_2<Any?>).value = null
                (stateB as b1.h1_2<Any?>).value = "上传中…"
                // `stateA` is cleared and `stateB` shows the progress label before the dispatch,
                // so the label appears at once. The wrapper also receives the label and both
                // holders.
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    androidx.lifecycle.h0_2(
                        uploadTask,
                        "上传中…",
                        stateA,
                        stateB,
                        null
                    ),
                    3
                )
            }

            1 -> {
                // Only start when no result has been produced yet
                if ((stateA as b1.h1_2<Any?>).value as String? == null) {
                    // `stateA` is handed to `BackgroundTask` as well as checked. In this branch
                    // `arg3` is a one-argument callback, unlike the `Function0` used elsewhere.
                    za.b0_2.v(
                        coroutineScope as za.z_2,
                        null,
                        BackgroundTask(
                            stateA,
                            arg0 as EditorSession,
                            arg1 as Context,
                            arg2 as MistakeRepository,
                            arg3 as Function1<Any?, Any?>,
                            stateB as b1.h1_2<Any?>,
                            null
                        ),
                        3
                    )
                }
            }

            // `stateA` is set to true before the dispatch and then passed into the continuation.
            // Here `stateB` is a one-argument callback rather than a holder.
            2 -> {
                (stateA as b1.h1_2<Any?>).value = true
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    AppActionContinuation(
                        arg0 as AuthStore,
                        arg1 as String,
                        arg2 as AuthSession,
                        arg3 as PrintJobTask,
                        stateB as Function1<Any?, Any?>,
                        stateA,
                        null,
                        3
                    ),
                    3
                )
            }

            // Clears `stateA` before removing the member. `stateB` goes to the task untouched.
            3 -> {
                (stateA as b1.h1_2<Any?>).value = null
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    RemoveMemberLambda(
                        arg0 as FamilyRepository,
                        arg1 as FamilyMember,
                        arg2 as FreeWarnLatchTask,
                        arg3 as ChildRepository,
                        stateB as b1.h1_2<Any?>,
                        null
                    ),
                    3
                )
            }

            // Clears `stateA`, then acts on the invitation in `arg1`. `stateB` and `arg3` are
            // passed on as holders.
            4 -> {
                (stateA as b1.h1_2<Any?>).value = null
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    InvitationActionContinuation(
                        arg0 as FamilyRepository,
                        arg1 as PendingInvitation,
                        arg2 as FreeWarnLatchTask,
                        stateB as b1.h1_2<Any?>,
                        arg3 as b1.h1_2<Any?>,
                        null
                    ),
                    3
                )
            }

            // Sets `stateA` to true and passes it as the last holder. The task receives four
            // holders in all: `stateB`, `arg2`, `arg3` and `stateA`.
            5 -> {
                (stateA as b1.h1_2<Any?>).value = true
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    InvitationActionContinuation(
                        arg0 as FamilyRepository,
                        arg1 as FreeWarnLatchTask,
                        stateB as b1.h1_2<Any?>,
                        arg2 as b1.h1_2<Any?>,
                        arg3 as b1.h1_2<Any?>,
                        stateA,
                        null
                    ),
                    3
                )
            }

            // Sets `stateA` to true and clears `stateB` before the dispatch. Both are then passed
            // to the task with the string in `arg1`.
            6 -> {
                (stateA as b1.h1_2<Any?>).value = true
                (stateB as b1.h1_2<Any?>).value = null
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    InvitationActionContinuation(
                        arg0 as AuthStore,
                        arg1 as String,
                        arg3 as Function0<Any?>,
                        arg2 as b1.h1_2<Any?>,
                        stateB,
                        stateA,
                        null
                    ),
                    3
                )
            }

            // Writes no holder. It only builds the task from the repurposed slots and dispatches
            // it.
            7 -> {
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    MultiSuspendLambda(
                        arg0 as ResourceWebTarget,
                        arg1 as AuthStore,
                        arg2 as DialogHost,
                        arg3 as WebViewState,
                        stateA as FreeWarnLatchTask,
                        stateB as Context,
                        null,
                        1
                    ),
                    3
                )
            }

            8 -> {
                val spec = arg0 as LibrarySpec?
                val rows = arg1 as List<*>
                val addState = stateA as b1.h1_2<Any?>
                // All three conditions must hold, otherwise nothing happens. For example, an empty
                // row list, a null spec, or a state already `Adding` each skip the dispatch.
                if (spec != null && !rows.isEmpty() && addState.value as AddState? == AddState.Idle) {
                    // Switching to `Adding` before the dispatch makes a second `invoke` fail the
                    // `Idle` check. This stops a double add while the first one runs.
                    addState.value = AddState.Adding
                    za.b0_2.v(
                        coroutineScope as za.z_2,
                        null,
                        AppActionContinuation(
                            arg2 as QuotaStateHolder,
                            arg3 as FreeWarnLatchTask,
                            spec,
                            rows,
                            stateB as MemoryCardStore,
                            addState,
                            null,
                            8
                        ),
                        3
                    )
                }
            }

            9 -> {
                val group = arg0 as MistakeGroup
                val selected = stateA as b1.h1_2<Any?>
                // Groups are compared by `id`. Tapping the group that is already selected changes
                // nothing and dispatches nothing.
                val current = selected.value as MistakeGroup?
                if (current?.id != group.id) {
                    (stateB as b1.h1_2<Any?>).value = null
                    // A group whose `color` is null shows as "grey" in `arg2`. The previous value
                    // of `stateB` is cleared first.
                    selected.value = group
                    (arg1 as b1.h1_2<Any?>).value = group.name
                    (arg2 as b1.h1_2<Any?>).value = group.color ?: "grey"
                    // `arg3` is dispatched only on an actual change of group.
                    za.b0_2.v(
                        coroutineScope as za.z_2,
                        null,
                        a0.e1_2(arg3 as q.z1_2, null, 22),
                        3
                    )
                }
            }

            10 -> {
                // Same pattern as state 0, but with a recognition label and a `RunAction` in the
                // task.
                val bitmap = (arg0 as CropState).cropBitmap()
                (stateA as b1.h1_2<Any?>).value = null
                (stateB as b1.h1_2<Any?>).value = "识别中…"
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    AppActionContinuation(
                        arg2 as QuotaStateHolder,
                        arg3 as Function0<Any?>,
                        arg1 as RunAction,
                        bitmap,
                        stateA,
                        stateB,
                        null,
                        18
                    ),
                    3
                )
            }

            11 -> {
                // Each key is subject, a space, then the trimmed name. For example, rows ("Math",
                // " Algebra") and ("Math", "Algebra ") both give "Math Algebra", so the second is
                // reported as a duplicate.
                val json: MutableSet<String> = LinkedHashSet()
                for (row in (stateA as b1.h1_2<List<DraftRow>>).value) {
                    val name = row.name.trim().toString()
                    // A name that is empty after trimming fails validation. `trim()` removes
                    // leading and trailing whitespace.
                    if (name.length == 0) {
                        (stateB as b1.h1_2<Any?>).value = "错因名不能为空"
                        // Returns before `arg0` is raised or anything is dispatched. The message
                        // names only the first failing row.
                        return Unit
                    }
                    // `add` returns false when the key is already in the set, which is how a
                    // duplicate is detected.
                    if (!json.add("${row.subject} $name")) {
                        (stateB as b1.h1_2<Any?>).value = "「$name」在同一科目下重复了"
                        return Unit
                    }
                }
                (arg0 as b1.h1_2<Any?>).value = true
                (stateB as b1.h1_2<Any?>).value = null
                // Reached only when every row passes. `arg0` is set to true and `stateB` is
                // cleared first, and the rows holder itself goes to the task.
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    SyncTaskLambda(
                        arg2 as MistakeRepository,
                        arg3 as Function0<Any?>,
                        arg1 as b1.h1_2<Any?>,
                        stateA,
                        stateB,
                        arg0,
                        null
                    ),
                    3
                )
            }

            12 -> {
                (stateA as b1.h1_2<Any?>).value = null
                // `stateA` is cleared before the dispatch. `stateB` is a view model passed
                // straight through.
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    androidx.lifecycle.j0_2(
                        arg2 as MistakeRepository,
                        arg0 as Labeled,
                        arg1 as ChildRepository,
                        arg3 as FreeWarnLatchTask,
                        stateB as ReviewViewModel,
                        null,
                        27
                    ),
                    3
                )
            }

            13 -> {
                val calendar = arg0 as BreakCalendar
                val text = arg1 as String
                (stateA as b1.h1_2<Any?>).value = calendar
                // The next period is computed from the chosen calendar and `arg1`. Its start, end
                // and title feed the holders below.
                val next = nextBreakPeriod(calendar, text)
                // For `Custom`, the start and end dates the user already set are left alone. Only
                // the calendar choice and the title logic apply.
                if (calendar != BreakCalendar.Custom) {
                    (stateB as b1.h1_2<Any?>).value = next.startDate
                    (arg2 as b1.h1_2<Any?>).value = next.endDate
                }
                val mutableState = arg3 as b1.h1_2<Any?>
                // In this branch the `coroutineScope` slot holds the previously suggested title,
                // not a scope.
                val mutableState2 = coroutineScope as b1.h1_2<Any?>
                // Only replace the title if the user has not edited the suggested one
                if (mutableState.value as String? == mutableState2.value as String? || (mutableState.value as String).isBlank()) {
                    mutableState.value = next.title
                }
                // The new suggestion is stored even when the title is kept, so the next call can
                // tell whether the user edited it. For example: suggestion "A", user types "B",
                // next pick suggests "C"; the title stays "B" and the stored suggestion becomes
                // "C".
                mutableState2.value = next.title
            }

            14 -> {
                // Checks run in order: empty subject first, then group names through
                // `hasBlankInput`. Only when both pass is `arg1` raised and the save dispatched.
                if ((stateA as b1.h1_2<String>).value.length == 0) {
                    (stateB as b1.h1_2<Any?>).value = "请选择学科"
                } else if (hasBlankInput((arg0 as b1.h1_2<List<*>>).value)) {
                    (stateB as b1.h1_2<Any?>).value = "有分组还没起名字"
                } else {
                    (arg1 as b1.h1_2<Any?>).value = true
                    (stateB as b1.h1_2<Any?>).value = null
                    za.b0_2.v(
                        coroutineScope as za.z_2,
                        null,
                        InvitationActionContinuation(
                            arg2 as StudyPlanRepository,
                            arg3 as Function0<Any?>,
                            stateA,
                            arg0,
                            stateB,
                            arg1,
                            null
                        ),
                        3
                    )
                }
            }

            15 -> {
                // Like state 14 but without the subject check. `arg2` supplies an existing
                // `StudyPlanSubject` instead.
                if (hasBlankInput((stateA as b1.h1_2<List<*>>).value)) {
                    (stateB as b1.h1_2<Any?>).value = "有分组还没起名字"
                } else {
                    (arg0 as b1.h1_2<Any?>).value = true
                    (stateB as b1.h1_2<Any?>).value = null
                    za.b0_2.v(
                        coroutineScope as za.z_2,
                        null,
                        InvitationActionContinuation(
                            arg1 as StudyPlanRepository,
                            arg2 as StudyPlanSubject,
                            arg3 as Function0<Any?>,
                            stateA,
                            stateB,
                            arg0,
                            null
                        ),
                        3
                    )
                }
            }

            16 -> {
                (stateA as b1.h1_2<Any?>).value = true
                (stateB as b1.h1_2<Any?>).value = null
                // Sets `stateA` to true and clears `stateB` before the dispatch. `arg2` and `arg3`
                // are extra holders passed to `BackgroundTask`.
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    BackgroundTask(
                        arg0 as StudyRoadmapRepository,
                        arg1 as String,
                        arg2 as b1.h1_2<Any?>,
                        arg3 as b1.h1_2<Any?>,
                        stateB,
                        stateA,
                        null
                    ),
                    3
                )
            }

            17 -> {
                // Writes nothing beforehand. `stateA` is only passed on to the continuation.
                za.b0_2.v(
                    coroutineScope as za.z_2,
                    null,
                    AppActionContinuation(
                        arg2 as MistakeRepository,
                        arg0 as String,
                        arg1 as Context,
                        arg3 as ChildRepository,
                        stateB as FreeWarnLatchTask,
                        stateA as b1.h1_2<Any?>,
                        null
                    ),
                    3
                )
            }

            else -> {
                (stateA as b1.h1_2<Any?>).value = false
                // `stateA` is set to false whether or not the action runs. The dispatch happens
                // only when `isFlagSet(stateB)` returns false, and `stateB` is set to true just
                // before it.
                if (!isFlagSet(stateB as b1.h1_2<Any?>)) {
                    (stateB as b1.h1_2<Any?>).value = true
                    za.b0_2.v(
                        coroutineScope as za.z_2,
                        null,
                        AsyncActionTask(
                            arg0 as WeakPointRepository,
                            arg1 as WeakPoint,
                            arg2 as i5.a0_2,
                            arg3 as FreeWarnLatchTask,
                            stateB,
                            null
                        ),
                        3
                    )
                }
            }
        }
        // Every branch, including the early exits in state 11, yields `Unit`.
        return Unit
    }
}
