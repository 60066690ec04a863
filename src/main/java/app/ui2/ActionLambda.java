/*
 * Wraps a modifier and an int as a two-argument function whose invoke calls one of five
 * composables chosen by kind: a progress card, a progress indicator, a memory-card loading screen,
 * a box or a star rating. The constructors fix kind and decide which int becomes index, and invoke
 * reads only those final fields.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.memory.mascot.ReviewScreens;
import app.review.ui2.CardComposables;
import app.ui.modifier.Modifier2;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import layout.LayoutFactory;
import progress.ProgressIndicators;

// Composable content lambda taking a modifier and an int; the composable it renders is selected by kind.
public final class ActionLambda implements Function2
{
    public final int kind;
    public final int index;
    public final Modifier2 modifier;

    /**
     * Always builds kind 4, which has no case of its own and so reaches the star-rating default;
     * the second int is never stored.
     */
    public ActionLambda(int index, int ignored, Modifier2 modifier)
    {
        this.kind = 4;
        this.index = index;
        this.modifier = modifier;
    }

    public ActionLambda(int index, int alternate, Modifier2 modifier, int kind)
    {
        this.kind = kind;
        this.modifier = modifier;
        // Only kind 1 keeps alternate as index: kind 1 with index 2 and alternate 5 stores 5,
        // while kind 0 with the same arguments stores 2.
        switch (kind)
        {
            case 1:
                this.index = alternate;
                return;
            default:
                this.index = index;
                return;
        }
    }

    /**
     * The byte is never read.
     */
    public ActionLambda(Modifier2 modifier, int index, int kind, byte dummy)
    {
        this.kind = kind;
        this.modifier = modifier;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj)
    {
        Object unit = Unit.INSTANCE;
        int kindd = this.kind;
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        switch (kindd)
        {
            case 0:
                {
                    int p2 = ComposerOps.updateChangedFlags(1);
                    LoadingIndicatorKt.ProgressCard(this.index, p2, composer, this.modifier);
                }
                break;
            case 1:
                ProgressIndicators.indicator(ComposerOps.updateChangedFlags(1), this.index, composer, this.modifier);
                break;
            case 2:
                {
                    // Kinds 2 and 3 fold index into the flags instead of passing it as an
                    // argument: index 6 gives 6 | 1 = 7, and index 1 stays 1.
                    int pkey = ComposerOps.updateChangedFlags(this.index | 1);
                    CardComposables.MemoryCardLoadingScreen(this.modifier, composer, pkey);
                }
                break;
            case 3:
                {
                    int pkey = ComposerOps.updateChangedFlags(this.index | 1);
                    LayoutFactory.box(this.modifier, composer, pkey);
                }
                break;
            // Reached by kind 4 and by any kind outside 0-3.
            default:
                {
                    int pkey = ComposerOps.updateChangedFlags(1);
                    ReviewScreens.StarRating(this.index, pkey, composer, this.modifier);
                }
                break;
        }
        return unit;
    }
}
