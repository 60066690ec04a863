/*
 * Renders the sections of one subject's archive: weak points, repeated keywords, the score trend
 * and the memory card summary. Each section reads ready-made data (SubjectArchiveData or
 * WeakPointSectionState) and sends every tap or entry to a SubjectArchiveActions callback, so
 * nothing changes in place here. When a subject has nothing of its own, the weak point and keyword
 * sections fall back to sample lists and mark each row 示例. The only local state is the new weak
 * point draft in WeakPointSection.
 */
package app.review.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.domain.examDateText
import app.exam.ui.hasVaryingScores
import app.exam.ui.trendScoreText
import app.exam.ChildDashboard
import app.review.archive.SubjectArchiveActions
import app.review.domain.MistakeOverview
import app.review.domain.RepeatedKeyword
import app.study.WeakPointView
import app.ui2.AppCard
import app.ui2.AppTextField
import app.ui2.WeightBold
import app.ui2.WeightMedium
import app.ui2.appClickable
import app.ui2.appColors
import app.ui2.textStyle
import com.valvito.app.core.model.Exam
import com.valvito.app.core.model.Subject

/** What SubjectArchiveContent derives from the dashboard for one subject. */
data class SubjectArchiveData(
    val subject: Subject?,
    val subjectsWithData: List<Subject>,
    val otherSubjects: List<Subject>,
    val mistakeCounts: Map<String, Int>,
    val activeWeakPoints: List<WeakPointView>,
    val clearedWeakPoints: List<WeakPointView>,
    val repeatedKeywords: List<RepeatedKeyword>,
    val overview: MistakeOverview,
    val exams: List<Exam>,
    val activeCardCount: Int,
    val masteredCardCount: Int,
)

/** The weak point section's input: the subject's active and cleared weak points, and samples while it has none. */
data class WeakPointSectionState(
    val subjectName: String,
    val active: List<WeakPointView>,
    val cleared: List<WeakPointView>,
    val samples: List<WeakPointView>,
    val hasKeywords: Boolean,
    val showAll: Boolean,
    val busy: Boolean,
)

/**
 * Example weak points and keywords shown, marked 示例, while a subject has none of its own: as in
 * ReportData (its subjectReports by subject code, its scienceReport for the other subjects).
 */
object SampleArchiveData {
    /**
     * These are plain names and counts rather than WeakPointView, while the sections below draw
     * WeakPointView, so templates must be turned into views before they reach
     * WeakPointSectionState.samples.
     */
    class WeakPointTemplate(val name: String, val note: String?, val mistakeCount: Int, val masteredCount: Int, val daysAgo: Long)
    class Sample(val weakPoints: List<WeakPointTemplate>, val keywords: List<Pair<String, Int>>)

    /**
     * The keys are "math", "chinese" and "english". Each sample has five templates, the last with
     * all counts zero, and six keywords with their counts.
     */
    val byCategory: Map<String, Sample> = mapOf(
        "math" to Sample(
            listOf(WeakPointTemplate("有理数的加减混合运算", "符号错得最多：先定符号，再算绝对值。", 3, 1, 4),
                WeakPointTemplate("一元一次方程的应用", null, 2, 0, 9), WeakPointTemplate("数轴与绝对值", null, 2, 2, 12),
                WeakPointTemplate("整式的加减（去括号）", null, 2, 2, 26), WeakPointTemplate("科学记数法", null, 0, 0, 0)),
            listOf("步骤跳跃/过程不全" to 3, "计算错误" to 3, "有理数的乘方" to 2, "审题失误" to 2, "公式/定理记错" to 2, "数轴与绝对值" to 2),
        ),
        "chinese" to Sample(
            listOf(WeakPointTemplate("文言实词（《论语》十二章）", "每天默写两则，隔天抽查。", 3, 1, 3),
                WeakPointTemplate("记叙文阅读：概括主要内容", null, 2, 0, 8), WeakPointTemplate("修辞手法", null, 2, 2, 10),
                WeakPointTemplate("病句辨析", null, 2, 2, 25), WeakPointTemplate("名著阅读《朝花夕拾》", null, 0, 0, 0)),
            listOf("阅读答不到点" to 3, "古诗文默写错" to 2, "错别字/字音字形" to 2, "词句/病句语法" to 2, "作文/表达偏题" to 2, "修辞手法" to 2),
        ),
        "english" to Sample(
            listOf(WeakPointTemplate("一般现在时第三人称单数", "动词加 s / es 的规则整理成一张表。", 3, 1, 5),
                WeakPointTemplate("There be 句型", null, 2, 0, 10), WeakPointTemplate("名词复数", null, 2, 2, 11),
                WeakPointTemplate("介词 in / on / at", null, 2, 2, 24), WeakPointTemplate("形容词性物主代词", null, 0, 0, 0)),
            listOf("语法(主谓/介词/冠词)" to 3, "单词拼写" to 3, "时态/语态用错" to 2, "词义/词组记错" to 2, "听力没听清" to 2, "名词复数" to 2),
        ),
    )
    /**
     * This is the shared sample for any category missing from byCategory, shaped the same way:
     * five templates and six keywords.
     */
    val fallback = Sample(
        listOf(WeakPointTemplate("基本概念辨析", "易混的概念列成对照表。", 3, 1, 4), WeakPointTemplate("审题不清", null, 2, 0, 9),
            WeakPointTemplate("读图与数据分析", null, 2, 2, 12), WeakPointTemplate("答题步骤不完整", null, 2, 2, 27),
            WeakPointTemplate("实验操作步骤", null, 0, 0, 0)),
        listOf("概念混淆" to 3, "审题失误" to 2, "没思路/不会做" to 2, "粗心抄错" to 2, "步骤跳跃/过程不全" to 2, "读图表/数据分析错" to 2),
    )
}

