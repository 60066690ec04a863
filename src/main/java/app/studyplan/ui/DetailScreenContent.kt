package app.studyplan.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.exam.ExamRepository
import app.exam.ui.ExamDetailScreen

/**
 * A detail route's content: [kind] 0 shows the exam of the entry's id from [target] (the exam repository).
 * Kind 2 (the study plan's detail) joins with its screen.
 */
class DetailScreenContent(val kind: Int, val target: Any, val navController: NavHostController) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, entry: Any?, composer: Any?, changed: Any?): Any? {
        val id = (entry as NavBackStackEntry).arguments?.getString("id") ?: ""
        when (kind) {
            0 -> ExamDetailScreen(id, target as ExamRepository) { navController.popBackStack() }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }
}
