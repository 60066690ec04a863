/*
 * Builds a fixed demo dataset for a study app: four subjects, two mistake groups, four exams,
 * seven memory cards, five mistakes and three study plans. Every time value is computed against
 * the current clock, so the data always looks recent. Each builder recomputes its values on every
 * call, and two calls made far enough apart can return different instants. The subject and group
 * vals are shared by all builders, both as ids and as embedded objects. buildExams and
 * buildMistakes both take their exam days from examDayOffsets. buildStudyPlans derives term
 * boundaries from DateUtils.today() text, and buildCheckIns then keeps only the check-ins that
 * fall inside each plan's date range.
 */
package app.tag.model

import app.study.DateUtils
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.ExamScore
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.MemoryCardItem
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.MistakeGroup
import com.valvito.app.core.model.MistakeOccurrence
import com.valvito.app.core.model.OccurrenceExam
import com.valvito.app.core.model.PlanCheckIn
import com.valvito.app.core.model.ReviewLog
import com.valvito.app.core.model.StudyPlan
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.StudyPlanSubject
import com.valvito.app.core.model.Subject
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.Locale

/**
 * 演示数据：科目、错题分组、考试、记忆卡、错题和学习计划。
 *
 * 所有时间都按「距今天」的天数偏移生成（0=今天、正数=未来、负数=过去），
 * 例：instantAt(-3, 20, 0) = 3 天前 20:00。
 */
object DemoData {

    /**
     * Each subject's id is what memory cards, mistakes, exam scores and plan subjects store in
     * subjectId, and the same object is also embedded as subject, so the two stay consistent only
     * because both come from this one val.
     */
    val chineseSubject = Subject(
        id = "demo-sub-chinese", code = 1, name = "语文", key = "chinese",
    )
    /**
     * The math subject carries most of the demo's weak-spot story: the lowest exam scores, two of
     * the five mistakes and most plan items point at it.
     */
    val mathSubject = Subject(
        id = "demo-sub-math", code = 2, name = "数学", key = "math",
    )
    /**
     * English appears in every exam, in one mistake and in the en_word card.
     */
    val englishSubject = Subject(
        id = "demo-sub-english", code = 3, name = "英语", key = "english",
    )
    /**
     * Science is scored only in the second exam ("demo-e2"), the only exam with four scores; the
     * others score three subjects.
     */
    val scienceSubject = Subject(
        id = "demo-sub-science", code = 4, name = "科学", key = "science",
    )

    /**
     * Listed in code order 1 to 4, which matches the order of the vals above.
     */
    val subjects = listOf(
        chineseSubject, mathSubject, englishSubject, scienceSubject,
    )

    /**
     * Mistake groups are attached by object in each Mistake's groups list; "demo-m3" belongs to
     * both groups.
     */
    val midtermGroup = MistakeGroup(
        id = "demo-grp-midterm", code = 1, name = "期中订正", color = "orange",
    )
    /**
     * The weak group is the one the third exam's summary text refers to, and it holds "demo-m1"
     * and "demo-m3".
     */
    val weakGroup = MistakeGroup(
        id = "demo-grp-weak", code = 2, name = "易错专项", color = "red",
    )
    /**
     * Same order as the groups' code values, 1 then 2.
     */
    val mistakeGroups = listOf(midtermGroup, weakGroup)

    // ---- 日期 / 时刻工具 ----

    fun instantAt(dayOffset: Int, hour: Int, minute: Int): Instant =
        LocalDate.now(ZoneId.systemDefault())
            .plusDays(dayOffset.toLong())
            .atTime(hour, minute)
            .atZone(ZoneId.systemDefault())
            .toInstant()

    /**
     * 按相对 [referenceDate] 的天数偏移生成打卡记录，只保留落在 [startDate]..[endDate] 内的日期。
     * 没有数值、没有目标，或数值达到 [target] 的打卡计为达标。
     */
    fun buildCheckIns(
        idPrefix: String,
        referenceDate: String,
        dayOffsets: List<Int>,
        startDate: String,
        endDate: String,
        values: List<Double>?,
        target: Double?,
    ): CheckInSeries {
        // Check-ins are appended in dayOffsets order; an offset whose date falls outside the range
        // is dropped, with no placeholder left behind.
        val checkIns = ArrayList<PlanCheckIn>()
        // Counts only the check-ins that survive the range filter, so hitCount is never larger
        // than checkIns.size.
        var hitCount = 0
        // index is the position in dayOffsets. It selects the matching entry in values and also
        // numbers the id, so dropped offsets leave gaps: with offsets [-6,-5,-4,-3,-1,0] and a
        // range starting three days ago, only the ids ending c4, c5 and c6 remain.
        dayOffsets.forEachIndexed { index, offset ->
            val date = DateUtils.addDays(offset, referenceDate)
            // The bounds are inclusive at both ends. The comparison is on strings, which matches
            // calendar order for zero-padded year-month-day text such as formatDate produces.
            if (date >= startDate && date <= endDate) {
                // getOrNull gives null when values is null or shorter than dayOffsets, and the
                // next check treats a null value as a hit.
                val value = values?.getOrNull(index)
                // Trace for the oral-math item: values [20,18,20,20,15,20] with target 20 give
                // four hits among six check-ins when all six dates are in range. With a null
                // target, every kept check-in counts as a hit.
                if (value == null || target == null || value >= target) {
                    hitCount++
                }
                // The id is idPrefix plus "-c" and the 1-based position, for example
                // "demo-p1-i1-c1". The date becomes an Instant through parseInstant, which falls
                // back to the current instant if DateUtils cannot convert it, and the value is
                // stored as given, null included.
                checkIns.add(PlanCheckIn("$idPrefix-c${index + 1}", parseInstant(date), value))
            }
        }
        // Callers that pass null values and a null target read only checkIns from the result,
        // since every kept entry would count as a hit anyway.
        return CheckInSeries(hitCount, checkIns)
    }

    /** 相对今天偏移 [dayOffset] 天的日期对应的时刻；解析失败时取当前时刻。 */
    fun dayInstant(dayOffset: Int): Instant =
        DateUtils.toStartOfDay(DateUtils.addDays(dayOffset, DateUtils.today()))
            ?: Instant.now()

    /** [hoursAgo] 小时前的时刻，但不早于今天 0 点。 */
    fun recentInstant(hoursAgo: Long): Instant {
        // Midnight at the start of the current day in the system default zone. It is the lower
        // bound for the result.
        val todayStart = LocalDate.now(ZoneId.systemDefault()).atStartOfDay(ZoneId.systemDefault())
            .toInstant()
        // hoursAgo is converted to seconds as a Long. A negative argument moves the target into
        // the future, and that result is returned unchanged because it is never before today's
        // start.
        val target = Instant.now().minusSeconds(hoursAgo * 3600)
        // The clamp keeps "recent" instants on today's date: at 03:00, recentInstant(5) would be
        // 22:00 of the previous day, so it returns today's 00:00 instead. Cards and mistakes given
        // these instants as due times therefore always appear due today.
        return if (target.isBefore(todayStart)) todayStart else target
    }

