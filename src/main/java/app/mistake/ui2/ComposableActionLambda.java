/*
 * Composable wrapper that forwards its captured repository and click callback to one of two
 * screens: variant 0 draws MistakeActions.content, and any other variant draws
 * MistakeActionBar.content.
 */
package app.mistake.ui2;

import app.exam.MistakeRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;

public final class ComposableActionLambda implements Function2 {
    public final int variant;

    public final MistakeRepository viewModel;
    public final Function0 onClick;
    public final int flags;

    public ComposableActionLambda(MistakeRepository m, Function0 f, int i1, int variant) {
        this.variant = variant;
        this.viewModel = m;
        this.onClick = f;
        this.flags = i1;
    }

    /**
     * The Integer argument is only unboxed and discarded, so a null value throws there; the
     * composer is passed straight through.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object o, java.lang.Object o2) {
        int kind = this.variant;
        Composer composer = (Composer) o;
        ((Integer) o2).intValue();
        switch (kind) {
            case 0: {
                // Bit 0 of the stored flags is set before conversion, so flags 0 becomes 1 and
                // flags 6 becomes 7. The result goes to the target as its change flags.
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                MistakeActions.content(this.viewModel, this.onClick, composer, changed);
                break;
            }
            default: {
                int changed = ComposerOps.updateChangedFlags(this.flags | 1);
                MistakeActionBar.content(this.viewModel, this.onClick, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
