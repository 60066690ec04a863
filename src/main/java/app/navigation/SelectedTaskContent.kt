/*
 * Renders a back stack entry inside an animated content transition. It picks the entry to draw
 * from forceEntry, the transition's current state and the visible entries, then provides the
 * entry's owners and saved state before EntryContent draws it.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider

class SelectedTaskContent(
    val transitionState: SeekableTransitionState<NavBackStackEntry>,
    val backStackEntry: NavBackStackEntry?,
    val saveableStateHolder: SaveableStateHolder,
    val forceEntry: MutableState<Boolean>,
    val visibleEntries: State<List<NavBackStackEntry>>,
) {
    val content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        val atBackStackEntry = transitionState.currentState == backStackEntry
        // Unless the given entry is forced, only an entry that is still visible gets content.
        val currentEntry =
            if (forceEntry.value || atBackStackEntry) {
                entry
            } else {
                // lastOrNull gives null when the entry is not in visibleEntries, so such an entry
                // draws nothing.
                visibleEntries.value.lastOrNull { entry == it }
            }
        if (currentEntry != null) {
            currentEntry.LocalOwnersProvider(saveableStateHolder) {
                EntryContent(currentEntry, this)
            }
        }
    }
}
