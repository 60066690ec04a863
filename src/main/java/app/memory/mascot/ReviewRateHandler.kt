package app.memory.mascot

import domain.ReviewResult

/**
 * Ignores a rating while [showResult] is set or once [limit] cards are rated; otherwise
 * records it, reports it for the current card, gives haptic feedback and launches the
 * follow-up.
 */
class ReviewRateHandler(
    val limit: Int,
    val tally: ReviewTally,
    val journal: (Any?, ReviewResult) -> Unit,
    val cards: List<*>,
    val haptics: h2.a_2,
    val scope: za.z_2,
    val showResult: b1.h1_2,
    val current: b1.o1_2,
    val revealed: b1.h1_2,
) : (ReviewResult) -> Unit {
    override fun invoke(result: ReviewResult) {
        // Setting showResult before anything else makes further ratings no-ops until it is
        // cleared.
        if (!(showResult.value as Boolean)) {
            if (current.h() < limit) {
                showResult.value = true
                tally.results.add(result)
                val card = cards[current.h()]
                journal.invoke(card, result)
                // Remembered gets one haptic type, and every other result gets another.
                val feedback = if (result == ReviewResult.Remembered) 16 else 17
                (haptics as h2.c_2).a(feedback)
                za.b0_2.v(scope, null, s.l_2(current, revealed, showResult, null, 18), 3)
            }
        }
    }
}
