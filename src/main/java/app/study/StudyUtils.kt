package app.study

import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.StudyPlan

/** The plan's first day, as yyyy-MM-dd. */
fun planStartDate(plan: StudyPlan): String = DateUtils.formatInstant(plan.startDate)

/** The plan's last day, as yyyy-MM-dd. */
fun planEndDate(plan: StudyPlan): String = DateUtils.formatInstant(plan.endDate)

/** A card's name: its front, or its words for a word card without one. */
fun MemoryCard.cardDisplayName(): String = front.ifBlank { items.orEmpty().joinToString("、") { it.front } }
