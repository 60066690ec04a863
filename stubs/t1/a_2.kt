// Stand-in for an R8-outlined helper class (t1.a_2): the "add a field's hash, then multiply" step of a data
// class's hashCode.
package t1

object a_2 {
    /** (acc + value's hash) * multiplier. */
    @JvmStatic fun a(value: Int, acc: Int, multiplier: Int): Int = (acc + Integer.hashCode(value)) * multiplier
}