@Composable
private fun SectionTitle(title: String, trailing: String? = null, onTrailing: (() -> Unit)? = null) {
    // The title takes all spare width through weight(1f), which pushes the trailing link to the
    // right edge.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(title, Modifier.weight(1f), color = appColors().textPrimary, style = textStyle(17f, WeightBold))
        // The link appears only when both the label and the callback are given. Passing a null
        // label hides it, even though a callback is present.
        if (trailing != null && onTrailing != null) {
            Text(trailing, Modifier.appClickable(onClick = onTrailing), color = appColors().accent, style = textStyle(13f, WeightMedium))
        }
    }
}

/** 薄弱项: the active weak points (three unless all are shown), each to open or mark 已攻克; a field adds one. */
@Composable
fun WeakPointSection(state: WeakPointSectionState, actions: SubjectArchiveActions, inSidePanel: Boolean, modifier: Modifier = Modifier) {
    // The draft is keyed on the subject name, so switching subjects clears it, while
    // recompositions within one subject keep it.
    var title by remember(state.subjectName) { mutableStateOf("") }
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The toggle appears only beyond three active points. With 5 active it reads "全部 5 项"
        // while collapsed and "收起" while expanded; with 3 or fewer the label is null and no toggle
        // shows.
        SectionTitle("薄弱项", if (state.active.size > 3) (if (state.showAll) "收起" else "全部 ${state.active.size} 项") else null, actions.onToggleWeakPoints)
        // Samples are shown only when the subject has neither active nor cleared points. With 0
        // active and 2 cleared, the list is active.take(3), which is empty, so only the cleared
        // line below appears.
        val shown = if (state.active.isEmpty() && state.cleared.isEmpty()) state.samples else if (state.showAll) state.active else state.active.take(3)
        shown.forEach { view ->
            AppCard {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Rows open a weak point only while real active points are listed, so tapping
                    // a sample does nothing.
                    Column(Modifier.weight(1f).appClickable { if (state.active.isNotEmpty()) actions.onOpenWeakPoint(view.point.id) }) {
                        // An empty active list reaches this point only when the samples are being
                        // shown, so the 示例 prefix lands on sample rows alone.
                        Text((if (state.active.isEmpty()) "示例 · " else "") + view.point.title, color = appColors().textPrimary, style = textStyle(15f, WeightMedium))
                        Text("${view.mistakes.size} 道错题 · 已掌握 ${view.mastered}", color = appColors().textSecondary, style = textStyle(12f, FontWeight.Normal))
                    }
                    // Samples get no 已攻克 button. For real points the button is disabled while
                    // busy, to avoid a second toggle during a pending change.
                    if (state.active.isNotEmpty()) {
                        TextButton(onClick = { actions.onToggleResolved(view.point) }, enabled = !state.busy) { Text("已攻克") }
                    }
                }
            }
        }
        // Cleared points never get their own cards. They are summarised here as one line of titles
        // joined by 、.
        if (state.cleared.isNotEmpty()) {
            Text("已攻克 ${state.cleared.size} 项：" + state.cleared.joinToString("、") { it.point.title },
                color = appColors().textSecondary, style = textStyle(12f, FontWeight.Normal))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { AppTextField(value = title, onValueChange = { title = it }, placeholder = "新的薄弱项") }
            // The draft is handed over exactly as typed, blank included, and the field is emptied
            // right after the call.
            TextButton(onClick = { actions.onAddWeakPoint(title); title = "" }, enabled = !state.busy) { Text("添加") }
        }
    }
}

