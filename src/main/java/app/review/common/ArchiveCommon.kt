package app.review.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import app.login.HomeTab
import app.login.HomeTabState
import app.login.LocalHomeTabState
import app.plans.PlanTab
import app.review.ui2.CardFace
import app.study.GradeLevel
import app.ui2.WeightMedium
import app.ui2.appColors
import app.ui2.textStyle

/** The routes the subject archive opens. */
object AppRoutes {
    fun mistakeDetail(id: String) = "mistakes/detail/$id"

    fun weakPointDetail(id: String) = "mistakes/weak-point/$id"

    fun practice(subjectId: String?, level: GradeLevel) = "mistakes/review?subject=${subjectId.orEmpty()}&stage=${level.key}"
}

/** Opens the app's sections from a sub-page: a route in the tab's own stack, or another tab's section. */
class AppNavigator(private val tabs: HomeTabState) {
    fun openMistakeList(navController: NavController, subjectId: String, filter: String = "all") {
        tabs.mistakeSubject.value = subjectId
        tabs.practice.setFilter(filter)
        tabs.requestedTab.value = HomeTab.Mistakes
    }

    fun openRepeatedMistakes(navController: NavController, subjectId: String) = openMistakeList(navController, subjectId, "repeated")

    fun openSubjectProfile(navController: NavController, subjectId: String) =
        navController.navigate("mistakes/subjects?subject=$subjectId")

    fun openExams() = tabs.practice.selectPlan(PlanTab.Exams)

    fun openMemoryCards() {
        tabs.practice.selectKnowledge(CardFace.Knowledge)
        tabs.requestedTab.value = HomeTab.Review
    }

    fun openCapture() {
        tabs.requestedTab.value = HomeTab.Mistakes
    }
}

/** The navigator over the home scaffold's tabs (the HomeTabState HomeScaffold provides). */
object LocalAppNavigator {
    val current: AppNavigator @Composable get() = AppNavigator(LocalHomeTabState.current)
}

/** A hint in place of content that is not there yet. */
@Composable
fun EmptyHint(text: String) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Text(text, color = appColors().textSecondary, style = textStyle(14f, WeightMedium))
    }
}
