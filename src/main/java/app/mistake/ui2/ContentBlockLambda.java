/*
 * Composable wrapper that calls ContentBlocks.content again with the captured title, repository,
 * back callback, modifier and enabled flag. Both variants take the same path, so the variant value
 * has no effect on what is drawn.
 */
package app.mistake.ui2;

import app.exam.MistakeRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.feed.Composer;
import app.feed.ComposerOps;
import app.ui.modifier.Modifier2;

public final class ContentBlockLambda implements Function2 {
    public final int variant;

    public final String title;
    public final MistakeRepository viewModel;
    public final Function0 onBack;
    public final Modifier2 modifier;
    public final boolean enabled;

    public ContentBlockLambda(String s, MistakeRepository m, Function0 f, Modifier2 m1, boolean b, int flags,
            int variant) {
        this.variant = variant;
        this.title = s;
        this.viewModel = m;
        this.onBack = f;
        this.modifier = m1;
        this.enabled = b;
    }

    /**
     * The Integer argument is checked only by the cast and the getClass call, so a null value
     * throws. The change flags passed on are always ComposerOps.updateChangedFlags(1), whatever
     * flags the caller supplied.
     */
    @Override
    public final java.lang.Object invoke(java.lang.Object o, java.lang.Object o2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int changed = ComposerOps.updateChangedFlags(1);
                ContentBlocks.content(this.title, this.viewModel, this.onBack, this.modifier, this.enabled,
                        composer, changed);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) o;
                ((Integer) o2).getClass();
                int changed = ComposerOps.updateChangedFlags(1);
                ContentBlocks.content(this.title, this.viewModel, this.onBack, this.modifier, this.enabled,
                        composer, changed);
                return Unit.INSTANCE;
            }
        }
    }
}
