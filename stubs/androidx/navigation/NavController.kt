// Stand-in for Jetpack Navigation's core (androidx.navigation NavController, NavHostController, NavGraph,
// NavDestination, NavBackStackEntry, NavType, navArgument, NavOptions): a graph of destinations found by
// route, with `{arg}` path segments and `?name={name}` query arguments, and a back stack kept in a state
// list, so that navigating or popping makes the compositions run again. Minified names: i5.a0_2
// NavController (a = navigate, c = popBackStack(route, inclusive)), i5.j_2 NavBackStackEntry.
package androidx.navigation

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.util.UUID

abstract class NavType<T>(val isNullableAllowed: Boolean) {
    abstract val name: String
    abstract fun parseValue(value: String): T
    abstract fun put(bundle: Bundle, key: String, value: T)

    companion object {
        @JvmField val StringType: NavType<String?> = object : NavType<String?>(true) {
            override val name = "string"
            override fun parseValue(value: String): String? = value
            override fun put(bundle: Bundle, key: String, value: String?) = bundle.putString(key, value)
        }
        // Here toInt and toLong take no 0x prefix, so such a value fails to parse. Navigation's
        // IntType and LongType read it as hexadecimal.
        @JvmField val IntType: NavType<Int> = object : NavType<Int>(false) {
            override val name = "integer"
            override fun parseValue(value: String) = value.toInt()
            override fun put(bundle: Bundle, key: String, value: Int) = bundle.putInt(key, value)
        }
        @JvmField val LongType: NavType<Long> = object : NavType<Long>(false) {
            override val name = "long"
            override fun parseValue(value: String) = value.removeSuffix("L").toLong()
            override fun put(bundle: Bundle, key: String, value: Long) = bundle.putLong(key, value)
        }
        @JvmField val FloatType: NavType<Float> = object : NavType<Float>(false) {
            override val name = "float"
            override fun parseValue(value: String) = value.toFloat()
            override fun put(bundle: Bundle, key: String, value: Float) = bundle.putFloat(key, value)
        }
        @JvmField val BoolType: NavType<Boolean> = object : NavType<Boolean>(false) {
            override val name = "boolean"
            override fun parseValue(value: String) = when (value) {
                "true" -> true
                "false" -> false
                else -> throw IllegalArgumentException("A boolean NavType only accepts \"true\" or \"false\" values.")
            }
            override fun put(bundle: Bundle, key: String, value: Boolean) = bundle.putBoolean(key, value)
        }
    }
}

class NavArgument(val type: NavType<Any?>, val isNullable: Boolean, val defaultValue: Any?, val isDefaultValuePresent: Boolean)

class NavArgumentBuilder {
    var type: NavType<*> = NavType.StringType
    var nullable: Boolean = false
    private var default: Any? = null
    private var hasDefault = false
    var defaultValue: Any?
        get() = default
        set(v) { default = v; hasDefault = true }

    @Suppress("UNCHECKED_CAST")
    fun build() = NavArgument(type as NavType<Any?>, nullable, default, hasDefault)
}

class NamedNavArgument(val name: String, val argument: NavArgument)

fun navArgument(name: String, builder: NavArgumentBuilder.() -> Unit): NamedNavArgument =
    NamedNavArgument(name, NavArgumentBuilder().apply(builder).build())

open class NavDestination(val route: String?) {
    val id: Int = route?.let { "android-app://androidx.navigation/$it".hashCode() } ?: 0
    var parent: NavGraph? = null
        internal set
    val arguments = LinkedHashMap<String, NavArgument>()

    fun addArgument(name: String, argument: NavArgument) { arguments[name] = argument }

    /** The arguments that [target] (a route with its values filled in) gives this destination, or null if it is not one. */
    fun matchRoute(target: String): Bundle? {
        val pattern = route ?: return null
        val patternPath = pattern.substringBefore('?')
        val targetPath = target.substringBefore('?')
        val pSegs = patternPath.split('/')
        val tSegs = targetPath.split('/')
        if (pSegs.size != tSegs.size) return null
        val values = LinkedHashMap<String, String>()
        for (i in pSegs.indices) {
            val p = pSegs[i]
            if (p.startsWith('{') && p.endsWith('}')) {
                if (tSegs[i].isEmpty()) return null
                values[p.substring(1, p.length - 1)] = Uri.decode(tSegs[i])
            } else if (p != tSegs[i]) return null
        }
        if ('?' in pattern && '?' in target) {
            val given = target.substringAfter('?').split('&').filter { it.isNotEmpty() }
                .associate { Uri.decode(it.substringBefore('=')) to Uri.decode(it.substringAfter('=', "")) }
            for (param in pattern.substringAfter('?').split('&')) {
                val name = param.substringBefore('=')
                val placeholder = param.substringAfter('=', "").removeSurrounding("{", "}")
                given[name]?.let { values[placeholder] = it }
            }
        }
        val bundle = Bundle()
        for ((name, value) in values) {
            val arg = arguments[name]
            if (arg == null) bundle.putString(name, value)
            else if (value == "null" && arg.isNullable) bundle.putString(name, null)
            else try { arg.type.put(bundle, name, arg.type.parseValue(value)) } catch (e: IllegalArgumentException) { return null }
        }
        for ((name, arg) in arguments) if (!bundle.containsKey(name) && arg.isDefaultValuePresent) arg.type.put(bundle, name, arg.defaultValue)
        return bundle
    }

