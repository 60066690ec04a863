package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.ComposeNavigator

/**
 * Exit transition of the entry being left: [popTransition] while popping or during
 * predictive back, [transition] otherwise.
 */
internal fun destinationExitTransition(
    navState: NavStateHolder,
    popTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition,
    transition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition,
    inPredictiveBack: MutableState<Boolean>,
): (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition = { scope ->
    val destination = scope.initialState.destination as ComposeNavigator.Destination
    if (!navState.isPop.value && !inPredictiveBack.value) {
        // The hierarchy is walked, but no destination in it supplies its own transition.
        destination.hierarchy.forEach { }
        // The flags are read each time the lambda runs, so the choice follows their values when
        // the transition starts, not when the lambda was built.
        transition(scope)
    } else {
        // Either flag alone is enough to pick the pop side.
        destination.hierarchy.forEach { }
        popTransition(scope)
    }
}

/**
 * Enter transition of the entry being shown: [popTransition] while popping or during
 * predictive back, [transition] otherwise.
 */
internal fun destinationEnterTransition(
    navState: NavStateHolder,
    popTransition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition,
    transition: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition,
    inPredictiveBack: MutableState<Boolean>,
): (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition = { scope ->
    val destination = scope.targetState.destination as ComposeNavigator.Destination
    if (!navState.isPop.value && !inPredictiveBack.value) {
        // The hierarchy is walked, but no destination in it supplies its own transition.
        destination.hierarchy.forEach { }
        // Uses the same two flags as destinationExitTransition, so when both get the same holders
        // the entering and leaving sides agree on forward versus pop.
        transition(scope)
    } else {
        // Either flag alone is enough to pick the pop side.
        destination.hierarchy.forEach { }
        popTransition(scope)
    }
}
