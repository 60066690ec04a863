// Stand-in for navigation-compose (androidx.navigation.compose NavHost, composable, rememberNavController,
// currentBackStackEntryAsState, ComposeNavigator, LocalOwnersProvider). NavHost builds its graph on each
// pass, hands it to the controller, and composes the top entry's content in a box, in a group of that
// entry, with the entry as LocalLifecycleOwner. A destination's content is a plain Kotlin lambda
// (AnimatedContentScope.(NavBackStackEntry) -> Unit) or a decompiled composable lambda taking
// (scope, entry, composer, changed). Nothing animates.
@file:JvmName("NavHostKt")

package androidx.navigation.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController

class ComposeNavigator {
    /** A destination whose content is composed when its entry is on top. */
    class Destination(val navigator: ComposeNavigator, route: String, internal val content: Any) : NavDestination(route)

    companion object {
        @JvmField val instance = ComposeNavigator()
    }
}

/** Adds a destination for [route], with its [arguments] and its [content]. */
fun NavGraphBuilder.composable(
    route: String,
    arguments: List<NamedNavArgument> = emptyList(),
    deepLinks: List<Any> = emptyList(),
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
) {
    val destination = ComposeNavigator.Destination(ComposeNavigator.instance, route, content)
    for (a in arguments) destination.addArgument(a.name, a.argument)
    addDestination(destination)
}

@Composable
fun rememberNavController(): NavHostController {
    val context = LocalContext.current
    return rememberSaveable(saver = Saver({ it.saveState() }, { NavHostController(context).apply { restoreState(it) } })) { NavHostController(context) }
}

@Composable
fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> = remember(this) { derivedStateOf { currentBackStackEntry } }

private object ContentScope : AnimatedContentScope

/** Hosts the controller's top entry in a box. */
@Composable
fun NavHost(
    navController: NavHostController,
    startDestination: String,
    modifier: Modifier = Modifier,
    route: String? = null,
    builder: NavGraphBuilder.() -> Unit,
) {
    navController.graph = NavGraphBuilder(startDestination, route).apply(builder).build()
    val holder = rememberSaveableStateHolder()
    val entry = navController.currentBackStackEntry
    Box(modifier) { if (entry != null) EntryContent(entry, holder) }
}

@Composable
private fun EntryContent(entry: NavBackStackEntry, holder: SaveableStateHolder) {
    entry.LocalOwnersProvider(holder) {
        val content = (entry.destination as? ComposeNavigator.Destination)?.content
        @Suppress("UNCHECKED_CAST")
        when (content) {
            is ComposableLambda -> content.invoke(ContentScope, entry, currentComposer, 0)
            is Function2<*, *, *> -> (content as (AnimatedContentScope, NavBackStackEntry) -> Unit)(ContentScope, entry)
            null -> {}
            else -> (content as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(ContentScope, entry, currentComposer, 0)
        }
    }
}

/** Runs [content] as this entry's: in a group of its own, with the entry as LocalLifecycleOwner. */
@Composable
fun NavBackStackEntry.LocalOwnersProvider(saveableStateHolder: SaveableStateHolder, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalLifecycleOwner provides this) {
        saveableStateHolder.SaveableStateProvider(id, content)
    }
}
