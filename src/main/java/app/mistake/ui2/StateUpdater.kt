/*
 * Writes into one shared state holder, with kind choosing how the incoming value is cast or
 * transformed before it replaces target.value. Most kinds store the value after a plain cast.
 * Kinds 0 and 2 copy the MistakeInput currently held, appending an image path or replacing the
 * title, so target must already hold a MistakeInput. A mismatch between kind and value type throws
 * ClassCastException at the cast.
 */
package app.mistake.ui2

import app.exam.MistakeInput
import app.study.CardStatus
import app.study.MistakeDeckFilter
import app.studyplan.ui.StudyPlanAction

class StateUpdater(
    val target: b1.h1_2<Any?>,
    val kind: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val img = value as String
                target.value = (target.value as MistakeInput).copy(questionImages = (target.value as MistakeInput).questionImages + img)
            }
            1 -> target.value = value as String
            2 -> target.value = (target.value as MistakeInput).copy(title = value as String)
            3 -> {
                val challenge = value as u6.f_2
                val bitmap = challenge.b.a
                // Stores width divided by height as a Float, so 1200x800 gives 1.5. A zero side
                // leaves the previous value untouched, which avoids dividing by zero.
                if (bitmap.width > 0 && bitmap.height > 0) target.value = bitmap.width.toFloat() / bitmap.height
            }
            4 -> target.value = null
            5 -> target.value = value as String
            6 -> target.value = value as String
            7 -> target.value = value as String
            // Keeps only the encoded form of each tag, so the holder receives a List rather than
            // the Set.
            8 -> target.value = (value as Set<EncodedTag>).map { it.encoded }
            9 -> target.value = value as String
            10 -> target.value = value as String
            11 -> target.value = value as String
            12 -> target.value = value as String
            13 -> target.value = value as Boolean
            14 -> target.value = value as String
            15 -> target.value = value as SelectionState
            16 -> target.value = value as MistakeDeckFilter
            17 -> target.value = value as Boolean
            18 -> target.value = value as CardStatus
            19 -> target.value = value as String?
            20 -> target.value = (value as String).take(200)
            21 -> target.value = value as String
            22 -> target.value = value as Boolean
            23 -> target.value = value as String
            24 -> target.value = value as String?
            25 -> target.value = value as String
            26 -> target.value = value as String
            27 -> target.value = value as String
            28 -> target.value = value as StudyPlanAction
            else -> target.value = value as Float?
        }
    }
}
