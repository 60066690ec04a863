/*
 * Composable content for one MistakePractice.Item, with three modes chosen by variant. Mode 0
 * renders the item's title as HTML text at size 15 in a colour picked by the dark-theme flag. Mode
 * 1 renders its detail at size 14 in the theme's secondary text colour. Any other value delegates
 * to MistakePracticeScreens.renderItemDetail. Modes 0 and 1 derive two values from the Integer
 * argument and pass them to composerImpl.T; when T returns false they call W and draw nothing.
 */
package app.mistake.ui2;

import app.html.HtmlRenderKt;
import app.ui2.AppThemeKt;
import app.feed.Composer;
import app.feed.ComposerImpl;
import com.valvito.app.core.model.MistakePractice;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class MistakeItemTitleContent implements Function2 {
    public final int variant;
    public final MistakePractice.Item item;

    /**
     * Ignores i and always sets variant 2, so objects built here always take the renderItemDetail
     * branch.
     */
    public MistakeItemTitleContent(MistakePractice.Item item, int i) {
        this.variant = 2;
        this.item = item;
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                // Worked case: changed = 2 gives (2 & 3) = 2, so shouldRun is false and force is
                // 0; changed = 3 gives shouldRun true and force 1, and changed = 0 gives shouldRun
                // true and force 0.
                boolean shouldRun = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(force, shouldRun)) {
                    String title = this.item.title;
                    // 深色主题与浅色主题使用不同的标题颜色
                    long color = z1.a0_2.d(AppThemeKt.currentColors(composer).isDark ? 4293106544L : 4290011962L);
                    HtmlRenderKt.HtmlText(title, w.d2_2.e(s1.n_2.b, 1.0F), 15.0F, color, composer, 432, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                boolean shouldRun = (changed & 3) != 2;
                int force = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.T(force, shouldRun)) {
                    String detail = this.item.detail;
                    long color = AppThemeKt.currentColors(composer).textSecondary;
                    HtmlRenderKt.HtmlText(detail, w.d2_2.e(s1.n_2.b, 1.0F), 14.0F, color, composer, 432, 0);
                } else {
                    composerImpl.W();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                MistakePracticeScreens.renderItemDetail(this.item, composer, b1.u_2.L(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Takes variant as given, so callers can reach modes 0 and 1, which the two-argument
     * constructor never sets.
     */
    public MistakeItemTitleContent(MistakePractice.Item item, int variant, byte unused) {
        this.variant = variant;
        this.item = item;
    }
}
