package app.navigation

import androidx.navigation.NavHostController

/** The route table's callbacks that take a String (one merged lambda class); kind 10 opens that route. */
class NavControllerArgAction(private val controller: NavHostController, private val kind: Int) : (String) -> Unit {
    override fun invoke(route: String) {
        controller.navigate(route)
    }
}
