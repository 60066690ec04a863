/*
 * Pushes an editor's current state to its listeners on demand, using the same steps as the end of
 * RichTextWatcher.afterTextChanged. If the EditText has text, markers are cleaned, then the HTML
 * is published, then the current style. If an image span is selected, its handle info, computed
 * from the view, the span and the $toPx factor, is reported as well.
 */
package app.richtext;

import android.text.Editable;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TextSyncAction implements Function0 {
    public final RichEditText $editText;
    public final Function1 $onResult;
    public final Function1 $onSelection;
    public final Function1 $onText;
    public final float $toPx;
    public final RichTextEditor $watcher;

    public TextSyncAction(RichEditText richEditText, RichTextEditor richTextEditor, Function1 function1, Function1 function12, Function1 function13, float f) {
        this.$editText = richEditText;
        this.$watcher = richTextEditor;
        this.$onText = function1;
        this.$onResult = function12;
        this.$onSelection = function13;
        this.$toPx = f;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        RichEditText richEditText = this.$editText;
        Editable text = richEditText.getText();
        RichTextEditor richTextEditor = this.$watcher;
        // With no text, both text callbacks are skipped, but the image selection below is still
        // reported.
        if (text != null) {
            richTextEditor.cleanupMarkers(text);
            this.$onText.invoke(RichTextHelper.toHtml(text));
            this.$onResult.invoke(richTextEditor.getCurrentStyle());
        }
        // Read after the cleanup, so the handle info reflects the cleaned text.
        PhotoBlockSpan photoBlockSpan = richTextEditor.selectedImageSpan;
        if (photoBlockSpan != null) {
            this.$onSelection.invoke(RichTextHelper.getSpanHandleInfo(richEditText, photoBlockSpan, this.$toPx));
        }
        return Unit.INSTANCE;
    }
}
