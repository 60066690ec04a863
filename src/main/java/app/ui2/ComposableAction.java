package app.ui2;

/** Recomposition lambda that re-invokes {@link CardUiKt#TextInput} with the captured arguments. */
public final class ComposableAction implements kotlin.jvm.functions.Function2 {
    public final String label; public final kotlin.jvm.functions.Function1 onClick; public final String testTag; public final androidx.compose.ui.Modifier textStyle; public final float lineHeight; public final long duration; public final float letterSpacing; public final int maxLines; public final int flags;
    public ComposableAction(String label, kotlin.jvm.functions.Function1 onClick, String testTag, androidx.compose.ui.Modifier textStyle, float lineHeight, long duration, float letterSpacing, int maxLines, int flags) { this.label = label; this.onClick = onClick; this.testTag = testTag; this.textStyle = textStyle; this.lineHeight = lineHeight; this.duration = duration; this.letterSpacing = letterSpacing; this.maxLines = maxLines; this.flags = flags; }

    /**
     * The field named maxLines is the one or-ed with 1 and passed to app.feed.ComposerOps.L. flags is passed
     * unchanged as the last argument. The Integer argument is only dereferenced, so a null there
     * throws NullPointerException.
     */
    @Override
    public final Object invoke(Object a1, Object a2) { androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a1; ((Integer) a2).getClass(); int num = app.feed.ComposerOps.L(this.maxLines | 1); CardUiKt.TextInput(this.label, this.onClick, this.testTag, this.textStyle, this.lineHeight, this.duration, this.letterSpacing, composer, num, this.flags); return kotlin.Unit.INSTANCE; }
}
