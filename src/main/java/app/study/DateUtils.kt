/*
 * Handles calendar dates held as ISO "YYYY-MM-DD" strings. Each helper that reads a date goes
 * through parseDate, which gives null for bad input, so that helper returns a fallback instead of
 * throwing: the input itself, 0 or null. "Today" is taken in the Shanghai zone, while start-of-day
 * and Instant formatting use UTC.
 */
package app.study

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

// ---------- 时间工具 ----------

object DateUtils {

    val UTC_OFFSET = ZoneOffset.UTC

    val SHANGHAI_ZONE: ZoneId = ZoneId.of("Asia/Shanghai")

    val ISO_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE

    fun today(): String {
        return LocalDate.now(SHANGHAI_ZONE).format(ISO_DATE_FORMAT)
    }

    /** YYYY-MM-DD 加 N 天 */
    fun addDays(days: Int, day: String): String {
        val d = parseDate(day) ?: return day
        return d.plusDays(days.toLong()).format(ISO_DATE_FORMAT)
    }

    /** 两个 YYYY-MM-DD 之间的天数（含首尾） */
    fun daysBetween(start: String, end: String): Int {
        val s = parseDate(start) ?: return 0
        val e = parseDate(end) ?: return 0
        val diff = ChronoUnit.DAYS.between(s, e).toInt()
        // The count includes both ends: 2024-01-01 to 2024-01-03 gives a difference of 2 and
        // returns 3, the same day returns 1, and an end before the start returns 0.
        return if (diff >= 0) diff + 1 else 0
    }

    /** YYYY-MM-DD 开始 00:00:00 的 Instant（UTC） */
    fun toStartOfDay(day: String): Instant? {
        val d = parseDate(day) ?: return null
        // Midnight is taken at UTC, not in the Shanghai zone, so 2024-03-05 maps to
        // 2024-03-05T00:00:00Z.
        return d.atStartOfDay(UTC_OFFSET).toInstant()
    }

    fun parseDate(day: String): LocalDate? {
        // LocalDate.parse throws on malformed or impossible dates such as 2024-02-30, and
        // runCatching turns that into null.
        return runCatching { LocalDate.parse(day, ISO_DATE_FORMAT) }.getOrNull()
    }

    /**
     * These compare plain strings, which matches date order only for zero-padded ISO dates.
     */
    fun laterOf(a: String, b: String): String = if (a >= b) a else b
    fun earlierOf(a: String, b: String): String = if (a <= b) a else b

    /** 返回 day 是星期几 (0=周一 … 6=周日) */
    fun dayOfWeekIndex(day: String): Int {
        val d = parseDate(day) ?: return 0
        val dotValue = d.dayOfWeek.value // 1=Mon … 7=Sun
        return dotValue - 1
    }

    /** 返回 day 所在周的周一和周日 [周一, 周日] */
    fun weekRange(day: String): kotlin.Pair<String, String> {
        val d = parseDate(day) ?: return day to day
        // For Wednesday 2024-01-03 the value is 3, so stepping back 2 days gives Monday 2024-01-01
        // and the range ends on Sunday 2024-01-07.
        val mon = d.minusDays(((d.dayOfWeek.value - 1).toLong()))
        val sun = mon.plusDays(6)
        return mon.format(ISO_DATE_FORMAT) to sun.format(ISO_DATE_FORMAT)
    }

    /** 返回 day 所在月的 [首日, 末日] */
    fun monthRange(day: String): kotlin.Pair<String, String> {
        val d = parseDate(day) ?: return day to day
        val first = d.withDayOfMonth(1).format(ISO_DATE_FORMAT)
        // lengthOfMonth follows leap years, so 2024-02-10 gives 2024-02-29.
        val last = d.withDayOfMonth(d.lengthOfMonth()).format(ISO_DATE_FORMAT)
        return first to last
    }

    /** Instant → YYYY-MM-DD（UTC） */
    fun formatInstant(instant: Instant): String {
        return instant.atZone(UTC_OFFSET).toLocalDate().format(ISO_DATE_FORMAT)
    }
}
