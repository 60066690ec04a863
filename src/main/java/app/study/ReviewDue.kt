package app.study

import com.valvito.app.core.model.Mistake
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** 开着复习、没掌握，且下次复习时间在今天结束之前 */
fun Mistake.isMistakeDue(zone: ZoneId = ZoneId.systemDefault()): Boolean =
    reviewEnabled && masteryStatus != "mastered" &&
        nextReviewAt?.isBefore(LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant()) == true

fun Instant.isToday(zone: ZoneId = ZoneId.systemDefault()): Boolean = atZone(zone).toLocalDate() == LocalDate.now(zone)
