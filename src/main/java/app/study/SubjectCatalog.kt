/*
 * Keeps fixed subject data as lookup tables keyed by subject strings such as "math". It holds
 * cards with school stages and vignette URLs, general and per-subject resource type codes, and
 * Chinese labels for those codes. typeLabel checks subjectTypeLabelOverrides for the subject, then
 * typeLabels, and otherwise returns the code itself. For example, "writing" gives 写作 for "english"
 * but 作文 for "chinese", and an unlisted code comes back unchanged. The tables are separate, so a
 * new subject or type must be added to each table that should know it.
 */
package app.study

/** 科目目录：科目卡片、资料类型及其标签。 */
object SubjectCatalog {

    val exampleTopics: List<String> = listOf("三角形", "静夜思", "光合作用", "浮力", "被动语态", "氧气")

    /**
     * Eleven keys, in the same set and order as subjectCards and subjectTypes; allSubjectKeys
     * extends this list.
     */
    val subjectKeys: List<String> = listOf(
        "chinese", "math", "english", "science", "physics", "chemistry",
        "biology", "history", "geography", "politics", "morality",
    )

    /**
     * Only history and geography have a guide; each entry starts with the subject key, followed by
     * two display strings.
     */
    val subjectGuides: List<PanoramaModule> = listOf(
        PanoramaModule(
            "history",
            "全景历史",
            "纵览古今中外：中国史与世界史的朝代长卷、时代总结与专题时间轴。",
        ),
        PanoramaModule(
            "geography",
            "全景地理",
            "高德行政区划图与卫星图，覆盖世界与中国省级界。",
        ),
    )

    /**
     * mapOf keeps insertion order, so iteration follows subjectKeys; a repeated key would keep
     * only its last card.
     */
    val subjectCards: Map<String, SubjectCard> = run {
        val allStages = listOf(SchoolStage.Primary, SchoolStage.Junior, SchoolStage.Senior)
        val secondaryStages = listOf(SchoolStage.Junior, SchoolStage.Senior)
        mapOf(
            subjectEntry(12, "chinese", "Chinese", allStages),
            subjectEntry(19, "math", "Mathematics", allStages),
            subjectEntry(8, "english", "English", allStages),
            subjectEntry(6, "science", "Science", listOf(SchoolStage.Primary)),
            subjectEntry(7, "physics", "Physics", secondaryStages),
            subjectEntry(14, "chemistry", "Chemistry", secondaryStages),
            subjectEntry(9, "biology", "Biology", secondaryStages),
            subjectEntry(28, "history", "History", secondaryStages),
            subjectEntry(19, "geography", "Geography", secondaryStages),
            subjectEntry(0, "politics", "Ideology and Politics", listOf(SchoolStage.Senior)),
            subjectEntry(0, "morality", "Morality and Law", listOf(SchoolStage.Junior)),
        )
    }

    /**
     * Three codes outside subjectTypes; each has a label in typeLabels.
     */
    val generalTypes: List<String> = listOf("knowledge", "mindmap", "exam")

    /**
     * Codes such as "reading" and "outline" recur under several subjects and share one label
     * unless an override exists.
     */
    val subjectTypes: Map<String, List<String>> = mapOf(
        "chinese" to listOf("word", "idiom", "poem", "classical", "reading", "writing", "literature"),
        "english" to listOf("en_word", "phrase", "sentence", "grammar", "reading", "writing"),
        "math" to listOf("outline", "formula", "concept", "method"),
        "physics" to listOf("outline", "formula", "concept", "experiment"),
        "chemistry" to listOf("outline", "periodic", "formula", "concept", "experiment"),
        "biology" to listOf("outline", "formula", "concept", "experiment"),
        "science" to listOf("outline", "formula", "concept", "experiment"),
        "history" to listOf("event", "figure", "literature"),
        "geography" to listOf("concept"),
        "politics" to listOf("outline", "concept"),
        "morality" to listOf("outline", "concept"),
    )

    /**
     * Holds every code from generalTypes and subjectTypes, so typeLabel falls back to the raw code
     * only for unlisted codes.
     */
    val typeLabels: Map<String, String> = mapOf(
        "knowledge" to "知识点整理",
        "mindmap" to "思维导图",
        "exam" to "试卷练习",
        "word" to "字词",
        "idiom" to "成语",
        "poem" to "古诗词",
        "classical" to "文言文",
        "reading" to "阅读理解",
        "writing" to "作文",
        "literature" to "文学常识",
        "en_word" to "单词",
        "phrase" to "短语词组",
        "sentence" to "句型",
        "grammar" to "语法",
        "outline" to "知识框架",
        "periodic" to "元素周期表",
        "formula" to "公式定理",
        "concept" to "概念定义",
        "method" to "解题方法",
        "experiment" to "实验",
        "event" to "事件年代",
        "figure" to "人物",
    )

    /** 按科目覆盖的类型标签。 */
    val subjectTypeLabelOverrides: Map<String, Map<String, String>> =
        mapOf("english" to mapOf("writing" to "写作"))

    /**
     * The subjectKeys list plus "it" and "other", which have no card and no type list here.
     */
    val allSubjectKeys: List<String> = listOf(
        "chinese", "math", "english", "science", "physics", "chemistry", "biology", "history",
        "geography", "politics", "morality", "it", "other",
    )

    /**
     * Returns a key-to-card pair ready for mapOf; the vignette URL embeds the key, and liveTopics
     * is passed through unchanged.
     */
    fun subjectEntry(liveTopics: Int, key: String, english: String, stages: List<SchoolStage>): Pair<String, SubjectCard> =
        key to SubjectCard(
            english = english,
            stages = stages,
            liveTopics = liveTopics,
            vignette = "https://static.example/app-web/public/images/subject-vignettes/sv-$key-v1.webp",
        )

    /** 科目专属标签优先，其次通用标签，都没有时返回类型本身。 */
    fun typeLabel(type: String, subject: String?): String =
        subjectTypeLabelOverrides[subject]?.get(type) ?: typeLabels[type] ?: type
}
