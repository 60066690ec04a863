/*
 * Holds the learning-resource page's list, counts, filters and recent searches as Compose state.
 * Every filter change or search first updates its field and then calls load. load clears the
 * error, raises mode and hands this object to LearningResourceLoader, which fills items, total,
 * cells and knowledgeTotal. Recent keywords are kept in SharedPreferences and read once when the
 * object is built.
 */
package app.exam

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import api.ApiClient
import app.login.ApplicationAccess
import com.valvito.app.core.model.Child
import com.valvito.app.core.model.LearningResourceFacets
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonElement

/**
 * 学习资料页的状态：第一页资料、总数、筛选计数与知识点总数，由 [LearningResourceLoader] 填入。
 */
class LearningResourceViewModel {
    /** Null until the first load finishes. */
    var items by mutableStateOf<List<JsonElement>?>(null)
    var total by mutableStateOf(0)
    var errorMessage by mutableStateOf<String?>(null)
    var cells by mutableStateOf<List<LearningResourceFacets.Cell>>(emptyList())
    var knowledgeTotal by mutableStateOf(0)
    var query by mutableStateOf("")
    var selectedGrades by mutableStateOf<List<String>>(emptyList())
    var selectedSubject by mutableStateOf<String?>(null)
    var selectedType by mutableStateOf<String?>(null)
    val facetCells get() = cells

    /** The last searches, newest first, kept in prefs valvito_prefs under learning_resource_recent_keywords_v1. */
    @JvmField val recentKeywords = mutableStateOf(prefs().getString(RECENT_KEY, null)?.split('\n')?.filter { it.isNotEmpty() }.orEmpty())

    fun recentKeywordsState(): List<String> = recentKeywords.value

    /** Raised by each load; a load that finds it changed drops its result. */
    var mode = 0
        private set

    /**
     * Example: an empty query, grades [a, b] and no subject give page, limit 20 and grade "a,b",
     * with null for keyword, subjectCode and type.
     */
    fun queryParams(page: Int): List<Pair<String, String?>> =
        listOf("page" to page.toString(), "limit" to "20", "keyword" to query.ifEmpty { null },
            "grade" to selectedGrades.joinToString(",").ifEmpty { null }, "subjectCode" to selectedSubject, "type" to selectedType)

    /** 失败时给 null，页面照常显示资料。 */
    suspend fun loadFacets(): LearningResourceFacets? = try {
        ApiClient.api<LearningResourceFacets>("GET", "resources/facets")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    /** The loader sets errorMessage only when the list fails, so a new load clears the last one's. */
    suspend fun load() = coroutineScope {
        errorMessage = null
        // mode is raised before the loader starts, so a load started later always carries a higher
        // number than any load still running.
        LearningResourceLoader(this, ++mode, this@LearningResourceViewModel).load()
    }

    suspend fun loadOnce() {
        // Once items is set, even to an empty list, later calls do nothing.
        if (items == null) load()
    }

    /**
     * The child is ignored, so this only loads once.
     */
    suspend fun load(child: Child?) = loadOnce()

    suspend fun reload() = load()

    /** A blank keyword searches everything and is not remembered. */
    suspend fun search(keyword: String) {
        query = keyword.trim()
        if (query.isNotEmpty()) {
            // Example: recent [b, a] and a search for a give [a, b]. The list keeps at most ten
            // entries.
            recentKeywords.value = (listOf(query) + (recentKeywords.value - query)).take(10)
            prefs().edit().putString(RECENT_KEY, recentKeywords.value.joinToString("\n")).apply()
        }
        load()
    }

    suspend fun toggleGrade(key: String) {
        // Toggles the key: a selected grade is removed, and any other grade is appended.
        selectedGrades = if (key in selectedGrades) selectedGrades - key else selectedGrades + key
        load()
    }

    suspend fun selectType(type: String) {
        // Picking the selected type again clears it.
        selectedType = if (type == selectedType) null else type
        load()
    }

    suspend fun selectSubject(subject: String?) {
        // Works like the type toggle, and passing null always clears the subject.
        selectedSubject = if (subject == selectedSubject) null else subject
        load()
    }

    suspend fun clearFilters() {
        selectedGrades = emptyList()
        selectedSubject = null
        selectedType = null
        load()
    }

    private fun prefs() = ApplicationAccess.getApplication().getSharedPreferences("valvito_prefs", 0)

    private companion object {
        const val RECENT_KEY = "learning_resource_recent_keywords_v1"
    }
}
