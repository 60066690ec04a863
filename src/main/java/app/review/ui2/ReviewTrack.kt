package app.review.ui2

import app.study.CardCategory
import java.time.Instant

/** Review history of one tracked item. */
data class ReviewTrack(
    val key: String,
    val itemId: String?,
    val word: String?,
    val status: CardCategory,
    val reviews: List<StudyReviewResult>,
    val lastReviewedAt: Instant,
)
