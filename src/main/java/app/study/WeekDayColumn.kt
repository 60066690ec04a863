package app.study

/** 시간표 그리드 한 열 = 한 요일. */
data class WeekDayColumn(
    val day: String,
    val weekday: Int,
    /** 이 요일이 학습 계획에 포함됐는지. */
    val inPlan: Boolean,
    val daily: List<DeckCard>,
    val cards: List<DeckCard>,
)
