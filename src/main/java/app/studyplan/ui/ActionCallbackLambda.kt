/*
 * Bundles many screen callbacks into one no-argument function type. Each instance captures up to
 * three values and an integer kind, and invoke casts those values to the types that kind expects
 * before acting. Most kinds write Compose state, launch a coroutine task in a captured scope, or
 * call a captured callback; kinds 9 and 10 first check for a signed-in account. The captured
 * values must match the casts for their kind, otherwise invoke throws ClassCastException. Kinds 1
 * and 6 return true, kinds 2 and 11 return the result of their last call, and the rest return
 * Unit.
 */
package app.studyplan.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.AccountState
import app.actions.SelectChildTask
import app.data.TaskRecord
import app.effects.HideTask
import app.effects.ViewModelTask
import app.export.ExportFile
import app.feature.roadmap.PlanOption
import app.feature.roadmap.PlanTask
import app.feature.roadmap.SubjectTab
import app.feature.roadmap.TaskEntry
import app.mistakes.FilterKind
import app.mistakes.MistakeFilter
import app.routes.subjectRoute
import app.screen.ScreenCallbacks
import app.session.FilterSelection
import app.session.LoginPrompt
import app.sharing.ShareTask
import app.tasks.TaskActionJob
import app.ui2.AppIcons
import app.ui.components.HomeViewModel
import app.ui.components.StateResetTask
import app.ui2.ToastMessage
import app.update.UpdateChecker
import app.viewmodel.ChildViewModel
import app.viewmodel.TaskViewModel
import com.valvito.app.core.model.AppRelease
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.Subject
import com.valvito.app.core.model.WeakPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.ui3.s6

/**
 * No-argument callback whose behaviour is chosen by [kind]; [first], [second] and [third]
 * hold the values captured for that behaviour.
 */
class ActionCallbackLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : () -> Any? {

    /**
     * Takes the drop arguments in a different order and stores them as first = target, second =
     * callbacks, third = task with kind 1, which matches the casts in branch 1.
     */
    constructor(callbacks: ScreenCallbacks, target: DropTarget, task: PlanTask) : this(target, callbacks, task, 1)

