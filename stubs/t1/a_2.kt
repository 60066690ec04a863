// Stand-in for an R8-outlined helper class (t1.a_2): the "add a field's hash, then multiply" step of a data
// class's hashCode, and the number-then-suffix string building (d).
package t1

object a_2 {
    /** (acc + value's hash) * multiplier. */
    @JvmStatic fun a(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier

    /** The number, then [suffix] ("85" and "%" make "85%"). */
    @JvmStatic fun d(value: Int, suffix: String): String = value.toString() + suffix
}
