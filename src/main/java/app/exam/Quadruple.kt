/*
 * Immutable, covariant holder for four values of independent types.
 */
package app.exam

data class Quadruple<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
