package app.mistake.ui2

import app.study.MistakeDeckFilter

/**
 * 闪卡会话快照:题源、筛选条件、是否打乱顺序、是否计入今日。
 */
data class FlashcardSession(
    val source: List<*>,
    val filter: MistakeDeckFilter,
    val randomize: Boolean,
    val trackToday: Boolean,
)