    /**
     * 四场考试相对今天的天数偏移，从近到远。
     *
     * 学期起点：2–8 月取当年 2 月 1 日，9–12 月取当年 9 月 1 日，1 月取去年 9 月 1 日；
     * 今天距起点的天数（限制在 0..84）决定考试的分布范围，不足 4 天时固定为 -1..-4。
     * 按 `Asia/Shanghai` 取今天的日期。
     */
    fun examDayOffsets(): List<Int> {
        // The term start and today's date are taken in this fixed zone, while the returned offsets
        // are later applied by dayInstant and instantAt against the system default zone's date.
        val cn = ZoneId.of("Asia/Shanghai")
        // All month and day arithmetic below works on this zoned date.
        val now = LocalDate.now(cn)
        // January counts toward the autumn term that began the previous year, so the year steps
        // back by one only in month 1.
        val ydFall = if (now.monthValue == 1) now.year - 1 else now.year
        // Months 2 to 8 start the term on February 1 of the current year. Months 9 to 12 use
        // September 1 of the current year, and month 1 uses September 1 of the previous year. The
        // start is therefore never after today.
        val fall = LocalDate.of(ydFall, if (now.monthValue < 9 && now.monthValue != 1) 2 else 9, 1)
        // Whole days since the term start, capped at 84 (twelve weeks), so January always yields
        // 84. With 44 days the spread below gives [-1,-15,-30,-44]; with 84 it gives
        // [-1,-29,-56,-84], because 83/3, 166/3 and 249/3 round to 28, 55 and 83.
        val daysFromStart = ChronoUnit.DAYS.between(fall, now).toInt()
            .coerceAtLeast(0).coerceAtMost(84)

        // With fewer than four days since the start, the spread formula would repeat offsets, so
        // four fixed consecutive days are used instead.
        if (daysFromStart < 4) {
            // Both branches return exactly four offsets, ordered nearest first.
            return listOf(-1, -2, -3, -4)
        }
        // 在 -1 与 -daysFromStart 之间均匀分布 4 场
        return (0..3).map { -1 - Math.round(((daysFromStart - 1) * it) / 3.0).toInt() }
    }

    /**
     * Builds the four demo exams on the days from examDayOffsets. Each exam's examTime is the
     * start of its day, and its datedAt and createdAt fall on the same day at 20:00. Math scores
     * rise from 68 to 74, 83 and 96 as the exams move from the farthest day to the nearest.
     */
    fun buildExams(): List<Exam> {
        // Destructuring reads exactly four components. The nearest offset goes to the unit test
        // "demo-e1" and the farthest, named midtermD here, goes to "demo-e4".
        val (onbD, monthlyD, weeklyD, midtermD) = examDayOffsets()
        // The list is ordered nearest exam first, matching the order of the offsets.
        return listOf(
            Exam(
                id = "demo-e1", childId = "demo-child",
                name = "第三单元测验", scope = "unit", examTime = dayInstant(onbD),
                summary = "植树问题这次全对了，错题本上那两道总算过去了",
                datedAt = instantAt(onbD, 20, 0), createdAt = instantAt(onbD, 20, 0),
                scores = listOf(
                    ExamScore(id = "demo-e1-s1", examId = "demo-e1", subjectId = chineseSubject.id, score = 94.0, subject = chineseSubject),
                    ExamScore(id = "demo-e1-s2", examId = "demo-e1", subjectId = mathSubject.id, score = 96.0, subject = mathSubject),
                    ExamScore(id = "demo-e1-s3", examId = "demo-e1", subjectId = englishSubject.id, score = 97.0, subject = englishSubject),
                ),
            ),
            Exam(
                id = "demo-e2", childId = "demo-child",
                name = "月考", scope = "monthly", examTime = dayInstant(monthlyD),
                summary = "数学补上来了，分数应用题还差一口气",
                datedAt = instantAt(monthlyD, 20, 0), createdAt = instantAt(monthlyD, 20, 0),
                scores = listOf(
                    ExamScore(id = "demo-e2-s1", examId = "demo-e2", subjectId = chineseSubject.id, score = 89.0, subject = chineseSubject),
                    ExamScore(id = "demo-e2-s2", examId = "demo-e2", subjectId = mathSubject.id, score = 83.0, subject = mathSubject),
                    ExamScore(id = "demo-e2-s3", examId = "demo-e2", subjectId = englishSubject.id, score = 92.0, subject = englishSubject),
                    ExamScore(id = "demo-e2-s4", examId = "demo-e2", subjectId = scienceSubject.id, score = 86.0, subject = scienceSubject),
                ),
            ),
            Exam(
                id = "demo-e3", childId = "demo-child",
                name = "周测", scope = "weekly", examTime = dayInstant(weeklyD),
                summary = "数学连着两次栽在植树问题上，建了「易错专项」分组专门练",
                datedAt = instantAt(weeklyD, 20, 0), createdAt = instantAt(weeklyD, 20, 0),
                scores = listOf(
                    ExamScore(id = "demo-e3-s1", examId = "demo-e3", subjectId = chineseSubject.id, score = 85.0, subject = chineseSubject),
                    ExamScore(id = "demo-e3-s2", examId = "demo-e3", subjectId = mathSubject.id, score = 74.0, subject = mathSubject),
                    ExamScore(id = "demo-e3-s3", examId = "demo-e3", subjectId = englishSubject.id, score = 88.0, subject = englishSubject),
                ),
            ),
            Exam(
                id = "demo-e4", childId = "demo-child",
                name = "开学摸底测", scope = "other", examTime = dayInstant(midtermD),
                summary = "数学是这学期最该补的一门",
                datedAt = instantAt(midtermD, 20, 0), createdAt = instantAt(midtermD, 20, 0),
                scores = listOf(
                    ExamScore(id = "demo-e4-s1", examId = "demo-e4", subjectId = chineseSubject.id, score = 82.0, subject = chineseSubject),
                    ExamScore(id = "demo-e4-s2", examId = "demo-e4", subjectId = mathSubject.id, score = 68.0, subject = mathSubject),
                    ExamScore(id = "demo-e4-s3", examId = "demo-e4", subjectId = englishSubject.id, score = 85.0, subject = englishSubject),
                ),
            ),
        )
    }

    // ========================================================================
    // memoryCards
    // ========================================================================

