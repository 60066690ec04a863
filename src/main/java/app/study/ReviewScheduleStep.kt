/*
 * Describes one review round: its interval, state and optional date.
 */
package app.study

import java.time.Instant

data class ReviewScheduleStep(
    val round: Int,
    val intervalDays: Int,
    val status: CardReviewState,
    val date: Instant?,
)
