/*
 * Renders one of three screen sections from seven captured values: the family name section, a
 * mistake practice card, or a generic screen content block. Each constructor fixes its own variant
 * and fills the shared fields. Depending on which constructor ran, the object-typed fields hold a
 * family overview, a practice item or a modifier, and a delete callback or a string. invoke casts
 * them back and forwards them with the caller's composer and a fixed changed-flags value per
 * branch.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.ui3.ContentStyle;
import app.ui3.ScreenContents;

import app.ui.modifier.Modifier2;

import app.mistake.ui2.MistakePracticeScreens;

import com.valvito.app.core.model.FamilyOverview;
import com.valvito.app.core.model.MistakePractice;

import app.functions.Function0;
import app.functions.Function1;
import app.functions.Function2;

import app.lang.Unit;

public final class ScreenContentLambda implements Function2 {
    // Selects which screen content is rendered.
    public final int variant;
    public final Object $family;
    public final boolean $showAction;
    public final String $title;
    public final boolean $showSecondary;
    public final Object $onDelete;
    public final Function0 $onAction;
    public final Object $onSecondary;

    /**
     * Family section constructor: fixes variant 0 and stores the delete callback and the secondary
     * callback in the object-typed fields.
     */
    public ScreenContentLambda(FamilyOverview familyOverview, boolean z, String str, boolean z2, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.variant = 0;
        this.$family = familyOverview;
        this.$showAction = z;
        this.$title = str;
        this.$showSecondary = z2;
        this.$onDelete = function1;
        this.$onAction = function0;
        this.$onSecondary = function02;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The casts below match the constructor that set the variant; pairing a variant with
        // fields of another shape would raise ClassCastException.
        switch (this.variant) {
            case 0:
                FamilyOverview familyOverview = (FamilyOverview) this.$family;
                Function1 function1 = (Function1) this.$onDelete;
                Function0 function0 = (Function0) this.$onSecondary;
                Composer p02 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = ComposerOps.updateChangedFlags(24577);
                FamilyScreensKt.FamilyNameSection(familyOverview, this.$showAction, this.$title, this.$showSecondary, function1, this.$onAction, function0, p02, flags);
                return Unit.INSTANCE;
            case 1:
                MistakePractice mistakePractice = (MistakePractice) this.$family;
                Function1 function12 = (Function1) this.$onDelete;
                Function0 function02 = (Function0) this.$onSecondary;
                Composer p03 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = ComposerOps.updateChangedFlags(1);
                // The practice card takes the title before the two booleans, and the action
                // callback before the delete callback, so its argument order differs from the
                // family section call.
                MistakePracticeScreens.renderPracticeCard(mistakePractice, this.$title, this.$showAction, this.$showSecondary, this.$onAction, function12, function02, p03, flags2);
                return Unit.INSTANCE;
            // Any variant other than 0 or 1 renders generic screen content. It reads the modifier
            // from the family field, a string from the delete field and a style from the secondary
            // field.
            default:
                Modifier2 modifier2 = (Modifier2) this.$family;
                String str = (String) this.$onDelete;
                ContentStyle contentStyle = (ContentStyle) this.$onSecondary;
                Composer p04 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags3 = ComposerOps.updateChangedFlags(49);
                ScreenContents.render(this.$title, modifier2, this.$showAction, this.$showSecondary, this.$onAction, str, contentStyle, p04, flags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Practice card constructor: fixes variant 1.
     */
    public ScreenContentLambda(MistakePractice mistakePractice, String str, boolean z, boolean z2, Function0 function0, Function1 function1, Function0 function02, int i) {
        this.variant = 1;
        this.$family = mistakePractice;
        this.$title = str;
        this.$showAction = z;
        this.$showSecondary = z2;
        this.$onAction = function0;
        this.$onDelete = function1;
        this.$onSecondary = function02;
    }

    /**
     * Generic content constructor: fixes variant 2 and parks the modifier, the second string and
     * the style in the object-typed fields.
     */
    public ScreenContentLambda(String str, Modifier2 modifier2, boolean z, boolean z2, Function0 function0, String str2, ContentStyle contentStyle, int i) {
        this.variant = 2;
        this.$title = str;
        this.$family = modifier2;
        this.$showAction = z;
        this.$showSecondary = z2;
        this.$onAction = function0;
        this.$onDelete = str2;
        this.$onSecondary = contentStyle;
    }
}
