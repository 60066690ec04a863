/*
 * A suspend block that points the repository at a query and resets the filter state. It does
 * nothing for EmptyQuery. When the same query text is already active and a result exists, it only
 * refreshes. Otherwise it stores the new query text, resets every filter and input state to its
 * default, and then loads by the query's label. The sort flag is true only for DictationRoute.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableState
import app.exam.MistakeRepository
import app.tag.model.DictationRoute
import app.tag.model.EmptyQuery
import app.tag.model.Labeled
import kotlinx.coroutines.CoroutineScope

internal class ResetFilterCoroutine(
    private val query: Labeled,
    private val repository: MistakeRepository,
    private val queryText: MutableState<String>,
    private val answerText: MutableState<String>,
    private val sortFilter: MutableState<String>,
    private val levelFilter: MutableState<String>,
    private val flagged: MutableState<Boolean?>,
    private val typeFilter: MutableState<String>,
    private val selectedTags: MutableState<List<Any?>?>,
    private val excludedTags: MutableState<List<Any?>?>,
    private val selectedItem: MutableState<Any?>,
    private val keyword: MutableState<String>,
    private val remark: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (query is EmptyQuery) return

        val targetQuery = query.toString()
        val activeQuery = queryText.value
        val queryState = repository
        // Queries are compared by their toString text, so two queries that render the same text
        // count as the same query here.
        if (activeQuery == targetQuery && queryState.currentResult() != null) {
            queryState.refresh()
            return
        }

        // The resets happen before load, so every filter state already holds its default when the
        // load starts.
        queryText.value = targetQuery
        answerText.value = ""
        sortFilter.value = "all"
        levelFilter.value = "all"
        flagged.value = false
        typeFilter.value = "all"
        selectedTags.value = emptyList<Any>()
        excludedTags.value = emptyList<Any>()
        selectedItem.value = null
        keyword.value = ""
        remark.value = ""

        val tag = query.getLabel()
        val sort = query is DictationRoute
        queryState.load(tag, sort)
    }

}
