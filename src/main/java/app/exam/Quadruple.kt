package app.exam

/**
 * Immutable four-value holder. The out variance lets it widen, for example to Quadruple<Any, Any,
 * Any, Any>.
 */
data class Quadruple<out A, out B, out C, out D>(
    val a: A,
    val b: B,
    val c: C,
    val d: D
)