/** 反复出现: tags and knowledge points shared by several mistakes (eight unless all are shown); ＋ lists one as a weak point. */
@Composable
fun RepeatedKeywordSection(data: SubjectArchiveData, samples: List<RepeatedKeyword>, showAll: Boolean, busy: Boolean,
                           actions: SubjectArchiveActions, modifier: Modifier, inSidePanel: Boolean) {
    val keywords = data.repeatedKeywords
    Column(modifier, verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Up to eight keywords show while collapsed, and the label counts the rest. For example,
        // 12 keywords give "其余 4 条".
        SectionTitle("反复出现", if (keywords.size > 8) (if (showAll) "收起" else "其余 ${keywords.size - 8} 条") else null, actions.onToggleKeywords)
        // The samples list is used only when the subject has no keywords at all.
        val shown = if (keywords.isEmpty()) samples else if (showAll) keywords else keywords.take(8)
        shown.forEach { keyword ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The count is the number of mistake ids sharing the keyword. Every row, sample or
                // real, opens the same repeated-mistakes callback, which takes no keyword.
                Text((if (keywords.isEmpty()) "示例 · " else "") + "${keyword.keyword} ×${keyword.mistakeIds.size}",
                    Modifier.weight(1f).appClickable(onClick = actions.onOpenRepeatedMistakes),
                    color = appColors().textPrimary, style = textStyle(14f, FontWeight.Normal))
                if (keywords.isNotEmpty()) {
                    // This shares onAddWeakPoint with the text field in WeakPointSection, so a
                    // keyword becomes a weak point with the keyword as its title.
                    TextButton(onClick = { actions.onAddWeakPoint(keyword.keyword) }, enabled = !busy) { Text("＋ 薄弱项") }
                }
            }
        }
    }
}

/**
 * 成绩走势: the subject's scores over its exams, oldest first, as rates when their full marks differ (as the
 * score chart draws them); 录入成绩 opens the exams.
 */
@Composable
fun ExamTrendPanel(data: SubjectArchiveData, dashboard: ChildDashboard, actions: SubjectArchiveActions) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionTitle("成绩走势", "录入成绩", actions.onOpenExams)
        val exams = data.exams
        // One flag is computed for the whole list, so every exam in the trend is shown either as a
        // score or as a rate.
        val rates = hasVaryingScores(exams)
        val text = when {
            // Each exam contributes its first score. Three exams give "a → b → c", followed by the
            // last exam's date as the most recent one.
            exams.size >= 2 -> exams.joinToString(" → ") { trendScoreText(it.scores.first(), rates) } +
                "（最近一次 ${examDateText(exams.last())}）"
            // With a null subject the name drops out, and the text becomes "录入考试成绩后显示".
            exams.isEmpty() -> "录入${data.subject?.name.orEmpty()}考试成绩后显示"
            else -> "录入两次及以上考试后显示走势"
        }
        Text(text, color = appColors().textSecondary, style = textStyle(13f, FontWeight.Normal))
    }
}

/** 记忆卡: the subject's cards in study and mastered, which opens the memory cards; then 管理学科. */
@Composable
fun MemoryCardSummary(subject: Subject?, activeCount: Int, masteredCount: Int, actions: SubjectArchiveActions) {
    // The whole card is the tap target for the memory cards. There are no separate buttons inside
    // it.
    AppCard(Modifier.appClickable(onClick = actions.onOpenMemoryCards)) {
        Text("记忆卡", color = appColors().textPrimary, style = textStyle(15f, WeightMedium))
        Text("${subject?.name.orEmpty()} $activeCount 张在学 · $masteredCount 张已掌握", color = appColors().textSecondary,
            style = textStyle(12f, FontWeight.Normal))
    }
    // 管理学科 is emitted as a sibling after the card, not inside it, so where it sits depends on the
    // caller's layout.
    TextButton(onClick = actions.onManageSubject) { Text("管理学科") }
}
