/*
 * Wraps a call to replay as a no-argument function object, so it can be passed wherever a () ->
 * Unit callback is expected.
 */
package app.mistake.ui2

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

/** Runs the flashcard screen's replay with the captured state. */
class ReplayFunction(
    val cards: List<MistakeEntity>,
    val shuffled: Boolean,
    val flipped: MutableState<Boolean>,
    val answered: MutableState<Boolean>,
    val cardIndex: MutableState<Int>,
    val cardIndexState: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Forwards all six captured values unchanged, in constructor order, on every call.
        replay(
            cards,
            shuffled,
            flipped,
            answered,
            cardIndex,
            cardIndexState,
        )
    }
}
