/*
 * Renders one Mistake row in one of two forms. When a PrintState is present and selectable is
 * true, a SelectableMistakeRow is shown, checked when the mistake id is in its selectedIds, with
 * ActionRunner(16, printState, item) as the click. Otherwise a MistakeRow is used. Its checked
 * flag comes from the ids in selectedState, and it gets three callbacks: ActionRunner(15), a
 * MistakeCallback bound to onPrint, and a lambda that hands the item to onDelete. Each callback is
 * cached through the composer and rebuilt only when the holder or item it captures changes.
 */
package app.mistake.ui2

import app.review.ui2.ActionRunner
import com.valvito.app.core.model.Mistake
import com.valvito.app.feature.print.PrintState

class MistakeItemContent(
    val printState: PrintState?,
    val selectable: Boolean,
    val selectedState: b1.h1_2<Set<String>>,
    val onPrint: MistakeListController,
    val onDelete: (Mistake) -> Unit,
) : Function4<Any, Any, Any, Any, Unit> {
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any) {
        val item = p1 as Mistake
        val selected = p2 as Boolean
        val composer = p3 as b1.n0_2
        val bits = p4 as Int
        val itemId = item.mistakeId
        val empty = b1.n_2.a
        if (printState != null && selectable) {
            composer.d0(1_945_620_546)
            val context = printState
            val alreadySelected = itemId in context.selectedIds
            val onClick =
                composer.g(context) or composer.i(item)
            var texts = composer.Q()
            if (onClick || texts === empty) {
                texts = ActionRunner(16, context, item)
                composer.o0(texts)
            }
            SelectableMistakeRow(
                item,
                alreadySelected,
                selected,
                texts as () -> Unit,
                composer,
                (bits and 0xe) or (bits shl 3 and 0x380),
            )
            composer.q(false)
        } else {
            composer.d0(1_945_888_045)
            // This local named printState is the selectedState holder and shadows the property;
            // the print state is not used in this branch.
            val printState = selectedState
            val isSelected = itemId in printState.value
            val rewritten = composer.g(printState) or composer.i(item)
            var itemClick = composer.Q()
            if (rewritten || itemClick === empty) {
                itemClick = ActionRunner(15, item, printState)
                composer.o0(itemClick)
            }
            // The MistakeCallback is rebuilt when either onPrint or the item changes, so a row
            // never keeps a callback bound to a previous item.
            val clearUnknownReferences = composer.g(onPrint) or composer.i(item)
            var longPressProvider = composer.Q()
            if (clearUnknownReferences || longPressProvider === empty) {
                longPressProvider = MistakeCallback(0, onPrint, item)
                composer.o0(longPressProvider)
            }
            val expectedTypeText = onDelete
            val updatedValue = composer.g(expectedTypeText) or composer.i(item)
            var onLongClick2 = composer.Q()
            if (updatedValue || onLongClick2 === empty) {
                onLongClick2 = { expectedTypeText(item) }
                composer.o0(onLongClick2)
            }
            MistakeRow(
                item,
                isSelected,
                selected,
                itemClick as () -> Unit,
                longPressProvider as Function1<Any?, Unit>,
                onLongClick2 as () -> Unit,
                composer,
                (bits shl 3 and 0x380) or (bits and 0xe),
            )
            composer.q(false)
        }
    }
}
