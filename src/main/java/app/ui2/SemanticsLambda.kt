/*
 * Maps one flag onto several callbacks: kinds 0 and 1 negate an Int in opposite cases, kind 2
 * calls b() only when the flag is off, and every other kind hands the flag to a3.b0_2.f.
 */
package app.ui2

/**
 * Shared lambda body driven by one flag; [kind] selects the behaviour.
 */
class SemanticsLambda(
    val enabled: Boolean,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // With enabled false, 5 becomes -5 here but stays 5 in kind 1.
        0 -> {
            val v = p1 as Int
            if (!enabled) -v else v
        }
        1 -> {
            val v = p1 as Int
            if (enabled) -v else v
        }
        2 -> {
            val scope = p1 as s2.i0_2
            if (!enabled) scope.b()
            Unit
        }
        3 -> {
            val scope = p1 as a3.d0_2
            a3.b0_2.f(scope, enabled)
            a3.b0_2.e(scope, 4)
            Unit
        }
        4, 5, 6, 7, 8 -> {
            a3.b0_2.f(p1 as a3.d0_2, enabled)
            Unit
        }
        else -> {
            a3.b0_2.f(p1 as a3.d0_2, enabled)
            Unit
        }
    }
}
