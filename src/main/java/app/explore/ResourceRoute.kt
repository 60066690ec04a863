package app.explore

import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import app.gift.ScreenContentLambda
import app.ui.compose.BaseDecoder

/** The resource, explore and copybook web page: knowledge/resource?path&title&summary (ScreenContentLambda kind 1). */
fun registerResourceRoute(builder: NavGraphBuilder, navController: NavHostController) {
    val args = listOf("path", "title", "summary").map { name ->
        navArgument(name) { type = NavType.StringType; nullable = true; defaultValue = null }
    }
    BaseDecoder.addDestination(builder, "knowledge/resource?path={path}&title={title}&summary={summary}", args,
        composableLambdaInstance(1489315920, true, ScreenContentLambda(navController, 1)), 252)
}
