/*
 * Saves edited dialog state through the repository: it deletes each pending subject, writes each
 * edited record, then flushes if a label changed and dismisses. On failure it shows the error
 * message, still flushes if needed, and clears the saving flag.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import app.exam.MistakeRepository
import java.util.concurrent.CancellationException

private suspend fun syncTask(
    repo: MistakeRepository,
    deletePendingSubjects: MutableState<List<String>>,
    editedRecords: MutableState<List<SyncRecord>>,
    saving: MutableState<Boolean>,
    errorMsg: MutableState<String?>,
    onDismiss: () -> Unit,
) {
    var changed = false
    try {
        for (s in deletePendingSubjects.value) repo.deletePendingSubject(s)
        for (r in editedRecords.value) {
            val newLabel = r.label.trim()
            val reasonId = r.reasonId
            // Records without a reasonId are written every time, without comparing them to the
            // originals, and never set changed.
            if (reasonId == null) {
                repo.updateRecord(newLabel, r.subjectCode, r.category)
                continue
            }
            // Comparison uses the trimmed label, so "x " against an original "x" counts as
            // unchanged and is skipped.
            if (newLabel == r.origLabel && r.category == r.origCategory) continue
            repo.updateRecordByReason(reasonId, newLabel, r.category)
            // Only a changed label needs the changes flushed
            if (newLabel != r.origLabel) {
                changed = true
            }
        }
        repo.rollback()
        if (changed) repo.flushChanges()
        onDismiss()
    } catch (c: CancellationException) {
        throw c
    } catch (e: Exception) {
        errorMsg.value = e.message ?: "保存失败"
        repo.rollback()
        if (changed) repo.flushChanges()
        saving.value = false
    }
}
