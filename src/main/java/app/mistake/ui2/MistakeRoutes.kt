/*
 * Registers the mistake notebook's destinations on the given graph builder. Each destination reads
 * its arguments from the back stack entry and passes the shared repositories and navController to
 * its screen. The optional query arguments default to null or false, so plain mistakes/form opens
 * a blank form and plain mistakes/subjects opens the archive with no subject chosen.
 */
package app.mistake.ui2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.exam.MistakeRepository
import app.exam.WeakPointRepository
import app.review.ui3.SubjectArchiveScreen

/** The mistake notebook's routes, registered in the Home and Mistakes tabs' graphs. */
fun registerMistakeRoutes(builder: NavGraphBuilder, navController: NavHostController, mistakeRepository: MistakeRepository,
        weakPointRepository: WeakPointRepository) {
    builder.composable("mistakes/form?id={id}&capture={capture}", listOf(
        navArgument("id") { type = NavType.StringType; nullable = true; defaultValue = null },
        navArgument("capture") { type = NavType.BoolType; defaultValue = false },
    )) { entry ->
        MistakeEditScreen(entry.arguments?.getString("id")?.ifEmpty { null }, mistakeRepository, { navController.popBackStack() },
            startWithCamera = entry.arguments?.getBoolean("capture") == true)
    }
    builder.composable("mistakes/review") { TodayReviewScreen(navController, mistakeRepository) }
    // The flashcard route reuses TodayReviewScreen with the id, which narrows its queue to that
    // one mistake.
    builder.composable("mistakes/flashcard/{id}", listOf(navArgument("id") { type = NavType.StringType })) { entry ->
        TodayReviewScreen(navController, mistakeRepository, entry.arguments?.getString("id"))
    }
    builder.composable("mistakes/attribution") { MistakeAttributionScreen(navController, mistakeRepository) }
    // The id is read as nullable, so orEmpty passes an empty string to the screen instead of null.
    builder.composable("mistakes/weak-point/{id}", listOf(navArgument("id") { type = NavType.StringType })) { entry ->
        WeakPointDetailScreen(entry.arguments?.getString("id").orEmpty(), navController, weakPointRepository)
    }
    builder.composable("mistakes/detail/{id}", listOf(navArgument("id") { type = NavType.StringType })) { entry ->
        MistakeComposables2.MistakeDetailScreen(entry.arguments?.getString("id").orEmpty(), navController, mistakeRepository)
    }
    // The subject archive (Home's 学科档案; mistakes/subjects?subject= opens it on a subject).
    builder.composable("mistakes/subjects?subject={subject}", listOf(
        navArgument("subject") { type = NavType.StringType; nullable = true; defaultValue = null },
    )) { entry ->
        SubjectArchiveScreen(weakPointRepository, navController, entry.arguments?.getString("subject"))
    }
}
