/*
 * Runs one of two coroutine bodies chosen by label: label 0 sets a on a t_2 to true, any other
 * label calls n on a g5_2. invoke builds a fresh instance with the third argument as continuation
 * and runs invokeSuspend directly, ignoring its first two arguments.
 */
package app.callbacks

import kotlin.jvm.internal.t_2
import app.ui3.g5_2

class SuspendAction(
    val target: Any?,
    completion: ca.c_2<Any?>?,
    val label: Int,
) : ea.i_2(3, completion), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(pdt: Any?, i: Any?, obj: Any?): Any? {
        when (label) {
            0 -> {
                val continua2 = obj as ca.c_2<Any?>?
                val lee = SuspendAction(target as t_2, continua2, 0)
                lee.invokeSuspend(Unit)
                return Unit
            }

            else -> {
                val continua2 = obj as ca.c_2<Any?>?
                val lee = SuspendAction(target as g5_2, continua2, 1)
                lee.invokeSuspend(Unit)
                return Unit
            }
        }
    }

    override fun invokeSuspend(rs: Any?): Any? {
        when (label) {
            0 -> {
                // Both labels pass the resumed result to v0.c_2.v before acting.
                v0.c_2.v(rs)
                (target as t_2).a = true
                return Unit
            }

            else -> {
                v0.c_2.v(rs)
                (target as g5_2).n.invoke()
                return Unit
            }
        }
    }
}
