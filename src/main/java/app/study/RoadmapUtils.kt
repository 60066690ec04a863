/*
 * Turns a flat list of roadmap nodes into stage, grade and grade-term views, and maps dates to
 * school years, terms and grades. buildRoadmap indexes anchor nodes by key and goal nodes by
 * parent id, then buildNode and buildChildren attach each anchor's goals. The date helpers read
 * the year and month by position from "yyyy-MM…" strings. A grade's index is the school year minus
 * offset, so offset is the school year of the first grade in gradeList.
 */
package app.study

import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyRoadmap
import com.valvito.app.core.model.StudyRoadmapNode

/** 学习路线图的组装，以及年级 / 学期的推算与格式化。 */
object RoadmapUtils {

    /** 全部年级，按枚举顺序。 */
    val gradeList = ChildSelection.entries

    /** 三个学段：小学 / 初中 / 高中。 */
    val stageList = listOf(GradeLevel.Primary, GradeLevel.Junior, GradeLevel.Senior)

    /** goal 节点按 parentId 归组，其余节点按 key 索引，再组装出学段 / 年级 / 学期三组视图。 */
    fun buildRoadmap(scope: StudyRoadmap): RoadmapTree {
        // Goals grouped by parentId; a null parentId groups them under the empty string.
        val childrenMap = LinkedHashMap<String, MutableList<StudyRoadmapNode>>()
        // A later anchor with the same key replaces an earlier one; non-goal nodes without a key
        // are dropped.
        val byKey = LinkedHashMap<String, StudyRoadmapNode>()
        for (n in scope.nodes) {
            if (n.kind == "goal") {
                childrenMap.getOrPut(n.parentId ?: "") { mutableListOf() }.add(n)
            } else {
                // 非 goal 节点：按固定 key 索引的锚点（学段 / 年级 / 学期）
                n.key?.let { byKey[it] = n }
            }
        }
        // Three maps, keyed by stage, by grade and by "<grade key>_<term key>" in enum order;
        // every key is present even when no anchor exists for it.
        return RoadmapTree(
            stageList.associateWithTo(LinkedHashMap()) { buildNode(byKey, childrenMap, it.key) },
            gradeList.associateWithTo(LinkedHashMap()) { buildNode(byKey, childrenMap, it.key) },
            gradeList.flatMap { g -> Term.entries.map { t -> gradeTermKey(g, t) } }
                .associateWithTo(LinkedHashMap()) { buildNode(byKey, childrenMap, it) },
        )
    }

    /** 从某节点起收拢其 goal 子节点（最多两层），按创建时间排序。 */
    private fun buildChildren(childrenMap: Map<String, List<StudyRoadmapNode>>, pid: String, depth: Int): List<GoalNode> =
        childrenMap[pid].orEmpty()
            .sortedWith(compareBy(nullsLast<String>()) { it.createdAt })
            .map { GoalNode(it, if (depth < 1) buildChildren(childrenMap, it.id, depth + 1) else emptyList()) }

    /**
     * A key with no anchor yields a view with a null node, empty title and detail, and no goals.
     */
    private fun buildNode(
        byKey: Map<String, StudyRoadmapNode>,
        childrenMap: Map<String, List<StudyRoadmapNode>>,
        key: String,
    ): SkeletonView {
        val n = byKey[key]
        return SkeletonView(
            key,
            n,
            n?.title.orEmpty(),
            n?.detail.orEmpty(),
            n?.let { buildChildren(childrenMap, it.id, 0) } ?: emptyList(),
        )
    }

    // ---------- 通用格式化 / 计数 ----------

    /** 总时长（月）折算成「N 年 M 个月」。 */
    fun formatMonths(mo: Int): String {
        if (mo == 0) return "本月"
        // 14 months gives y 1 and m 2, so "1 年 2 个月"; 24 months gives "2 年".
        val y = mo / 12
        val m = mo % 12
        return when {
            y == 0 -> "$m 个月"
            m == 0 -> "$y 年"
            else -> "$y 年 $m 个月"
        }
    }

    fun formatYearMonth(yearMonth: String): String {
        val y = yearMonth.take(4)
        // The month is read from positions 5–6, so "2024-03" gives "2024 年 3 月"; an unparsable
        // month shows as 0.
        val m = yearMonth.drop(5).take(2).toIntOrNull() ?: 0
        return "$y 年 $m 月"
    }

    /** 递归统计节点总数与已完成数。 */
    fun countNodes(nodes: List<GoalNode>): Tally {
        var total = 0
        var done = 0
        // The local function updates the enclosing counters and counts nodes at every depth.
        fun walk(ns: List<GoalNode>): Unit = ns.forEach { i -> total++; if (i.node.done) done++; walk(i.children) }
        walk(nodes)
        return Tally(total, done)
    }

