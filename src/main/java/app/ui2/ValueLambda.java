/*
 * Replays one of two chart composables with stored arguments: bar groups through
 * CardUiKt.drawBarGroups for kind 0, or a full chart through ChartRenderer.render otherwise. The
 * two constructors share value, second, first, third, fourth, onChange and weight but fill them
 * with different types, and invoke casts each one back for its branch. In both branches the stored
 * changed value gets its lowest bit set before updateChangedFlags.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import app.ui.chart.BarChartColors;
import app.ui.modifier.Modifier2;
import app.ui3.ChartRenderer;
import app.ui3.ChartSpec;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ValueLambda implements Function2 {

    private final int kind;

    private final Object value;
    private final Object second;

    private final float weight;

    private final Modifier2 modifier;

    private final Object first;
    private final Object third;
    private final Object fourth;
    /**
     * Not private, so other classes in app.ui2 can read it directly. It holds the Function3 for
     * kind 0 and the m1.e_2 for kind 1.
     */
    final Object onChange;
    private final int changed;

    /**
     * The parameter names do not describe the values; go by position. The arguments reach
     * drawBarGroups in the order they arrive here, with the float stored in weight and the Integer
     * in third.
     */
    public ValueLambda(List colorResId,
                       BarChartColors timestamps,
                       Modifier2 dataPoints,
                       float modifier,
                       String max,
                       Integer composer,
                       Function1<Integer, Unit> yPos,
                       Function3 lastDrawYPos,
                       int listTooltipModifier) {
        this.kind = 0;
        this.value = colorResId;
        this.second = timestamps;
        this.modifier = dataPoints;
        this.weight = modifier;
        this.first = max;
        this.third = composer;
        this.fourth = yPos;
        this.onChange = lastDrawYPos;
        this.changed = listTooltipModifier;
    }

    /**
     * The names here do not match the values either. The second, third and fourth arguments land
     * in value, second and first, and render receives them back in constructor order.
     */
    public ValueLambda(Modifier2 modifier,
                       Function2 paddingPx,
                       Function2 source,
                       Function2 dataPoints,
                       ChartSpec markerBackground,
                       d3.s0 markerLabelTextStyle,
                       float yPos,
                       m1.e_2 linePaint,
                       int colors) {
        this.kind = 1;
        this.modifier = modifier;
        this.value = paddingPx;
        this.second = source;
        this.first = dataPoints;
        this.third = markerBackground;
        this.fourth = markerLabelTextStyle;
        this.weight = yPos;
        this.onChange = linePaint;
        this.changed = colors;
    }


    public Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0 -> {
                var yPos = (Function1<Integer, Unit>) fourth;
                var lastDrawYPos = (Function3) onChange;
                var colorResId = (List) value;
                var chartEntryModifier = (Modifier2) modifier;
                var timestamps = (BarChartColors) second;
                var dataPoints = (String) first;
                var spaceBetween = (Integer) third;

                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                // For example, changed = 2 gives updateChangedFlags(3). The local's name has no
                // bearing on its value.
                int listTooltipModifier = ComposerOps.updateChangedFlags(changed | 1);
                CardUiKt.drawBarGroups(colorResId, timestamps, chartEntryModifier, this.weight, dataPoints, spaceBetween, yPos, lastDrawYPos, composer, listTooltipModifier);
            }
            // Taken for kind 1 and any other nonzero kind; only the second constructor sets a
            // nonzero kind.
            default -> {
                var dataPoints = (Function2) first;
                var paddingPx = (Function2) value;
                var source = (Function2) second;
                var markerBackground = (ChartSpec) third;
                var markerLabelTextStyle = (d3.s0) fourth;
                var linePaint = (m1.e_2) onChange;
                var composer = (Composer) p1;
                ((Integer) p2).intValue();
                int colors = ComposerOps.updateChangedFlags(changed | 1);
                ChartRenderer.render(modifier, paddingPx, source, dataPoints, markerBackground, markerLabelTextStyle, weight, linePaint, composer, colors);
            }
        }
        return Unit.INSTANCE;
    }
}
