/*
 * Gives each tag a prefixed string form. A Category becomes "cat:" plus its reason value and a Tag
 * becomes "tag:" plus its label; any other implementer throws NoWhenBranchMatchedException.
 */
package app.mistake.ui2;

import kotlin.NoWhenBranchMatchedException;
import text.StringFormat;

public interface EncodedTag {
    public static final Defaults Companion = Defaults.INSTANCE;

    default String getEncoded() {
        if (this instanceof Category) {
            return "cat:".concat(((Category) this).reason.value);
        }
        if (this instanceof Tag) {
            return StringFormat.concat("tag:", ((Tag) this).label);
        }
        throw new NoWhenBranchMatchedException();
    }
}
