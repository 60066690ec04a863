/*
 * Dispatches to one of five composables chosen by the variant, each taking a typed object, a long,
 * a second typed object and a composer. The two object fields hold different types per variant and
 * are cast at call time, so a constructor must store values that match its variant or invoke fails
 * with a ClassCastException. The long goes in as the second argument in every branch except the
 * content-type one, where it goes third.
 */
package app.family.ui;

import app.feed.Composer;
import app.feed.ComposerOps;

import app.memory.mascot.ReviewCardsKt;

import app.membership.ui2.ScreenComposablesKt;

import app.ui3.ContentType;

import app.ui.modifier.Modifier2;

import app.text.TextStyle;

import app.composable.ComposableLambda;

import app.sizing.WeightModifier;

import app.review.ui3.HeroStat;

import app.mistakes.ui.MistakesScreenKt;

import app.functions.Function0;
import app.functions.Function2;

import app.lang.Unit;

public final class MultiRouteLambda implements Function2 {
    // Selects which composable is invoked.
    public final int variant;
    public final Object $child;
    public final long $state;
    public final Object $init;
    public final int $flags;

    /**
     * General constructor: the last argument is the variant and the fourth is kept as the caller's
     * changed flags.
     */
    public MultiRouteLambda(Object obj, long j, Object obj2, int i, int i2) {
        this.variant = i2;
        this.$child = obj;
        this.$state = j;
        this.$init = obj2;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                TextStyle textStyle = (TextStyle) this.$child;
                Function0 function0 = (Function0) this.$init;
                Composer p02 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the low bit before conversion, so stored flags of 4 become 5. Variants 1, 3
                // and the default follow the same rule.
                int flags = ComposerOps.updateChangedFlags(this.$flags | 1);
                FamilyScreensKt.IconStat(textStyle, this.$state, function0, p02, flags);
                return Unit.INSTANCE;
            case 1:
                String str = (String) this.$child;
                ComposableLambda composableLambda = (ComposableLambda) this.$init;
                Composer p03 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = ComposerOps.updateChangedFlags(this.$flags | 1);
                ReviewCardsKt.titledContent(str, this.$state, composableLambda, p03, flags2);
                return Unit.INSTANCE;
            case 2:
                ContentType contentType = (ContentType) this.$child;
                Modifier2 modifier2 = (Modifier2) this.$init;
                Composer p04 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Unlike the other branches, this one hands the stored int to render as its first
                // argument and uses a fixed constant for the changed flags.
                int flags3 = ComposerOps.updateChangedFlags(3121);
                contentType.render(this.$flags, modifier2, this.$state, p04, flags3);
                return Unit.INSTANCE;
            case 3:
                TextStyle textStyle2 = (TextStyle) this.$child;
                String str2 = (String) this.$init;
                Composer p05 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags4 = ComposerOps.updateChangedFlags(this.$flags | 1);
                ScreenComposablesKt.iconLabel(textStyle2, this.$state, str2, p05, flags4);
                return Unit.INSTANCE;
            // Any variant other than 0 to 3 draws a mistake item from a hero stat and a weight
            // modifier.
            default:
                HeroStat heroStat = (HeroStat) this.$child;
                WeightModifier weightModifier = (WeightModifier) this.$init;
                Composer p06 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags5 = ComposerOps.updateChangedFlags(this.$flags | 1);
                MistakesScreenKt.MistakeItem(heroStat, this.$state, weightModifier, p06, flags5);
                return Unit.INSTANCE;
        }
    }

    /**
     * Content-type constructor: fixes the variant at 2 and takes its arguments in the order render
     * needs them, with the stored int before the modifier and the long.
     */
    public MultiRouteLambda(ContentType contentType, int i, Modifier2 modifier2, long j, int i2) {
        this.variant = 2;
        this.$child = contentType;
        this.$flags = i;
        this.$init = modifier2;
        this.$state = j;
    }
}
