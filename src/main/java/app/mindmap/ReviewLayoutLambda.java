/*
 * Replays one drawMindmapNode call with a stored category, scale, duration, action and modifier
 * each time it is invoked with a composer.
 */
package app.mindmap;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ReviewLayoutLambda implements Function2 {
    public final MistakeCategory layout;
    public final float scale;
    public final long duration;
    public final Function0 action;
    public final Modifier2 stateHolder;

    public ReviewLayoutLambda(MistakeCategory mistakeCategory, float f, long j, Function0 function0, Modifier2 modifier2, int i) {
        this.layout = mistakeCategory;
        this.scale = f;
        this.duration = j;
        this.action = function0;
        this.stateHolder = modifier2;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The incoming change bits are not consulted, so the node call runs on every invocation
        // and always receives updateChangedFlags(1).
        MindmapNodeKt.drawMindmapNode(this.layout, this.scale, this.duration, this.action, this.stateHolder, composer, ComposerOps.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
