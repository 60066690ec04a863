/*
 * Holds Compose state for a paged list of knowledge-point hits filtered by chapter and section,
 * and loads pages into that state. loadPages reads the current chapter and section and fetches one
 * page from KnowledgeResourceApi. Page 1 replaces the list and later pages are appended, with
 * duplicate ids dropped. A request counter lets only the latest call write results, so overlapping
 * loads cannot overwrite newer data.
 */
package app.review.ui2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.exam.KnowledgeResourceApi
import com.valvito.app.core.model.KnowledgePointHit
import kotlinx.coroutines.CancellationException

class KnowledgePointViewModel {
    val keyword = mutableStateOf("")
    val chapterName = mutableStateOf("")
    val sectionName = mutableStateOf("")
    val pages = mutableStateOf<List<KnowledgePointHit>>(emptyList())
    val totalCount = mutableIntStateOf(0)
    val currentPage = mutableIntStateOf(1)
    val loading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    /**
     * Set when a later page fails and cleared by any successful load.
     */
    val pending = mutableStateOf(false)
    val lastQuery = mutableStateOf<Pair<String, String>?>(null)
    /**
     * Incremented at the start of each load, and a result is applied only while its number still
     * matches.
     */
    var requestSeq = 0
    val listState = LazyListState(0, 0)

    fun currentHits(): List<KnowledgePointHit> = pages.value

    fun buildQuery(): Pair<String, String> = Pair(currentChapter(), currentSection())

    fun isLoading(): Boolean = loading.value

    fun currentChapter(): String = chapterName.value

    fun currentSection(): String = sectionName.value

    suspend fun loadPages(page: Int, lastKeyword: String?): Boolean {
        val query = buildQuery()
        val (ch, sec) = query
        loading.value = true
        val seq = ++requestSeq
        return try {
            val res = KnowledgeResourceApi.getKnowledgePointPage(page, ch, sec, lastKeyword)
            // A newer request has started; drop this result.
            if (seq != requestSeq) return true
            val merged = mutableListOf<KnowledgePointHit>()
            val seen = mutableSetOf<String>()
            // The seen set keeps the first occurrence of each id: existing [a, b] plus fetched [b,
            // c] gives [a, b, c].
            val base = if (page == 1) res.items else currentHits() + res.items
            base.forEach { item -> if (seen.add(item.id)) merged.add(item) }
            pages.value = merged
            totalCount.value = res.meta.total
            currentPage.value = page
            lastQuery.value = query
            loading.value = false
            pending.value = false
            // A fresh first page resets the scroll position to the top.
            if (page == 1) listState.scrollToItem(0)
            true
        } catch (t: CancellationException) {
            // This clears loading only if no newer request has taken over, then rethrows so the
            // coroutine still cancels.
            if (seq == requestSeq) loading.value = false
            throw t
        } catch (t: Exception) {
            // Returns false only when the latest request fails. A failed later page also sets
            // pending, but a failed page 1 does not.
            if (seq != requestSeq) return true
            loading.value = false
            if (page > 1) pending.value = true
            false
        }
    }

}
