package com.valvito.app.core.model

import api.InstantSerializer
import java.time.Instant
import kotlinx.serialization.Serializable

// 错题。
@Serializable
data class Mistake(
    val id: String,
    val childId: String,
    val subjectId: String,
    val grade: String? = null,
    val source: String = "",
    val title: String? = null,
    val questionText: String = "",
    val questionImages: List<String> = emptyList(),
    val wrongAnswer: String? = null,
    val correctAnswer: String? = null,
    val answerImages: List<String>? = null,
    val analysis: String? = null,
    val reasonDetail: String? = null,
    val reasonTags: List<String>? = null,
    val knowledgePoints: List<String> = emptyList(),
    val reasonType: String = "unknown",
    val difficulty: Int = 0,
    val masteryStatus: String = "pending",
    val reviewEnabled: Boolean = true,
    val reviewCount: Int = 0,
    @Serializable(with = InstantSerializer::class) val nextReviewAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val lastReviewedAt: Instant? = null,
    val examId: String? = null,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant,
    @Serializable(with = InstantSerializer::class) val updatedAt: Instant,
    val subject: Subject? = null,
    val groups: List<MistakeGroup>? = null,
    val reviewLogs: List<ReviewLog>? = null,
    val wrongCount: Int = 1,
    val occurrences: List<MistakeOccurrence> = emptyList(),
    val weakPointIds: List<String> = emptyList(),
    val isStarred: Boolean = false,
) {
    val mistakeId: String get() = id

    /** The demo mistakes name grade, question, wrong and correct answer, analysis, reason, tags, points, type, difficulty, status, review count and wrong count schoolId, stem, answer, solution, analysisHtml, mistakeReason, keywords, knowledgeTags, mistakeType, weakScore, srStatus, reviewStage and occurrenceCount. */
    constructor(
        id: String, childId: String, subjectId: String, schoolId: String?, source: String, title: String?, stem: String, answer: String?,
        solution: String?, analysisHtml: String?, mistakeReason: String?, keywords: List<String>?, knowledgeTags: List<String>, mistakeType: String,
        weakScore: Int, srStatus: String, reviewStage: Int, nextReviewAt: Instant? = null, lastReviewedAt: Instant? = null, createdAt: Instant,
        updatedAt: Instant, subject: Subject?, groups: List<MistakeGroup>?, reviewLogs: List<ReviewLog>?, occurrenceCount: Int = 1,
        occurrences: List<MistakeOccurrence> = emptyList(),
    ) : this(id, childId, subjectId, schoolId, source, title, stem, emptyList(), answer, solution, null, analysisHtml, mistakeReason, keywords,
        knowledgeTags, mistakeType, weakScore, srStatus, true, reviewStage, nextReviewAt, lastReviewedAt, null, createdAt, updatedAt, subject, groups,
        reviewLogs, occurrenceCount, occurrences)

    /** The subject archive reads the mastery status and reason tags as status and tags. */
    val status: String get() = masteryStatus
    val tags: List<String>? get() = reasonTags
}
