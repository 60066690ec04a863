/*
 * Composable body that splits items into rows and hands them to a list builder. It derives a
 * column count from the available width and chunks the items into rows of that size. It then
 * passes the rows, item content, click handler and footer to r8.j1_2 to build the list content.
 * Both the rows and that content lambda are cached in composer slots and rebuilt only when their
 * inputs change.
 */
package app.memory.mascot

/**
 * Lists the cards in rows within the available width (capped against the card width token).
 * When [adaptive] is set a row holds as many cards as fit; otherwise one.
 */
class ConstrainedCardContent(
    val horizontalPadding: Float,
    val adaptive: Boolean,
    val items: List<*>,
    val bottomPadding: Float,
    val itemContent: m1.e_2,
    val onItemClick: Function1<*, *>,
    val footer: m1.e_2,
) : (w.v_2, b1.o_2, Int) -> Unit {
    override fun invoke(scope: w.v_2, composer: b1.o_2, intValue: Int) {
        var flags = intValue
        val gridSpacing = GridSpacing
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as b1.n0_2).g(scope)) 4 else 2
        }
        var columns = 1
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(flags and 1, (flags and 0x13) != 18)) {
            val maxWidth = scope.c()
            val width = (bc.g_2.W(p3.f_2(maxWidth), p3.f_2(e8.m2_2.b)) as p3.f_2).a
            val doublePadding = 2 * horizontalPadding
            val contentWidth = width - doublePadding
            if (adaptive) {
                // Each card takes its width plus one spacing, and the last card has no trailing
                // spacing, so gridSpacing is added to the content width. For example, content 340,
                // spacing 12 and card width 100 give 352 / 112 = 3.14, which truncates to 3
                // columns.
                val fit = ((contentWidth + gridSpacing) / (e8.m2_2.f + gridSpacing)).toInt()
                if (fit >= 1) {
                    columns = fit
                }
            }
            val cards = items
            val rowsChanged = composerImpl.g(cards) or composerImpl.e(columns)
            var rows = composerImpl.Q()
            val empty = b1.n_2.a
            // Rows are rechunked only when the items or the column count changed, or when the slot
            // still holds the empty marker. chunked keeps a short final row, so 7 items in 3
            // columns give rows of 3, 3 and 1.
            if (rowsChanged || rows === empty) {
                rows = cards.chunked(columns)
                composerImpl.o0(rows)
            }
            val rowList = rows as List<*>
            val listModifier = w.d2_2.q(w.d2_2.c(s1.n_2.b, 1.0f), contentWidth + doublePadding)
            val padding = w.s1_2(horizontalPadding, 6, horizontalPadding, bottomPadding)
            val arrangement = w.k_2.g(gridSpacing)
            val contentChanged = composerImpl.g(itemContent) or composerImpl.i(rowList) or
                composerImpl.g(onItemClick) or composerImpl.e(columns) or composerImpl.g(footer)
            var listContent = composerImpl.Q()
            if (contentChanged || listContent === empty) {
                val rowsContent = r8.j1_2(columns, 1, rowList, itemContent, onItemClick, footer)
                composerImpl.o0(rowsContent)
                listContent = rowsContent
            }
            v0.d_2.c(
                listModifier, null, padding, arrangement, null, null, false, null,
                listContent as Function1<*, *>, composer, 24576, 490,
            )
        } else {
            composerImpl.W()
        }
    }
}
