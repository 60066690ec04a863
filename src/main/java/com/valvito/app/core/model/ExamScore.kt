/*
 * Serializable result of one subject in one exam, where the score fields go through custom
 * serializers.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable
import serializers.AverageScoreSerializer
import serializers.ScoreSerializer

/**
 * An absent score decodes as 0.0 out of 100.0, and rank, class average, note and subject default
 * to null.
 */
@Serializable
data class ExamScore(
    val id: String,
    val examId: String = "",
    val subjectId: String,
    @Serializable(with = ScoreSerializer::class)
    val score: Double = 0.0,
    @Serializable(with = ScoreSerializer::class)
    val fullScore: Double = 100.0,
    val classRank: Int? = null,
    @Serializable(with = AverageScoreSerializer::class)
    val classAvg: Double? = null,
    val note: String? = null,
    val subject: Subject? = null,
)
