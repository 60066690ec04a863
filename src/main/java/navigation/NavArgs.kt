package navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument

/** A route argument by its name, built by [spec] (navArgument). */
object NavArgs {
    fun named(name: String, spec: (NavArgumentBuilder) -> Unit): NamedNavArgument = navArgument(name, spec)
}
