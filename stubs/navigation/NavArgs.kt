// Stand-in: the minified name under which the decompiled route table calls navigation-compose's navArgument.
package navigation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument

object NavArgs {
    /** The argument [name], built by [spec] (a merged lambda class that sets the builder's type). */
    @JvmStatic fun named(name: String, spec: (NavArgumentBuilder) -> Unit): NamedNavArgument = navArgument(name) { spec(this) }
}
