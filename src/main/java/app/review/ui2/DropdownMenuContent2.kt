/*
 * Lays out one menu row per card category, in enum order, and puts a check icon on the category
 * the card already has. Each row gets a ClearAction carrying the select callback, both states and
 * kind. Kind 0 draws rows with TitledSection, and any other kind uses TitledSectionWithIcon.
 */
package app.review.ui2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.study.CardCategory
import app.study.cardCategory
import app.ui2.AppIcons
import com.valvito.app.core.model.MemoryCard

private class DropdownMenuContent2(
    private val kind: Int,
    private val card: MemoryCard,
    private val onSelect: Function1<Any?, Any?>,
    private val state: MutableState<Any?>,
    private val otherState: MutableState<Any?>,
) {
    @Composable
    fun ColumnScope.content() {
        CardCategory.entries.forEach { category ->
            val selected = card.cardCategory() == category
            val action = ClearAction(onSelect, category, state, otherState, kind)
            when (kind) {
                0 -> TitledSection(category.label, if (selected) AppIcons.check else null, action = action)
                else -> TitledSectionWithIcon(category.label, if (selected) AppIcons.check else null, action = action)
            }
        }
    }
}
