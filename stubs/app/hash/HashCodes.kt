// The name (app.hash.HashCodes) under which the code calls the Kotlin data-class hash step for a Long field.
package app.hash

object HashCodes {
    /** The running hash [result] with [value]'s hash added, multiplied for the next field. */
    @JvmStatic fun mix(value: Long, result: Int, multiplier: Int): Int = (result + value.hashCode()) * multiplier
}
