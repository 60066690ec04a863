package app.study

/** 시간표 셀의 본문 텍스트와 상태. */
data class Schedule(
    val text: String,
    val state: ScheduleState,
)
