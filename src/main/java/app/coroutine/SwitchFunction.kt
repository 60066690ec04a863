package app.coroutine

import app.mindmap.MindmapIcon
import app.mindmap.MindmapNode
import app.richtext.KeyAction
import app.richtext.RichTextEditor
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

/** One-argument lambdas merged into one class; [kind] picks the body. Kinds of areas not joined yet throw. */
class SwitchFunction(val captured: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // the rich-text editor's key handler: list items on 回车 and 删除
            15 -> (captured as RichTextEditor).handleListKey(p1 as KeyAction)
            // the mind map: the node with the picked icon (none when null), as the stored map's `icons`
            17 -> (p1 as MindmapNode).let { node ->
                node.copy(extras = node.extras + ("icons" to JsonArray(listOfNotNull((captured as MindmapIcon?)?.id?.let(::JsonPrimitive)))))
            }
            else -> throw IllegalStateException("SwitchFunction kind $kind is not joined")
        }
}
