/*
 * Loads the first resource page and the facets concurrently, then writes both into the view model.
 * Nothing is written if the view model's mode changed while the requests ran.
 */
package app.exam

import api.ApiClient
import com.valvito.app.core.model.LearningResourceFacets
import com.valvito.app.core.model.LearningResourceList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.concurrent.CancellationException

class LearningResourceLoader(
    private val scope: CoroutineScope,
    private val mode: Int,
    private val viewModel: LearningResourceViewModel,
) {
    suspend fun load() {
        // Facets are requested concurrently with the first page of resources.
        val deferredFacets = scope.async {
            viewModel.loadFacets()
        }

        // On failure the list result is null and the message is kept for the view model instead of
        // being thrown.
        var listResult: LearningResourceList?
        var errorMessage: String?
        try {
            listResult = ApiClient.request<LearningResourceList>("GET", "resources", viewModel.queryParams(1))
            errorMessage = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            errorMessage = e.message
            listResult = null
        }

        // Awaited only after the list request ends; if loadFacets throws, await rethrows it here
        // and no state is written.
        val facets: LearningResourceFacets? = deferredFacets.await()

        // Only update state if no newer load was started during the fetch
        if (mode == viewModel.mode) {
            if (listResult != null) {
                viewModel.items = listResult.items
                viewModel.total = listResult.meta.total
            } else {
                // A previously shown list stays on error; an empty list is set only when nothing
                // was loaded yet.
                if (viewModel.items == null) viewModel.items = emptyList()
                viewModel.errorMessage = errorMessage
            }

            if (facets != null) {
                viewModel.cells = facets.cells
                // A missing knowledge section counts as 0.
                viewModel.knowledgeTotal = facets.knowledge?.total ?: 0
            }
        }
    }
}
