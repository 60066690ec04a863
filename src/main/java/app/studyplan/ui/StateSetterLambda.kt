/*
 * Single setter callback shared by many state holders: the arity code fixed at construction
 * decides which type the incoming value is cast to and how it is written into the one
 * MutableState. Most codes replace the value outright; a few apply length limits, digit filtering,
 * a copy of the current block, or call into the incoming object. A value of the wrong type for its
 * code fails the cast and throws.
 */
package app.studyplan.ui

import androidx.compose.runtime.MutableState
import app.options.OptionValue
import app.studyplan.model.MonthMetric
import app.review.ui.WidgetBrand
import com.valvito.app.core.model.StudyPlanSubject

class StateSetterLambda(
    val state: MutableState<Any?>,
    val arity: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (arity) {
            0 -> state.value = it as StudyPlanSubject
            1 -> state.value = it as String
            2 -> state.value = it as String
            3 -> state.value = it as String
            // Keeps every other field of the current SubjectBlock and swaps only its groups; it
            // fails if the state does not already hold a SubjectBlock.
            4 -> state.value = (state.value as SubjectBlock)
                .copy(groups = it as List<MonthReviewGroup>)

            5 -> state.value = it as String
            6 -> state.value = it as String
            7 -> state.value = it as String
            8 -> state.value = it as List<*>
            9 -> state.value = it as List<*>
            10 -> state.value = it as String
            11 -> state.value = it as String
            12 -> state.value = it as String
            13 -> state.value = it as String
            14 -> state.value = it as MonthMetric
            15 -> state.value = it as String
            16 -> state.value = it as String?
            17 -> if ((it as String).length <= 100) state.value = it
            // As with code 17 and its 100 limit, longer input is dropped rather than truncated, so
            // the previous text stays in place.
            18 -> if ((it as String).length <= 500) state.value = it
            // Keeps only digit characters, e.g. "12a3" becomes "123", before the result is passed
            // with 4 to wa.o_2.r0.
            19 -> state.value = wa.o_2.r0(4, buildString {
                for (ch in it as String) if (ch.isDigit()) append(ch)
            })

            20 -> state.value = it as String
            // Reads the current state text rather than the argument; the incoming object is only
            // used as the receiver of the call.
            21 -> if (!wa.o_2.X(state.value as CharSequence))
                (it as a3.d0_2).a(
                    a3.z_2.M,
                    state.value as String
                )

            22 -> state.value = it as i3.w_2?
            23 -> state.value = it as i3.w_2?
            24 -> state.value = it as q2.w_2?
            25 -> state.value = it as WidgetBrand
            26 -> state.value = it as String
            27 -> state.value = it as String
            28 -> state.value = it as OptionValue
            else -> state.value = it as String
        }
    }
}
