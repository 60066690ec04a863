package app.coroutine

import app.richtext.KeyAction
import app.richtext.RichTextEditor

/** One-argument lambdas merged into one class; [kind] picks the body. Kinds of areas not joined yet throw. */
class SwitchFunction(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // the rich-text editor's key handler: list items on 回车 and 删除
            15 -> (captured as RichTextEditor).handleListKey(p1 as KeyAction)
            else -> throw IllegalStateException("SwitchFunction kind $kind is not joined")
        }
}
