/*
 * Computes an AnalysisResult for a list of mistakes in one call to buildStats, with no state kept
 * between calls. Each section is built separately from the same list: reason categories, subjects,
 * custom tags, knowledge points, the review list and the recent count. All sections share one
 * reading of the current time, the system zone and a 28-day cutoff. needsReview selects the
 * stubborn mistakes for several sections. dominantSubject names the most frequent subject for tags
 * and points. Chinese labels are ordered with a shared simplified-Chinese Collator.
 */
package app.study

import com.valvito.app.core.model.Mistake
import java.text.Collator
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlin.math.roundToInt

/**
 * 在本地根据错题数据计算错因、科目、标签、知识点等统计。
 */
object MistakeStats {

    /** 中文排序用的 Collator。 */
    val chineseCollator: Collator = Collator.getInstance(Locale.SIMPLIFIED_CHINESE)

    /**
     * 基于错题数据计算统计：
     * - 内置分类统计（[reasonCats] / [reasonOrdered]）：按 reasonType 归类，只保留有错题的分类
     * - 按科目汇总（[subjects]）：含各分类数 / 未掌握 / 需重点复习 / 近 4 周
     * - 自定义标签（[tags]）：reasonTags 中不属于内置分类的标签，分类优先取 [categoryOf]
     * - 相关知识点（[points]）：knowledgePoints 索引，出现次数 > 1 才保留
     * - 重点复习清单（[reviewItems]）：needsReview 的错题
     * - 趋势（[recentCount]）：近 28 天内创建的错题数
     * - [customCount]：reasonType 能归入内置分类的错题数
     */
    fun buildStats(
        mistakes: List<Mistake>,
        categoryOf: Map<String, MistakeCategory> = emptyMap(),
    ): AnalysisResult {
        val total = mistakes.size
        // now and cutoff are read once, so every section uses the same window; a mistake created
        // exactly at the cutoff counts as recent.
        val now = Instant.now()
        val zone = ZoneId.systemDefault()
        val cutoff = now.minus(28L, ChronoUnit.DAYS)

        // 内置分类统计（只保留有错题的分类）
        val reasonCats = MistakeCategory.entries
            .map { cat ->
                val group = mistakes.filter { MistakeCategory.findOrUnknown(it.reasonType) == cat }
                // avgReviews is rounded to one decimal: 7 reviews over 3 mistakes gives 70/3 =
                // 23.33, which rounds to 23 and becomes 2.3.
                val reviews = group.sumOf { it.reviewCount }
                // share is a whole percentage, so 1 of 3 gives 33. The sort puts known categories
                // before Unknown, then larger totals first.
                ReasonStat(
                    reason = cat,
                    total = group.size,
                    share = if (total > 0) ((group.size.toDouble() / total) * 100).roundToInt() else 0,
                    unmastered = group.count { it.masteryStatus != "mastered" },
                    stubborn = group.count(::needsReview),
                    avgReviews = if (group.isNotEmpty()) (reviews * 10.0 / group.size).roundToInt() / 10.0 else 0.0,
                )
            }
            .filter { it.total > 0 }
            .sortedWith(
                compareByDescending<ReasonStat> { it.reason != MistakeCategory.Unknown }
                    .thenByDescending { it.total },
            )
        // reasonOrdered is the same sorted list as reasonCats, and it is passed to the result in
        // both positions.
        val reasonOrdered = reasonCats

        // 按科目汇总
        val subjects = mistakes.groupBy { it.subject?.name ?: "未分类" }
            .map { (subName, arr) ->
                val subjectId = arr.first().subject?.id ?: arr.first().subjectId
                // Grouping is by subject name, so the id is taken from the first mistake in each
                // group. byReason keeps every category in enum order, zero counts included.
                // Subjects sort by stubborn count, then by unmastered count, both descending.
                SubjectStat(
                    id = subjectId,
                    label = subName,
                    total = arr.size,
                    byReason = MistakeCategory.entries.associateWithTo(LinkedHashMap()) { cat ->
                        arr.count { MistakeCategory.findOrUnknown(it.reasonType) == cat }
                    },
                    unmastered = arr.count { it.masteryStatus != "mastered" },
                    unmasteredRate = if (arr.isNotEmpty()) {
                        (100 * (arr.count { it.masteryStatus != "mastered" }.toDouble() / arr.size)).roundToInt()
                    } else 0,
                    stubborn = arr.count(::needsReview),
                    recent = arr.count { it.createdAt >= cutoff },
                )
            }
            .sortedWith { a, b ->
                b.stubborn.compareTo(a.stubborn).takeIf { it != 0 }
                    ?: b.unmastered.compareTo(a.unmastered)
            }

        // 自定义标签（reasonTags 中去掉内置分类的 key）
        val builtinReasonKeys = MistakeCategory.entries.map { it.key }.toSet()
        // Tags equal to a built-in category key are skipped. A mistake that lists the same tag
        // twice is added to that tag twice.
        val tagMap = mutableMapOf<String, MutableList<Mistake>>()
        mistakes.forEach { m ->
            (m.reasonTags ?: emptyList()).forEach { tag ->
                if (tag !in builtinReasonKeys) tagMap.getOrPut(tag) { mutableListOf() }.add(m)
            }
        }
        val tags = tagMap.map { (tag, arr) ->
            val (mainSubject, subjectCount) = dominantSubject(arr)
            // An explicit categoryOf entry wins; otherwise the category comes from the reasonType
            // of the first mistake carrying the tag. Ties on total are ordered by the Chinese
            // collator.
            TagStat(
                label = tag,
                category = categoryOf[tag] ?: MistakeCategory.findOrUnknown(arr.first().reasonType),
                total = arr.size,
                unmastered = arr.count { it.masteryStatus != "mastered" },
                mainSubject = mainSubject,
                subjectCount = subjectCount,
            )
        }.sortedWith { a, b ->
            b.total.compareTo(a.total).takeIf { it != 0 }
                ?: chineseCollator.compare(a.label, b.label)
        }

        // 按知识点汇总，只保留出现多于一次的
        val pointMap = mutableMapOf<String, MutableList<Mistake>>()
        // A mistake that lists the same point twice is added twice, so that single mistake can
        // pass the total > 1 filter.
        mistakes.forEach { m -> m.knowledgePoints.forEach { p -> pointMap.getOrPut(p) { mutableListOf() }.add(m) } }
        val points = pointMap.map { (name, arr) ->
            PointStat(
                label = name,
                total = arr.size,
                unmastered = arr.count { it.masteryStatus != "mastered" },
                subject = dominantSubject(arr).first,
            )
        }.filter { it.total > 1 }.sortedWith { a, b ->
            b.total.compareTo(a.total).takeIf { it != 0 }
                ?: b.unmastered.compareTo(a.unmastered)
        }

        // 重点复习清单
        val todayDate = now.atZone(zone).toLocalDate()
        // The display text prefers the trimmed title, then the first 24 characters of the question
        // as plain text (23 when the 24th would be half of a pair), then a fixed placeholder.
        val reviewItems = mistakes
            .filter(::needsReview)
            .sortedWith { a, b ->
                chineseCollator.compare(a.subject?.name ?: "未分类", b.subject?.name ?: "未分类")
                    .takeIf { it != 0 } ?: chineseCollator.compare(a.title ?: "", b.title ?: "")
            }
            .mapTo(ArrayList()) { m ->
                StubbornRow(
                    id = m.mistakeId,
                    title = m.title?.trim()?.takeIf { it.isNotEmpty() }
                        ?: MistakeReview.stripHtml(m.questionText).let { it.take(if (it.length > 24 && it[23].isHighSurrogate()) 23 else 24) }.takeIf { it.isNotEmpty() }
                        ?: "未命名错题",
                    subject = m.subject?.name ?: "未分类",
                    reasonLabel = m.reasonTags?.firstOrNull()
                        ?: MistakeCategory.findOrUnknown(m.reasonType).label,
                    reviewCount = m.reviewCount,
                    wrongCount = m.wrongCount,
                    daysSinceReview = m.lastReviewedAt?.let {
                        // Counts days between local calendar dates, so a review late yesterday
                        // gives 1; the value is null when lastReviewedAt is null.
                        ChronoUnit.DAYS.between(
                            it.atZone(zone).toLocalDate(),
                            todayDate,
                        )
                    },
                )
            }

        // 已归入内置分类的错题数
        val customCount = mistakes.count {
            MistakeCategory.findOrUnknown(it.reasonType) != MistakeCategory.Unknown
        }

        // Arguments are positional, so their order must match AnalysisResult's parameters. The
        // last one uses the same cutoff as each subject's recent count.
        return AnalysisResult(
            total,
            reasonCats,
            customCount,
            reasonOrdered,
            subjects,
            tags,
            points,
            reviewItems,
            mistakes.count { it.createdAt >= cutoff },
        )
    }

    /** 须重点复习：未掌握 && (review ≥ 3 || wrong ≥ 2)。 */
    fun needsReview(m: Mistake): Boolean =
        m.masteryStatus != CardCategory.Mastered.key && (m.reviewCount >= 3 || m.wrongCount >= 2)

    /** 某批错题中出现最多的科目名，以及涉及的科目数。 */
    fun dominantSubject(arr: List<Mistake>): Pair<String, Int> {
        val counts = mutableMapOf<String, Int>()
        // Mistakes without a subject are counted under the same 未分类 label used elsewhere in
        // buildStats.
        arr.forEach { counts[it.subject?.name ?: "未分类"] = (counts[it.subject?.name ?: "未分类"] ?: 0) + 1 }
        // first() throws on an empty list; both callers pass only non-empty groups. The map keeps
        // insertion order and the sort is stable, so ties go to the subject seen first: with
        // counts 数学=2, 语文=2, 英语=1, it returns (数学, 3) when 数学 appeared first.
        val main = counts.entries.sortedByDescending { it.value }.first().key
        return main to counts.size
    }
}
