/*
 * Replays a CardUiKt.IconCard call each time Compose invokes it. The stored arguments are an image
 * vector, a click handler, a modifier, two long sizes and a label.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import app.feed.ComposerOps;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SourceLambda implements Function2 {
    private final androidx.compose.ui.graphics.vector.ImageVector source;
    private final Function0 onClick;
    private final Modifier colors;
    private final long width;
    private final long height;
    private final String label;
    private final int changedFlags;
    private final int defaultFlags;

    public SourceLambda(androidx.compose.ui.graphics.vector.ImageVector source, Function0 onClick, Modifier colors,
                        long width, long height, String label,
                        int changedFlags, int defaultFlags) {
        this.source = source;
        this.onClick = onClick;
        this.colors = colors;
        this.width = width;
        this.height = height;
        this.label = label;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public Object invoke(Object c, Object s) {
        var composer = (Composer) c;
        // Only unboxed; the caller's Integer does not reach IconCard.
        int changed = ((Integer) s).intValue();
        // changedFlags gets its lowest bit set, so 6 becomes 7, before updateChangedFlags.
        // defaultFlags passes through unchanged as the last argument.
        int updatedChanged = ComposerOps.updateChangedFlags(changedFlags | 1);

        CardUiKt.IconCard(source, onClick, colors,
                width, height,
                label,
                composer, updatedChanged, defaultFlags);

        return Unit.INSTANCE;
    }
}
