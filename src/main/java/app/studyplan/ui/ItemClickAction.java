/*
 * Wraps a one-argument callback and a TaskDraft, so that calling it with no arguments forwards
 * either the draft's key or a copy of the draft, depending on kind.
 */
package app.studyplan.ui;

public final class ItemClickAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 onClick;
    public final TaskDraft item;

    public ItemClickAction(kotlin.jvm.functions.Function1 onClick, TaskDraft item, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        // Kind 0 sends the String key and any other kind sends a TaskDraft, so onClick must accept
        // whichever type the kind produces.
        switch (this.kind) {
            case 0:
                TaskDraft draft = this.item;
                String key = draft.key;
                this.onClick.invoke(key);
                return kotlin.Unit.INSTANCE;
            default:
                TaskDraft copied = TaskDraft.copy(this.item, null, null, null, 0, false, null, null, null, 959);
                this.onClick.invoke(copied);
                return kotlin.Unit.INSTANCE;
        }
    }
}
