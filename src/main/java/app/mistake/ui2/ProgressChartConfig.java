/*
 * Holds a chart's spacing, a segment list and three composable lambdas in public final fields. The
 * constructor stores each argument as given, with no checks, and the list is kept by reference.
 */
package app.mistake.ui2;

import app.composable.ComposableLambda;
import java.util.ArrayList;

public final class ProgressChartConfig {
    public final float spacing;
    public final ComposableLambda labelStyle;
    public final ArrayList segments;
    public final ComposableLambda lineColor;
    public final ComposableLambda fillColor;

    public ProgressChartConfig(float f, ComposableLambda composableLambda, ArrayList arrayList, ComposableLambda composableLambda2, ComposableLambda composableLambda3) {
        this.spacing = f;
        this.labelStyle = composableLambda;
        this.segments = arrayList;
        this.lineColor = composableLambda2;
        this.fillColor = composableLambda3;
    }
}
