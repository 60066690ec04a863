/*
 * Computes a chart baseline. The layout node's measurer is measured against the density read from
 * LocalDensity, the result is passed to density.S, and a fixed offset is added.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.layout.DensityMeasurer;
import app.layout.LayoutNodes;
import app.ui.locals.CompositionLocals;

public abstract class ChartLayout {

    public static final float basePadding = 56;
    public static final float maxPadding = 20;

    public static float measureBaseline(Composer composer) {
        // 1 + 56 + 8 gives 65. If density.S returns 10, measureBaseline returns 75.
        float base = 1 + basePadding + 8;

        DensityMeasurer measurer = LayoutNodes.nodeOf(composer).getMeasurer();
        p3.c_2 density = (p3.c_2) composer.consume(CompositionLocals.LocalDensity);

        return density.S(measurer.measure(density)) + base;
    }
}
