package app.async

/** 配额拦截的种类，决定 [QuotaBlock] 的文案与去向 */
enum class QuotaKind { CHILD, CONTENT, MEMBER, MONTHLY, WORD_ITEM }
