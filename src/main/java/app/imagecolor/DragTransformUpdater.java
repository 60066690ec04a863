/*
 * Applies one transform-gesture step to the photo's zoom and pan. It takes the centroid, pan and
 * zoom, clamps the new scale, recomputes the offset and writes both states.
 */
package app.imagecolor;

import app.common.Unit;
import app.feed.MutableState;
import app.feed.PhotoEditState;
import app.function.Function3;
import app.geometry.Offset;
import app.math.MathUtils;

public final class DragTransformUpdater implements Function3 {
    public final long containerSize;
    public final long contentSize;
    public final PhotoEditState scale;
    public final MutableState offset;

    public DragTransformUpdater(long testKey, long testCounts, PhotoEditState scale, MutableState offset) {
        this.containerSize = testKey;
        this.contentSize = testCounts;
        this.scale = scale;
        this.offset = offset;
    }

    public final Object invoke(Object obj, Object obj2, Object obj3) {
        long centroid = ((Offset)obj).packedValue;
        long pan = ((Offset)obj2).packedValue;
        float zoom = ((Float) obj3).floatValue();
        PhotoEditState photoEditState = this.scale;
        // The new scale is the old scale times zoom, kept in [1, 4]. Scale 3 with zoom 2 gives 6,
        // clamped to 4; scale 1 with zoom 0.5 gives 0.5, clamped to 1.
        float scale = MathUtils.clamp(photoEditState.getScale() * zoom, 1.0f, 4.0f);
        // clampOffset needs the scale from before this step, so setScale must stay after this
        // call.
        long offset = PrintScreenKt.clampOffset(centroid, pan, ((Offset) this.offset.getValue()).packedValue, photoEditState.getScale(), scale, this.containerSize, this.contentSize);
        this.offset.setValue(new Offset(offset));
        photoEditState.setScale(scale);
        return Unit.INSTANCE;
    }
}
