/*
 * Handles one-argument editor callbacks selected by `kind`. 0 sets the edit text; 1 and 2 call
 * `insertNode` on the selection with the given text; 3 sets the selected node's icon. 4 changes
 * the theme and 5 the direction; any other kind adds a child and returns the result.
 */
package app.mindmap

import com.valvito.app.feature.print.PrintActionLambda
import app.coroutine.SwitchFunction

class MindmapEventHandler(val kind: Int, val editor: EditorSession) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The payload is cast unchecked, so a type that doesn't match `kind` throws
                // ClassCastException.
                val text = p1 as String
                editor.editText.value = text
                return Unit
            }
            1 -> {
                // A null text becomes empty. With no selection nothing is inserted.
                val text = p1 as String?
                editor.getSelectedId()?.let { editor.insertNode(it, PrintActionLambda(text.orEmpty(), 9)) }
                return Unit
            }
            2 -> {
                val text = p1 as String?
                editor.getSelectedId()?.let { editor.insertNode(it, PrintActionLambda(text.orEmpty(), 10)) }
                return Unit
            }
            3 -> {
                val icon = p1 as MindmapIcon?
                editor.getSelectedId()?.let { id ->
                    editor.pushHistory()
                    // `pushHistory` runs before `setState`, and only when a node is selected.
                    editor.setState(updateNodeInDoc(editor.getState(), id, SwitchFunction(icon, 17)))
                }
                return Unit
            }
            4 -> {
                val theme = p1 as MindmapTheme
                // Picking the current theme again changes nothing and records no history.
                if (theme.name != editor.getState().themeName) {
                    editor.pushHistory()
                    editor.setState(editor.getState().copy(themeName = theme.name))
                }
                return Unit
            }
            5 -> {
                val dir = p1 as MindmapSide
                if (dir != editor.getState().direction) {
                    editor.pushHistory()
                    // The changed document is passed through `normalizeSideLayout` before it is
                    // stored.
                    editor.setState(normalizeSideLayout(editor.getState().copy(direction = dir)))
                }
                return Unit
            }
            else -> {
                val doc = p1 as MindmapDoc
                // Adds "新节点" under the selection, or under the root when nothing is selected.
                return addChildNode(doc, editor.getSelectedId() ?: doc.root.id, "新节点")
            }
        }
    }
}
