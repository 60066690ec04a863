/*
 * Draws one of several small text composables from a stored tag string and modifier, chosen by the
 * id given at construction. The options are an animated label, a section title, an input label, a
 * duration tooltip or a resource notice. Every branch only unboxes the Integer argument, and each
 * passes its own fixed changed value instead of anything taken from construction.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.explore.KnowledgeScreensKt;
import app.feed.ComposerOps;
import app.forms.InputComponentsKt;
import app.gift.DurationStyles;
import app.ui.modifier.Modifier2;
import app.util.AppUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RouteLambda implements Function2 {
    private final int kind;
    private final String tag;
    private final Modifier2 modifier;

    // $flags is not stored; each variant passes its own fixed changed flags
    public RouteLambda(String $tag, Modifier2 $modifier, int $flags, int id) {
        this.kind = id;
        this.tag = $tag;
        this.modifier = $modifier;
    }

    // invoke(Composer c, int) → Unit
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(7);
                CardUiKt.AnimatedLabel(tag, modifier, composer, $changed);
            }
            case 1 -> {
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(1);
                AppUtils.SectionTitle(tag, modifier, composer, $changed);
            }
            case 2 -> {
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(1);
                InputComponentsKt.Label(tag, modifier, composer, $changed);
            }
            // Kinds 3 and 4 make the same DurationTooltip call with the same constant, so they
            // draw the same thing.
            case 3 -> {
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(49);
                DurationStyles.DurationTooltip(tag, modifier, composer, $changed);
            }
            case 4 -> {
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(49);
                DurationStyles.DurationTooltip(tag, modifier, composer, $changed);
            }
            // Kind 5 and any id outside 0 to 4 end here with the resource notice.
            default -> {
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int $changed = ComposerOps.updateChangedFlags(1);
                KnowledgeScreensKt.ResourceNotice(tag, modifier, composer, $changed);
            }
        }
        return Unit.INSTANCE;
    }
}
