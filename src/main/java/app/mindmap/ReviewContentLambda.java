/*
 * Draws a ColorPreviewCircle for a stored colour role, tag and enabled flag when invoked with a
 * composer. Kind 0 lets the composer skip the call through its change bits, while kind 1 always
 * draws.
 */
package app.mindmap;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ReviewContentLambda implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final ColorRole host;
    public final String tag;

    public ReviewContentLambda(ColorRole colorRole, String str, boolean z) {
        this.kind = 0;
        this.host = colorRole;
        this.tag = str;
        this.enabled = z;
    }

    /**
     * The trailing int only selects this constructor; kind becomes 1 whatever its value is.
     */
    public ReviewContentLambda(ColorRole colorRole, String str, boolean z, int i) {
        this.kind = 1;
        this.host = colorRole;
        this.tag = str;
        this.enabled = z;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Integer changed = (Integer) obj2;
        switch (this.kind) {
            case 0: {
                // For changed = 2, shouldExecute receives 0 and false; for changed = 3, it
                // receives 1 and true.
                int intValue = changed;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Draws only when the composer asks for it, otherwise skips the group.
                if (composerImpl.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    MindMapKt.ColorPreviewCircle(this.host, this.tag, this.enabled, composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                changed.intValue();
                // Kind 1 does not consult the incoming bits and passes updateChangedFlags(1) on
                // every call.
                MindMapKt.ColorPreviewCircle(this.host, this.tag, this.enabled, composer, ComposerOps.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
