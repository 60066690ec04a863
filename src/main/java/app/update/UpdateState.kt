package app.update

/** 版本检查的结论：[RequiredUpdateState]、[OptionalUpdateState]，或下面两种。 */
sealed interface UpdateState

/** 还没查过，或这次没查成。 */
data object IdleState : UpdateState

/** 已是最新版本。 */
data object NoUpdateState : UpdateState
