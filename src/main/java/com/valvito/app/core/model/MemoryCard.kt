/*
 * Holds one child's memory card: its front and back content, its review-schedule state, and
 * optional links to a subject, items, review logs and knowledge sources. The timestamps are
 * serialized with InstantSerializer. A secondary constructor maps the fields of a demo card onto
 * the primary one. The status property reads masteryStatus.
 */
package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * Fields left out of the input decode to their defaults, so a bare card is a "word" with
 * reviewCount 0 and status "pending". The demo constructor sets childId to "" and leaves images
 * empty. A null promptHtml becomes an empty back. The content sources and the source stay null.
 */
@Serializable
data class MemoryCard(
    val id: String,
    val childId: String,
    val grade: String? = null,
    val subjectId: String? = null,
    val cardType: String = "word",
    val front: String = "",
    val phonetic: String? = null,
    val back: String = "",
    val extra: String? = null,
    val images: List<String> = emptyList(),
    val reviewEnabled: Boolean = true,
    val reviewCount: Int = 0,
    val masteryStatus: String = "pending",
    @Serializable(with = InstantSerializer::class) val nextReviewAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val lastReviewedAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant? = null,
    val subject: Subject? = null,
    val items: List<MemoryCardItem>? = null,
    val reviewLogs: List<MemoryCardReviewLog>? = null,
    val contentSourceIds: List<String>? = null,
    val source: KnowledgeSource? = null,
    val contentSources: List<KnowledgeSource>? = null,
) {
    /** The demo cards name the type, front, back, extra, review count and status kind, title, promptHtml, answerHtml, reviewStage and srStatus. */
    constructor(id: String, subjectId: String?, kind: String, title: String, promptHtml: String?, answerHtml: String?, reviewStage: Int, srStatus: String,
        nextReviewAt: Instant?, lastReviewedAt: Instant?, createdAt: Instant?, subject: Subject?, items: List<MemoryCardItem>?) :
        this(id, "", null, subjectId, kind, title, null, promptHtml.orEmpty(), answerHtml, emptyList(), true, reviewStage, srStatus, nextReviewAt, lastReviewedAt, createdAt, subject, items)

    /** The subject archive reads the mastery status as status. */
    val status: String get() = masteryStatus
}
