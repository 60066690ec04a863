package app.exam

import com.valvito.app.core.model.CnGrade
import com.valvito.app.feature.print.loadLocalizedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer

/**
 * Returns the cached list when one is present; this function itself never writes the cache.
 */
internal suspend fun loadCnGrades(): List<CnGrade> {
    // A cached list is returned as is; otherwise it is read off the main thread.
    SchoolDataCache.sessions.value?.let { return it }
    val serializer = ListSerializer(CnGrade.serializer())
    return withContext(Dispatchers.IO) {
        loadLocalizedList("zh", serializer)
    }
}
