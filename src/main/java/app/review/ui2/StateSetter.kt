/*
 * Acts as a single setter callback type for many state holders, with kind, fixed at construction,
 * choosing how the argument is stored. Most kinds cast the argument and replace the state's value.
 * A few treat the current value as a QuizState or MistakeInput and store a copy with one field
 * changed. Kind 17 instead reads a function from the state and returns its result.
 */
package app.review.ui2

import androidx.compose.runtime.MutableState
import app.exam.MistakeInput
import app.mistake.ui2.PageItem
import app.mistake.ui2.Question
import app.study.DeckFilter

/** Shared callback that writes its argument (or a copy derived from it) into [state]; [kind] selects the variant. */
class StateSetter(
    val state: MutableState<Any?>,
    val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any? {
        // A cast fails when the argument or the current state value has another type, so each
        // setter must be paired with state of the matching type.
        when (kind) {
            0 -> state.value = p as String?
            1 -> { val v = p as Boolean; state.value = (state.value as QuizState).copy(answered = v) }
            2 -> { val v = p as String; state.value = (state.value as QuizState).copy(selected = v) }
            3 -> { val v = p as String; state.value = (state.value as QuizState).copy(input = v) }
            4, 5, 6, 7, 8 -> state.value = p as String
            9 -> state.value = p as Item
            10 -> state.value = p as DeckFilter
            11 -> state.value = p as Boolean
            12 -> state.value = p as String?
            13 -> state.value = p as String
            14, 15 -> state.value = p as String
            16 -> state.value = p as String
            // Maps a slider value through the function held in the state
            17 -> return (state.value as kotlin.jvm.functions.Function1<Float, Number>).invoke(p as Float).toFloat()
            // Input is limited to its first 20 characters
            18 -> { val s = p as String; state.value = s.take(20) }
            19 -> state.value = p as String
            20 -> state.value = p as Question
            21 -> state.value = p as String
            22 -> state.value = p as String
            // This appends rather than replaces: with answerImages [a] and argument b, the new
            // value holds [a, b].
            23 -> { val s = p as String; state.value = (state.value as MistakeInput).copy(answerImages = (state.value as MistakeInput).answerImages + s) }
            24 -> state.value = p as String
            25 -> { val s = p as String; state.value = (state.value as MistakeInput).copy(correctAnswer = s) }
            26 -> { val s = p as String; state.value = (state.value as MistakeInput).copy(title = s) }
            27 -> { val b = p as Boolean; state.value = (state.value as MistakeInput).copy(originWasDerived = b) }
            28 -> { val s = p as String; state.value = (state.value as MistakeInput).copy(reasonDetail = s) }
            else -> state.value = p as PageItem
        }
        // Every kind except 17 returns Unit.
        return Unit
    }
}
