package app.study

import com.valvito.app.core.model.Mistake
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

/** The spaced review's intervals in days, one per round (the Ebbinghaus schedule). */
val reviewIntervalDays: List<Int> get() = ContentTypes.reviewIntervals

/** One round of a mistake's schedule: its number, its interval, where it stands, and its due date when known. */
data class ScheduleStep(val round: Int, val intervalDays: Int, val state: CardReviewState, val date: Instant?)

/**
 * The rounds of the schedule: the first [reviewCount] are done (all when [mastered]), the next is current and due
 * at [nextReviewAt], and each later one follows the one before by its interval.
 */
fun scheduleSteps(reviewCount: Int, mastered: Boolean, nextReviewAt: Instant?): List<ScheduleStep> {
    var date = nextReviewAt
    return reviewIntervalDays.mapIndexed { i, days ->
        val round = i + 1
        when {
            mastered || round <= reviewCount -> ScheduleStep(round, days, CardReviewState.Done, null)
            round == reviewCount + 1 -> ScheduleStep(round, days, CardReviewState.Current, date)
            else -> {
                date = date?.plus(days.toLong(), ChronoUnit.DAYS)
                ScheduleStep(round, days, CardReviewState.Upcoming, date)
            }
        }
    }
}

/** Whether the mistake's review is due by the end of today. */
fun isDueToday(mistake: Mistake): Boolean = mistake.isMistakeDue()

private val dateFormatter = DateTimeFormatter.ofPattern("M月d日")
private val dateTimeFormatter = DateTimeFormatter.ofPattern("M月d日 HH:mm")

fun formatDate(instant: Instant): String = dateFormatter.format(instant.atZone(ZoneId.systemDefault()))

fun formatDateTime(instant: Instant): String = dateTimeFormatter.format(instant.atZone(ZoneId.systemDefault()))
