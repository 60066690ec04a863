package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import app.exam.ExamRepository
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.WeakPointRepository
import app.login.HomeTab
import app.login.HomeTabState
import app.login.NavHostGraph
import app.login.PracticeState
import app.login.PrintSettings
import app.login.PrintQueue
import app.navargs.IdArgumentSpec
import app.plans.PlanIdArgumentSpec
import app.studyplan.ui.DetailScreenContent
import app.ui.compose.BaseDecoder
import app.gift.ScreenContentLambda
import androidx.compose.runtime.internal.ComposableLambda
import app.util.StudyScreens
import androidx.navigation.navArgument

/** 单个 Tab 的导航宿主：从该 Tab 的根页（"root"）开始。 */
@Composable
fun TabNavHost(navController: NavHostController, modifier: Modifier = Modifier, builder: NavGraphBuilder.() -> Unit) {
    NavHost(navController, "root", modifier, builder = builder)
    // 根页以外的页面是子页面：打开期间记一个子页面（底部标签栏隐藏，返回键先退子页面）
    val route = navController.currentBackStackEntryAsState().value?.destination?.route
    if (route != null && route != "root") PrintSettings()
}

/** 单个 Tab 的路由：根页、会员页与该 Tab 的路由组（NavHostGraph 的路由表）。 */
fun NavGraphBuilder.homeTabGraph(
    navController: NavHostController,
    tab: HomeTab,
    mistakeStore: MistakeRepository,
    wordStore: MemoryCardStore,
    practiceStore: PracticeState,
    reviewStore: WeakPointRepository,
    knowledgeStore: LearningResourceViewModel,
    printQueue: PrintQueue,
    examStore: ExamRepository,
    tabState: HomeTabState,
) {
    tabState.practice = practiceStore
    val services = tabState.services
    NavHostGraph(
        navController, tab, mistakeStore, reviewStore, wordStore, services.studyPlanViewModel, examStore, services,
        knowledgeStore, practiceStore,
    ).invoke(this)
    // Home's 规划 section opens the plans page and each plan in this tab (HomeContent navigates to plans/detail/{id},
    // 查看全部 asks for the plans), as the plans entry does.
    if (tab == HomeTab.Home) {
        BaseDecoder.addDestination(this, "plans/roadmap", null, ComposableLambda(ScreenContentLambda(navController, 3), true, 772782083), 254)
        BaseDecoder.addDestination(this, "plans/detail/{id}", listOf(navArgument("id", PlanIdArgumentSpec(0))),
            ComposableLambda(DetailScreenContent(2, services.studyPlanViewModel, navController), true, 1595666106), 252)
        // The growth section (StudyScreen: the plans and the exams, PracticeState.selectPlan(PlanTab.Exams) opens it)
        // and each exam it opens.
        BaseDecoder.addDestination(this, "growth", null, ComposableLambda({ _: Any?, _: Any?, composer: Any?, _: Any? ->
            StudyScreens.StudyScreen(navController, services.studyPlanViewModel, examStore, practiceStore, null, composer as Composer, 0)
        }, true, 259641641), 254)
        BaseDecoder.addDestination(this, "exams/detail/{id}", listOf(navArgument("id", IdArgumentSpec(3))),
            ComposableLambda(DetailScreenContent(0, examStore, navController), true, 395600259), 252)
        // The greeting's 先添加一个孩子 (HomeContent's onAddChild) opens the family page in this tab.
        BaseDecoder.addDestination(this, "settings/family", null, ComposableLambda(ScreenContentLambda(navController, 5), true, 1154176491), 254)
    }
}
