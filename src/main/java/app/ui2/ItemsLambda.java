/*
 * Replays one of two composable calls with the arguments captured at construction:
 * CardUiKt.SelectionRow for kind 0 or MistakeComposables2.showCountedActionButton for kind 1. The
 * two constructors share the fields. items holds a List or a String, content holds the clear
 * value, and onValue holds a Function1 or an Integer, so invoke casts them back for each kind.
 * Both kinds set the lowest bit of changedA to get the changed value and pass changedB unchanged.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.mistake.ui2.MistakeComposables2;
import app.ui.modifier.Modifier2;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemsLambda implements Function2 {
    private final int kind;

    private final int changedA;
    private final int changedB;

    private final Object items;
    private final boolean enabled;
    private final Object content;
    private final Modifier2 modifier;
    private final long duration;
    private final boolean selected;
    private final Object onValue;

    public ItemsLambda(List<?> required,
                       Object clear,
                       Function1<Integer, Unit> onEntries,
                       Modifier2 modifier,
                       long selectedCount,
                       boolean showAll,
                       boolean enabled,
                       int flags,
                       int items) {
        this.kind = 0;
        this.items = required;
        this.content = clear;
        this.onValue = onEntries;
        this.modifier = modifier;
        this.duration = selectedCount;
        // The showAll argument lands in enabled and the enabled argument lands in selected. invoke
        // passes enabled before selected, so SelectionRow receives them in constructor order.
        this.enabled = showAll;
        this.selected = enabled;
        this.changedA = flags;
        this.changedB = items;
    }

    public ItemsLambda(String text,
                       boolean enabled,
                       Function0 clear,
                       Modifier2 modifier,
                       long actionLabel,
                       boolean showField,
                       Integer onVisibilityChange,
                       int flags,
                       int items) {
        this.kind = 1;
        this.items = text;
        this.enabled = enabled;
        this.content = clear;
        this.modifier = modifier;
        this.duration = actionLabel;
        this.selected = showField;
        this.onValue = onVisibilityChange;
        this.changedA = flags;
        this.changedB = items;
    }

    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                var required = (List<?>) this.items;
                var onEntries = (Function1<Integer, Unit>) this.onValue;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                // For example, changedA = 8 gives updateChangedFlags(9), and an odd value such as
                // 9 stays 9.
                int $changed = ComposerOps.updateChangedFlags(changedA | 1);
                CardUiKt.SelectionRow(required, this.content, onEntries, this.modifier, this.duration, this.enabled, this.selected, composer, $changed, this.changedB);
            }
            // Taken for any kind other than 0; only the second constructor sets one.
            default -> {
                var text = (String) this.items;
                var clear = (Function0) this.content;
                var onVisibilityChange = (Integer) this.onValue;
                var composer = (Composer) p1;

                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(changedA | 1);
                MistakeComposables2.showCountedActionButton(text, this.enabled, clear, this.modifier, this.duration, this.selected, onVisibilityChange, composer, $changed, this.changedB);
            }
        }

        return Unit.INSTANCE;
    }
}
