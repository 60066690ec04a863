/*
 * Returns a one-element list holding the image, and both modes behave the same. The result is a
 * List, the shape DeferredListFlattener expects from each queued factory.
 */
package app.render.state;

import app.function.Function0;
import app.imagedecode.DecodedImage;
import app.mistakes.ui.ComposeHelpersKt;

public final class DrawableThunk implements Function0 {
    public final int mode;
    public final DecodedImage image;

    public DrawableThunk(DecodedImage drawable, int mode) {
        this.mode = mode;
        this.image = drawable;
    }

    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return ComposeHelpersKt.singletonListOf(this.image);
            default:
                return ComposeHelpersKt.singletonListOf(this.image);
        }
    }
}
