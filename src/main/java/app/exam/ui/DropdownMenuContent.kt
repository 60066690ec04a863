/*
 * Renders the two items of a dropdown menu, using one of three item sets chosen by mode. Each item
 * gets a click handler built from its own action and the shared expanded state, and a per-item
 * code is handed to MenuItemClick, so both items of a set act on the same expanded state.
 */
package app.exam.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dictation.dictationMenuPrimaryIcon
import app.dictation.dictationMenuPrimaryText
import app.dictation.dictationMenuSecondaryIcon
import app.dictation.dictationMenuSecondaryText
import app.dictation.libraryMenuPrimaryIcon
import app.dictation.libraryMenuPrimaryText
import app.dictation.libraryMenuSecondaryIcon
import app.dictation.libraryMenuSecondaryText
import app.ui.MenuItemClick

/**
 * Content of a two-item dropdown menu. Each item's click runs its action
 * together with [expanded] through [MenuItemClick]; [mode] picks the item set.
 */
class DropdownMenuContent(
    private val onPrimary: () -> Unit,
    private val onSecondary: () -> Unit,
    private val expanded: MutableState<Boolean>,
    private val mode: Int,
) : Function3<androidx.compose.foundation.layout.ColumnScope, androidx.compose.runtime.Composer, Int, Unit> {
    /**
     * Mode 0 shows the exam item set, mode 1 the dictation set, and any other mode the library
     * set.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Each click handler is remembered with its action as the only key, so it is built
                // again only when that action changes and is reused across other recompositions.
                DropdownMenuItem(text = examMenuPrimaryText, onClick = remember(onPrimary) { MenuItemClick(onPrimary, expanded, 2) }, leadingIcon = examMenuPrimaryIcon)
                DropdownMenuItem(text = examMenuSecondaryText, onClick = remember(onSecondary) { MenuItemClick(onSecondary, expanded, 3) }, leadingIcon = examMenuSecondaryIcon)
            }
            1 -> {
                // Each item passes a distinct code to MenuItemClick; here the codes are 5 and 6,
                // where the exam set uses 2 and 3.
                DropdownMenuItem(text = dictationMenuPrimaryText, onClick = remember(onPrimary) { MenuItemClick(onPrimary, expanded, 5) }, leadingIcon = dictationMenuPrimaryIcon)
                DropdownMenuItem(text = dictationMenuSecondaryText, onClick = remember(onSecondary) { MenuItemClick(onSecondary, expanded, 6) }, leadingIcon = dictationMenuSecondaryIcon)
            }
            else -> {
                // Same layout as the other sets, with codes 14 and 15.
                DropdownMenuItem(text = libraryMenuPrimaryText, onClick = remember(onPrimary) { MenuItemClick(onPrimary, expanded, 14) }, leadingIcon = libraryMenuPrimaryIcon)
                DropdownMenuItem(text = libraryMenuSecondaryText, onClick = remember(onSecondary) { MenuItemClick(onSecondary, expanded, 15) }, leadingIcon = libraryMenuSecondaryIcon)
            }
        }
    }
}
