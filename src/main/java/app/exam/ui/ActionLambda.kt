/*
 * Packs the captured values of many different screen actions into one no-argument callable. Seven
 * untyped slots hold those values, and the integer mode decides at call time which type each slot
 * is cast back to and what runs. The secondary constructors fix the slot layout for their mode,
 * often in an order different from their parameter list, and invoke must read the same slots, so a
 * constructor and its branch have to change together. Most branches first write a Compose state
 * synchronously, clearing a flag or setting a busy marker, and then launch a task object on the
 * given coroutine scope, so the screen state changes before the work starts.
 */
package app.exam.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import androidx.lifecycle.j0_2
import androidx.navigation.NavController
import app.audio.SpeechPlayer
import app.cards.CardTask
import app.dictation.DictationSessionTask
import app.form.SubmitTask
import app.mistake.ui2.MistakeTask
import app.mistakes.ui.updateMistakeSelection
import app.profile.RenameTask
import app.profile.launchWithHandler
import app.profile.saveProfile
import app.study.DictationLabels
import app.study.LibraryBook
import app.study.LibraryDictationRequest
import app.study.NameState
import app.ui.MessageHost
import app.viewmodel.ExportViewModel
import app.viewmodel.MemoryViewModel
import app.viewmodel.MistakeViewModel
import app.viewmodel.PracticeViewModel
import app.viewmodel.StudyPlanViewModel
import app.viewmodel.WeakPointViewModel
import com.valvito.app.core.model.KnowledgePointHit
import com.valvito.app.core.model.LibraryDictationSession
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeOccurrence
import com.valvito.app.core.model.MistakePractice
import com.valvito.app.core.model.StudyPlanSubject
import com.valvito.app.core.model.WeakPoint
import com.valvito.app.feature.print.AppActionContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click and effect actions; [mode] selects which captured values are used and how. */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    private val scope: Any?,
    private val state: Any?,
    private val subject: Any?,
    private val key: Any?,
    private val extra: Any?,
    private val host: Any?,
    private val mode: Int,
) : () -> Unit {

    /**
     * Mode 15 puts the mistakes in subject, the view model in key and the weak point in extra,
     * matching the casts in branch 15.
     */
    constructor(
        state: MutableState<*>,
        point: WeakPoint,
        host: MessageHost,
        mistakes: List<*>,
        viewModel: WeakPointViewModel,
        scope: CoroutineScope,
    ) : this(scope, state, mistakes, viewModel, point, host, 15)

    /**
     * Mode 3 stores the hit in subject, the fetch function in key and the result state in extra.
     */
    constructor(
        hit: KnowledgePointHit,
        scope: CoroutineScope,
        loading: MutableState<*>,
        fetch: Function2<*, *, *>,
        host: MessageHost,
        result: MutableState<*>,
    ) : this(scope, loading, hit, fetch, result, host, 3)

    /**
     * Mode 10 captures no scope: the mistake takes the scope slot and the counter takes host, so
     * branch 10 reads the mistake from scope.
     */
    constructor(
        mistake: Mistake,
        mistakes: List<*>,
        first: MutableState<*>,
        second: MutableState<*>,
        third: MutableState<*>,
        counter: b1.o1_2,
    ) : this(mistake, first, mistakes, second, third, counter, 10)

    /**
     * Mode 11 places the view model in key and the result state in extra.
     */
    constructor(
        practice: MistakePractice,
        state: MutableState<*>,
        scope: CoroutineScope,
        host: MessageHost,
        viewModel: PracticeViewModel,
        result: MutableState<*>,
    ) : this(scope, state, practice, viewModel, result, host, 11)

    /**
     * Mode 16 has no branch of its own and is handled by the else branch, which reads the name
     * input from subject and the create function from key.
     */
    constructor(
        host: MessageHost,
        scope: CoroutineScope,
        saving: MutableState<*>,
        nameInput: MutableState<*>,
        create: Function3<*, *, *, *>,
        error: MutableState<*>,
    ) : this(scope, saving, nameInput, create, error, host, 16)

    /**
     * Mode 4 puts the word list in the scope slot and the session id in key, after the view model
     * in subject, so the argument order differs from the slot order.
     */
    constructor(
        words: ArrayList<*>,
        player: SpeechPlayer,
        sessionId: String?,
        viewModel: MemoryViewModel,
        book: LibraryBook,
        navController: NavController,
    ) : this(words, player, viewModel, sessionId, book, navController, 4)

    /**
     * Mode 13 puts the name input in state and the error callback in host.
     */
    constructor(
        nameState: NameState,
        input: MutableState<*>,
        dialogShown: MutableState<*>,
        rename: Function2<*, *, *>,
        scope: CoroutineScope,
        onError: Function1<*, *>,
    ) : this(scope, input, nameState, dialogShown, rename, onError, 13)

    /**
     * Mode 1 puts text in key, onDone in extra and submit in host, not in the order they are
     * passed.
     */
    constructor(
        scope: CoroutineScope,
        loading: MutableState<*>,
        error: MutableState<*>,
        submit: Function2<*, *, *>,
        text: String,
        onDone: () -> Unit,
    ) : this(scope, loading, error, text, onDone, submit, 1)

    /**
     * Mode 6 uses the same slot layout as mode 11, with the card in key.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        viewModel: MemoryViewModel,
        card: MemoryCard,
        host: MessageHost,
        result: MutableState<*>,
    ) : this(scope, state, viewModel, card, result, host, 6)

    /**
     * Each branch casts its slots only when invoked, so a slot holding the wrong type throws
     * ClassCastException at click time rather than at construction. Modes 0, 2, 5, 7, 8, 9, 12 and
     * 14 have no secondary constructor and must be built with the primary one.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                val coroutineScope = scope as CoroutineScope
                val flag = state as MutableState<Boolean>
                val viewModel = subject as ExportViewModel
                val name = key as String
                val action = extra as () -> Unit
                val messageHost = host as MessageHost
                // The flag is cleared before the launch, so it is already false when the task
                // begins.
                flag.value = false
                coroutineScope.launch(block = AppActionContinuation(viewModel, name, action, messageHost, 4, false))
            }
            1 -> {
                val coroutineScope = scope as CoroutineScope
                val loading = state as MutableState<Boolean>
                val error = subject as MutableState<Any?>
                val submit = host as Function2<*, *, *>
                val text = key as String
                val onDone = extra as () -> Unit
                // Loading is set and the previous error cleared before the launch, and both states
                // are then handed to SubmitTask together with the text and onDone.
                loading.value = true
                error.value = null
                coroutineScope.launch(block = SubmitTask(submit, text, onDone, error, loading))
            }
            2 -> {
                val holder = scope as SaveableHolder<Any?>
                val saver = state as Saver<Any?, Any>
                val registry = subject as SaveableStateRegistry?
                val finalKey = key as String
                val inputs = host as Array<Any?>
                var entryIsOutdated = false
                // The registry is compared by reference, while the key below is compared with
                // equals, so an equal but distinct key string does not count as a change.
                if (holder.registry !== registry) {
                    holder.registry = registry
                    entryIsOutdated = true
                }
                if (holder.key != finalKey) {
                    holder.key = finalKey
                    entryIsOutdated = true
                }
                // Saver, value and inputs are overwritten on every call, before any
                // re-registration, so register() sees the newest values; only a registry or key
                // change leads to unregistering.
                holder.saver = saver
                holder.value = extra
                holder.inputs = inputs
                val entry = holder.entry
                // A new registry or key needs the value registered again.
                if (entry != null && entryIsOutdated) {
                    entry.unregister()
                    holder.entry = null
                    holder.register()
                }
            }
            3 -> {
                val hit = subject as KnowledgePointHit
                val coroutineScope = scope as CoroutineScope
                val loading = state as MutableState<String?>
                val fetch = key as Function2<*, *, *>
                val messageHost = host as MessageHost
                val result = extra as MutableState<*>
                // Only one lookup runs at a time.
                if (loading.value == null) {
                    // Loading holds the id of the hit being fetched and null means idle, so a
                    // second click while it is non-null does nothing.
                    loading.value = hit.id
                    coroutineScope.launch(block = j0_2(fetch, hit, messageHost, result, loading, 16))
                }
            }
            4 -> {
                val words = scope as ArrayList<*>
                val player = state as SpeechPlayer
                val sessionId = key as String?
                val viewModel = subject as MemoryViewModel
                val book = extra as LibraryBook
                val dictationMode = book.mode
                val navController = host as NavController
                // Navigation happens only when there are words, the player is not busy and a
                // session id exists; otherwise the click is ignored without any message. For
                // example, an empty word list skips everything even with a valid session id.
                if (!words.isEmpty() && !player.isBusy() && sessionId != null) {
                    // The request is stored on the view model before navigate is called, so
                    // pendingDictation is already set when the route is entered.
                    val label = DictationLabels.label(viewModel.dictationOptions(), dictationMode)
                    viewModel.pendingDictation = LibraryDictationRequest(sessionId, book.id, book.title, dictationMode, words, label)
                    navController.navigate("memory/library-dictation")
                }
            }
            5 -> {
                val coroutineScope = scope as CoroutineScope
                val pending = state as MutableState<Any?>
                val session = subject as LibraryDictationSession
                val name = key as String
                val result = extra as MutableState<*>
                val messageHost = host as MessageHost
                // Pending is cleared before the session task is launched, and the task receives
                // the session and name directly, so it does not read them from that state.
                pending.value = null
                coroutineScope.launch(block = DictationSessionTask(session, name, result, messageHost))
            }
            6 -> {
                val coroutineScope = scope as CoroutineScope
                val flag = state as MutableState<Boolean>
                val viewModel = subject as MemoryViewModel
                val card = key as MemoryCard
                val messageHost = host as MessageHost
                val result = extra as MutableState<*>
                flag.value = false
                coroutineScope.launch(block = CardTask(viewModel, card, messageHost, result))
            }
            7 -> {
                val coroutineScope = scope as CoroutineScope
                val flag = state as MutableState<Boolean>
                val viewModel = subject as MemoryViewModel
                val card = key as MemoryCard
                val navController = extra as NavController
                val messageHost = host as MessageHost
                flag.value = false
                coroutineScope.launch(block = AppActionContinuation(viewModel, card, navController, messageHost, 11, false))
            }
            8 -> {
                val coroutineScope = scope as CoroutineScope
                val flag = state as MutableState<Boolean>
                val viewModel = subject as MistakeViewModel
                val mistake = key as Mistake
                val navController = extra as NavController
                val messageHost = host as MessageHost
                flag.value = false
                coroutineScope.launch(block = AppActionContinuation(viewModel, mistake, navController, messageHost, 19, false))
            }
            9 -> {
                val coroutineScope = scope as CoroutineScope
                val pending = state as MutableState<Any?>
                val viewModel = subject as MistakeViewModel
                val mistake = key as Mistake
                val occurrence = extra as MistakeOccurrence
                val messageHost = host as MessageHost
                pending.value = null
                coroutineScope.launch(block = j0_2(viewModel, mistake, occurrence, messageHost, 20))
            }
            10 -> {
                val mistake = scope as Mistake
                // Runs the selection update directly, without a coroutine, passing the mistake's
                // subjectId as the last argument.
                updateMistakeSelection(subject as List<*>, state as MutableState<*>, key as MutableState<*>, extra as MutableState<*>, host as b1.o1_2, mistake.subjectId)
            }
            11 -> {
                val practice = subject as MistakePractice
                val pending = state as MutableState<Any?>
                val coroutineScope = scope as CoroutineScope
                val messageHost = host as MessageHost
                val viewModel = key as PracticeViewModel
                val result = extra as MutableState<*>
                // As in mode 9, pending is reset to null before the practice task is launched.
                pending.value = null
                coroutineScope.launch(block = MistakeTask(messageHost, viewModel, practice, result, 2))
            }
            12 -> {
                val coroutineScope = scope as CoroutineScope
                val flag = state as MutableState<Boolean>
                val viewModel = subject as StudyPlanViewModel
                val planSubject = key as StudyPlanSubject
                val action = extra as () -> Unit
                val result = host as MutableState<*>
                // Unlike modes 0, 7 and 8, host here holds a result state rather than a
                // MessageHost, and it is passed to the task in that position.
                flag.value = false
                coroutineScope.launch(block = AppActionContinuation(viewModel, planSubject, action, result, 23, false))
            }
            13 -> {
                val nameState = subject as NameState
                val input = state as State<String>
                val dialogShown = key as MutableState<Boolean>
                val rename = extra as Function2<*, *, *>
                val coroutineScope = scope as CoroutineScope
                val onError = host as Function1<*, *>
                // Trimming first means surrounding spaces count neither as content nor as a
                // change: the input "  Ann " against a current name "Ann" saves nothing.
                val name = input.value.trim()
                // The dialog flag is cleared on every confirm, whether or not a rename is
                // launched.
                dialogShown.value = false
                // Only a non-empty, changed name is saved.
                if (name.length > 0 && name != nameState.current.name) {
                    launchWithHandler(coroutineScope, onError, RenameTask(rename, name, 0))
                }
            }
            // Mode 14 hands all six slots to saveProfile in their declared order and does nothing
            // else.
            14 -> saveProfile(scope as CoroutineScope, state as MutableState<*>, subject as MutableState<*>, key as Function4<*, *, *, *, *>, extra as MutableState<*>, host as MutableState<*>)
            15 -> {
                val mistakes = subject as List<Mistake>
                val viewModel = key as WeakPointViewModel
                val point = extra as WeakPoint
                val coroutineScope = scope as CoroutineScope
                val flag = state as MutableState<*>
                val messageHost = host as MessageHost
                // Only the ids of the mistakes are handed on, not the Mistake objects themselves.
                val ids = mistakes.map { mistake: Mistake -> mistake.id }
                z9.w_2.k(flag, point, messageHost, ids, viewModel, coroutineScope)
            }
            else -> {
                // Any mode not matched above lands here; the constructor for this layout uses mode
                // 16.
                val messageHost = host as MessageHost
                val coroutineScope = scope as CoroutineScope
                val saving = state as MutableState<Boolean>
                val nameInput = subject as State<String>
                val create = key as Function3<*, *, *, *>
                val error = extra as MutableState<*>
                // The saving flag blocks double submission: while it is true, the click does
                // nothing.
                if (!saving.value) {
                    // A blank name, empty or only whitespace, shows a prompt message and launches
                    // nothing, leaving saving false.
                    if (nameInput.value.isBlank()) {
                        messageHost.showMessage("请填写名称")
                    } else {
                        // Saving is set to true before the launch, so a quick second click is
                        // already rejected by the check above.
                        saving.value = true
                        coroutineScope.launch(block = AppActionContinuation(create, nameInput, error, messageHost, saving, 27))
                    }
                }
            }
        }
    }
}
