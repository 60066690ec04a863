/*
 * Runs one save operation chosen by a kind code fixed at construction. Each public constructor
 * fills only the fields its path needs and passes null for the rest, and load later dereferences
 * those fields with !!. The group path renames the group through the repository. When the renamed
 * group is the currently selected one, it hands the selection, editing and dialog states to
 * saveGroup, and failures land in errorMessage. The mistake path creates or updates a mistake,
 * schedules deletion of images the result no longer references, then calls onDone, and failures
 * show a toast.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.study.attachedImages
import java.util.concurrent.CancellationException

// kind 0 updates a mistake group, kind 1 creates or updates a mistake.
class MistakeGroupLoader private constructor(
    private val kind: Int,
    private val repository: app.exam.MistakeRepository,
    private val group: MistakeGroup?,
    private val newName: String?,
    private val newDescription: String?,
    private val selectedGroup: MutableState<MistakeGroup?>?,
    private val editingState: MutableState<*>?,
    private val dialogState: MutableState<*>?,
    private val errorMessage: MutableState<String?>?,
    private val mistake: Mistake?,
    private val subjectId: String?,
    private val onDone: (() -> Unit)?,
    private val input: MutableState<app.exam.MistakeInput>?,
    private val images: MutableState<List<String>>?,
    private val toast: app.ui2.ToastState?,
    private val saving: MutableState<Boolean>
) {
    /**
     * Mistake path: a null mistake means create under subjectId, and a non-null one means update
     * by its id.
     */
    constructor(
        mistake: Mistake?,
        repository: app.exam.MistakeRepository,
        subjectId: String,
        onDone: () -> Unit,
        input: MutableState<app.exam.MistakeInput>,
        images: MutableState<List<String>>,
        toast: app.ui2.ToastState,
        saving: MutableState<Boolean>
    ) : this(
        1, repository, null, null, null, null, null, null, null,
        mistake, subjectId, onDone, input, images, toast, saving
    )

    /**
     * Group path: newName and newDescription are the values written by load, and the mutable
     * states are only touched from there.
     */
    constructor(
        repository: app.exam.MistakeRepository,
        group: MistakeGroup,
        newName: String,
        newDescription: String,
        selectedGroup: MutableState<MistakeGroup?>,
        editingState: MutableState<*>,
        dialogState: MutableState<*>,
        errorMessage: MutableState<String?>,
        saving: MutableState<Boolean>
    ) : this(
        0, repository, group, newName, newDescription, selectedGroup, editingState, dialogState, errorMessage,
        null, null, null, null, null, null, saving
    )

    /**
     * Must be called on an instance built by one of the public constructors, since each branch
     * assumes its own fields are non-null.
     */
    suspend fun load(scope: CoroutineScope) {
        if (kind == 0) {
            val group = group!!
            try {
                repository.renameGroup(group.id, newName!!, newDescription!!)
                // Matching on id means a selected value that is an older copy of the same group
                // still counts as selected.
                if (selectedGroup!!.value?.id == group.id) {
                    saveGroup(repository, selectedGroup, editingState!!, dialogState!!)
                }
            } catch (e: CancellationException) {
                // Both paths rethrow cancellation before the generic handler, so coroutine
                // cancellation is not turned into an error message.
                throw e
            } catch (e: Exception) {
                errorMessage!!.value = e.message ?: "操作失败"
            }
            // On the group path saving is cleared after success and failure alike.
            saving.value = false
        } else {
            try {
                val saved: Mistake = if (mistake == null) {
                    val created = repository.createMistake(subjectId!!, input!!.value)
                    // Only creation records the chapter; updates skip this step.
                    app.exam.RecentChapters.add(subjectId, input.value.chapter)
                    created
                } else {
                    repository.updateMistake(mistake.id, input!!.value)
                }
                // Entries no longer referenced by the saved mistake
                val unused = images!!.value.filter { it !in saved.images && it !in saved.attachedImages() }
                // Example: images holds a, b and c, saved.images holds a, and attachedImages
                // returns c, so only b is deleted.
                if (unused.isNotEmpty()) {
                    // The deletion is launched on the repository's ioScope rather than awaited, so
                    // onDone runs without waiting for it.
                    app.exam.MistakeRepository.ioScope.launch { repository.deleteImages(unused) }
                }
                onDone!!.invoke()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toast!!.showError(e.message ?: "操作失败")
                // On this path saving is cleared only when the save fails.
                saving.value = false
            }
        }
    }
}
