/*
 * Applies the stored enabled flag, then the value 4, to the a3.d0_2 it receives.
 */
package app.explore

class SemanticsLambda(
    val enabled: Boolean,
) : Function1<a3.d0_2, Unit> {
    override fun invoke(value: a3.d0_2) {
        a3.b0_2.f(value, enabled)
        a3.b0_2.e(value, 4)
    }
}
