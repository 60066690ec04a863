/*
 * Handles freshly parsed word rows. It merges them with the current rows, publishes the merged
 * list and clears progress. For batches of at most 50, it also starts correction of the new keys
 * through CardComposables.runCorrection. The same onParsed callback receives the merged list and
 * is also handed to runCorrection.
 */
package app.review.ui2

import app.async.QuotaStateHolder
import app.exam.MemoryCardStore
import app.feed.MutableState
import app.study.WordRow
import kotlinx.coroutines.CoroutineScope

class ParsedWordsHandler(
    private val words: List<WordRow>,
    private val onParsed: (List<WordRow>) -> Unit,
    private val progressState: MutableState<Any?>,
    private val messageState: MutableState<Any?>,
    private val onSave: (Set<String>) -> Unit,
    private val scope: CoroutineScope,
    private val state: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val quota: QuotaStateHolder,
    private val repository: MemoryCardStore,
    private val label: String
) : (List<WordRow>) -> Unit {

    override fun invoke(parsedWords: List<WordRow>) {
        // Existing rows survive only if the front or back has text, so fully blank rows are
        // dropped.
        val unchanged = words.filter { it.front.isNotBlank() || it.back.isNotBlank() }
        // Parsed rows go first, and duplicates are not removed. For example, 3 parsed rows plus 2
        // filled and 1 blank existing row give 5 rows.
        val freshWords = parsedWords + unchanged
        onParsed(freshWords)
        progressState.value = null
        if (parsedWords.isNotEmpty()) {
            val limit = parsedWords.size
            // A batch of exactly 50 still runs correction. A batch of 51 or more only sets the
            // message.
            if (limit > 50) {
                messageState.value = "这次导入了 " + parsedWords.size + " 个词，超过一次 50 个的上限，没有自动补全；可以先删掉一些再导入，或在词表上分批点「补全」"
            } else {
                // Keys become a set, so a repeated key is corrected once. The full merged list is
                // passed along as well.
                CardComposables.runCorrection(onSave, scope, state, messageState, state2, quota, onParsed, repository, label, parsedWords.map { it.key }.toSet(), freshWords)
            }
        }
    }
}
