/*
 * Defers a list composable that takes items and an item-click callback, replayed as a Function2 of
 * a Composer and an Integer. Variant 0 shows the recent dictation list, 1 the point rows, and any
 * other value the image previews. Each is called with changedFlags(1).
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function1;
import app.function.Function2;
import app.mistake.ui2.MistakeComposables2;
import app.mistake.ui2.ReviewComposables;
import java.util.List;

public final class SectionAction implements Function2 {
    public final int variant;
    public final List items;
    public final Function1 onItemClick;

    public SectionAction(List items, Function1 onItemClick, int flags, int variant) {
        this.variant = variant;
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The cast runs before the switch, so every variant throws on a null or non-Integer second
        // argument.
        switch (i) {
            case 0:
                CardComposables.RecentDictationList(this.items, this.onItemClick, composer, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ReviewComposables.PointRowList(this.items, this.onItemClick, composer, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
            default:
                MistakeComposables2.ImagePreviewList(this.items, this.onItemClick, composer, ComposerOps.changedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
