/*
 * Draws one of three pieces of UI from the captured start, end and callback. Kinds 0 and 1 act as
 * content lambdas: they check the incoming change flags themselves and call reviewSummary with a
 * theme colour and a fixed label string. Any other kind behaves like a restart lambda and replays
 * MistakeComposables2.ErrorBanner. The three-argument constructor always produces that banner
 * kind.
 */
package app.review.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.mistake.ui2.MistakeComposables2;
import app.memory.mascot.ReviewCardsKt;
import app.ui2.AppThemeKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda for the review summaries and the error banner; {@code kind} selects the target.
 */
public final class LabelLambda implements Function2 {
    /**
     * Only 0 and 1 select a summary. Every other value, including the 2 set by the three-argument
     * constructor, reaches the banner.
     */
    public final int kind;
    /**
     * For the summaries, start and end are the first two values shown. For the banner, start is
     * its first argument and end supplies its change flags.
     */
    public final int start;
    public final int end;
    public final Function0 callback;

    public LabelLambda(int start, int end, int kind, Function0 callback) {
        this.kind = kind;
        this.start = start;
        this.end = end;
        this.callback = callback;
    }

    public LabelLambda(int start, int end, Function0 callback) {
        this.kind = 2;
        this.start = start;
        this.callback = callback;
        this.end = end;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // This flag is false only when the low two bits equal 2, for example with flags 2
                // or 6, and true for 0, 1 or 3.
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(changed & 1, parametersChanged)) {
                    // Kind 0 colours the summary with the theme's brandColor.
                    long color = AppThemeKt.currentAppTheme(composer).brandColor;
                    // 384 is passed as a constant flag argument, and the incoming flags are not
                    // forwarded.
                    ReviewCardsKt.reviewSummary(
                            this.start,
                            this.end,
                            "\u9879",
                            color,
                            this.callback,
                            composer,
                            384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean parametersChanged = (changed & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(changed & 1, parametersChanged)) {
                    // Kind 1 differs from kind 0 only in using halfWeight as the colour and in its
                    // label string.
                    long color = AppThemeKt.currentAppTheme(composer).halfWeight;
                    ReviewCardsKt.reviewSummary(
                            this.start,
                            this.end,
                            "\u9053",
                            color,
                            this.callback,
                            composer,
                            384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                // The banner ignores obj2 and rebuilds its flags from end with the low bit set.
                MistakeComposables2.ErrorBanner(
                        this.start,
                        this.callback,
                        (Composer) obj,
                        RecomposeScopeImplKt.updateChangedFlags(this.end | 1));
                return Unit.INSTANCE;
        }
    }
}
