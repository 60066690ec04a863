/*
 * Turns a pointer offset into a value from a fixed list and reports it. The x coordinate is run
 * through CardUiKt.scaleValue with the stored track values, the closest entry of the onItemClick
 * list is found, and that entry is passed to onDismiss.
 */
package app.ui2;

import java.util.ArrayList;
import kotlin.jvm.functions.Function1;
import y1.Offset;
import kotlin.Unit;

public final class SliderValueChanged implements Function1 {
    public final Function1 onDismiss;
    public final ArrayList onItemClick;
    public final float trackStart;
    public final y1.c_2 trackEnd;
    public final float item;

    public SliderValueChanged(Function1 onDismiss, ArrayList onItemClick, float trackStart, y1.c_2 trackEnd, float item) {
        this.onDismiss = onDismiss;
        this.onItemClick = onItemClick;
        this.trackStart = trackStart;
        this.trackEnd = trackEnd;
        this.item = item;
    }

    @Override
    public Object invoke(Object o) {
        // x coordinate stored in the upper 32 bits of the packed offset
        float x = Float.intBitsToFloat((int) (((Offset) o).packedValue >> 32));
        float scaleValue = CardUiKt.scaleValue(trackStart, item, x, trackEnd);
        Float closest = CardUiKt.findClosestValue(onItemClick, scaleValue);
        // onDismiss receives the closest list entry, not the raw scaled value.
        onDismiss.invoke(closest);
        return Unit.INSTANCE;
    }
}
