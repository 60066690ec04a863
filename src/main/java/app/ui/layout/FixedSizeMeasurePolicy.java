/*
 * Shared stateless measure policy that ignores its measurables and always reports the minimum
 * width and height of the constraints. With zero minimums, the layout is 0×0.
 */
package app.ui.layout;

import java.util.List;

import app.holder.PlacementLambda;

import app.ui.constraints.Constraints;

import app.ui.mistakes.Alignment;

import app.ui.node.CategorySummary;
import app.ui.node.LayoutNode;
import app.ui.node.LayoutScope;

public final class FixedSizeMeasurePolicy implements LayoutNode {
    public static final FixedSizeMeasurePolicy instance = new FixedSizeMeasurePolicy();

    @Override
    public final CategorySummary measure(LayoutScope scope, List list, long j) {
        return scope.layout(Constraints.getMinWidth(j), Constraints.getMinHeight(j), Alignment.EMPTY, new PlacementLambda(14));
    }
}
