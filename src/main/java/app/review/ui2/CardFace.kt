package app.review.ui2

/** Which cards the knowledge section shows (PracticeState.knowledgeLevel): knowledge cards or word cards. */
enum class CardFace { Knowledge, Words }
