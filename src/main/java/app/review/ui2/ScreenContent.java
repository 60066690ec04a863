/*
 * Captures every argument of a result-screen call so it can be replayed as a Function2 of a
 * Composer and an Integer. The constructor stores each value in the field of the same name. invoke
 * forwards thirteen of them, in constructor order, to CardComposables.showResultContent along with
 * two flag words derived from changed and defaults.
 */
package app.review.ui2;

import app.core.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.function.Function0;
import app.function.Function1;
import app.function.Function2;
import app.ui.modifier.Modifier;
import java.util.List;
import java.util.Map;

public final class ScreenContent implements Function2 {
    public final List items;
    public final Map counts;
    public final Map labels;
    public final int total;
    public final int current;
    public final boolean expanded;
    public final String title;
    public final String subtitle;
    public final Function1 onItemClick;
    public final Function2 itemContent;
    public final Function0 onPrimary;
    public final Function0 onSecondary;
    public final Modifier modifier;
    /**
     * changed and defaults are flag words for showResultContent, not screen data, and are only
     * read to build those two flag arguments.
     */
    public final int changed;
    public final int defaults;

    public ScreenContent(List items, Map counts, Map labels, int total, int current, boolean expanded, String title, String subtitle, Function1 onItemClick, Function2 itemContent, Function0 onPrimary, Function0 onSecondary, Modifier modifier, int changed, int defaults) {
        this.items = items;
        this.counts = counts;
        this.labels = labels;
        this.total = total;
        this.current = current;
        this.expanded = expanded;
        this.title = title;
        this.subtitle = subtitle;
        this.onItemClick = onItemClick;
        this.itemContent = itemContent;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // changed gets its lowest bit set, so 0 becomes 1, while defaults goes through
        // changedFlags unchanged. The Integer argument itself is only checked for null and type.
        int iChangedFlags = ComposerOps.changedFlags(this.changed | 1);
        int iChangedFlags2 = ComposerOps.changedFlags(this.defaults);
        CardComposables.showResultContent(this.items, this.counts, this.labels, this.total, this.current, this.expanded, this.title, this.subtitle, this.onItemClick, this.itemContent, this.onPrimary, this.onSecondary, this.modifier, composer, iChangedFlags, iChangedFlags2);
        return Unit.INSTANCE;
    }
}
