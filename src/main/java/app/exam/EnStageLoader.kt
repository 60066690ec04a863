package app.exam

import com.valvito.app.core.model.EnStage
import com.valvito.app.feature.print.loadLocalizedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * Returns the cached list when one is present; this function itself never writes the cache.
 */
internal suspend fun loadEnStages(): List<EnStage> {
    // A cached list is returned as is; otherwise it is read off the main thread.
    SchoolDataCache.summaries.value?.let { return it }
    val serializer = ListSerializer(EnStage.serializer())
    return withContext(Dispatchers.IO) {
        loadLocalizedList("en", serializer)
    }
}
