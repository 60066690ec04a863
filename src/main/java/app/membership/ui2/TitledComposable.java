/*
 * Binds one string and, when invoked with a Composer, renders it with one of several text
 * composables chosen by classId. Cases 0 and 4 are identical: they check the changed bits and pass
 * the text to u5_2.b with the theme's secondaryText and a 14.0f style, or they skip the group. The
 * other cases hand the text to a section title, body text or note composable and do not read the
 * second argument.
 */
package app.membership.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.mistakes.ui.WeakPointComposables;
import app.ui2.AppThemeKt;
import app.ui2.TextStyles;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ui3.u5_2;

public final class TitledComposable implements Function2 {
    // Selects which composable this instance renders.
    public final int classId;
    public final String $text;

    public TitledComposable(String str, int i) {
        this.classId = i;
        this.$text = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                if (((ComposerImpl) composer).T(changed & 1, (changed & 3) != 2)) {
                    h3.l_2 colorScheme = TextStyles.serifFamily;
                    // The colour is read from currentAppTheme on every pass that clears the guard
                    // rather than stored in this object.
                    u5_2.b(this.$text, null, AppThemeKt.currentAppTheme(composer).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.textStyle(14.0f, h3.s_2.f), composer, 0, 0, 131066);
                } else {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                // Cases 1, 2 and 5 pass mask 7, while case 3 and the default pass mask 1, each
                // through updateChangedFlags.
                ReviewReminderScreenKt.SectionTitle(this.$text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 2:
                ScreenComposablesKt.bodyText(this.$text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 3:
                ScreenComposablesKt.sectionTitle(this.$text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 4:
                Composer composer2 = (Composer) obj;
                int changed2 = (Integer) obj2;
                if (((ComposerImpl) composer2).T(changed2 & 1, (changed2 & 3) != 2)) {
                    h3.l_2 colorScheme2 = TextStyles.serifFamily;
                    // Same call as case 0.
                    u5_2.b(this.$text, null, AppThemeKt.currentAppTheme(composer2).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, TextStyles.textStyle(14.0f, h3.s_2.f), composer2, 0, 0, 131066);
                } else {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                // Calls ReviewWidgetUi.sectionTitle, not the ScreenComposablesKt.sectionTitle used
                // in case 3.
                ReviewWidgetUi.sectionTitle(this.$text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                // Any classId outside 0 to 5 reaches WeakPointComposables.noteText.
                WeakPointComposables.noteText(this.$text, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The middle int is ignored; only the last becomes classId.
     */
    public TitledComposable(String str, int i, int i1) {
        this.classId = i1;
        this.$text = str;
    }
}
