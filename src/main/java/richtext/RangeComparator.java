/*
 * Orders SourceHolder ranges by start offset through WireHelpers.compareNullable. kind selects a
 * branch, but the 0 branch and the default compare starts alike, so every kind sorts the same.
 */
package richtext;

import app.wire.WireHelpers;
import java.util.Comparator;

public final class RangeComparator implements Comparator {
    public final int kind;
    public RangeComparator(int kind) { this.kind = kind; }



    @Override public final int compare(Object range, Object range2)
    {
        switch(this.kind)
        {
            case 0:
            {
                return WireHelpers.compareNullable(((SourceHolder) range).start, ((SourceHolder) range2).start);
            }
            default:
            {
                return WireHelpers.compareNullable(((SourceHolder) range).start, ((SourceHolder) range2).start);
            }
        }
    }
}
