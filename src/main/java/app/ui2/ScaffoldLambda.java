/*
 * Draws one of three alert dialogs, picked by variant, inside a composition driven by the caller's
 * Composer and changed-flags int. Each branch first asks the composer whether it must run; if not,
 * it skips the group. If it must run, it builds a color scheme from Dimens.defaults and remembers
 * a ResetStateAction that wraps the content callback and the shared MutableState. It then passes
 * that action as the first argument to AlertDialogKt.AlertDialog, along with the content for that
 * variant. The remembered action stays in the composer's slot across recompositions until content
 * changes.
 */
package app.ui2;

import app.composable.ComposableLambdas;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerImpl;
import app.feed.MutableState;
import app.login.ComposeScreensKt;
import app.imagecolor.PrintScreenKt;
import app.ui.theme.ColorScheme;
import app.ui.theme.ColorSchemes;
import app.ui3.AlertDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScaffoldLambda implements Function2 {

    public final Function0 content;
    /**
     * Handed to every ResetStateAction that the three branches build, so all of them receive the
     * same state object the caller supplied.
     */
    public final MutableState handler;
    public final int variant;

    public ScaffoldLambda(Function0 content, MutableState handler, int variant) {
        this.variant = variant;
        this.content = content;
        this.handler = handler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // forced is false only when the two low bits equal 2. Flags of 2 or 6 give false,
                // while 0, 1 and 3 give true. shouldExecute also receives bit 0 on its own.
                boolean forced = (intValue & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(intValue & 1, forced)) {
                    ColorScheme colorSchemeOf = ColorSchemes.colorSchemeOf(Dimens.defaults);
                    Function0 function0 = this.content;
                    boolean changed = composerImpl.changed(function0);
                    // rememberedValue reads the composer's current slot. On a first composition it
                    // equals ComposerCompanion.Empty, so the action is created even when content
                    // has not changed.
                    Object rememberedValue = composerImpl.rememberedValue();
                    // Rebuild the dismiss action only when the content callback changed.
                    if (changed || rememberedValue == ComposerCompanion.Empty) {
                        // The third ResetStateAction argument is 0 here and 4 and 27 in the other
                        // branches. Each branch passes its own value in unchanged.
                        rememberedValue = new ResetStateAction(function0, this.handler, 0);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    Function0 function02 = (Function0) rememberedValue;
                    // Variant 0 builds new composable content from DialogButtonLambda, while
                    // variants 1 and 2 pass prebuilt lambdas from ComposeScreensKt and
                    // PrintScreenKt.
                    AlertDialogKt.AlertDialog(function02, null, false, colorSchemeOf, null, null, ComposableLambdas.composableLambda(-635775276, new DialogButtonLambda(4), composer), composer, 805306368, 502);
                } else {
                    // When shouldExecute returns false, the group is skipped and no color scheme,
                    // action or dialog is created.
                    composerImpl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                boolean forced2 = (intValue2 & 3) != 2;
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                if (composerImpl2.shouldExecute(intValue2 & 1, forced2)) {
                    ColorScheme colorSchemeOf2 = ColorSchemes.colorSchemeOf(Dimens.defaults);
                    Function0 function03 = this.content;
                    boolean changed2 = composerImpl2.changed(function03);
                    Object rememberedValue2 = composerImpl2.rememberedValue();
                    if (changed2 || rememberedValue2 == ComposerCompanion.Empty) {
                        rememberedValue2 = new ResetStateAction(function03, this.handler, 4);
                        composerImpl2.updateRememberedValue(rememberedValue2);
                    }
                    Function0 function04 = (Function0) rememberedValue2;
                    AlertDialogKt.AlertDialog(function04, null, false, colorSchemeOf2, null, null, ComposeScreensKt.ChildDetailLambda, composer2, 805306368, 502);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Any variant other than 0 or 1 lands here and shows the PrintScreenKt content.
            default: {
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                boolean forced3 = (intValue3 & 3) != 2;
                ComposerImpl composerImpl3 = (ComposerImpl) composer3;
                if (composerImpl3.shouldExecute(intValue3 & 1, forced3)) {
                    ColorScheme colorSchemeOf3 = ColorSchemes.colorSchemeOf(Dimens.defaults);
                    Function0 function05 = this.content;
                    boolean changed3 = composerImpl3.changed(function05);
                    Object rememberedValue3 = composerImpl3.rememberedValue();
                    if (changed3 || rememberedValue3 == ComposerCompanion.Empty) {
                        rememberedValue3 = new ResetStateAction(function05, this.handler, 27);
                        composerImpl3.updateRememberedValue(rememberedValue3);
                    }
                    Function0 function06 = (Function0) rememberedValue3;
                    AlertDialogKt.AlertDialog(function06, null, false, colorSchemeOf3, null, null, PrintScreenKt.primaryLambda, composer3, 805306368, 502);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
