/*
 * Runs a no-argument editor action by `kind`. Kind 0 loads the selected node's topic into the edit
 * text and stores its id; any other kind clears `selectedNode`.
 */
package app.mindmap

class MindmapSyncAction(val kind: Int, val editor: EditorSession) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // With no node selected, neither value changes.
            0 -> {
                // Starts editing the selected node with its current topic.
                editor.getSelectedNode()?.let { node ->
                    editor.editText.value = node.topic
                    editor.selectedNode.value = node.id
                }
            }
            else -> {
                editor.selectedNode.value = null
            }
        }
    }
}
