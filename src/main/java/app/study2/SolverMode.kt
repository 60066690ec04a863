package app.study2

/** 薄弱点的状态；value 是服务器的 status 值。 */
enum class SolverMode(val value: String) {
    Active("active"),
    Improved("improved"),
}
