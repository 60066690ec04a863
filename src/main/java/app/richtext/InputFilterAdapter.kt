package app.richtext

import android.text.Editable

// Kind 0 restores from the undo stack into the redo stack, any other kind the reverse.
class InputFilterAdapter(
    private val host: RichTextEditor,
    private val kind: Int,
) : Function2<Editable, Int, Any?> {
    /**
     * Neither branch checks kind, so any value other than 0 takes the second direction without
     * error.
     */
    override fun invoke(editable: Editable, intValue: Int): Any? {
        return when (kind) {
            0 -> host.history.restoreSnapshot(host.history.undoStack, host.history.redoStack, editable, intValue)
            else -> host.history.restoreSnapshot(host.history.redoStack, host.history.undoStack, editable, intValue)
        }
    }
}