    fun buildMemoryCards(): List<MemoryCard> = listOf(
        // 1. 数学「长方体的表面积」
        MemoryCard(
            id = "demo-k1",
            subjectId = mathSubject.id,
            kind = "formula",
            title = "长方体的表面积",
            promptHtml = "\$\$S = 2(ab + bc + ac)\$\$",
            answerHtml = "<p>\$a\$、\$b\$、\$c\$ 分别是<strong>长、宽、高</strong>。六个面两两相同，先算三组面各一个的面积，再乘 2。</p><p><mark>求无盖水箱要减掉一个 \$ab\$</mark>，求通风管要减掉两个面。</p><p><span style='color:#E0533D'>单位是平方厘米，别写成立方厘米。</span></p>",
            reviewStage = 2,
            srStatus = "reviewing",
            nextReviewAt = recentInstant(5),
            lastReviewedAt = instantAt(-3, 20, 0),
            createdAt = instantAt(-15, 20, 0),
            subject = mathSubject,
            items = emptyList(),
        ),

        // 2. 科学「光的反射」
        MemoryCard(
            id = "demo-k2",
            subjectId = scienceSubject.id,
            kind = "knowledge",
            title = "光的反射定律",
            promptHtml = "<p>① 反射光线、入射光线和法线<strong>在同一平面内</strong>；<br>② 反射光线和入射光线<strong>分居法线两侧</strong>；<br>③ <span style='color:#16A34A'><strong>反射角 = 入射角</strong></span>。</p>",
            answerHtml = "<p>记成 <mark>三线共面、两线分居、两角相等</mark> 就不容易漏。两个角量的都是与<u>法线</u>的夹角，不是与镜面的夹角。</p>"
                + wrapMindMap("""{
  "nodeData": {
    "id": "mm-light-root", "topic": "光的反射",
    "style": {"background": "#138073", "color": "#FFFFFF", "fontWeight": "700"},
    "children": [
      {"id": "mm-light-law", "topic": "反射定律", "direction": 1,
       "style": {"color": "#16A34A", "fontWeight": "700"},
       "children": [
         {"id": "mm-light-law-1", "topic": "三线共面", "children": []},
         {"id": "mm-light-law-2", "topic": "两线分居法线两侧", "children": []},
         {"id": "mm-light-law-3", "topic": "反射角 = 入射角", "children": []}
       ]},
      {"id": "mm-light-trap", "topic": "最容易错", "direction": 0,
       "style": {"color": "#E0533D", "fontWeight": "700"},
       "children": [
         {"id": "mm-light-trap-1", "topic": "量的是与法线的夹角", "children": []},
         {"id": "mm-light-trap-2", "topic": "不是与镜面的夹角", "children": []}
       ]},
      {"id": "mm-light-use", "topic": "用在哪", "direction": 0,
       "children": [
         {"id": "mm-light-use-1", "topic": "平面镜成像", "children": []},
         {"id": "mm-light-use-2", "topic": "潜望镜", "children": []}
       ]}
    ]
  },
  "theme": {"name": "textbook"},
  "direction": 2
}""")
                + "<p><span style='font-size:13px;color:#8A857C'>光路还是可逆的：沿反射方向把光射回去，它会原路返回。</span></p>",
            reviewStage = 1,
            srStatus = "pending",
            nextReviewAt = instantAt(3, 9, 0),
            lastReviewedAt = instantAt(-2, 20, 0),
            createdAt = instantAt(-8, 21, 0),
            subject = scienceSubject,
            items = emptyList(),
        ),

        // 3. 语文「古诗词」
        MemoryCard(
            id = "demo-k3",
            subjectId = chineseSubject.id,
            kind = "poem",
            title = "《泊船瓜洲》· 王安石",
            promptHtml = "<p>京口瓜<u>洲</u>一水间，钟山只隔数<u>重</u>山。<br>春风又<mark>绿</mark>江南岸，明月何时照我还。</p>",
            answerHtml = "<p><mark>绿</mark>字先后试过「到」「过」「入」「满」，最后定为<span style='color:#16A34A'><strong>绿</strong></span> —— 形容词当动词用，把春风吹过后江南由枯转绿的整个过程写活了，是<strong>炼字</strong>的经典例子。</p><p>末句借明月抒思归之情。<span style='color:#E0533D'>默写易错字：瓜<u>洲</u>的「洲」、数<u>重</u>山的「重」。</span></p>",
            reviewStage = 4,
            srStatus = "mastered",
            nextReviewAt = null,
            lastReviewedAt = instantAt(-5, 19, 0),
            createdAt = instantAt(-30, 20, 0),
            subject = chineseSubject,
            items = emptyList(),
        ),

        // 4. 数学「怎么找单位 1」
        MemoryCard(
            id = "demo-k4",
            subjectId = mathSubject.id,
            kind = "knowledge",
            title = "怎么找单位「1」",
            promptHtml = "<p>「比谁多 / 少几分之几」，<strong>比的那个「谁」就是单位「1」</strong>；求这个数的几分之几是多少，用<span style='color:#2F7ED8'><strong>乘法</strong></span>。</p>",
            answerHtml = "<p>三步走：<br>① 圈出「比」字后面的那个量，它就是单位「1」<br>② 看求的是「多 / 少的那部分」还是「整体」<br>③ 求整体就用 \$1 \\pm\$ 几分之几 再乘</p><p>例：比 60 少 \$\\frac{1}{4}\$，求这个数 → \$\$60 \\times \\left(1-\\frac{1}{4}\\right)=45\$\$</p>",
            reviewStage = 1,
            srStatus = "reviewing",
            nextReviewAt = instantAt(1, 9, 0),
            lastReviewedAt = instantAt(-2, 21, 0),
            createdAt = instantAt(-2, 21, 0),
            subject = mathSubject,
            items = emptyList(),
        ),

        // 5. 语文易错字词（带子项）
        MemoryCard(
            id = "demo-w1",
            subjectId = chineseSubject.id,
            kind = "word",
            title = "五年级上册 · 易错字词",
            promptHtml = null,
            answerHtml = null,
            reviewStage = 3,
            srStatus = "reviewing",
            nextReviewAt = recentInstant(4),
            lastReviewedAt = instantAt(-2, 19, 0),
            createdAt = instantAt(-18, 20, 0),
            subject = chineseSubject,
            items = listOf(
                MemoryCardItem(
                    id = "demo-w1-i1",
                    cardId = "demo-w1",
                    term = "慷慨",
                    phonetic = "kāng kǎi",
                    example = "大方，不吝啬；也指情绪激昂。",
                    ordinal = 1,
                    stage = 2,
                    status = "reviewing",
                    nextDueAt = recentInstant(4),
                    lastReviewedAt = instantAt(-2, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w1-i2",
                    cardId = "demo-w1",
                    term = "踌躇",
                    phonetic = "chóu chú",
                    example = "犹豫不决，拿不定主意。",
                    ordinal = 2,
                    stage = 1,
                    status = "pending",
                    nextDueAt = recentInstant(4),
                    lastReviewedAt = instantAt(-2, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w1-i3",
                    cardId = "demo-w1",
                    term = "斑斓",
                    phonetic = "bān lán",
                    example = "色彩错杂，灿烂多彩。",
                    ordinal = 3,
                    stage = 3,
                    status = "mastered",
                    nextDueAt = null,
                    lastReviewedAt = instantAt(-2, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w1-i4",
                    cardId = "demo-w1",
                    term = "眺望",
                    phonetic = "tiào wàng",
                    example = "从高处往远处看。",
                    ordinal = 4,
                    stage = 2,
                    status = "reviewing",
                    nextDueAt = instantAt(2, 9, 0),
                    lastReviewedAt = instantAt(-2, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w1-i5",
                    cardId = "demo-w1",
                    term = "蹒跚",
                    phonetic = "pán shān",
                    example = "腿脚不灵便，走路缓慢摇摆的样子。",
                    ordinal = 5,
                    stage = 1,
                    status = "pending",
                    nextDueAt = recentInstant(4),
                    lastReviewedAt = instantAt(-2, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w1-i6",
                    cardId = "demo-w1",
                    term = "嘹亮",
                    phonetic = "liáo liàng",
                    example = "声音清晰响亮，传得远。",
                    ordinal = 6,
                    stage = 3,
                    status = "mastered",
                    nextDueAt = null,
                    lastReviewedAt = instantAt(-2, 19, 0),
                ),
            ),
        ),

        // 6. 英语场所类单词（term=英文, phonetic=音标, example=中文释义）
        MemoryCard(
            id = "demo-w2",
            subjectId = englishSubject.id,
            kind = "en_word",
            title = "Unit 3 · 场所类单词",
            promptHtml = null,
            answerHtml = null,
            reviewStage = 2,
            srStatus = "pending",
            nextReviewAt = instantAt(1, 9, 0),
            lastReviewedAt = instantAt(-1, 19, 0),
            createdAt = instantAt(-9, 20, 0),
            subject = englishSubject,
            items = listOf(
                MemoryCardItem(
                    id = "demo-w2-i1",
                    cardId = "demo-w2",
                    term = "library",
                    phonetic = "/ˈlaɪbreri/",
                    example = "图书馆",
                    ordinal = 1,
                    stage = 2,
                    status = "reviewing",
                    nextDueAt = instantAt(1, 9, 0),
                    lastReviewedAt = instantAt(-1, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w2-i2",
                    cardId = "demo-w2",
                    term = "hospital",
                    phonetic = "/ˈhɒspɪtl/",
                    example = "医院",
                    ordinal = 2,
                    stage = 3,
                    status = "mastered",
                    nextDueAt = null,
                    lastReviewedAt = instantAt(-1, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w2-i3",
                    cardId = "demo-w2",
                    term = "restaurant",
                    phonetic = "/ˈrestrɒnt/",
                    example = "餐馆",
                    ordinal = 3,
                    stage = 1,
                    status = "pending",
                    nextDueAt = recentInstant(2),
                    lastReviewedAt = instantAt(-1, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w2-i4",
                    cardId = "demo-w2",
                    term = "museum",
                    phonetic = "/mjuˈziːəm/",
                    example = "博物馆",
                    ordinal = 4,
                    stage = 1,
                    status = "pending",
                    nextDueAt = recentInstant(2),
                    lastReviewedAt = instantAt(-1, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w2-i5",
                    cardId = "demo-w2",
                    term = "supermarket",
                    phonetic = "/ˈsuːpəmɑːkɪt/",
                    example = "超市",
                    ordinal = 5,
                    stage = 2,
                    status = "reviewing",
                    nextDueAt = instantAt(1, 9, 0),
                    lastReviewedAt = instantAt(-1, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w2-i6",
                    cardId = "demo-w2",
                    term = "bookstore",
                    phonetic = "/ˈbʊkstɔː/",
                    example = "书店",
                    ordinal = 6,
                    stage = 3,
                    status = "mastered",
                    nextDueAt = null,
                    lastReviewedAt = instantAt(-1, 19, 0),
                ),
            ),
        ),

        // 7. 语文成语（term=成语, example=解释）
        MemoryCard(
            id = "demo-w3",
            subjectId = chineseSubject.id,
            kind = "idiom",
            title = "五年级上册 · 成语积累",
            promptHtml = null,
            answerHtml = null,
            reviewStage = 1,
            srStatus = "reviewing",
            nextReviewAt = instantAt(2, 9, 0),
            lastReviewedAt = instantAt(-3, 19, 0),
            createdAt = instantAt(-12, 20, 0),
            subject = chineseSubject,
            items = listOf(
                MemoryCardItem(
                    id = "demo-w3-i1",
                    cardId = "demo-w3",
                    term = "波光粼粼",
                    example = "形容水面在阳光或月光下闪动的样子。",
                    ordinal = 1,
                    stage = 2,
                    status = "reviewing",
                    nextDueAt = instantAt(2, 9, 0),
                    lastReviewedAt = instantAt(-3, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w3-i2",
                    cardId = "demo-w3",
                    term = "络绎不绝",
                    example = "形容行人、车马来往不断，前后相接。",
                    ordinal = 2,
                    stage = 1,
                    status = "pending",
                    nextDueAt = instantAt(2, 9, 0),
                    lastReviewedAt = instantAt(-3, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w3-i3",
                    cardId = "demo-w3",
                    term = "目不转睛",
                    example = "眼珠一动不动地盯着看，形容注意力集中。",
                    ordinal = 3,
                    stage = 3,
                    status = "mastered",
                    nextDueAt = null,
                    lastReviewedAt = instantAt(-3, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w3-i4",
                    cardId = "demo-w3",
                    term = "恍然大悟",
                    example = "一下子明白、觉悟过来。",
                    ordinal = 4,
                    stage = 1,
                    status = "pending",
                    nextDueAt = instantAt(2, 9, 0),
                    lastReviewedAt = instantAt(-3, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w3-i5",
                    cardId = "demo-w3",
                    term = "悬崖峭壁",
                    example = "又高又陡的山崖。",
                    ordinal = 5,
                    stage = 2,
                    status = "reviewing",
                    nextDueAt = instantAt(2, 9, 0),
                    lastReviewedAt = instantAt(-3, 19, 0),
                ),
                MemoryCardItem(
                    id = "demo-w3-i6",
                    cardId = "demo-w3",
                    term = "不计其数",
                    example = "多得数不过来，形容非常多。",
                    ordinal = 6,
                    stage = 3,
                    status = "mastered",
                    nextDueAt = null,
                    lastReviewedAt = instantAt(-3, 19, 0),
                ),
            ),
        ),
    )

    // ========================================================================
    // mistakes
    // ========================================================================

    fun buildMistakes(): List<Mistake> {
        // Uses the same nearest offset as exam "demo-e1", so the "demo-m3" occurrence that
        // references "demo-e1" lands on that exam's day. examDayOffsets is computed again here, so
        // it matches buildExams as long as the date is the same for both calls.
        val m3ExamTime = dayInstant(examDayOffsets()[0])
        // The five mistakes cover each review state used in the demo. "demo-m2" is pending at
        // stage 0 with no review logs, "demo-m4" is mastered with no nextReviewAt, and "demo-m1"
        // and "demo-m2" have due times from recentInstant, so they are due today. Only "demo-m1"
        // and "demo-m3" list occurrences.
        return listOf(
            // 1. 数学·植树问题
            Mistake(
                id = "demo-m1",
                childId = "demo-child",
                subjectId = mathSubject.id,
                schoolId = "primary_5",
                source = "homework",
                title = "植树问题：两端都栽",
                stem = "<p>一条长 100 米的小路，一边每隔 5 米栽一棵树（<strong>两端都栽</strong>），一共要栽多少棵树？</p><p>如果改成<span style='color:#2F7ED8'>只在一端栽</span>呢？</p>",
                answer = "<p>100 ÷ 5 = <span style='color:#E0533D'><strong>20（棵）</strong></span></p>",
                solution = "<p>先求段数：\$\$\\frac{100}{5}=20\$\$</p><p>两端都栽：\$\$20+1=21\$\$</p><p>只栽一端：<strong>20 棵</strong>；两端都不栽：<strong>19 棵</strong>。</p>",
                analysisHtml =
                    "<p>先把<span style='color:#2F7ED8'><strong>段数</strong></span>和<span style='color:#E0533D'><strong>棵数</strong></span>分开 —— 上面算出来的 20 是<u>段</u>，不是棵。</p>"
                        + "<p><mark>两端都栽，棵数要比段数多 1</mark>；只栽一端不加；两端都不栽还要减 1。</p><p>三种栽法一张图记住：</p>"
                        + wrapMindMap("""{
  "nodeData": {
    "id": "mm-plant-root", "topic": "植树问题",
    "style": {"background": "#138073", "color": "#FFFFFF", "fontWeight": "700"},
    "children": [
      {"id": "mm-plant-step", "topic": "第一步：求段数", "direction": 0,
       "style": {"color": "#2F7ED8", "fontWeight": "700"},
       "children": [
         {"id": "mm-plant-step-1", "topic": "段数 = 总长 ÷ 间隔", "children": []},
         {"id": "mm-plant-step-2", "topic": "100 ÷ 5 = 20 段", "children": []}
       ]},
      {"id": "mm-plant-both", "topic": "两端都栽", "direction": 1,
       "style": {"color": "#E0533D", "fontWeight": "700"},
       "children": [{"id": "mm-plant-both-1", "topic": "段数 + 1 = 21 棵", "children": []}]},
      {"id": "mm-plant-one", "topic": "只栽一端", "direction": 1,
       "children": [{"id": "mm-plant-one-1", "topic": "段数 = 20 棵", "children": []}]},
      {"id": "mm-plant-none", "topic": "两端都不栽", "direction": 1,
       "children": [{"id": "mm-plant-none-1", "topic": "段数 − 1 = 19 棵", "children": []}]}
    ]
  },
  "theme": {"name": "mint"},
  "direction": 2
}""")
                        + "<p><span style='font-size:13px;color:#8A857C'>记不住就画一条 20 米的小线段，每隔 5 米点一下数一数，比背口诀牢。</span></p>",
                mistakeReason = "算出 20 段就直接写成 20 棵，漏掉了「按栽法加减」这一步",
                keywords = listOf("公式记混", "少了一步"),
                knowledgeTags = listOf("植树问题", "间隔数与棵数", "两端都栽 / 只栽一端"),
                mistakeType = "memory",
                weakScore = 3,
                srStatus = "reviewing",
                reviewStage = 2,
                nextReviewAt = recentInstant(6),
                lastReviewedAt = instantAt(-4, 20, 0),
                createdAt = instantAt(-12, 21, 0),
                updatedAt = instantAt(-4, 20, 0),
                subject = mathSubject,
                groups = listOf(weakGroup),
                reviewLogs = listOf(
                    ReviewLog(id = "demo-m1-l1", memoryState = "forgot", createdAt = instantAt(-11, 20, 0)),
                    ReviewLog(id = "demo-m1-l2", memoryState = "forgot", createdAt = instantAt(-9, 20, 0)),
                    ReviewLog(id = "demo-m1-l3", memoryState = "fuzzy", createdAt = instantAt(-4, 20, 0)),
                ),
                occurrenceCount = 3,
                occurrences = listOf(
                    MistakeOccurrence(
                        id = "demo-m1-o2", dateText = dayInstant(-5), sourceText = "homework",
                        capturedAt = instantAt(-5, 20, 0),
                    ),
                    MistakeOccurrence(
                        id = "demo-m1-o1", dateText = dayInstant(-8), sourceText = "practice",
                        capturedAt = instantAt(-8, 20, 0),
                    ),
                ),
            ),

            // 2. 数学·找准单位「1」
            Mistake(
                id = "demo-m2",
                childId = "demo-child",
                subjectId = mathSubject.id,
                schoolId = "primary_5",
                source = "exam",
                title = "找准单位「1」",
                stem = "<p>果园里有苹果树 60 棵，梨树比苹果树<mark>少 \$\\frac{1}{4}\$</mark>，梨树有多少棵？</p>",
                answer = "<p>\$60 \\times \\frac{1}{4} = 15\$（棵）</p>",
                solution = "<p>单位「1」是<strong>苹果树 60 棵</strong>，梨树占 \$1-\\frac{1}{4}=\\frac{3}{4}\$：</p><p>\$\$60 \\times \\frac{3}{4} = 45\$\$</p>",
                analysisHtml =
                    "<p>「比苹果树少 \$\\frac{1}{4}\$」少掉的是<span style='color:#E0533D'><strong>苹果树的</strong></span> \$\\frac{1}{4}\$，所以单位「1」是苹果树，不是梨树。</p>"
                        + "<p>做题时先在题上把「比谁」圈出来，圈中的那个就是单位「1」；再看求的是「少掉的那部分」还是「剩下的整体」—— 本题求梨树本身，用 \$1-\\frac{1}{4}\$。</p>"
                        + "<p>算成 15 棵，是把<u>少掉的那一部分</u>当成了梨树。</p>",
                mistakeReason = "把「少 \$\\frac{1}{4}\$」直接当成了梨树占苹果树的 \$\\frac{1}{4}\$",
                keywords = listOf("审题不清", "单位一找错"),
                knowledgeTags = listOf("分数乘法", "单位一", "求一个数的几分之几"),
                mistakeType = "misread",
                weakScore = 2,
                srStatus = "pending",
                reviewStage = 0,
                nextReviewAt = recentInstant(3),
                createdAt = instantAt(-2, 20, 30),
                updatedAt = instantAt(-2, 20, 30),
                subject = mathSubject,
                groups = listOf(midtermGroup),
                reviewLogs = emptyList(),
            ),

            // 3. 语文·病句修改
            Mistake(
                id = "demo-m3",
                childId = "demo-child",
                subjectId = chineseSubject.id,
                schoolId = "primary_5",
                source = "homework",
                title = "修改病句：成分残缺",
                stem = "<p>修改下面的病句：</p><p>通过这次运动会，使我明白了坚持的意义。</p>",
                answer = "<p>通过这次运动会，使我明白了坚持的<span style='color:#E0533D'>道理</span>。<span style='font-size:13px;color:#8A857C'>（只换了个词，主语还是没有）</span></p>",
                solution = "<p>删「通过」：<s style='color:#E0533D'>通过</s><u>这次运动会</u>使我明白了坚持的意义。</p><p>或删「使」：通过这次运动会，<u>我</u><s style='color:#E0533D'>使</s>明白了坚持的意义。</p>",
                analysisHtml =
                    "<p><s style='color:#E0533D'>通过</s>把「这次运动会」压成了状语，<s style='color:#E0533D'>使</s>又把「我」推成了宾语 —— 两个一起用，整句就没有主语了，这叫<strong>成分残缺</strong>。</p>"
                        + "<p>改法只有两条：删掉「通过」，让 <u>运动会</u> 当主语；或者删掉「使」，让 <u>我</u> 当主语。<mark>留一个就行，别两个都删。</mark></p>"
                        + "<p>以后看到「通过……使……」「由于……使……」「经过……让……」，先问一句<span style='color:#267069'><strong>「这句话的主语是谁」</strong></span>。</p>",
                mistakeReason = "只把句尾的「道理」改成「意义」，没看出整句缺主语",
                keywords = listOf("句子成分不清", "介词滥用"),
                knowledgeTags = listOf("病句修改", "成分残缺", "介词滥用"),
                mistakeType = "skill",
                weakScore = 3,
                srStatus = "reviewing",
                reviewStage = 3,
                nextReviewAt = instantAt(2, 9, 0),
                lastReviewedAt = recentInstant(2),
                createdAt = instantAt(-20, 19, 0),
                updatedAt = recentInstant(2),
                subject = chineseSubject,
                groups = listOf(midtermGroup, weakGroup),
                reviewLogs = listOf(
                    ReviewLog(id = "demo-m3-l1", memoryState = "forgot", createdAt = instantAt(-18, 20, 0)),
                    ReviewLog(id = "demo-m3-l2", memoryState = "fuzzy", createdAt = instantAt(-14, 20, 0)),
                    ReviewLog(id = "demo-m3-l3", memoryState = "remembered", createdAt = instantAt(-7, 20, 0)),
                    ReviewLog(id = "demo-m3-l4", memoryState = "remembered", createdAt = recentInstant(2)),
                ),
                occurrenceCount = 2,
                occurrences = listOf(
                    MistakeOccurrence(
                        "demo-m3-o1", m3ExamTime, "exam", "demo-e1",
                        "「通过……使……」又没看出来", m3ExamTime, OccurrenceExam(m3ExamTime),
                    ),
                ),
            ),

            // 4. 英语·一般现在时（已掌握）
            Mistake(
                id = "demo-m4",
                childId = "demo-child",
                subjectId = englishSubject.id,
                schoolId = "primary_5",
                source = "practice",
                title = "一般现在时第三人称单数",
                stem = "<p>用所给动词的适当形式填空：</p><p>He ____ (go) to school by bike <u>every day</u>.</p>",
                answer = "<p><span style='color:#E0533D'><strong>go</strong></span></p>",
                solution = "<p><span style='color:#16A34A'><strong>goes</strong></span></p>",
                analysisHtml = "<p>句末的 <em>every day</em> 说明是<strong>一般现在时</strong>，主语 He 又是<strong>第三人称单数</strong>，动词就要变三单形式。</p><p><span style='font-size:15px;color:#267069'><strong>三单变化四条</strong></span><br>① 一般直接加 <strong>-s</strong><br>② 以 s / x / ch / sh / <mark>o</mark> 结尾加 <strong>-es</strong>：go → go<span style='color:#16A34A'><strong>es</strong></span>，watch → watches<br>③ 辅音字母 + y 结尾，改 y 为 i 再加 -es：study → studies<br>④ have 特殊变 <strong>has</strong></p><p>本题 go 以 <mark>o</mark> 结尾，所以是 goes。</p>",
                mistakeReason = "认出了一般现在时，但没留意主语是第三人称单数",
                keywords = listOf("习惯性漏词尾"),
                knowledgeTags = listOf("一般现在时", "第三人称单数", "动词三单变化规则"),
                mistakeType = "careless",
                weakScore = 1,
                srStatus = "mastered",
                reviewStage = 6,
                lastReviewedAt = instantAt(-3, 19, 0),
                createdAt = instantAt(-40, 20, 0),
                updatedAt = instantAt(-3, 19, 0),
                subject = englishSubject,
                groups = emptyList(),
                reviewLogs = listOf(
                    ReviewLog(id = "demo-m4-l1", memoryState = "fuzzy", createdAt = instantAt(-24, 19, 0)),
                    ReviewLog(id = "demo-m4-l2", memoryState = "remembered", createdAt = instantAt(-17, 19, 0)),
                    ReviewLog(id = "demo-m4-l3", memoryState = "remembered", createdAt = instantAt(-10, 19, 0)),
                    ReviewLog(id = "demo-m4-l4", memoryState = "remembered", createdAt = instantAt(-3, 19, 0)),
                ),
            ),

            // 5. 科学·反射角等于入射角
            Mistake(
                id = "demo-m5",
                childId = "demo-child",
                subjectId = scienceSubject.id,
                schoolId = "primary_5",
                source = "exam",
                title = "反射角等于入射角",
                stem = "<p>一束光以 \$30^\\circ\$ 的<strong>入射角</strong>射到平面镜上。</p><p>(1) 反射角是多少度？<br>(2) 反射光线与<span style='color:#2F7ED8'>镜面</span>的夹角是多少度？</p>",
                answer = "<p>\$60^\\circ\$</p>",
                solution = "<p>(1) \$\$\\angle r = \\angle i = 30^\\circ\$\$</p><p>(2) 与镜面的夹角：\$\$90^\\circ - 30^\\circ = 60^\\circ\$\$</p>",
                analysisHtml =
                    "<p>入射角、反射角量的都是光线<span style='color:#E0533D'><strong>与法线</strong></span>的夹角 —— 法线是<u>垂直于镜面</u>的那条虚线，不是镜面本身。</p>"
                        + "<p>所以「与镜面的夹角」要拿 \$90^\\circ\$ 去减：<mark>两个角加起来正好是 \$90^\\circ\$</mark>。</p>"
                        + "<p>答 \$60^\\circ\$ 正是把与镜面的夹角当成了反射角。做这类题<strong>先把法线画出来</strong>，再标清楚要量的是哪个角。</p>",
                mistakeReason = "没画法线，把光线与镜面的夹角当成了反射角",
                keywords = listOf("概念混淆", "没画图"),
                knowledgeTags = listOf("光的反射", "法线", "反射角与入射角"),
                mistakeType = "concept",
                weakScore = 2,
                srStatus = "pending",
                reviewStage = 1,
                nextReviewAt = instantAt(4, 9, 0),
                lastReviewedAt = instantAt(-1, 20, 0),
                createdAt = instantAt(-6, 20, 0),
                updatedAt = instantAt(-1, 20, 0),
                subject = scienceSubject,
                groups = emptyList(),
                reviewLogs = listOf(ReviewLog(id = "demo-m5-l1", memoryState = "fuzzy", createdAt = instantAt(-1, 20, 0))),
            ),
        )
    }

    // ========================================================================
    // 学习计划：学期规划、期中冲刺、暑假阅读
    // ========================================================================

    fun buildStudyPlans(): List<StudyPlan> {
        // This text is the reference day for the semester check-ins, and it is compared as a
        // string against the term boundaries.
        val today = DateUtils.today()
        // A second read of the same value, used only to extract the year and month by character
        // position.
        val todayText = DateUtils.today()
        // The year is taken from the first four characters, which assumes the text begins with a
        // four-digit year.
        val year = todayText.substring(0, 4).toInt()
        // The month is taken from characters 5 and 6, which assumes a zero-padded month after the
        // year and a separator.
        val month = todayText.substring(5, 7).toInt()
        // 9 月到次年 1 月算上学期
        val isFirstSemester = !(month < 9 && month != 1)
        // In January the first semester began the previous September, so its year steps back by
        // one, as examDayOffsets also does.
        val fallYear = if (month == 1) year - 1 else year
        // Picks the most recent summer that has already begun: months 9 to 12 use this year, and
        // months 1 to 8 use last year. Even in July and August the plan shows the previous year's
        // summer.
        val summerYear = if (month >= 9) year else year - 1
        // The first semester runs from September 1 of fallYear; the second semester starts
        // February 1 of the current year.
        val semesterStart = if (isFirstSemester) formatDate(fallYear, 9, 1) else formatDate(year, 2, 1)
        // The first semester ends January 31 of the year after fallYear, and the second ends
        // August 31. Together with the start, this range is what buildCheckIns filters the
        // semester check-ins against.
        val semesterEnd = if (isFirstSemester) formatDate(fallYear + 1, 1, 31) else formatDate(year, 8, 31)
        // The midterm is November 10 in the first semester and April 20 in the second. The sprint
        // plan and the semester plan's "once" item are both anchored on it.
        val midtermDate = if (isFirstSemester) formatDate(fallYear, 11, 10) else formatDate(year, 4, 20)
        // The summer plan always spans July 1 to August 31 of summerYear.
        val summerStart = formatDate(summerYear, 7, 1)
        // The summer end also serves as the reading-notes item's due date.
        val summerEnd = formatDate(summerYear, 8, 31)

        // ---- 学期规划 ----
        val oralMath = buildCheckIns(
            "demo-p1-i1", today, listOf(-6, -5, -4, -3, -1, 0), semesterStart, semesterEnd,
            listOf(20.0, 18.0, 20.0, 20.0, 15.0, 20.0), 20.0,
        )
        // The target and values are null, so only the check-ins are kept. The offsets skip day -4
        // and today, which leaves visible gaps in the word streak.
        val wordCheckIns = buildCheckIns(
            "demo-p1-i2", today, listOf(-6, -5, -3, -2, -1), semesterStart, semesterEnd, null, null,
        ).checkIns
        // A single check-in three days ago for the weekly diary; it disappears if the semester
        // began less than three days ago.
        val diaryCheckIns = buildCheckIns(
            "demo-p1-i3", today, listOf(-3), semesterStart, semesterEnd, null, null,
        ).checkIns
        // One check-in twelve days ago for the monthly book item. It is dropped whenever the
        // semester started fewer than twelve days ago, which leaves that item with no check-ins.
        val bookCheckIns = buildCheckIns(
            "demo-p1-i4", today, listOf(-12), semesterStart, semesterEnd, null, null,
        ).checkIns

        // The plan is built with positional arguments, so the order must match StudyPlan's
        // constructor exactly. The title and the plan type switch between the first and second
        // semester with isFirstSemester. The once item's dueAt is the later of the day before the
        // midterm and today, so it is never in the past.
        val semesterPlan = StudyPlan(
            "demo-p1",
            "demo-child",
            if (isFirstSemester) "五年级上学期提升规划" else "五年级下学期提升规划",
            "把计算和阅读补扎实，期中前稳定在 90 分以上",
            if (isFirstSemester) "semester_first" else "semester_second",
            parseInstant(semesterStart),
            parseInstant(semesterEnd),
            "active",
            false,
            listOf(
                StudyPlanSubject(1, "demo-p1-s1", "demo-p1", mathSubject.id, "每天口算，计算不丢分"),
                StudyPlanSubject(2, "demo-p1-s2", "demo-p1", chineseSubject.id, "每周一篇周记，阅读不断档"),
                StudyPlanSubject(3, "demo-p1-s3", "demo-p1", englishSubject.id, "每天背 10 个单词"),
            ),
            listOf(
                StudyPlanItem(
                    id = "demo-p1-i1", planId = "demo-p1", title = "每天口算 20 题",
                    subjectId = mathSubject.id, kind = "daily", frequency = "daily", timesPerPeriod = 1,
                    unit = "题", sortOrder = 1, checkIns = oralMath.checkIns,
                    checkInCount = oralMath.checkIns.size, hitCount = oralMath.hitCount,
                ),
                StudyPlanItem(
                    id = "demo-p1-i2", planId = "demo-p1", title = "每天背 10 个单词",
                    subjectId = englishSubject.id, kind = "daily", frequency = "daily", timesPerPeriod = 1,
                    sortOrder = 2, checkIns = wordCheckIns, checkInCount = wordCheckIns.size,
                ),
                StudyPlanItem(
                    id = "demo-p1-i3", planId = "demo-p1", title = "写一篇周记",
                    subjectId = chineseSubject.id, tag = "周任务", kind = "daily", frequency = "weekly",
                    timesPerPeriod = 1, sortOrder = 3, checkIns = diaryCheckIns,
                    checkInCount = diaryCheckIns.size,
                ),
                StudyPlanItem(
                    id = "demo-p1-i4", planId = "demo-p1", title = "读完一本课外书",
                    subjectId = chineseSubject.id, tag = "月任务", kind = "daily", frequency = "monthly",
                    timesPerPeriod = 1, sortOrder = 4, checkIns = bookCheckIns,
                    checkInCount = bookCheckIns.size,
                ),
                StudyPlanItem(
                    id = "demo-p1-i5", planId = "demo-p1", title = "期中前整理一份错题集",
                    subjectId = mathSubject.id, kind = "once",
                    dueAt = parseInstant(DateUtils.laterOf(DateUtils.addDays(-1, midtermDate), today)),
                    sortOrder = 5, checkIns = emptyList(), checkInCount = 0,
                ),
            ),
            null,
        )

        // ---- 期中冲刺：期中前 19 天到期中 ----
        val sprintStart = DateUtils.addDays(-19, midtermDate)
        // Dates are compared as strings, so the sprint counts as over only from the day after the
        // midterm date.
        val sprintOver = today > midtermDate
        // The sprint counts as started on sprintStart itself. That is 19 days before the midterm,
        // so the range covers 20 days including both ends.
        val sprintStarted = today >= sprintStart
        // Check-ins are placed relative to the earlier of today and the midterm. After the midterm
        // they stay dated inside the sprint range. Before sprintStart every offset is zero or
        // negative from today, so all dates fall before the range and the lists come out empty.
        val sprintRef = DateUtils.earlierOf(today, midtermDate)
        // These five daily correction check-ins skip day -2.
        val fixCheckIns = buildCheckIns(
            "demo-p2-i1", sprintRef, listOf(-5, -4, -3, -1, 0), sprintStart, midtermDate, null, null,
        ).checkIns
        // Two check-ins for a weekly item that asks for two per period.
        val reviewCheckIns = buildCheckIns(
            "demo-p2-i2", sprintRef, listOf(-4, -1), sprintStart, midtermDate, null, null,
        ).checkIns
        // The values [22,18,25,20] against target 20 give three hits out of four when all four
        // dates are in range; 18 is the only miss.
        val reading = buildCheckIns(
            "demo-p2-i3", sprintRef, listOf(-4, -3, -2, 0), sprintStart, midtermDate,
            listOf(22.0, 18.0, 25.0, 20.0), 20.0,
        )
        // 截止日限制在冲刺区间内
        val reciteDate = DateUtils.earlierOf(DateUtils.laterOf(DateUtils.addDays(3, sprintRef), sprintStart), midtermDate)
        // This line and the recite date above both clamp a date after sprintRef into [sprintStart,
        // midtermDate]. Traces: with sprintRef ten days after sprintStart, the dates are day 13
        // and day 16, both kept. With sprintRef on the midterm, both clamp to the midterm. Before
        // the sprint, a sprintRef well before sprintStart clamps both to sprintStart.
        val wordListDate = DateUtils.earlierOf(DateUtils.laterOf(DateUtils.addDays(6, sprintRef), sprintStart), midtermDate)

        // The status is "done" only after the midterm has passed; before the sprint starts it is
        // still "active". The recite item is marked done once the sprint has started, and the
        // word-list item once the sprint is over.
        val sprintPlan = StudyPlan(
            "demo-p2",
            "demo-child",
            "期中冲刺 20 天",
            "数学错题清零，语文每天读书不断档",
            "custom",
            parseInstant(sprintStart),
            parseInstant(midtermDate),
            if (sprintOver) "done" else "active",
            false,
            listOf(
                StudyPlanSubject(1, "demo-p2-s1", "demo-p2", mathSubject.id, "把植树问题和分数应用题吃透"),
                StudyPlanSubject(2, "demo-p2-s2", "demo-p2", chineseSubject.id, "每天读书 20 页"),
            ),
            listOf(
                StudyPlanItem(
                    id = "demo-p2-i1", planId = "demo-p2", title = "每天订正 2 道数学错题",
                    subjectId = mathSubject.id, kind = "daily", frequency = "daily", timesPerPeriod = 1,
                    sortOrder = 1, checkIns = fixCheckIns, checkInCount = fixCheckIns.size,
                ),
                StudyPlanItem(
                    id = "demo-p2-i2", planId = "demo-p2", title = "整套错题本回顾",
                    subjectId = mathSubject.id, tag = "周任务", kind = "daily", frequency = "weekly",
                    timesPerPeriod = 2, sortOrder = 2, checkIns = reviewCheckIns,
                    checkInCount = reviewCheckIns.size,
                ),
                StudyPlanItem(
                    id = "demo-p2-i3", planId = "demo-p2", title = "课外阅读",
                    subjectId = chineseSubject.id, kind = "daily", frequency = "daily", timesPerPeriod = 1,
                    unit = "页", sortOrder = 3, checkIns = reading.checkIns,
                    checkInCount = reading.checkIns.size, hitCount = reading.hitCount,
                ),
                StudyPlanItem(
                    id = "demo-p2-i4", planId = "demo-p2", title = "背诵《泊船瓜洲》",
                    subjectId = chineseSubject.id, kind = "once", dueAt = parseInstant(reciteDate),
                    done = sprintStarted, sortOrder = 4, checkIns = emptyList(), checkInCount = 0,
                ),
                StudyPlanItem(
                    id = "demo-p2-i5", planId = "demo-p2", title = "整理一份易错字词表",
                    kind = "once", dueAt = parseInstant(wordListDate),
                    done = sprintOver, sortOrder = 5, checkIns = emptyList(), checkInCount = 0,
                ),
            ),
            null,
        )

        // ---- 暑假阅读（已完成） ----
        val summerPlan = StudyPlan(
            "demo-p3",
            "demo-child",
            "暑假阅读打卡",
            "两个月读完 6 本书",
            "summer",
            parseInstant(summerStart),
            parseInstant(summerEnd),
            "done",
            false,
            listOf(
                StudyPlanSubject(1, "demo-p3-s1", "demo-p3", chineseSubject.id, "每天读 30 分钟"),
            ),
            listOf(
                StudyPlanItem(
                    id = "demo-p3-i1", planId = "demo-p3", title = "每天阅读 30 分钟",
                    subjectId = chineseSubject.id, kind = "daily", frequency = "daily", timesPerPeriod = 1,
                    sortOrder = 1, checkIns = emptyList(), checkInCount = 48,
                ),
                StudyPlanItem(
                    id = "demo-p3-i2", planId = "demo-p3", title = "写 6 篇读书笔记",
                    subjectId = chineseSubject.id, kind = "once", dueAt = parseInstant(summerEnd),
                    done = true, sortOrder = 2, checkIns = emptyList(), checkInCount = 0,
                ),
            ),
            null,
        )

        // 冲刺进行中时排在最前
        if (!sprintOver && sprintStarted) {
            // While the sprint is running, from sprintStart through the midterm day, it comes
            // before the semester plan.
            return listOf(sprintPlan, semesterPlan, summerPlan)
        }
        // Before the sprint starts and after it ends, the semester plan comes first. The summer
        // plan is last in both orders.
        return listOf(semesterPlan, sprintPlan, summerPlan)
    }

    /** 把思维导图 JSON 以 Base64 嵌进富文本占位节点。 */
    fun wrapMindMap(json: String): String {
        // The JSON is encoded as UTF-8 bytes with the standard Base64 alphabet. The output
        // contains no quote characters, so it can sit inside the single-quoted attribute below.
        // Callers pass the JSON as written, without validating it.
        val encoded = Base64.getEncoder().encodeToString(json.toByteArray(Charsets.UTF_8))
        return "<div data-mindmap data-mm='$encoded' data-mm-v='2'><img class='rich-mindmap' src='demo://mindmap'></div>"
    }

    /**
     * Converts date text to the start of that day through DateUtils. If DateUtils returns null,
     * the current instant is used instead, so callers always receive a non-null value.
     */
    fun parseInstant(date: String): Instant =
        DateUtils.toStartOfDay(date) ?: Instant.now()

    /**
     * Produces zero-padded year-month-day text, for example (2024? no) a year, month 9 and day 1
     * become the year followed by "-09-01". Locale.ROOT keeps the digits ASCII whatever the
     * default locale, which the string comparisons and character-position parsing elsewhere depend
     * on.
     */
    fun formatDate(year: Int, month: Int, day: Int): String =
        String.format(Locale.ROOT, "%04d-%02d-%02d", year, month, day)
}
