/*
 * Wraps Compose state reads in lambdas, so each value is read when the lambda is invoked, not when
 * it is built.
 */
package app.navigation

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry

/** Entries whose destination belongs to the "composable" navigator. */
internal fun composableEntries(entries: State<List<NavBackStackEntry>>): () -> List<NavBackStackEntry> = {
    entries.value.filter { it.destination.navigatorName == "composable" }
}

internal fun <T> currentValue(state: State<T>): () -> T = { state.value }

/**
 * Zero and negative values both give false.
 */
internal fun isPositive(value: State<Float>): () -> Boolean = { value.value > 0f }
