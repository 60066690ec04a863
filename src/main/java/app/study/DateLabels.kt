/*
 * Formats an Instant as a Chinese date label in a given zone, or the system default zone if none
 * is given. Yesterday, today and tomorrow become words, and other dates become month and day. The
 * label can have an HH:mm time added.
 */
package app.study

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

val dayFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("M月d日", Locale.CHINA)
val timeFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.CHINA)

/** 今天、明天、昨天用相对说法，其余日期显示为 "M月d日"。 */
fun Instant.formatRelativeDate(zoneId: ZoneId = ZoneId.systemDefault()): String {
    val reviewedDate = atZone(zoneId).toLocalDate()
    // Today is read in the same zone as the instant, so near midnight the chosen label depends on
    // zoneId.
    val today = LocalDate.now(zoneId)
    return when (reviewedDate) {
        today -> "今天"
        today.plusDays(1) -> "明天"
        today.minusDays(1) -> "昨天"
        else -> reviewedDate.format(dayFormat)
    }
}

/**
 * Joins the relative date and the HH:mm time with a single space.
 */
fun Instant.formatRelativeDateTime(zoneId: ZoneId = ZoneId.systemDefault()): String =
    "${formatRelativeDate(zoneId)} ${atZone(zoneId).format(timeFormat)}"
