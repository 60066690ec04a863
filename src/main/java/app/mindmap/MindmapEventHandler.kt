package app.mindmap

import com.valvito.app.feature.print.PrintActionLambda
import app.coroutine.SwitchFunction

/**
 * Dispatches by kind. p1 must have the type that kind casts to, or a ClassCastException is thrown.
 */
class MindmapEventHandler(val kind: Int, val editor: EditorSession) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val text = p1 as String
                editor.editText = text
                return Unit
            }
            1 -> {
                // Nothing happens when no node is selected.
                val text = p1 as String?
                editor.selectedId?.let { editor.insertNode(it, PrintActionLambda(text, 9)) }
                return Unit
            }
            2 -> {
                val text = p1 as String?
                editor.selectedId?.let { editor.insertNode(it, PrintActionLambda(text, 10)) }
                return Unit
            }
            3 -> {
                val icon = p1 as MindmapIcon?
                editor.selectedId?.let { id ->
                    editor.pushHistory()
                    editor.setState(updateNodeInDoc(editor.state, id, SwitchFunction(icon, 17)))
                }
                return Unit
            }
            4 -> {
                val theme = p1 as MindmapTheme
                // Picking the current theme records no undo entry.
                if (theme.name != editor.state.themeName) {
                    editor.pushHistory()
                    editor.setState(editor.state.copy(themeName = theme.name))
                }
                return Unit
            }
            5 -> {
                val dir = p1 as MindmapSide
                // Same as with the theme: an unchanged direction adds no history.
                if (dir != editor.state.direction) {
                    editor.pushHistory()
                    editor.setState(normalizeSideLayout(editor.state.copy(direction = dir)))
                }
                return Unit
            }
            else -> {
                // Only this kind returns a real value; with no selection it adds under the root.
                val doc = p1 as MindmapDoc
                return addChildNode(doc, editor.selectedId ?: doc.root.id, "新节点")
            }
        }
    }
}
