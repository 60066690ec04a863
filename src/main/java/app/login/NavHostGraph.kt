package app.login

import android.graphics.Bitmap
import app.async.QuotaStateHolder
import app.exam.ExamRepository
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanViewModel
import app.exam.WeakPointRepository
import app.feed.MutableState
import app.ui.compose.BaseDecoder
import androidx.compose.runtime.internal.ComposableLambda
import kotlinx.coroutines.CoroutineScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.gift.ScreenContentLambda
import app.explore.registerResourceRoute
import app.mistake.ui2.registerMistakeRoutes
import app.review.ui2.MemoryArgumentSpec
import app.review.ui2.MemoryScreenContent
import app.membership.ui2.addNotificationsRoute
// app.membership.ui's card width stands there as planCardWidth.
import app.membership.ui.planCardWidth as cardWidth
import app.membership.ui2.cardSpacing
/* singletonListOf stands below as the JDK's; variant 1's task, its phases and client (AnalyzeBitmapTask, ReviewPhase,
   SyncClient) exist nowhere in the tree, and no file constructs variant 1.
import app.mistakes.ui.singletonListOf
import app.review.ui2.AnalyzeBitmapTask
import app.review.ui2.ReviewPhase
import app.review.ui2.SyncClient
import coroutines.CoroutineLauncher
*/
import app.navargs.IdArgumentSpec
import app.plans.PlanIdArgumentSpec
import app.studyplan.ui.DetailScreenContent
import androidx.navigation.navArgument
// app.mistakes.ui.singletonListOf (ComposeHelpersKt) is not in the build yet: the JDK's singletonList it stands for.
import java.util.Collections.singletonList as singletonListOf

/**
 * NavHostGraph：主导航图，按当前入口注册路由；另一用法在拍照后启动位图分析。
 */

class NavHostGraph : Function1<Any?, Any?> {
    /**
     * Set only by the constructors: 0 builds the navigation graph, 1 starts bitmap analysis. Every
     * other field holds a different type per variant, so invoke must cast by the variant that
     * built it.
     */
    @JvmField val variant : Int
    @JvmField val navControllerOrScope : Any
    @JvmField val routeOrJourneyStep : Any
    @JvmField val mistakesOrSelectedSubject : Any
    @JvmField val weakPointsOrGradeSelection : Any
    /**
     * The only field typed the same in both variants.
     */
    @JvmField val memoryCardStore : MemoryCardStore
    @JvmField val studyPlansOrSubjectError : Any
    @JvmField val examsOrAnalyzing : Any
    @JvmField val servicesOrSubjects : Any
    @JvmField val resourcesOrRagResults : Any
    @JvmField val practiceOrRagStatus : Any

    /**
     * Variant 0; captured must later be a NavGraphBuilder.
     */
    constructor(navController :NavHostController, route : NavTarget, mistakeRepository : MistakeRepository,
        weakPointRepository : WeakPointRepository, memoryCardStore : MemoryCardStore,
        studyPlanViewModel : StudyPlanViewModel, examRepository : ExamRepository,
        serviceBundle : ServiceBundle, learningResourceViewModel : LearningResourceViewModel,
        practiceState : PracticeState) {
        this.variant = 0
        this.navControllerOrScope = navController
        this.routeOrJourneyStep = route
        this.mistakesOrSelectedSubject = mistakeRepository
        this.weakPointsOrGradeSelection = weakPointRepository
        this.memoryCardStore = memoryCardStore
        this.studyPlansOrSubjectError = studyPlanViewModel
        this.examsOrAnalyzing = examRepository
        this.servicesOrSubjects = serviceBundle
        this.resourcesOrRagResults = learningResourceViewModel
        this.practiceOrRagStatus = practiceState
    }

    /* Variant 1 stays in a comment with its else branch below: no file constructs it, and its task exists nowhere.
    /**
     * Variant 1; captured must later be a Bitmap.
     */
    constructor(scope : CoroutineScope, journeyStep : MutableState<Any?>, selectedSubject : MutableState<Any?>,
        memoryCardStore : MemoryCardStore, gradeSelection : QuotaStateHolder, subjectError : MutableState<Any?>,
        isAnalyzing : SyncClient, subjects : List<Any?>, ragResults : MutableState<Any?>,
        ragStatus : MutableState<Any?>) {
        this.variant = 1
        this.navControllerOrScope = scope
        this.routeOrJourneyStep = journeyStep
        this.mistakesOrSelectedSubject = selectedSubject
        this.memoryCardStore = memoryCardStore
        this.weakPointsOrGradeSelection = gradeSelection
        this.studyPlansOrSubjectError = subjectError
        this.examsOrAnalyzing = isAnalyzing
        this.servicesOrSubjects = subjects
        this.resourcesOrRagResults = ragResults
        this.practiceOrRagStatus = ragStatus
    }
    */

