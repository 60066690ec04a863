// Stand-in for the minified helper class (app.ui.compose.BaseDecoder) that R8 merged library statics into; here
// only navigation-compose's composable(builder, route, arguments, content) (its $default form, mask unused).
package app.ui.compose

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator

object BaseDecoder {
    @JvmStatic
    fun addDestination(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: Any, mask: Int) {
        val destination = ComposeNavigator.Destination(ComposeNavigator.instance, route, content)
        for (a in arguments.orEmpty()) destination.addArgument(a.name, a.argument)
        builder.addDestination(destination)
    }
}
