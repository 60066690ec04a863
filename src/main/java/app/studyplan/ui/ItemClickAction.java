package app.studyplan.ui;

/**
 * kind 0 passes only the draft's key to onClick. Any other kind passes a new TaskDraft built by
 * TaskDraft.copy with mask 959, not the captured instance.
 */
public final class ItemClickAction implements na.a_2 {
    public final int kind;
    public final na.c_2 onClick;
    public final TaskDraft item;

    public ItemClickAction(na.c_2 onClick, TaskDraft item, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.item = item;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                TaskDraft draft = this.item;
                String key = draft.key;
                this.onClick.invoke(key);
                return y9.y_2.a;
            default:
                TaskDraft copied = TaskDraft.copy(this.item, null, null, null, 0, false, null, null, null, 959);
                this.onClick.invoke(copied);
                return y9.y_2.a;
        }
    }
}
