package app.login

import app.feed.o1_2
import app.feed.r1_2
import app.review.ui2.CardFace as CardMode
import app.mistake.ui2.MistakeDrill
import app.plans.PlanTab
import androidx.compose.runtime.staticCompositionLocalOf

class PracticeState {
    val status: r1_2 = b1.u_2.A(null)
    val knowledgeLevel: r1_2 = b1.u_2.A(CardMode.Knowledge)
    val knowledgeCounter = o1_2(0)
    val plan: r1_2 = b1.u_2.A(PlanTab.Plans)
    val growthCounter = o1_2(0)
    val attemptCounter = o1_2(0)
    val reviewCounter = o1_2(0)
    val filter: r1_2 = b1.u_2.A("all")
    val mistakeCounter = o1_2(0)
    val mistakeOpenCounter = o1_2(0)
    val drill: r1_2 = b1.u_2.A(null)
    val drillCounter = o1_2(0)

    /**
     * Stores the drill, then bumps drillCounter on every call, even for the same drill, and only
     * then switches status, so the selection is in place before status changes.
     */
    // Internal, as MistakeDrill is.
    internal fun selectDrill(drill: MistakeDrill) {
        this.drill.value = drill
        drillCounter.i(drillCounter.h() + 1)
        setStatus(PracticeStatus.Mistakes)
    }

    fun selectPlan(plan: PlanTab) {
        this.plan.value = plan
        growthCounter.i(growthCounter.h() + 1)
        setStatus(PracticeStatus.Growth)
    }

    /** Home's 制定学习规划: the plans page, opened as selectPlan does, starts on its create form (CatalogScreen takes it). */
    var createPlanRequested = false

    fun createPlan() {
        createPlanRequested = true
        selectPlan(PlanTab.Plans)
    }

    fun selectKnowledge(level: CardMode) {
        knowledgeLevel.value = level
        knowledgeCounter.i(knowledgeCounter.h() + 1)
        setStatus(PracticeStatus.Knowledge)
    }

    /**
     * A new filter also routes to Mistakes, the same status selectDrill uses, but it bumps
     * mistakeCounter rather than drillCounter.
     */
    fun setFilter(s: String) {
        filter.value = s
        mistakeCounter.i(mistakeCounter.h() + 1)
        setStatus(PracticeStatus.Mistakes)
    }

    fun setStatus(status: PracticeStatus) {
        this.status.value = status
    }
}

/** The practice tab's state, as the tab roots provide it to the screens that switch it. */
val LocalPracticeState = staticCompositionLocalOf { PracticeState() }