    override fun toString() = "Destination($route)"

    companion object {
        /** This destination and the graphs that hold it, innermost first. */
        val NavDestination.hierarchy: Sequence<NavDestination>
            get() = generateSequence(this) { it.parent }
    }
}

class NavGraph(route: String?, val startDestinationRoute: String) : NavDestination(route) {
    val nodes = ArrayList<NavDestination>()

    val startDestinationId: Int get() = findNode(startDestinationRoute)?.id ?: 0

    fun addDestination(destination: NavDestination) {
        destination.parent = this
        nodes.add(destination)
    }

    fun findNode(route: String?): NavDestination? = nodes.firstOrNull { it.route == route }

    /** The destination that [target] leads to, with its arguments: an exact route first, then a pattern. */
    fun resolve(target: String): Pair<NavDestination, Bundle>? {
        findNode(target)?.let { d -> return d to (d.matchRoute(target) ?: Bundle()) }
        for (d in nodes) d.matchRoute(target)?.let { return d to it }
        return null
    }
}

class NavGraphBuilder(val startDestination: String, val route: String?) {
    private val destinations = ArrayList<NavDestination>()

    fun addDestination(destination: NavDestination) { destinations.add(destination) }

    fun build(): NavGraph = NavGraph(route, startDestination).also { g -> destinations.forEach(g::addDestination) }
}

/** One entry of the back stack: a destination with the arguments it was reached with. */
class NavBackStackEntry(destination: NavDestination, val arguments: Bundle?, val id: String = UUID.randomUUID().toString()) : LifecycleOwner {
    var destination: NavDestination = destination
        internal set
    /**
     * Every entry is RESUMED from creation until it is popped, even while covered by others.
     * Navigation moves entries below the top down to CREATED. Nor does this entry own a
     * ViewModelStore or saved state, as Navigation's entry does.
     */
    private val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    override val lifecycle: Lifecycle get() = registry

    /** The entry's arguments under the minified names (`entry.h.a()`). */
    @JvmField val h = Args()

    inner class Args {
        fun a(): Bundle? = arguments
    }

    internal fun destroy() { registry.currentState = Lifecycle.State.DESTROYED }

    override fun toString() = "NavBackStackEntry(${destination.route}, $arguments)"
}

class PopUpToBuilder {
    var inclusive: Boolean = false
    /**
     * saveState is never read: popUpTo keeps only inclusive, and navigate ignores restoreState as
     * well. So popped entries are not saved for later restoring, as they are in Navigation.
     */
    var saveState: Boolean = false
}

class NavOptions(
    val launchSingleTop: Boolean,
    val restoreState: Boolean,
    val popUpToRoute: String?,
    val popUpToId: Int,
    val popUpToInclusive: Boolean,
)

class NavOptionsBuilder {
    var launchSingleTop: Boolean = false
    var restoreState: Boolean = false
    private var popRoute: String? = null
    private var popId: Int = -1
    private var popInclusive = false

    fun popUpTo(route: String, popUpToBuilder: PopUpToBuilder.() -> Unit = {}) {
        popRoute = route
        popInclusive = PopUpToBuilder().apply(popUpToBuilder).inclusive
    }

    fun popUpTo(id: Int, popUpToBuilder: PopUpToBuilder.() -> Unit = {}) {
        popId = id
        popInclusive = PopUpToBuilder().apply(popUpToBuilder).inclusive
    }

    fun build() = NavOptions(launchSingleTop, restoreState, popRoute, popId, popInclusive)
}

fun navOptions(builder: NavOptionsBuilder.() -> Unit): NavOptions = NavOptionsBuilder().apply(builder).build()

open class NavController(val context: Context) {
    private var current: NavGraph? = null

    /** The back stack, bottom first. */
    val backStack = mutableStateListOf<NavBackStackEntry>()

