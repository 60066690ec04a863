/*
 * Renders one of two controls for a Mistake, chosen by kind. Kind 0 renders an action button; any
 * other kind renders a clickable icon label whose color depends on removable. Both branches first
 * ask the composer whether to run, and otherwise skip to the group end. Each branch keeps a
 * MistakeCallbackLambda in the composer's remembered slot, rebuilding it only when the callback or
 * mistake has changed, so repeated runs reuse one click handler.
 */
package app.review.ui3;

import androidx.compose.ui.text.TextStyle;

import app.feed.Composer;

import app.feed.ComposerCompanion;

import app.feed.ComposerImpl;

import app.mistake.ui2.MistakeCallbackLambda;

import app.mistakes.ui.ReviewComposablesKt;

import app.ui.modifier.ModifierCompanion;

import app.ui2.AppIcons;

import app.ui2.AppThemeKt;

import app.ui2.CardUiKt;

import app.ui3.IconComposable;

import com.valvito.app.core.model.Mistake;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import modifiers.LayoutModifiers;

import modifiers.PaddingModifiers;

public final class MistakeLinkAction implements Function2 {

    /**
     * Selects the branch in invoke: 0 renders the button, and every other value renders the icon
     * label.
     */
    public final int kind;

    /**
     * When true, both branches disable their control, because each passes !removable as its
     * enabled flag. In the icon branch it also selects the danger color.
     */
    public final boolean removable;
    public final Function1 callback;
    public final Mistake mistake;

    public MistakeLinkAction(boolean removable, Function1 callback, Mistake mistake, int kind) {
        this.kind = kind;
        this.removable = removable;
        this.callback = callback;
        this.mistake = mistake;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Bit 0 of the mask and whether its low two bits differ from 2 go to
                // shouldExecute. For flags 2 the second argument is false; for flags 3 it is true
                // with bit 0 set.
                if (composerImpl.shouldExecute(flags & 1, (flags & 3) != 2)) {
                    boolean enabled = !this.removable;
                    Function1 function1 = this.callback;
                    Mistake mistake = this.mistake;
                    // The two checks are combined with a non-short-circuit | so both run on every
                    // pass, keeping the composer's change tracking in step even when the first
                    // check already reports a change.
                    boolean changed = composerImpl.changedInstance(function1) | composerImpl.changed(mistake);
                    Object rememberedValue = composerImpl.rememberedValue();
                    // A new lambda is built when either check reports a change or when nothing has
                    // been stored yet, which is marked by ComposerCompanion.Empty. Otherwise the
                    // stored instance is reused.
                    if (changed || rememberedValue == ComposerCompanion.Empty) {
                        rememberedValue = new MistakeCallbackLambda(4, mistake, function1);
                        composerImpl.updateRememberedValue(rememberedValue);
                    }
                    // The remembered value is cast to Function0 and used as the button's click
                    // action. A disabled button comes from removable being true.
                    ReviewComposablesKt.ActionButton(6, 0L, composer, "\u5173\u8054", (Function0) rememberedValue, enabled);
                    return Unit.INSTANCE;
                }
                // When shouldExecute declines, the group is skipped and nothing is drawn or
                // remembered.
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int flags2 = ((Integer) changedArg).intValue();
                ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                // Same skip test as the button branch, applied to the second changed mask.
                if (composerImpl2.shouldExecute(flags2 & 1, (flags2 & 3) != 2)) {
                    TextStyle textStyle = AppIcons.labelStyle;
                    boolean removable = this.removable;
                    long color;
                    // Each color branch reads the theme inside its own group.
                    if (removable) {
                        composerImpl2.startReplaceableGroup(804587260);
                        // The theme's danger color is read only when removable is true.
                        color = AppThemeKt.currentAppTheme(composer2).dangerColor;
                    } else {
                        composerImpl2.startReplaceableGroup(804587776);
                        color = AppThemeKt.currentAppTheme(composer2).primaryColor;
                    }
                    // Closes whichever group was opened, so exactly one start is paired with this
                    // end on every run.
                    composerImpl2.endReplaceableGroup(false);
                    boolean enabled2 = !removable;
                    Function1 function12 = this.callback;
                    Mistake mistake2 = this.mistake;
                    boolean changed2 = composerImpl2.changedInstance(function12) | composerImpl2.changed(mistake2);
                    Object rememberedValue2 = composerImpl2.rememberedValue();
                    if (changed2 || rememberedValue2 == ComposerCompanion.Empty) {
                        // This branch builds the lambda with 3 instead of 4, so the two kinds
                        // store different handlers even for the same mistake and callback.
                        rememberedValue2 = new MistakeCallbackLambda(3, mistake2, function12);
                        composerImpl2.updateRememberedValue(rememberedValue2);
                    }
                    // The click handler and enabled flag are applied through clickableModifier.
                    // The result is then clipped and padded before being passed to iconLabel with
                    // the chosen color.
                    IconComposable.iconLabel(textStyle, "\u79fb\u9664", PaddingModifiers.padding(LayoutModifiers.clip(CardUiKt.clickableModifier(2, composer2, null, (Function0) rememberedValue2, ModifierCompanion.Default, enabled2), 4), 14), color, composer2, 54, 0);
                    return Unit.INSTANCE;
                }
                composerImpl2.skipToGroupEnd();
                return Unit.INSTANCE;
        }
    }
}
