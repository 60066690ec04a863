/*
 * Maps Layout.Alignment ordinals to switch case numbers: centre to 1, opposite to 2, and every
 * other alignment to the array's default of 0. Catching NoSuchFieldError lets a missing constant
 * leave its slot at 0.
 */
package app.richtext;

import android.text.Layout;

public abstract class LayoutAlignmentMap {
    public static final int[] $SwitchMap$android$text$Layout$Alignment;

    static {
        int[] iArr = new int[Layout.Alignment.values().length];
        try {
            iArr[Layout.Alignment.ALIGN_CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Layout.Alignment.ALIGN_OPPOSITE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$text$Layout$Alignment = iArr;
    }
}
