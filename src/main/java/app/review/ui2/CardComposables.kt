package app.review.ui2

import androidx.compose.runtime.MutableState
import app.async.QuotaStateHolder
import app.exam.MemoryCardStore
import app.study.WordRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The memory card screens' shared pieces, as their callers name them. */
object CardComposables {
    /**
     * AI 补全: fills the phonetic and meaning of the rows whose keys are given (at most 50 a time) from word-assist,
     * keeping what the rows already hold. [busy] is true while it runs, [busyKey] holds the row when only one is
     * completed, [message] takes an error; the filled list goes to [onParsed] and the completed keys to [onSave].
     * [label] names the card type the words belong to.
     */
    @JvmStatic
    fun runCorrection(onSave: (Set<String>) -> Unit, scope: CoroutineScope, busy: MutableState<Any?>, message: MutableState<Any?>,
                      busyKey: MutableState<Any?>, quota: QuotaStateHolder, onParsed: (List<WordRow>) -> Unit, repository: MemoryCardStore,
                      label: String, keys: Set<String>, rows: List<WordRow>) {
        val targets = rows.filter { it.key in keys && it.front.isNotBlank() }.take(50)
        if (targets.isEmpty()) return
        message.value = null
        busy.value = true
        busyKey.value = keys.singleOrNull()
        scope.launch {
            try {
                val words = quota.runGuarded { repository.runCorrection(targets.map { it.front.trim() }) } ?: return@launch
                val found = words.associateBy { it.front.trim() }
                onParsed(rows.map { row ->
                    val w = found[row.front.trim()]
                    if (row.key !in keys || w == null) row else row.copy(phonetic = row.phonetic.ifBlank { w.phonetic }, back = row.back.ifBlank { w.back })
                })
                onSave(targets.map { it.key }.toSet())
            } catch (e: Exception) {
                message.value = e.message
            } finally {
                busy.value = false
                busyKey.value = null
            }
        }
    }
}