    /** The graph; the first one set puts its start destination on the back stack. */
    var graph: NavGraph
        get() = current ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
        set(graph) {
            val first = current == null
            current = graph
            val restored = restoring?.map { (route, args, id) -> NavBackStackEntry(graph.findNode(route) ?: return@map null, args, id) }
            restoring = null
            if (first && restored != null && restored.isNotEmpty() && null !in restored) {
                backStack.addAll(restored.filterNotNull())
            } else if (first) {
                val (start, args) = graph.resolve(graph.startDestinationRoute)
                    ?: throw IllegalArgumentException("navigation destination ${graph.startDestinationRoute} is not a direct child of this NavGraph")
                backStack.add(NavBackStackEntry(start, args))
            } else {
                // A graph built again (NavHost does so on each pass) takes over the entries' destinations.
                for (e in backStack) graph.findNode(e.destination.route)?.let { e.destination = it }
            }
        }

    private var restoring: List<Triple<String?, Bundle?, String>>? = null

    /** The back stack as rememberNavController saves it with the activity's state: each entry's route, arguments and id. */
    fun saveState(): List<Triple<String?, Bundle?, String>> = backStack.map { Triple(it.destination.route, it.arguments, it.id) }

    /** Takes a saved back stack, put in place of the start destination when the graph is first set. */
    fun restoreState(saved: List<Triple<String?, Bundle?, String>>) { restoring = saved }

    // This back stack holds only destinations, never an entry for the graph itself. Navigation's
    // back stack begins with the graph's entry. So previousBackStackEntry here is simply the
    // second entry from the top.
    val currentBackStackEntry: NavBackStackEntry? get() = backStack.lastOrNull()
    val previousBackStackEntry: NavBackStackEntry? get() = backStack.getOrNull(backStack.size - 2)
    val currentDestination: NavDestination? get() = currentBackStackEntry?.destination

    fun navigate(route: String, builder: NavOptionsBuilder.() -> Unit) = navigate(route, navOptions(builder))

    @JvmOverloads
    fun navigate(route: String, navOptions: NavOptions? = null, navigatorExtras: Any? = null) {
        val (destination, args) = graph.resolve(route)
            ?: throw IllegalArgumentException("Navigation destination that matches route $route cannot be found in the navigation graph $graph")
        if (navOptions != null) {
            if (navOptions.popUpToRoute != null) popTo(navOptions.popUpToInclusive) { it.route == navOptions.popUpToRoute || it.matchRoute(navOptions.popUpToRoute) != null }
            else if (navOptions.popUpToId != -1) popTo(navOptions.popUpToInclusive) { it.id == navOptions.popUpToId }
        }
        val entry = NavBackStackEntry(destination, args)
        // With launchSingleTop on the current destination, the top entry is swapped for a new one
        // with a fresh id and lifecycle, and the old one is never set to DESTROYED. Navigation
        // keeps the entry's id and state and only updates its arguments.
        if (navOptions?.launchSingleTop == true && currentDestination === destination) backStack[backStack.size - 1] = entry
        else backStack.add(entry)
    }

    /** Pops the entries above the last one that [matches] (and that one if [inclusive]); the graph's id pops all. */
    private fun popTo(inclusive: Boolean, matches: (NavDestination) -> Boolean): Boolean {
        val graphTarget = current?.let(matches) == true
        val index = if (graphTarget) -1 else backStack.indexOfLast { matches(it.destination) }
        if (index < 0 && !graphTarget) return false
        val keep = if (graphTarget) 0 else if (inclusive) index else index + 1
        if (keep >= backStack.size) return false
        while (backStack.size > keep) backStack.removeAt(backStack.size - 1).destroy()
        return true
    }

    /** Pops the top entry; false when nothing was popped or nothing is left (as Navigation does). */
    fun popBackStack(): Boolean {
        if (backStack.isEmpty()) return false
        backStack.removeAt(backStack.size - 1).destroy()
        return backStack.isNotEmpty()
    }

    // saveState is ignored here. Navigation keeps the popped entries' state so they can be
    // restored later.
    @JvmOverloads
    fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean = false): Boolean =
        popTo(inclusive) { it.route == route || it.matchRoute(route) != null } && backStack.isNotEmpty()

    @JvmOverloads
    fun popBackStack(destinationId: Int, inclusive: Boolean, saveState: Boolean = false): Boolean =
        popTo(inclusive) { it.id == destinationId } && backStack.isNotEmpty()

    fun navigateUp(): Boolean = if (backStack.size > 1) popBackStack() else false

    companion object {
        /** navigate(route), under its minified name. */
        @JvmStatic fun a(controller: NavController, route: String) = controller.navigate(route)

        /** popBackStack(route, inclusive), under its minified name. */
        @JvmStatic fun c(controller: NavController, route: String, inclusive: Boolean) = controller.popBackStack(route, inclusive)
    }
}

open class NavHostController(context: Context) : NavController(context) {
    companion object {
        /** navigate(route) as the decompiled Java calls it. */
        @JvmStatic fun navigate(controller: NavController, route: String) = controller.navigate(route)
    }
}