    // ---------- 年级 / 学段 ----------

    /** 学段首个年级所在学年的次年，拼成「年-06」。 */
    fun stageGradeLabel(offset: Int, stage: GradeLevel): String {
        // This is the index of the stage's first grade plus offset plus one; with offset 2018 and
        // a first grade at index 0 it gives "2019-06".
        val idx = gradeOffset(offset, gradesOfStage(stage).first()) + 1
        stageExam(stage)
        return "$idx-" + 6.toString().padStart(2, '0')
    }

    // ---------- 内部 ----------

    /** 日期所在学年对应的年级；超出年级范围返回 null。 */
    fun gradeForDate(offset: Int, dateStr: String): ChildSelection? =
        gradeList.getOrNull(schoolYearOf(dateStr) - offset)

    /** 年级在 [gradeList] 中的索引。 */
    fun gradeIndex(grade: ChildSelection): Int = gradeList.indexOf(grade)

    /** 日期对应的年级索引；入学前返回 -1，超出最高年级返回年级总数。 */
    fun gradeIndexForDate(offset: Int, ymdDate: String): Int =
        gradeForDate(offset, ymdDate)?.let(::gradeIndex)
            ?: (if (schoolYearOf(ymdDate) < offset) -1 else gradeList.size)

    /** 解析 nodeKey「<年级key>_<学期key>」；不是学期锚点 / 未知返回 null。 */
    fun parseGradeTermKey(key: String): Pair<ChildSelection, Term>? {
        // A valid key needs at least one grade-key character, the underscore and a one-character
        // term key.
        if (key.length <= 2) return null
        val termKey = key.takeLast(1)
        val term = Term.entries.firstOrNull { it.key == termKey } ?: return null
        if (!key.dropLast(1).endsWith("_")) return null
        // For "X_Y" the term key is "Y", the underscore is checked, and the grade key is "X".
        val grade = ChildSelection.findByKey(key.dropLast(2)) ?: return null
        return grade to term
    }

    /**
     * Plans whose start date falls outside the grade range are dropped; groups keep first-seen key
     * order, and each is sorted by createdAt with nulls last.
     */
    fun groupPlansByKey(offset: Int, plans: List<StudyPlan>): LinkedHashMap<String, List<StudyPlan>> {
        val scoped = plans.mapNotNull { p ->
            val date = planStartDate(p)
            val g = gradeForDate(offset, date) ?: return@mapNotNull null
            val key = gradeTermKey(g, termOf(date))
            key to p
        }
        return scoped.groupBy({ it.first }, { it.second })
            .mapValuesTo(LinkedHashMap()) { it.value.sortedWith(compareBy(nullsLast<String>()) { s -> s.createdAt }) }
    }

    /** 学年标签，如「2024–25」。 */
    fun formatSchoolYear(year: Int): String = "$year\u2013${(year + 1).toString().takeLast(2)}"

    /** 日期所在学年的起始年：9 月及以后算当年，否则算上一年。 */
    fun schoolYearOf(dateStr: String): Int {
        // "2024-03-15" gives 2023 and "2024-09-01" gives 2024; an unparsable year reads as 0, and
        // an unparsable month reads as 0, which gives the previous year.
        val y = dateStr.take(4).toIntOrNull() ?: 0
        val m = dateStr.drop(5).take(2).toIntOrNull() ?: 0
        return if (m >= 9) y else y - 1
    }

    /** 年级 + 学期的 nodeKey「<年级key>_<学期key>」。 */
    fun gradeTermKey(grade: ChildSelection, term: Term): String = "${grade.key}_${term.key}"

    fun stageExam(stage: GradeLevel): StageExam =
        when (stage) {
            GradeLevel.Primary -> StageExam("小升初")
            GradeLevel.Junior -> StageExam("中考")
            GradeLevel.Senior -> StageExam("高考")
        }

    /** 属于某学段的全部年级，按枚举顺序。 */
    fun gradesOfStage(stage: GradeLevel): ArrayList<ChildSelection> =
        gradeList.filterTo(ArrayList()) { it.stage == stage }

    /** 9–12 月与 1 月为上学期，其余为下学期。 */
    private fun termOf(ymd: String): Term {
        // An unparsable month reads as 0 and falls into Term.Second.
        val month = ymd.drop(5).take(2).toIntOrNull() ?: 0
        return if (month < 9 && month != 1) Term.Second else Term.First
    }

    /**
     * This is the school year in which the grade is taken, since gradeForDate maps school year
     * minus offset to the grade index.
     */
    fun gradeOffset(offset: Int, grade: ChildSelection): Int = gradeIndex(grade) + offset
}
