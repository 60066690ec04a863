/*
 * Comparator whose kind 0 compares TagNodes; every other kind throws for the right operand.
 */
package app.render.state;

import app.tag.node.TagNode;
import app.ui.measure.ColumnMeasure;
import app.wire.WireHelpers;

import java.util.Comparator;

public final class TagComparator implements Comparator {
    public final int kind;

    public TagComparator(int kind) {
        this.kind = kind;
    }

    public final int compare(Object left, Object right) {
        switch (this.kind) {
            case 0:
                ((TagNode) right).getClass();
                // Both operands are the same boxed 2, so the outcome ignores the nodes. The
                // getClass calls only make a null node throw.
                Integer lc = Integer.valueOf(2);
                ((TagNode) left).getClass();
                return WireHelpers.compareNullable(lc, lc);
            default:
                throw ColumnMeasure.unexpectedValue(right);
        }
    }
}
