/*
 * Keeps a modifier and an m1.e_2 content value, and redraws one of three composables with them
 * whenever Compose invokes this lambda with a Composer and an Integer. The id given at
 * construction chooses the target: centeredContent, SelectionBar or SelectionToolbar. The Integer
 * is only unboxed, so a null or non-Integer argument throws before anything is drawn. Each branch
 * passes the same fixed changed value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.selection.SelectionUi;
import app.ui.modifier.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CallbackLambda implements Function2 {
    private final int kind;

    private final Modifier2 modifier;
    private final m1.e_2 callback;

    // $flags is not stored; every variant passes fixed changed flags
    public CallbackLambda(Modifier2 $modifier,
                          m1.e_2 $content,
                          int $flags,
                          int id) {
        this.kind = id;

        this.modifier = $modifier;
        this.callback = $content;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        var it = (Composer) p1;

        // Kinds 0 and 1 have their own targets; every other id falls through to the toolbar
        // branch.
        switch (this.kind) {
            case 0 -> {
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(49);
                CardUiKt.centeredContent(modifier, callback, it, $changed);
            }
            case 1 -> {
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(49);
                SelectionUi.SelectionBar(modifier, callback, it, $changed);
            }
            default -> {
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(49);
                SelectionUi.SelectionToolbar(modifier, callback, it, $changed);
            }
        }
        return Unit.INSTANCE;
    }
}
