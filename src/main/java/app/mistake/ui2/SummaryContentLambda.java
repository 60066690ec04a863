/*
 * Composable label that draws the captured category's name in the app typography at size 15.0 and
 * medium weight, coloured with the theme's primary text colour. Both variant branches run
 * identical code, so the variant value does not change the output.
 */
package app.mistake.ui2;

import app.ui3.TextComposable;
import app.ui2.AppTheme;
import design.AppTypography;
import app.study.CardCategory;
import fonts.FontFamily;
import fonts.FontWeight;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.feed.Composer;
import app.feed.ComposerImpl;
import richtext.TextStyle;

public final class SummaryContentLambda implements Function2 {
    public final int variant;

    /**
     * Only the name of this category is read.
     */
    public final CardCategory summary;

    public SummaryContentLambda(CardCategory c, int variant) {
        this.variant = variant;
        this.summary = c;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object o, java.lang.Object o2) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        boolean fallback = false;
        CardCategory category = this.summary;
        switch (variant) {
            case 0: {
                Composer composer = (Composer) o;
                int changedFlags = (Integer) o2;
                // Since fallback is false, this equals (changedFlags & 3) != 2. Flags 2 give
                // shouldRun false and forced 0, and the text is skipped through skipToGroupEnd
                // unless shouldExecute still allows it. Flags 0, 1 or 3 give shouldRun true.
                boolean shouldRun = (changedFlags & 3) != 2 ? true : fallback;
                int forced = changedFlags & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldExecute(forced, shouldRun)) {
                    String label = category.name;
                    FontFamily fontFamily = AppTypography.FONT_FAMILY;
                    // The style is built on every executed pass, with only size and weight set;
                    // the trailing integers to text are passed as fixed values.
                    TextStyle style = AppTypography.style(15.0F, FontWeight.MEDIUM);
                    // The colour is read from AppTheme.colors on each pass, so it follows the
                    // current theme rather than a captured value.
                    TextComposable.text(label, null, AppTheme.colors(composer).primaryText, null, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer = (Composer) o;
                int changedFlags = (Integer) o2;
                boolean shouldRun = (changedFlags & 3) != 2 ? true : fallback;
                int forced = changedFlags & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldExecute(forced, shouldRun)) {
                    String label = category.name;
                    FontFamily fontFamily = AppTypography.FONT_FAMILY;
                    TextStyle style = AppTypography.style(15.0F, FontWeight.MEDIUM);
                    TextComposable.text(label, null, AppTheme.colors(composer).primaryText, null, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
