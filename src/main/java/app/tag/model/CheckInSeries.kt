package app.tag.model

import com.valvito.app.core.model.PlanCheckIn

/** The demo check-ins of one item and how many of them reached its target. */
data class CheckInSeries(val hitCount: Int, val checkIns: List<PlanCheckIn>)
