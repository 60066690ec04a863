/*
 * Holds every argument of a line-chart composable in final fields and replays them through invoke,
 * so the chart call can be passed around as a Function2 of composer and changed count. The changed
 * count handed to invoke is unboxed and dropped. The chart instead receives the stored changed
 * value with bit 0 set, plus the stored changedBits.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import chart.ChartTheme;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import java.util.List;
import kotlin.Unit;

// Composable content lambda that renders a line chart.
public final class ListLambda implements Function2
{
    public final List items;
    public final ChartTheme theme;
    public final Modifier2 modifier;
    public final float elevation;
    public final List tags;
    public final int count;
    public final String subtitle;
    public final Float progress;
    public final Function1 onClick;
    public final Function3 onDismiss;
    /**
     * Used only after an OR with 1, never as given.
     */
    public final int changed;
    /**
     * Forwarded unchanged as the chart's last argument.
     */
    public final int changedBits;

    public ListLambda(List items, ChartTheme theme, Modifier2 modifier, float elevation, List tags, int count,
                       String subtitle, Float progress, Function1 onClick, Function3 onDismiss,
                       int changed, int changedBits)
    {
        this.items = items;
        this.theme = theme;
        this.modifier = modifier;
        this.elevation = elevation;
        this.tags = tags;
        this.count = count;
        this.subtitle = subtitle;
        this.progress = progress;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj)
    {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // Setting bit 0 turns a stored changed of 4 into 5 and leaves 5 as 5.
        int p2 = ComposerOps.updateChangedFlags(changed | 1);
        CardUiKt.drawLineChart(items, theme, this.modifier, elevation, tags, count, subtitle, progress, onClick, onDismiss, composer, p2, changedBits);
        return Unit.INSTANCE;
    }
}
