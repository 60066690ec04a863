/*
 * Groups three lists, named primary, secondary and tertiary, into one final-field value, stored by
 * reference without copying.
 */
package app.review.ui3;

import java.util.List;

public final class ListBundle {

    public final List primary;
    public final List secondary;
    public final List tertiary;

    public ListBundle(List primary, List secondary, List tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