    /**
     * A captured value of the wrong type for this variant throws ClassCastException at the cast
     * below.
     */
    override fun invoke(captured : Any?) : Any?  {
        when (variant) {
            0 -> {
                val navController = navControllerOrScope as NavHostController
                val route = routeOrJourneyStep as NavTarget
                val mistakeRepository = mistakesOrSelectedSubject as MistakeRepository
                val weakPointRepository = weakPointsOrGradeSelection as WeakPointRepository
                val studyPlanViewModel = studyPlansOrSubjectError as StudyPlanViewModel
                val examRepository = examsOrAnalyzing as ExamRepository
                val serviceBundle = servicesOrSubjects as ServiceBundle
                val learningResourceViewModel = resourcesOrRagResults as LearningResourceViewModel
                val practiceState = practiceOrRagStatus as PracticeState
                val builder = captured as NavGraphBuilder

                val rootContent = RootScreenContent(route, navController, serviceBundle, mistakeRepository, memoryCardStore, learningResourceViewModel, practiceState, studyPlanViewModel, examRepository)
                // Root and membership are registered for every entry, before the entry-specific
                // group.
                BaseDecoder.addDestination(builder, "root", null, ComposableLambda(rootContent, true, -144265936), 254)
                cardWidth
                BaseDecoder.addDestination(builder, "membership", null, ComposableLambda(ScreenContentLambda(navController, 2), true, 260820018), 254)

                // 按当前入口注册对应的路由组
                when (route.ordinal) {
                    0 -> {
                        registerMistakeRoutes(builder, navController, mistakeRepository, weakPointRepository)
                        registerResourceRoute(builder, navController)
                        // Only entry 0 adds notifications here; entry 4 registers it among the
                        // settings routes.
                        builder.addNotificationsRoute(navController)
                    }

                    1 -> {
                        registerMistakeRoutes(builder, navController, mistakeRepository, weakPointRepository)
                        registerResourceRoute(builder, navController)
                    }

                    2 -> {
                        // Destinations with an argument list pass 252 and those with null pass
                        // 254. MemoryScreenContent takes navController first for selectors 7 and 5
                        // and the store first for the rest; each order goes with its selector.
                        BaseDecoder.addDestination(builder, "memory/home?mode={mode}", singletonListOf(navArgument("mode", MemoryArgumentSpec(7))), ComposableLambda(MemoryScreenContent(navController, memoryCardStore, 7), true, -1810659885), 252)
                        BaseDecoder.addDestination(builder, "memory/detail/{id}?fromReview={fromReview}", listOf(navArgument("id", MemoryArgumentSpec(15)), navArgument("fromReview", MemoryArgumentSpec(8))), ComposableLambda(MemoryScreenContent(memoryCardStore, navController, 0), true, 205536010), 252)
                        BaseDecoder.addDestination(builder, "memory/form?id={id}&mode={mode}", listOf(navArgument("id", MemoryArgumentSpec(9)), navArgument("mode", MemoryArgumentSpec(10))), ComposableLambda(MemoryScreenContent(memoryCardStore, navController, 1), true, -1728670389), 252)
                        BaseDecoder.addDestination(builder, "memory/flashcard/{id}", singletonListOf(navArgument("id", MemoryArgumentSpec(11))), ComposableLambda(MemoryScreenContent(memoryCardStore, navController, 2), true, 632090508), 252)
                        BaseDecoder.addDestination(builder, "memory/dictation/{id}?results={results}", listOf(navArgument("id", MemoryArgumentSpec(12)), navArgument("results", MemoryArgumentSpec(13))), ComposableLambda(MemoryScreenContent(memoryCardStore, navController, 3), true, -1302115891), 252)
                        // All three group arguments share spec 14 and fill the view, card and
                        // source placeholders in the route below.
                        val groupArgs = listOf("view", "card", "source").map { navArgument(it, MemoryArgumentSpec(14)) }
                        BaseDecoder.addDestination(builder, "memory/library-group?view={view}&card={card}&source={source}", groupArgs, ComposableLambda(MemoryScreenContent(memoryCardStore, navController, 4), true, 1058645006), 252)
                        BaseDecoder.addDestination(builder, "memory/library-dictation", null, ComposableLambda(MemoryScreenContent(navController, memoryCardStore, 5), true, -875561393), 254)
                        BaseDecoder.addDestination(builder, "memory/review", null, ComposableLambda(MemoryScreenContent(memoryCardStore, navController, 6), true, 1485199504), 254)
                        // The memory entry also exposes the resource route.
                        registerResourceRoute(builder, navController)
                    }

                    3 -> {
                        BaseDecoder.addDestination(builder, "plans/roadmap", null, ComposableLambda(ScreenContentLambda(navController, 3), true, 772782083), 254)
                        // The DetailScreenContent selector matches the object passed: 2 with the
                        // study plan view model, 0 with the exam repository.
                        BaseDecoder.addDestination(builder, "plans/detail/{id}", singletonListOf(navArgument("id", PlanIdArgumentSpec(0))), ComposableLambda(DetailScreenContent(2, studyPlanViewModel, navController), true, 1595666106), 252)
                        // Exam detail uses IdArgumentSpec while plan detail uses
                        // PlanIdArgumentSpec.
                        BaseDecoder.addDestination(builder, "exams/detail/{id}", singletonListOf(navArgument("id", IdArgumentSpec(3))), ComposableLambda(DetailScreenContent(0, examRepository, navController), true, 395600259), 252)
                        // The Print root (the learning resources) opens its resources on the resource route.
                        registerResourceRoute(builder, navController)
                    }

                    4 -> {
                        cardSpacing
                        BaseDecoder.addDestination(builder, "settings/family", null, ComposableLambda(ScreenContentLambda(navController, 5), true, 1154176491), 254)
                        BaseDecoder.addDestination(builder, "settings/widget-guide", null, ComposableLambda(ScreenContentLambda(navController, 6), true, 1977060514), 254)
                        BaseDecoder.addDestination(builder, "settings/app", null, ComposableLambda(ScreenContentLambda(navController, 7), true, -1886989981), 254)
                        BaseDecoder.addDestination(builder, "settings/about", null, ComposableLambda(ScreenContentLambda(navController, 8), true, -1456073180), 254)
                        BaseDecoder.addDestination(builder, "settings/appearance", null, ComposableLambda(ScreenContentLambda(navController, 9), true, -1025156379), 254)
                        builder.addNotificationsRoute(navController)
                        BaseDecoder.addDestination(builder, "settings/privacy", null, ComposableLambda(ScreenContentLambda(navController, 10), true, -594239578), 254)
                        BaseDecoder.addDestination(builder, "settings/help", null, ComposableLambda(ScreenContentLambda(navController, 11), true, -163322777), 254)
                        BaseDecoder.addDestination(builder, "settings/help/feedback", null, ComposableLambda(ScreenContentLambda(navController, 12), true, 267594024), 254)
                        // Gift cards belong to the settings entry and use ScreenContentLambda
                        // selector 0.
                        BaseDecoder.addDestination(builder, "gift-cards", null, ComposableLambda(ScreenContentLambda(navController, 0), true, -1122587020), 254)
                    }
                }
            }

            else -> {
                /* Variant 1: AnalyzeBitmapTask, SyncClient and ReviewPhase (app.review.ui2) exist nowhere in the tree, and no
                   file constructs this variant (TabNavHost builds variant 0 only).
                val scope = navControllerOrScope as CoroutineScope
                val journeyStep = routeOrJourneyStep as MutableState<Any?>
                val selectedSubject = mistakesOrSelectedSubject as MutableState<Any?>
                val gradeSelection = weakPointsOrGradeSelection as QuotaStateHolder
                val subjectError = studyPlansOrSubjectError as MutableState<Any?>
                val isAnalyzing = examsOrAnalyzing as SyncClient
                val subjects = servicesOrSubjects as List<Any?>
                val ragResults = resourcesOrRagResults as MutableState<Any?>
                val ragStatus = practiceOrRagStatus as MutableState<Any?>
                val bitmap = captured as Bitmap

                // Set before launching so the task, which also receives journeyStep, starts from
                // Assessing with no subject selected.
                journeyStep.value = ReviewPhase.Assessing
                selectedSubject.value = null
                // The task gets the same memoryCardStore and state holders, so its results land in
                // the states this caller holds.
                CoroutineLauncher.launch(scope, null, AnalyzeBitmapTask(memoryCardStore, bitmap, gradeSelection, subjectError, isAnalyzing, subjects, ragResults, ragStatus, journeyStep, null), 3)
                */
            }
        }

        // Function1 needs a result; both variants return Unit.
        return Unit
    }
}
