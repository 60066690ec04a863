/*
 * Click action that hides a dialog by writing false to its holder, then hands onChange a TaskDraft
 * copy carrying the stored index.
 */
package app.studyplan.ui;

/**
 * 关闭对话框，并把表单按新的序号复制后交给回调。
 */
public final class ResetFormAction implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function1 onChange;
    public final TaskDraft form;
    public final int index;
    public final b1.h1_2 dialogOpen;

    public ResetFormAction(int i, b1.h1_2 dialogOpen, kotlin.jvm.functions.Function1 onChange, TaskDraft form) {
        this.onChange = onChange;
        this.form = form;
        this.index = i;
        this.dialogOpen = dialogOpen;
    }

    @Override
    public final Object invoke() {
        // The dialog is closed first, so onChange already sees it closed.
        this.dialogOpen.setValue(Boolean.FALSE);
        // Only the index argument carries a new value; the other arguments are null or false.
        this.onChange.invoke(TaskDraft.copy(this.form, null, null, null, this.index, false, null, null, null, 991));
        return kotlin.Unit.INSTANCE;
    }
}
