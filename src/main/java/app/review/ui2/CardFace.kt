package app.review.ui2

/** Which cards the knowledge section shows (PracticeState.knowledgeLevel): knowledge cards or word cards, with their entry card's label and description. */
enum class CardFace(val label: String, val description: String) {
    Knowledge("知识卡", "公式、定义、古诗、概念，正面提问背面作答"),
    Words("字词卡", "生字、单词、成语整理成卡片，跟着遗忘曲线复习"),
}
