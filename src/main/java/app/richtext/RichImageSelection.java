/*
 * An immutable record of a selected image's width, its container's width and an isMindmap flag,
 * with value equality over all three. The widths are compared with Float.compare, so NaN matches
 * NaN while 0.0f and -0.0f differ.
 */
package app.richtext;

import app.coroutine.CommonUtils;
import app.layout.ColumnMeasure;

public final class RichImageSelection {
    public final float containerWidth;
    public final boolean isMindmap;
    public final float width;

    public RichImageSelection(float f, float f2, boolean z) {
        this.width = f;
        this.containerWidth = f2;
        this.isMindmap = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RichImageSelection)) {
            return false;
        }
        RichImageSelection richImageSelection = (RichImageSelection) obj;
        if (Float.compare(this.width, richImageSelection.width) != 0 || Float.compare(this.containerWidth, richImageSelection.containerWidth) != 0) {
            return false;
        }
        return this.isMindmap == richImageSelection.isMindmap;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Starts from the width's hash times 31, hands that to ColumnMeasure.mixFloatHash with
        // containerWidth and 31, and adds the flag's hash. Keep the field order in step with
        // equals.
        return Boolean.hashCode(this.isMindmap) + ColumnMeasure.mixFloatHash(this.containerWidth, Float.hashCode(this.width) * 31, 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder sb = new StringBuilder("RichImageSelection(width=");
        sb.append(this.width);
        sb.append(", containerWidth=");
        sb.append(this.containerWidth);
        sb.append(", isMindmap=");
        // The flag and the closing ")" are appended by CommonUtils.appendBooleanAndString, which
        // also returns the finished string.
        return CommonUtils.appendBooleanAndString(sb, this.isMindmap, ")");
    }
}
