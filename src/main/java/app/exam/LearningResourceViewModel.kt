package app.exam

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import api.ApiClient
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

    /** Raised by each load; a load that finds it changed drops its result. */
    var mode = 0
        private set

    fun queryParams(page: Int): List<Pair<String, String?>> =
        listOf("page" to page.toString(), "limit" to "20", "keyword" to query.ifEmpty { null })

    /** 失败时给 null，页面照常显示资料。 */
    suspend fun loadFacets(): LearningResourceFacets? = try {
        ApiClient.api<LearningResourceFacets>("GET", "resources/facets")
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }

    suspend fun load() = coroutineScope { LearningResourceLoader(this, ++mode, this@LearningResourceViewModel).load() }

    suspend fun loadOnce() {
        if (items == null) load()
    }

    suspend fun search(keyword: String) {
        query = keyword
        load()
    }
}
