package app.study

/**
 * Why a mistake was made: [code] is the server's reasonType (and a reason option's category), [label]
 * what the screens show. Unknown stays last: the chips' colours and the stats' ordering follow this order.
 */
enum class ChipKind(val code: String, val label: String) {
    Concept("concept", "概念不清"),
    Misread("misread", "审题不清"),
    Careless("careless", "粗心马虎"),
    Calculation("calculation", "计算出错"),
    Memory("memory", "公式记混"),
    Skill("skill", "方法不会"),
    Format("format", "少了一步"),
    Unknown("unknown", "其他");

    val key: String get() = code
    @JvmField val value: String = code

    companion object {
        fun findOrUnknown(code: String): ChipKind = LevelLookup.fromCodeOrUnknown(code)
    }
}

/** The stats' name for [ChipKind]. */
typealias MistakeCategory = ChipKind
