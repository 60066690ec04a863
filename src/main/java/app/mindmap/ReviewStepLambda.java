/*
 * Combines two composable parts into one composable call. Kind 0 draws the first part, a divider
 * and then the second part, honouring the composer's skip check. Kind 1 hands both parts to
 * TwoWeightedRow with fixed change flags.
 */
package app.mindmap;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.mistake.ui2.MistakeComposables2;
import app.ui.compose.ComposableLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ReviewStepLambda implements Function2 {
    public final int kind;
    public final ComposableLambda first;
    public final ComposableLambda second;

    /**
     * Chosen by its extra int argument; kind becomes 1 whatever that value is.
     */
    public ReviewStepLambda(ComposableLambda top, ComposableLambda bottom, int index) {
        this.kind = 1;
        this.first = top;
        this.second = bottom;
    }

    public ReviewStepLambda(ComposableLambda top, ComposableLambda bottom) {
        this.kind = 0;
        this.first = top;
        this.second = bottom;
    }

    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                // Both parts separated by a divider, unless the composer skips this group.
                if (((ComposerImpl) composer).shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Each part is invoked with the same fixed value, 6, and the divider with 0;
                    // the call order here is the order in which they are drawn.
                    this.first.invoke(composer, 6);
                    MindMapComponents.Divider(composer, 0);
                    this.second.invoke(composer, 6);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                // Unlike kind 0, this path never skips, and updateChangedFlags always receives 55.
                MistakeComposables2.TwoWeightedRow(this.first, this.second, composer, ComposerOps.updateChangedFlags(55));
                return Unit.INSTANCE;
        }
    }
}
