/*
 * Carries one page of knowledge-point previews plus paging counts, with defaults filling any
 * absent field.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** Paginated list of knowledge-point entries. */
@Serializable
public data class KnowledgePointPage(
    val items: List<KnowledgePointHit> = emptyList(),
    val meta: Meta = Meta(),
) {
    /**
     * Defaults describe an empty first page sized 20.
     */
    @Serializable
    public data class Meta(
        val total: Int = 0,
        val page: Int = 1,
        val limit: Int = 20,
    )
}
