/*
 * ActionTask is one no-argument callback that holds four untyped values and an integer kind. When
 * invoked, it casts those values to whatever the chosen branch needs and runs one UI action. The
 * actions include toggling selections, editing exam score rows, copying invitation text, redeeming
 * gift cards, resetting a float animation pair, toggling speech playback, checking camera
 * permission, updating task drafts and navigating. Many branches change Compose states first and
 * then launch work on a supplied CoroutineScope. Every call site must pair each kind with values
 * of the matching types in the matching slots, or the casts throw ClassCastException.
 */
package app.mindmap

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import androidx.navigation.NavController

import app.update.RefreshTask

import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.KnowledgeSource
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.PendingInvitation
import com.valvito.app.core.model.Subject

import app.ui2.AppIcons
import app.ui2.ToastState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import app.exam.ui.removeScoreRow
import app.exam.ui.updateScoreRow

import app.family.ui.buildInvitationText
import app.family.ui.copyWithToast

import app.gift.useGiftCard

import app.plans.MembershipPlan

import app.explore.FilterOption
import app.explore.ResourceWebTarget
import app.explore.SubjectOption

import app.membership.ui.MembershipViewModel

import app.review.ui2.CardSubmitTask
import app.review.ui2.CoroutineStep
import app.review.ui2.EditorRow
import app.review.ui2.KnowledgePointViewModel
import app.review.ui2.PlaybackSession
import app.review.ui2.SearchStatus
import app.review.ui2.SyncController
import app.review.ui2.onRequestNextPage
import app.review.ui2.startDictation

import app.exam.ExamScoreRow
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanRepository

import app.mistake.ui2.MistakeTask
import app.mistake.ui2.PhotoPicker
import app.mistake.ui2.ReasonSubmitCoroutine
import app.mistake.ui2.SelectionRequest

import app.tag.model.Labeled
import app.tag.model.PendingLogin

import app.imagecolor.AsyncActionTask
import app.imagecolor.ImageEditorModel

import app.study.CardItem
import app.study.DateUtils
import app.study.GradeLevel
import app.study.HtmlUtils
import app.study.LibraryGroup
import app.study.NoteItem
import app.study.PeriodPreset
import app.study.PlanType
import app.study.ReviewMode
import app.study.SubjectCodes
import app.study.dateRangeOf

import app.studyplan.ui.TaskDraft

/**
 * Implementing () -> Unit lets an instance be passed wherever a plain callback is expected. The
 * meaning of first through fourth depends entirely on kind, and any kind outside 0 to 28,
 * including negatives, falls into the final else branch.
 */
class ActionTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * When the second argument is statically a one-argument function, Kotlin picks this more
     * specific overload. It stores that function in first and the leading argument in second,
     * which is why branches 17 and 26 read their function from first.
     */
    constructor(second: Any?, first: Function1<*, *>, third: Any?, fourth: Any?, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * A no-argument function given as the first argument lands in fourth, and the next three
     * arguments fill first to third. Branches 7, 8, 9 and 22 read their callback from fourth for
     * this reason.
     */
    constructor(fourth: Function0<*>, first: Any?, second: Any?, third: Any?, kind: Int) :
        this(first, second, third, fourth, kind)

    /**
     * Nothing is returned, so every effect goes through the captured states, callbacks, scopes or
     * the SyncController singleton.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // Example: if current has key "bold" and option has key "bold", onSelect gets
                // null. If option has key "italic", onSelect gets option. A null current always
                // selects option.
                val onSelect = first as (ToolbarOption?) -> Unit
                val current = second as ToolbarOption?
                val option = third as ToolbarOption
                val onDismiss = fourth as () -> Unit
                // selecting the active option again clears the selection
                onSelect(if (current?.key == option.key) null else option)
                // The dismiss callback runs after the selection callback in both cases.
                onDismiss()
            }

            1 -> {
                val exam = first as Exam?
                val row = second as ExamScoreRow
                val editingRow = third as MutableState<ExamScoreRow?>
                val rows = fourth as MutableState<List<ExamScoreRow>>
                // Only a complete row of an existing exam opens for editing. With a null exam or
                // an incomplete row, the row is removed from rows by its id instead.
                if (exam != null && row.isComplete) {
                    editingRow.value = row
                } else {
                    removeScoreRow(rows, row.id)
                }
            }

            2 -> {
                val row = first as ExamScoreRow
                val subject = second as Subject
                val gradeLevel = third as GradeLevel?
                val rows = fourth as MutableState<List<ExamScoreRow>>
                val code = subject.code
                // main subjects score out of more than 100 in higher grades
                val fullScore = when (gradeLevel) {
                    // A null grade is treated like Primary. For example, a main subject gives 120
                    // in Middle and 150 in High, and every non-main subject stays at 100.
                    null, GradeLevel.Primary -> 100
                    GradeLevel.Middle -> if (SubjectCodes.isMainSubject(code)) 120 else 100
                    GradeLevel.High -> if (SubjectCodes.isMainSubject(code)) 150 else 100
                }
                val fullScoreText = fullScore.toString()
                // The row is matched by row.id, and the full score travels as text together with
                // the subject.
                updateScoreRow(rows, row.id, a0.e_2(29, subject, fullScoreText))
            }

            3 -> {
                val senderName = first as String
                val invitation = second as PendingInvitation
                // The copied text combines the sender name with the invitation's family name and
                // invite code, and the last argument is the message the toast shows.
                copyWithToast(
                    third as t2.e1_2,
                    fourth as ToastState,
                    buildInvitationText(senderName, invitation.familyName, invitation.inviteCode),
                    "\u9080\u8bf7\u6587\u6848\u5df2\u590d\u5236",
                )
            }

            4 -> {
                val card = first as GiftCard
                // The card's code is passed separately alongside the card, together with the state
                // that holds the card being redeemed.
                useGiftCard(
                    second as MembershipViewModel,
                    third as Context,
                    fourth as MutableState<GiftCard?>,
                    card,
                    card.code,
                )
            }

            5 -> {
                val initialValue = first as Float
                val animationState = second as o.c0_2
                val targetValue = third as Float
                val animationSpec = fourth as o.b0_2
                // The state is only rewritten when either float differs from the pair it already
                // holds, so repeating the same call changes nothing.
                if (initialValue != animationState.a || targetValue != animationState.b) {
                    animationState.a = initialValue
                    animationState.b = targetValue
                    animationState.d = o.e1_2(animationSpec, o.d_2.k, initialValue, targetValue, null)
                    animationState.h.b.value = true
                    animationState.e = false
                    animationState.f = true
                }
            }

            6 -> {
                val onSelect = first as (String?) -> Unit
                val plan = second as MembershipPlan
                val selectedId = third as String
                val menuOpen = fourth as MutableState<Boolean>
                val planId = plan.id
                // This toggles like branch 0, but compares plain ids. Picking the already selected
                // plan sends null, and the menu closes in either case.
                onSelect(if (planId == selectedId) null else planId)
                menuOpen.value = false
            }

            7 -> {
                val onDone = fourth as () -> Unit
                val scope = first as CoroutineScope
                val viewModel = second as LearningResourceViewModel
                val name = third as String
                // The callback runs before the coroutine is launched, so the launched work has not
                // finished when onDone returns. Branches 8 and 9 follow the same order with a
                // subject option and a filter option.
                onDone()
                scope.launch(block = b1.z2_2(viewModel, name, null, 27))
            }

            8 -> {
                val onDone = fourth as () -> Unit
                val scope = first as CoroutineScope
                val viewModel = second as LearningResourceViewModel
                val option = third as SubjectOption
                onDone()
                scope.launch(block = b1.z2_2(viewModel, option, null, 26))
            }

            9 -> {
                val onDone = fourth as () -> Unit
                val scope = first as CoroutineScope
                val viewModel = second as LearningResourceViewModel
                val option = third as FilterOption
                onDone()
                scope.launch(block = b1.z2_2(viewModel, option, null, 25))
            }

            10 -> {
                val toast = first as ToastState
                val status = second as MembershipStatus
                val scope = third as CoroutineScope
                (fourth as MutableState<String?>).value = null
                toast.show(
                    if (status.isActive) "\u7eed\u8d39\u6210\u529f" else "\u5f00\u901a\u6210\u529f",
                    AppIcons.Success,
                )
                // The refresh runs on the given scope after the toast call, without waiting for
                // anything else.
                scope.launch(block = RefreshTask(2, null, 11))
            }

            11 -> startDictation(
                first as PlaybackSession,
                second as MutableState<Boolean>,
                third as MutableState<Boolean>,
                fourth as MutableState<Int>,
            )

            12 -> onRequestNextPage(
                first as KnowledgePointViewModel,
                second as CoroutineScope,
                third as String,
                fourth as ToastState,
            )

            13 -> {
                val group = first as LibraryGroup
                val selected = second as ArrayList<Any?>
                val card = third as CardItem
                val navController = fourth as NavController
                val title = card.title
                var target: ResourceWebTarget? = null
                // The limit of 2 keeps later colons in the remainder. For example, "en:3:2" gives
                // ["en", "3:2"], and a key without a colon yields one part, so nothing navigates.
                val keyParts = group.key.split(":", limit = 2)
                if (keyParts.size == 2) {
                    val query = ArrayList<Pair<String, Any?>>()
                    // "zi"/"ci" keys carry a lesson, "en" keys carry "stage:list"
                    val recognized = when (keyParts[0]) {
                        "en" -> {
                            // Example: "3:2" becomes stage "3" and list "2". A remainder without a
                            // colon makes the key unrecognized.
                            val englishParts = keyParts[1].split(":", limit = 2)
                            if (englishParts.size == 2) {
                                query.add(Pair("stage", englishParts[0]))
                                query.add(Pair("list", englishParts[1]))
                                true
                            } else {
                                false
                            }
                        }

                        "zi", "ci" -> {
                            query.add(Pair("lesson", keyParts[1]))
                            // "zi:5" yields lesson "5" with mode "char", while "ci:5" yields the
                            // same lesson with mode "word".
                            query.add(Pair("mode", if (keyParts[0] == "zi") "char" else "word"))
                            true
                        }

                        else -> false
                    }
                    if (recognized) {
                        // The filter is only added for a strict subset. Selecting 3 of 10 items
                        // adds it, while an empty selection or all 10 leaves it out.
                        if (selected.isNotEmpty() && selected.size < group.items.size) {
                            query.add(Pair("only", selected.joinToString(",", transform = p0.r_2(11))))
                        }
                        // Pairs are joined with "&" after "/copybook?". Values are not encoded
                        // here; the whole path is encoded once when navigating.
                        val path = "/copybook?" + query.joinToString("&", transform = p0.r_2(12))
                        // The title suffix is chosen by the ordinal of group.kind, and any ordinal
                        // above 2 throws NoWhenBranchMatchedException.
                        val kindName = when (group.kind.ordinal) {
                            0 -> "\u751f\u5b57"
                            1 -> "\u8bcd\u8bed"
                            2 -> "\u82f1\u8bed\u5355\u8bcd"
                            else -> throw NoWhenBranchMatchedException()
                        }
                        target = ResourceWebTarget(
                            title + " \u00b7 " + kindName + "\u5b57\u5e16",
                            path,
                            "${group.description}\uff0c\u53ef\u5728\u7ebf\u9884\u89c8\u3001\u8c03\u6574\u683c\u5b50\u540e\u6253\u5370",
                        )
                    }
                }
                // target stays null for unrecognized keys, so no navigation happens.
                if (target != null) {
                    // Each value is Uri.encode'd so the "&" and "?" inside the copybook path
                    // cannot split the route's own query. A null summary becomes an empty string.
                    navController.navigate(
                        "knowledge/resource?path=" + Uri.encode(target.path) +
                            "&title=" + Uri.encode(target.title) +
                            "&summary=" + Uri.encode(target.summary ?: ""),
                    )
                }
            }

            14 -> {
                val onOpen = first as (KnowledgeSource) -> Unit
                val source = second as KnowledgeSource
                val firstFlag = third as MutableState<Boolean>
                val secondFlag = fourth as MutableState<Boolean>
                // Both flags are cleared before onOpen runs, so the callback sees them already
                // false.
                firstFlag.value = false
                secondFlag.value = false
                onOpen(source)
            }

            15 -> {
                val scope = first as CoroutineScope
                val input = second as MutableState<String?>
                val store = third as MemoryCardStore
                val labeled = fourth as Labeled
                // The input is emptied right away, before the submit coroutine has run.
                input.value = ""
                scope.launch(block = CardSubmitTask(store, labeled, null))
            }

            16 -> {
                val status = first as SearchStatus
                val text = second as String
                val language = third as String
                val itemId = fourth as String
                // Idle starts speaking. Any other status, including Loading, is handled as a stop
                // request.
                if (status == SearchStatus.Idle) {
                    // HTML is stripped and the text trimmed. If nothing is left, this branch does
                    // nothing and the status stays Idle.
                    val cleaned = HtmlUtils.toPlainText(text).trim().toString()
                    if (cleaned.length != 0) {
                        // The previous job is cancelled and both the player and the speaker are
                        // stopped, so a new request never overlaps an older playback.
                        SyncController.job?.cancel(null)
                        SyncController.player.stop()
                        SyncController.speaker.stop()
                        // The incremented id is captured and handed to the launched step as its
                        // request id.
                        val requestId = ++SyncController.requestId
                        // The item id and the Loading status are set before launching, so the UI
                        // reflects the request immediately.
                        SyncController.speakingId.value = itemId
                        SyncController.status.value = SearchStatus.Loading
                        // The job is stored so that the next toggle can cancel it.
                        SyncController.job = SyncController.scope.launch(
                            block = CoroutineStep(cleaned, language, requestId, null),
                        )
                    }
                } else {
                    // stopping: bump the request id so a pending result is ignored
                    SyncController.job?.cancel(null)
                    SyncController.requestId++
                    SyncController.player.stop()
                    SyncController.speaker.stop()
                    // The status returns to Idle and speakingId is cleared after everything is
                    // stopped.
                    SyncController.status.value = SearchStatus.Idle
                    SyncController.speakingId.value = null
                }
            }

            17 -> {
                val editorRow = second as EditorRow
                val onEditRow = first as (EditorRow?) -> Unit
                val onItemsChange = third as (List<NoteItem>) -> Unit
                val items = fourth as List<NoteItem>
                // The id is read before onEditRow(null) clears the edited row. Example: with items
                // 1 and 2, where 2 is the edited item and blank, only 1 is kept. A blank item with
                // a different id stays.
                val currentId = editorRow.item.id
                onEditRow(null)
                // the edited entry is dropped if it was left blank
                onItemsChange(items.filterNot { it.id == currentId && it.content.isBlank() })
            }

            18 -> {
                val scope = first as CoroutineScope
                val busy = second as MutableState<Boolean>
                val repository = third as MistakeRepository
                val mistake = fourth as Mistake
                // The busy state is handed to the task, and nothing here sets it.
                scope.launch(block = MistakeTask(busy, repository, mistake, null))
            }

            19 -> {
                val scope = first as CoroutineScope
                val input = second as MutableState<String?>
                val repository = third as MistakeRepository
                val labeled = fourth as Labeled
                // This clears input first, as in branch 15, but submits through the mistake
                // repository.
                input.value = ""
                scope.launch(block = ReasonSubmitCoroutine(repository, labeled, null))
            }

            20 -> {
                val context = first as Context
                val permissionLauncher = second as ActivityResultLauncher<String>
                val uris = third as Array<Uri>
                val cameraLauncher = fourth as ActivityResultLauncher<Uri>
                // Permission is checked on every call. If it is not granted, only the permission
                // request is launched and the camera does not open in this call.
                if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    PhotoPicker.launchCamera(context, uris, cameraLauncher)
                } else {
                    permissionLauncher.launch("android.permission.CAMERA")
                }
            }

            21 -> {
                val items = first as List<Any?>
                val mode = second as State<ReviewMode?>
                val flag = third as State<Boolean?>
                (fourth as MutableState<SelectionRequest?>).value =
                    SelectionRequest(items, mode.value, flag.value, false)
            }

            22 -> {
                val onClose = fourth as () -> Unit
                val busy = first as State<Boolean>
                val editor = second as State<ImageEditorModel?>
                val confirmDiscard = third as MutableState<Boolean>
                // While busy is true, the close request is ignored entirely.
                if (!busy.value) {
                    val model = editor.value
                    // ask before closing when the image has unsaved edits
                    if (model != null && (model.current != model.original || model.loadedBitmap != null &&
                            (model.annotations.isNotEmpty() || model.selection.value != null ||
                                model.transform.rotation != 0.0f))
                    ) {
                        confirmDiscard.value = true
                    } else {
                        onClose()
                    }
                }
            }

            23 -> {
                val text = first as String
                val onConfirm = second as (String, Double) -> Unit
                val key = third as String
                val onDismiss = fourth as () -> Unit
                // Example: " 12.5 " confirms 12.5, while "-1" or "abc" confirm nothing. The dialog
                // is dismissed either way.
                val amount = text.trim().toDoubleOrNull()
                if (amount != null && amount >= 0.0) {
                    onConfirm(key, amount)
                }
                onDismiss()
            }

            24 -> {
                val pendingLogin = first as PendingLogin
                val scope = second as CoroutineScope
                val repository = third as StudyPlanRepository
                val toast = fourth as ToastState
                // The work is launched only when no login is pending, and otherwise the tap does
                // nothing.
                if (!pendingLogin.isPending) {
                    scope.launch(block = AsyncActionTask(repository, toast, null))
                }
            }

            25 -> {
                val scope = first as CoroutineScope
                val visible = second as MutableState<Boolean>
                val repository = third as StudyPlanRepository
                val onDone = fourth as () -> Unit
                // The state is hidden before launch, and onDone is passed into the task rather
                // than called here.
                visible.value = false
                scope.launch(block = MistakeTask(repository, onDone, null))
            }

            26 -> {
                val type = second as PlanType
                val onChange = first as (TaskDraft) -> Unit
                val draft = third as TaskDraft
                (fourth as MutableState<Boolean>).value = false
                onChange(
                    draft.copy(
                        type = type,
                        repeatCount = if (type != PlanType.Daily && type.isRepeating) {
                            // Repeating types other than Daily keep at least 2, so a draft count
                            // of 1 becomes 2 and 4 stays 4. Daily and non-repeating types reset to
                            // 1.
                            maxOf(draft.repeatCount, 2)
                        } else {
                            1
                        },
                    ),
                )
            }

            27 -> {
                val onChange = first as (TaskDraft) -> Unit
                val draft = second as TaskDraft
                val subjectCode = third as String
                (fourth as MutableState<Boolean>).value = false
                // Only the subject code changes, after the flag state is closed.
                onChange(draft.copy(subjectCode = subjectCode))
            }

            28 -> {
                val preset = first as PeriodPreset
                val presetState = second as MutableState<PeriodPreset>
                val startState = third as MutableState<Any?>
                val endState = fourth as MutableState<Any?>
                presetState.value = preset
                // Custom keeps the existing start and end dates. Other presets replace both with a
                // range computed from today.
                if (preset != PeriodPreset.Custom) {
                    val range = dateRangeOf(preset, DateUtils.today())
                    startState.value = range.start
                    endState.value = range.end
                }
            }

            else -> {
                val labeled = first as Labeled
                val pendingLogin = second as PendingLogin
                val navController = third as NavController
                (fourth as MutableState<Boolean>).value = false
                // The flag state is closed in every case, but navigation happens only when labeled
                // is ready and no login is pending.
                if (labeled.isReady && !pendingLogin.isPending) {
                    navController.navigate("plans/roadmap")
                }
            }
        }
    }
}
