// Stand-in: the minified name under which the route table calls navigation-compose's navArgument(name, builder);
// it hands on to the stand-in Navigation's navArgument.
package navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument

object NavArgs {
    @JvmStatic
    fun named(name: String, builder: (NavArgumentBuilder) -> Unit): NamedNavArgument = navArgument(name) { builder(this) }
}
