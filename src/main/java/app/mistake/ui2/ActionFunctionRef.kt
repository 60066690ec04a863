/*
 * Wraps a no-argument action so it can be passed where `() -> Unit` is expected. Each constructor
 * passes fixed name and signature strings to `k_2`, stores a mode and keeps one target. `invoke`
 * then either calls the stored function or launches the stored launcher with `ic.a_2.f()`.
 */
package app.mistake.ui2

import androidx.activity.compose.ManagedActivityResultLauncher

/**
 * 函数引用形式的无参动作:
 * - [mode] 为 0 / 1 / 2:调用传入的 `finish` 回调;
 * - [mode] 为 3:用启动器发起打开图库的请求。
 */
class ActionFunctionRef : kotlin.jvm.internal.k_2, () -> Unit {
    val mode: Int
    val target: Any

    constructor(launcher: ManagedActivityResultLauncher<Any?, *>) : super(
        0,
        kotlin.jvm.internal.l_2::class.java,
        "openLibrary",
        "RichImageInsertSheet\$openLibrary(Landroidx/activity/compose/ManagedActivityResultLauncher;)V",
        0,
    ) {
        mode = 3
        target = launcher
    }

    constructor(action: () -> Unit, mode: Int) : super(
        0,
        kotlin.jvm.internal.l_2::class.java,
        "finish",
        "MistakeFlashcardScreen\$finish(Lkotlin/jvm/functions/Function0;)V",
        0,
    ) {
        // The caller must pass 0, 1 or 2 here. Any other mode sends `invoke` to the launcher cast,
        // which throws `ClassCastException` on a function target.
        this.mode = mode
        target = action
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0, 1 -> (target as () -> Unit).invoke()
            2 -> (target as () -> Unit).invoke()
            else -> (target as ManagedActivityResultLauncher<Any?, *>).launch(ic.a_2.f())
        }
    }
}
