/*
 * Shared store for rendered formulas; put locks this instance, the same monitor LatexRenderer
 * takes for reads.
 */
package app.html

class FormulaCache {
    val map = LruFormulaMap(16, 0.75f, true)

    @Synchronized
    fun put(
        value: Any?,
        key: String,
    ) {
        map.put(key, value)
    }
}