    override fun invoke(): Any? {
        return when (kind) {
            // Kind 0 calls a(0) on the captured value, then hands a ToastMessage with the captured
            // text and the notice icon to the drag state's showMessage.
            0 -> {
                val haptics = first as h2.a_2
                val callbacks = second as ScreenCallbacks
                val text = third as String
                (haptics as h2.c_2).a(0)
                val dragState = callbacks.dragState as PlanDragState
                val message = ToastMessage(text, AppIcons.notice)
                dragState.showMessage.invoke(message)
                Unit
            }

            // Kind 1 lets the drag state handle dropping task on target and reports true whatever
            // drop does.
            1 -> {
                val callbacks = second as ScreenCallbacks
                val target = first as DropTarget
                val task = third as PlanTask
                (callbacks.dragState as PlanDragState).drop(target, task)
                true
            }

            2 -> {
                val pinner = first as qb.f_2
                val handshake = second as qb.q_2
                val address = third as qb.a_2
                // The !! makes this branch throw NullPointerException when b is null, before any
                // other call is made.
                val cleaner = pinner.b!!
                val chain = handshake.a()
                cleaner.q(address.h.d, chain)
            }

            3 -> {
                val entry = first as TaskEntry
                val noteState = second as MutableState<Any?>
                val visibleState = third as MutableState<Boolean>
                // The title is written into the note state before the visible flag is set, so the
                // state already holds the title when the flag turns true.
                noteState.value = entry.task.title
                visibleState.value = true
                Unit
            }

            4 -> {
                val onSelect = first as Function1<Any?, Any?>
                val option = second as PlanOption
                (third as MutableState<Boolean>).value = false
                onSelect.invoke(option)
                Unit
            }

            5 -> {
                val scope = first as CoroutineScope
                val viewModel = second as ChildViewModel
                val child = third as Child
                // The selection runs inside SelectChildTask in the captured scope, and invoke
                // returns without waiting for it.
                scope.launch(block = SelectChildTask(viewModel, child, null))
                Unit
            }

            6 -> {
                val sheetState = first as x0.p4_2
                val scope = second as CoroutineScope
                val targetSheet = third as x0.p4_2
                // A launch happens only when the check on the Expanded value returns true; either
                // way the branch returns true.
                if (sheetState.d.d.invoke(x0.q4_2.Expanded) as Boolean) {
                    scope.launch(block = x0.c3_2(targetSheet, null, 6))
                }
                true
            }

            7 -> {
                val release = first as AppRelease?
                val scope = second as CoroutineScope
                val state = third as MutableState<Any?>
                // With a release present, the pending release is cleared right away; with null,
                // the reset of the captured state is left to a launched StateResetTask.
                if (release != null) {
                    UpdateChecker.pendingRelease.value = null
                } else {
                    scope.launch(block = StateResetTask(state, null, 1))
                }
                Unit
            }

            8 -> {
                val scope = first as CoroutineScope
                val viewModel = second as HomeViewModel
                val context = third as Context
                scope.launch(block = ViewModelTask(viewModel, context, null, 28))
                Unit
            }

            9 -> {
                val dialogVisible = first as MutableState<Boolean>
                val account = second as AccountState
                val prompt = third as LoginPrompt
                // Without a current account, the login prompt is shown and the dialog flag is left
                // unchanged.
                if (account.currentAccount() == null) {
                    prompt.show()
                } else {
                    dialogVisible.value = true
                }
                Unit
            }

            10 -> {
                val action = first as () -> Any?
                val account = second as AccountState
                val prompt = third as LoginPrompt
                // This is the same gate as kind 9, but here the guarded step is the captured
                // action, which runs only when an account is signed in.
                if (account.currentAccount() == null) {
                    prompt.show()
                } else {
                    action.invoke()
                }
                Unit
            }

            11 -> {
                val state = first as b1.c0_2
                val selection = second as y.s_2
                val handle = third as y.c_2
                val value = state.value as y.g_2
                val range = a0.v1_2(selection.e.f.value as ta.g_2, value)
                y.h_2(selection, value, handle, range)
            }

            12 -> {
                val sheetState = first as s6
                val scope = second as CoroutineScope
                val visibleState = third as MutableState<Boolean>
                if (sheetState.b()) {
                    scope.launch(block = HideTask(sheetState, null, 6))
                    // The flag is cleared right after the launch call, without waiting for
                    // HideTask to finish; when b() is false, neither step happens.
                    visibleState.value = false
                }
                Unit
            }

            13 -> {
                val onShare = first as Function1<Any?, Any?>
                val context = second as Context
                val file = third as ExportFile
                // The share work is wrapped in a ShareTask and given to onShare, which decides
                // when it runs; nothing is launched here.
                onShare.invoke(ShareTask(context, file, null, 8))
                Unit
            }

            14 -> {
                val scope = first as CoroutineScope
                val viewModel = second as TaskViewModel
                val record = third as TaskRecord
                // The job is launched in the captured scope, and invoke returns before
                // TaskActionJob runs.
                scope.launch(block = TaskActionJob(viewModel, record, null, 1))
                Unit
            }

            15 -> {
                val subject = first as Subject?
                val navController = second as i5.a0_2
                val tab = third as SubjectTab
                // A null subject makes this branch a no-op; otherwise the route is built from the
                // subject's code and name plus the captured tab.
                if (subject != null) {
                    i5.a0_2.a(navController, subjectRoute(subject.code, subject.name, tab))
                }
                Unit
            }

            16 -> {
                val onSelect = first as Function1<Any?, Any?>
                val subject = second as Subject
                (third as MutableState<Boolean>).value = false
                // As in kind 4, the flag is cleared first, then onSelect receives only the
                // subject's id, not the subject.
                onSelect.invoke(subject.id)
                Unit
            }

            else -> {
                val filters = first as FilterSelection
                val point = second as WeakPoint
                val navController = third as i5.a0_2
                val subjectId = point.subjectId
                val id = point.id
                val title = point.title
                // An empty subject id means the filter is not bound to a subject.
                val filterSubjectId = if (subjectId.length == 0) null else subjectId
                filters.select(MistakeFilter(filterSubjectId, FilterKind.WeakPoint, id, title))
                // The filter is selected before navigating. The route goes to i5.a0_2.c as a
                // literal pattern, with its {subject} placeholder left unfilled, together with
                // true.
                i5.a0_2.c(navController, "mistakes/subjects?subject={subject}", true)
                Unit
            }
        }
    }
}
