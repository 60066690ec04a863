/*
 * Helpers for reviewing mistakes: index mistakes under trimmed keywords, build weak-point views
 * with mastery counts and a readiness flag, rank those views, and flatten HTML to plain text.
 * buildWeakPointViews relies on latestOccurrence to order each point's linked mistakes.
 * sortWeakPointViews ranks views by progressOf, which reads the readiness flag that
 * buildWeakPointViews computed.
 */
package app.study

import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.WeakPoint
import java.text.Collator
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale

internal object MistakeReview {
    val subjects: Set<String> = SubjectLabel.entries.map { it.label }.toSet()

    val collator: Collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE)

    // Line breaks and closing block tags become spaces so that words do not run together.
    val blockBreakRegex = Regex("<\\s*(br|/p|/div|/li|/tr|/h[1-6])[^>]*>", RegexOption.IGNORE_CASE)
    val tagRegex = Regex("<[^>]+>")
    val whitespaceRegex = Regex("\\s+")

    fun indexKeyword(
        excludedKeywords: Set<String>,
        index: LinkedHashMap<String, MutableMap<String, Mistake>>,
        tagKeywords: LinkedHashSet<String>,
        keyword: String,
        mistake: Mistake,
        kind: KeywordKind,
    ) {
        val text = keyword.trim()
        // Blank and excluded keywords are never indexed. If a mistake is indexed twice under one
        // keyword, its entry is overwritten, so it appears only once there.
        if (text.isEmpty() || text in excludedKeywords) return
        index.getOrPut(text) { linkedMapOf() }[mistake.mistakeId] = mistake
        if (kind == KeywordKind.Tag) tagKeywords += text
    }

    fun buildWeakPointViews(
        weakPoints: List<WeakPoint>,
        mistakes: List<Mistake>,
        now: Instant = Instant.now(),
    ): List<WeakPointView> {
        val mistakesById = mistakes.associateBy { it.mistakeId }
        // Linked mistakes are sorted newest first, so the first one supplies latestAt. Ids with no
        // matching mistake are dropped.
        return weakPoints.map { point ->
            val linked = point.mistakeIds
                .mapNotNull { mistakesById[it] }
                .sortedByDescending { latestOccurrence(it) }
            val masteredCount = linked.count { it.masteryStatus == "mastered" }
            val latestAt = linked.firstOrNull()?.let { latestOccurrence(it) }
            // Untouched for three weeks or longer.
            val dormant = latestAt != null && Duration.between(latestAt, now) >= Duration.ofDays(21L)
            // A point is ready only if it is active, has at least one linked mistake, all of them
            // are mastered, and the latest was 21 or more days before now. For example, 3 of 3
            // mastered with the latest 30 days ago is ready.
            val ready = point.status == "active" &&
                linked.isNotEmpty() &&
                masteredCount == linked.size &&
                dormant
            WeakPointView(point, linked, masteredCount, latestAt, ready)
        }
    }

    fun daysAgoText(
        instant: Instant,
        zone: ZoneId = ZoneId.systemDefault(),
        today: LocalDate = LocalDate.now(zone),
    ): String =
        formatDateLabel(instant.atZone(zone).toLocalDate(), today)

    fun latestOccurrence(mistake: Mistake): Instant {
        var latest = mistake.createdAt
        for (occurrence in mistake.occurrences) {
            // The result is the latest of createdAt and every occurrence time.
            if (occurrence.occurredAt > latest) latest = occurrence.occurredAt
        }
        return latest
    }

    fun stripHtml(html: String?): String {
        if (html.isNullOrEmpty()) return ""
        val spaced = blockBreakRegex.replace(html, " ")
        val text = tagRegex.replace(spaced, "")
            .replace("\\$", "$")
            .replace("&nbsp;", " ")
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&#39;", "'")
            .replace("&amp;", "&")
        return whitespaceRegex.replace(text, " ").trim()
    }

    fun Exam.percent(): Double {
        val score = scores.first()
        // A zero full score is treated as out of 100; for example, 45 of 50 gives 90.0. The exam
        // needs at least one score, because first() throws on an empty list.
        val total = if (score.fullScore == 0.0) 100.0 else score.fullScore
        return score.score / total * 100
    }

    fun sortWeakPointViews(views: List<WeakPointView>): List<WeakPointView> =
        views.sortedWith(
            compareBy<WeakPointView> { progressOf(it).ordinal }
                .thenByDescending { it.mistakes.size - it.mastered }
                .thenByDescending { it.lastWrongAt }
                .thenByDescending { it.mistakes.size }
        )

    fun progressOf(view: WeakPointView): WeakPointProgress = when {
        view.mistakes.isEmpty() -> WeakPointProgress.Unlinked
        view.mastered < view.mistakes.size -> WeakPointProgress.Todo
        view.readyToImprove -> WeakPointProgress.Ready
        else -> WeakPointProgress.Holding
    }
}
