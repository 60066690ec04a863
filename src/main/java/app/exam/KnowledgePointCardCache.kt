/*
 * Memoizes knowledge point cards by name in an unbounded map, fetching from KnowledgeResourceApi
 * only on a miss.
 */
package app.exam

import com.valvito.app.core.model.KnowledgePointCard

class KnowledgePointCardCache {
    val cache = LinkedHashMap<String, KnowledgePointCard>()
    suspend fun getCard(name: String): KnowledgePointCard {
        val cached = cache[name]
        if (cached != null) return cached
        // If the fetch throws, nothing is cached, so the next call retries.
        val card = KnowledgeResourceApi.getKnowledgePointCard(name)
        cache[name] = card
        return card
    }
}
