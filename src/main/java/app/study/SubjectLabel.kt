package app.study

/** The school subjects: [code] is the subject's code, [label] its name as the screens show it. */
enum class SubjectLabel(val code: String, val label: String) {
    Chinese("chinese", "语文"),
    Math("math", "数学"),
    English("english", "英语"),
    Science("science", "科学"),
    Physics("physics", "物理"),
    Chemistry("chemistry", "化学"),
    Biology("biology", "生物"),
    History("history", "历史"),
    Geography("geography", "地理"),
    Politics("politics", "思想政治"),
    Morality("morality", "道德与法治"),
    It("it", "信息科技"),
    Other("other", "其他"),
}
