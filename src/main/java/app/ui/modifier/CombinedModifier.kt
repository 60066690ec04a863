/*
 * Joins two modifiers into one chain in which every element of first comes before every element of
 * second. all, foldIn and toString each pass through first and then second, and equality and
 * hashing compare both parts.
 */
package app.ui.modifier

import androidx.compose.ui.Modifier

class CombinedModifier(
    @JvmField val first: Modifier,
    @JvmField val second: Modifier
) : Modifier {

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        first.all(predicate) && second.all(predicate)

    /**
     * The fold of first becomes the starting value for second, so with elements [a, b] then [c]
     * the result is op(op(op(initial, a), b), c).
     */
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        second.foldIn(first.foldIn(initial, operation), operation)

    override fun equals(other: Any?): Boolean =
        other is CombinedModifier && first == other.first && second == other.second

    override fun hashCode(): Int =
        31 * second.hashCode() + first.hashCode()

    /**
     * With elements A and B the result is "[A, B]"; an empty chain gives "[]".
     */
    override fun toString(): String = buildString {
        append('[')
        append(foldIn("", ToStringAccumulator))
        append(']')
    }
}
