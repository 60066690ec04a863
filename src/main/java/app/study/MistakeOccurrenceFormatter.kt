package app.study

import com.valvito.app.core.model.MistakeOccurrence
import java.time.LocalDate
import java.time.ZoneId

/** 上海时区（UTC+8） */
val shanghaiZone: ZoneId = ZoneId.of("Asia/Shanghai")

/**
 * 格式化日期标签：跨年显示 "2025年6月15日"，当年简化为 "6月15日"
 */
fun formatDateLabel(occurredDate: LocalDate, today: LocalDate): String {
    val sameYear = occurredDate.year == today.year
    return if (sameYear) {
        "${occurredDate.monthValue}月${occurredDate.dayOfMonth}日"
    } else {
        "${occurredDate.year}年${occurredDate.monthValue}月${occurredDate.dayOfMonth}日"
    }
}

/**
 * 生成出现记录的描述行
 * 格式：日期 · 考试/来源 · 备注
 *
 * @param today 用于判断是否跨年的当天日期
 * @return 描述文本，如 "5月10日 · 月考 · 补充说明"
 */
fun MistakeOccurrence.describeOccurrence(today: LocalDate = LocalDate.now(shanghaiZone)): String {
    // The date is taken in Shanghai time, matching the zone that today defaults to.
    val occurredDate = occurredAt.atZone(shanghaiZone).toLocalDate()
    val dateLabel = formatDateLabel(occurredDate, today)

    // 有考试时取考试名称，名称为空则取考试类型标签（无对应标签用原值）；无考试时取来源标签
    val examInfo: String? = exam?.let { exam ->
        val name = exam.name.trim()
        // A blank name falls back to the type label; an unlabelled source drops this segment.
        if (name.isNotEmpty()) name else ExamType.fromString(exam.examType)?.label ?: exam.examType
    } ?: source?.let { MistakeSource.fromCode(it)?.label }

    // Blank notes become null, so no trailing separator appears.
    val noteText = note?.trim()?.takeIf { it.isNotEmpty() }

    // 三段式：日期 · 考试/来源 · 备注，缺失的段落跳过
    return listOfNotNull(dateLabel, examInfo, noteText).joinToString(" · ")
}
