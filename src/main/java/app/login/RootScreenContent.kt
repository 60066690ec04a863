/*
 * Renders one bottom tab's root page: invoke picks the screen by route and wraps it so that
 * LocalPracticeState gives the practiceState this instance was built with. It is invoked like a
 * four-argument lambda, but none of those arguments are read; each screen takes its dependencies
 * from the constructor.
 */
package app.login

import app.explore.drawResourceScreen
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.home.HomeScreen
import app.studyplan.ui.OpenPlansOnRequest
import app.mistake.ui2.MistakeComposables2
import app.membership.ui2.MemoryCardsScreen
import app.review.ui2.MemoryHome
import app.exam.ExamRepository
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanViewModel

/** 各 Tab 的根页（路由 "root"），在该 Tab 的练习状态下显示。 */
class RootScreenContent(
    val route: NavTarget,
    val navController: NavHostController,
    val serviceBundle: ServiceBundle,
    val mistakeRepository: MistakeRepository,
    val memoryCardStore: MemoryCardStore,
    val learningResourceViewModel: LearningResourceViewModel,
    val practiceState: PracticeState,
    val studyPlanViewModel: StudyPlanViewModel,
    val examRepository: ExamRepository,
) : Function4<Any?, Any?, Any?, Any?, Unit> {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?) {
        // Screens below read the practice state from this composition local, so the provider has
        // to enclose every branch.
        CompositionLocalProvider(LocalPracticeState provides practiceState) {
            when (route) {
                HomeTab.Home -> {
                    HomeScreen(navController, Modifier, mistakeRepository, memoryCardStore, studyPlanViewModel)
                    // Only the Home route hosts this, so a request to open the plans acts once the
                    // Home tab is showing.
                    OpenPlansOnRequest(practiceState, navController)
                }
                HomeTab.Profile -> MemoryCardsScreen(navController)
                HomeTab.Mistakes -> MistakeComposables2.MistakeListScreen(navController, Modifier, mistakeRepository)
                HomeTab.Review -> MemoryHome(navController, memoryCardStore, null)
                HomeTab.Print -> drawResourceScreen(navController, memoryCardStore, learningResourceViewModel, practiceState, Modifier)
                else -> {}
            }
        }
    }
}
