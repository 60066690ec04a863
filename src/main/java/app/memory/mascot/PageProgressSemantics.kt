/*
 * Sets a one-based "card N of total" text, with N capped at total.
 */
package app.memory.mascot

class PageProgressSemantics(val index: Int, val total: Int) : (a3.d0_2) -> Unit {
    override fun invoke(resId: a3.d0_2) {
        val current = Math.min(index + 1, total)
        a3.b0_2.b(resId, "第 $current 张，共 $total 张")
    }
}
