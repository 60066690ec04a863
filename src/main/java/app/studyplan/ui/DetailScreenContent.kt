package app.studyplan.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.exam.ExamRepository
import app.exam.StudyPlanViewModel
import app.exam.ui.ExamDetailScreen

/**
 * The content of the detail routes (one merged lambda class): the selector matches the object handed in,
 * 0 the exam detail with the exam repository, 2 the plan detail with the study plan view model.
 */
class DetailScreenContent(private val selector: Int, private val source: Any, private val navController: NavHostController) :
    (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val id = (entry as NavBackStackEntry).arguments?.getString("id")
        when (selector) {
            0 -> ExamDetailScreen(id.orEmpty(), source as ExamRepository) { navController.popBackStack() }
            2 -> PlanDetailScreen(id.orEmpty(), source as StudyPlanViewModel, navController)
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
