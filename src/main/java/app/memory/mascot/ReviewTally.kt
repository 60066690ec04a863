package app.memory.mascot

import domain.ReviewResult

/** Session tallies derived by counting the recorded result list. */
class ReviewTally {
    val results = q1.q_2<ReviewResult>()

    /**
     * Scans every recorded result; gives 0 when nothing is recorded.
     */
    fun countResult(result: ReviewResult): Int = results.count { it == result }
}
