/*
 * Works as a callback that casts each incoming value to the type chosen by kind and stores it in
 * target. Most kinds store the value as is. Kind 6 uppercases it, kind 20 keeps only a name, and
 * kind 22 calls a function held in target instead of writing to it. Any kind above 28 casts the
 * value to a List and stores a copy of the current MemoryCardForm with those rows. A value of the
 * wrong type, or null for a kind that does not accept null, makes the cast throw.
 */
package app.exam.ui

import android.net.Uri
import androidx.compose.runtime.MutableState
import app.review.ui2.MemoryCardForm
import app.review.ui2.FetchPlanContinuation
import app.plans.PlanItem
import app.study2.StudyItem
import app.ui2.Grade
import app.explore.Subject2
import app.content.blocks.LegalDocument
import com.valvito.app.core.model.MemoryCard

/**
 * 把回调收到的值写入 [target]；[kind] 决定值的类型与换算方式。
 */
class StateUpdater(
    val target: MutableState<Any?>,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { val v = p1 as ReviewReminderScheduler; target.value = v }
            1 -> { val v = p1 as String; target.value = v }
            2 -> { val v = p1 as Grade; target.value = v }
            3 -> { val v = p1 as String; target.value = v }
            4 -> { val v = p1 as String; target.value = v }
            // Kinds 5, 16, 17 and 24 use nullable casts, so null is stored to clear the state; the
            // other kinds reject null.
            5 -> target.value = p1 as q2.w_2?
            6 -> { val v = p1 as String; target.value = v.uppercase() }
            7 -> { val v = p1 as String; target.value = v }
            8 -> { val v = p1 as String; target.value = v }
            9 -> { val v = p1 as String; target.value = v }
            10 -> { val v = p1 as StudyItem; target.value = v }
            11 -> { val v = p1 as Grade; target.value = v }
            12 -> { val v = p1 as String; target.value = v }
            13 -> { val v = p1 as String; target.value = v }
            14 -> { val v = p1 as LegalDocument; target.value = v }
            15 -> { val v = p1 as PlanItem; target.value = v }
            16 -> target.value = p1 as String?
            17 -> target.value = p1 as String?
            18 -> { val v = p1 as String; target.value = v }
            19 -> { val v = p1 as String; target.value = v }
            // Only the subject's name is kept, so target holds a String, not the Subject2.
            20 -> { val v = p1 as Subject2; target.value = v.name }
            21 -> { val v = p1 as String; target.value = v }
            // Nothing is written here. target must already hold a (Uri) -> Unit, and the Uri is
            // passed to it.
            22 -> { val v = p1 as Uri; (target.value as (Uri) -> Unit).invoke(v) }
            23 -> { val v = p1 as String; target.value = v }
            24 -> target.value = p1 as r0.a0_2?
            25 -> { val v = p1 as Set<*>; target.value = v }
            26 -> { val v = p1 as MemoryCard; target.value = v }
            27 -> { val v = p1 as String; target.value = v }
            28 -> { val v = p1 as FetchPlanContinuation; target.value = v }
            else -> { val v = p1 as List<*>; target.value = (target.value as MemoryCardForm).copy(rows = v) }
        }
    }
}
