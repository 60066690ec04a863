package app.mindmap

/**
 * Kind 0 starts editing the selected node; any other kind stops editing.
 */
class MindmapSyncAction(val kind: Int, val editor: EditorSession) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Starts editing the selected node with its current topic.
                editor.selectedNode?.let { node ->
                    editor.editText = node.topic
                    editor.editingId = node.id
                }
            }
            else -> {
                // editText is left as is; only the editing id is cleared.
                editor.editingId = null
            }
        }
    }
}
