/*
 * Turns one string into a piece of composed UI, choosing among thirty branches by the kind given
 * at construction: kinds 0 to 28 each have a case, and any other value reaches the default. invoke
 * receives a composer and a boxed Integer of change flags, and every branch returns Unit. Sixteen
 * branches read the flags and either draw or call skipToGroupEnd. The other fourteen only
 * type-check the flags and pass the text to a shared composable with a fixed value from
 * ComposerOps.changedFlags. The text is drawn as plain, HTML or formula content, used as a key to
 * look up a resource id or background color, or used as a title prefix.
 */
package app.review.ui;

import base.Unit;

import app.memory.mascot.ReviewCardsKt;

import com.valvito.app.designsystem.rich.editor.MathKeypadKt;

import app.exam.ui.ExamComposablesKt;

import font.ColorScheme;
import font.ColorScheme2;
import font.ColorTokens;

import foundation.BackgroundKt;

import functions.BiCallback;

import app.html.HtmlRenderKt;

import image.ResourceBoxComposable;

import layout.Arrangement;
import layout.BoxMeasurePolicy;
import layout.BoxTextCache;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy;
import layout.SizeModifiers;

import app.ui3.TextComposable;

import mistake.ImageKt;
import mistake.MistakeSectionKt;
import mistake.SubjectColors;

import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;

import resource.ResourceId;

import app.feed.Composer;
import runtime.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;

import app.membership.ui2.ScreenComposablesKt;

import shape.ColorSchemes;

import app.studyplan.ui.PlanCalendarScreens;
import app.studyplan.ui.StudyPlanScreensKt;
import app.studyplan.ui.StudyPlanUiKt;

import style.TextAlignment;

import richtext.TextStyle;

import app.ui2.AppIcons;
import app.ui2.AppThemeKt;
import app.ui2.CardUiKt;
import app.ui2.DialogSizes;
import app.ui2.Dimens;
import app.ui2.PageLayout;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import app.ui2.ThemeColors2;

import ui.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import ui.VerticalAlignment;

import units.Units;

/**
 * Holds the two values every branch reads; both fields are final, so an instance always draws the
 * same kind with the same text.
 */
public final class ReviewPanelLambda implements BiCallback {
    /**
     * Branch selector read once per invoke; values 0 to 28 pick a case, and anything else,
     * negatives included, reaches the default branch.
     */
    public final int kind;
    /**
     * Content for the selected branch: displayed text in most kinds, a lookup key in kinds 0, 10
     * and 18, and an optional title prefix in kind 17.
     */
    public final String text;

    /**
     * Parameter order is text first and kind second, the reverse of the field declarations.
     */
    public ReviewPanelLambda(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    /**
     * composerArg must be a Composer, and a ComposerImpl for branches that check flags; flags must
     * be a non-null Integer, or the casts throw ClassCastException or NullPointerException before
     * anything is drawn.
     */
    @Override
    public final Object invoke(Object composerArg, Object flags) {
        // These locals are read once up front, so every branch shares the same modifier base, text
        // and Unit result.
        int kind = this.kind;
        ModifierCompanion modBase = ModifierCompanion.instance;
        String text = this.text;
        Unit unit = Unit.instance;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                // dirty is false only when the low two bits of changed equal 2: changed 2 gives
                // false, while 0, 1 or 3 give true.
                boolean dirty = (changed & 3) != 2;
                // The lowest bit goes to shouldCompose together with dirty, and that call decides
                // whether the body runs.
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                // When shouldCompose returns false, the branch draws nothing and calls
                // skipToGroupEnd instead.
                if (impl.shouldCompose(i, dirty)) {
                    // The text is not displayed here; EraseEditorLambda.toResId maps it to an
                    // integer resource id, which is drawn at size 13 with the fixed values 48 and
                    // 24.
                    int resId = EraseEditorLambda.toResId(text);
                    ResourceBoxComposable.show(new ResourceId(resId), null, Units.size(13), 0, null, composer, 48, 24);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                CardUiKt.Caption(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // Kinds 2 and 3 are identical; both render the text as a formula.
                MathKeypadKt.RenderFormula(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                MathKeypadKt.RenderFormula(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // Only the text and the composer carry real values; every other slot is null
                    // or zero, with mask 262142, so the result depends entirely on how
                    // TextComposable handles those slots.
                    TextComposable.render(this.text, null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // SectionHeader here and SectionLabel in kind 6 take the same arguments and differ
                // only in the callee.
                ExamComposablesKt.SectionHeader(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                ExamComposablesKt.SectionLabel(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // Kinds 7, 9, 16, 20 and 25 share this exact body: text at 14 points in the
                    // regular style, colored with the theme's secondary text color.
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    TextStyle style = TextStyles.textStyle(14.0F, ColorScheme2.regular);
                    // The color is read from the current theme on every composition, so a change
                    // of theme changes the output even though the instance's fields never change.
                    long color = AppThemeKt.currentAppTheme(composer).textSecondary;
                    TextComposable.render(this.text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // Modifiers are chained in the order weight, background, border and padding,
                    // and each call wraps the result of the one before it.
                    Modifier2 modBase2 = SizeModifiers.weight(modBase, 1.0F);
                    long halfWeight = AppThemeKt.currentAppTheme(composer).chipBackground;
                    float idx1 = Dimens.chipCorner;
                    // Background and border both receive the same
                    // ColorSchemes.withAlpha(chipCorner) argument; the border also takes
                    // AppThemeKt.halfWeight as its width and the chip border color.
                    Modifier2 border = BackgroundKt.background(modBase2, halfWeight, ColorSchemes.withAlpha(idx1));
                    long endColor = AppThemeKt.currentAppTheme(composer).chipBorder;
                    Modifier2 bgMod = BackgroundKt.border(border, AppThemeKt.halfWeight, endColor, ColorSchemes.withAlpha(idx1));
                    // Symmetric padding of 12 and 10 is applied last in the chain.
                    Modifier2 padded = PaddingModifiers.paddingSymmetric(bgMod, 12, 10);
                    // Starts from a 12.5-point default-spec style and copies it with
                    // ColorTokens.chip in one slot; the remaining slots are the zeros and nulls
                    // passed under mask 16777183.
                    TextStyle style = TextStyle.copy(TextStyles.textStyle(12.5F, SpecDefaults.defaultSpec), 0L, 0L, null, null, ColorTokens.chip, 0L, null, 0, 0L, null, null, 16777183);
                    long color = AppThemeKt.currentAppTheme(composer).chipText;
                    // Unlike the plain-text kinds, this call passes the chained modifier, so
                    // weight, background, border and padding all apply to the text.
                    TextComposable.render(this.text, padded, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131064);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    TextStyle style = TextStyles.textStyle(14.0F, ColorScheme2.regular);
                    long color = AppThemeKt.currentAppTheme(composer).textSecondary;
                    TextComposable.render(this.text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // The text selects a color here rather than being shown:
                    // ThemeColors2.namedColor maps it to a color, which is set as the background
                    // of a modifier padded by 16, and BoxTextCache draws a box with that modifier.
                    Modifier2 modBase3 = SizeModifiers.padding(modBase, 16);
                    long namedColor = ThemeColors2.namedColor(text);
                    Modifier2 bg = BackgroundKt.background(modBase3, namedColor, ColorSchemes.surface);
                    BoxTextCache.render(bg, composer, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // Forwarded with changedFlags(7), not the 1 that Caption and the formula kinds
                // use.
                MistakeSectionKt.EmptyHint(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // Kinds 12 and 13 render the text as HTML at size 15 inside a weight-1
                    // modifier; they differ only in using the secondary or the primary text color.
                    long w1 = AppThemeKt.currentAppTheme(composer).textSecondary;
                    Modifier2 modBase4 = SizeModifiers.weight(modBase, 1.0F);
                    HtmlRenderKt.HtmlText(this.text, modBase4, 15.0F, w1, composer, 432, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    long v = AppThemeKt.currentAppTheme(composer).textPrimary;
                    Modifier2 modBase5 = SizeModifiers.weight(modBase, 1.0F);
                    HtmlRenderKt.HtmlText(this.text, modBase5, 15.0F, v, composer, 432, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // The text goes straight to ImageKt.Image, with the same fixed flags as Caption.
                ImageKt.Image(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 15: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // Kind 15 and the default branch share this body: 17-point text in the
                    // disabledSpec style, colored with the primary text color.
                    TextStyle style = TextStyles.textStyle(17.0F, SpecDefaults.disabledSpec);
                    long color = AppThemeKt.currentAppTheme(composer).textPrimary;
                    TextComposable.render(this.text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    TextStyle style = TextStyles.textStyle(14.0F, ColorScheme2.regular);
                    long w1 = AppThemeKt.currentAppTheme(composer).textSecondary;
                    TextComposable.render(this.text, null, w1, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    // Kind 17 builds its own row node instead of calling a row composable: padding
                    // 32 in the first slot and 0 in the second, a maximum width of
                    // DialogSizes.dialogHeightMedium, children spaced 12 apart and centered
                    // vertically.
                    Modifier2 padded = PaddingModifiers.padding(modBase, 32, 0.0F, 2);
                    float maxWidth = DialogSizes.dialogHeightMedium;
                    Modifier2 mod = PageLayout.pageMaxWidth(maxWidth, 0, composer, padded);
                    VerticalAlignment centerVert = Alignment.centerVertically;
                    RowMeasurePolicy colPolicy = BoxMeasurePolicy.rowMeasurePolicy(Arrangement.spacedBy(12), centerVert, composer, 54);
                    // The key hash, local map and materialized modifier are computed before
                    // startNode because they are written onto the node right after it is created
                    // or reused.
                    int compound = Long.hashCode(impl.compoundKeyHash);
                    CompositionLocalMap locals = impl.currentCompositionLocalMap();
                    Modifier2 evaluated = ComposedModifier.materialize(composer, mod);
                    NodeCompanion.instance.getClass();
                    ComposeNodeFactory tree = ComposeNodeKeys.constructor;
                    // Emit the layout node, then apply its measure policy, locals, key hash and modifier.
                    impl.startNode();
                    // While inserting, a fresh node is built from the factory; otherwise the
                    // existing node is reused.
                    if (impl.inserting) {
                        impl.createNode(tree);
                    } else {
                        impl.useNode();
                    }
                    // These four sets and the attach init must come after createNode or useNode,
                    // because each one writes into the node that is now current.
                    ComposerOps.set(composer, colPolicy, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composer, locals, ComposeNodeKeys.setLocalMap);
                    ComposerOps.set(composer, compound, ComposeNodeKeys.setCompositeKeyHash);
                    ComposerOps.init(composer, ComposeNodeKeys.onAttach);
                    ComposerOps.set(composer, evaluated, ComposeNodeKeys.setModifier);
                    // The title falls back to the fixed string when text is null; otherwise the
                    // text is prefixed to it, so text "A" gives "A" followed by the fixed string.
                    String title = "今天没有要复习的错题";
                    if (text != null) {
                        String combined = text.concat("今天没有要复习的错题");
                        if (combined != null) {
                            title = combined;
                        }
                    }
                    // The empty-state title and the message below it are the row's two children,
                    // emitted between the node setup and markUsed.
                    CardUiKt.EmptyStateTitled(title, AppIcons.emptyState, null, null, composer, 48);
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    TextStyle style = TextStyles.textStyle(14.0F, ColorScheme2.regular);
                    long w1 = AppThemeKt.currentAppTheme(composer).textSecondary;
                    String msg = "到期错题会在满足下次复习间隔时自动回到今日队列。想多练可去「错题闪卡」自选组卡。";
                    Modifier2 fillW = SizeModifiers.weight(modBase, 1.0F);
                    // The message uses a weight-1 modifier and TextAlignment(3), with flags 54 and
                    // mask 130040 instead of the 0 and 131066 that the plain-text kinds pass.
                    TextComposable.render(msg, fillW, w1, null, 0L, null, 0L, new TextAlignment(3), 0L, 0, false, 0, 0, style, composer, 54, 0, 130040);
                    impl.markUsed(true);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    Modifier2 padded = SizeModifiers.padding(modBase, 10);
                    // Same pattern as kind 10, but with padding 10 and a color from
                    // SubjectColors.colorFor, which also takes the composer.
                    long scoreColor = SubjectColors.colorFor(text, composer);
                    Modifier2 bg = BackgroundKt.background(padded, scoreColor, ColorSchemes.surface);
                    BoxTextCache.render(bg, composer, 0);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 19: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // The forwarding kinds 19, 21, 23, 24, 26 and 28 all pass changedFlags(7), while
                // kind 27 passes changedFlags(1).
                PlanCalendarScreens.CalendarHeader(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            case 20: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    TextStyle style = TextStyles.textStyle(14.0F, ColorScheme2.regular);
                    long w1 = AppThemeKt.currentAppTheme(composer).textSecondary;
                    TextComposable.render(this.text, null, w1, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 21: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                StudyPlanUiKt.PlanTitle(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            case 22: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    // Kind 22 follows the plain-text pattern, at 15 points in the primary text
                    // color.
                    TextStyle style = TextStyles.textStyle(15.0F, ColorScheme2.regular);
                    long v = AppThemeKt.currentAppTheme(composer).textPrimary;
                    TextComposable.render(this.text, null, v, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 23: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                StudyPlanScreensKt.PlanNote(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            case 24: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                StudyPlanScreensKt.PlanHint(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            case 25: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    ColorScheme colorScheme = TextStyles.robotoFamily;
                    TextStyle style = TextStyles.textStyle(14.0F, ColorScheme2.regular);
                    long w1 = AppThemeKt.currentAppTheme(composer).textSecondary;
                    TextComposable.render(this.text, null, w1, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                ReviewCardsKt.CardLabel(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            case 27: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                // ScreenTitle is the only forward in this run of cases that passes
                // changedFlags(1).
                ScreenComposablesKt.ScreenTitle(text, composer, ComposerOps.changedFlags(1));
                return unit;
            }
            case 28: {
                Composer composer = (Composer) composerArg;
                ((Integer) flags).getClass();
                ScreenComposablesKt.ScreenSubtitle(text, composer, ComposerOps.changedFlags(7));
                return unit;
            }
            // Any kind outside 0 to 28 reaches this branch.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = (Integer) flags;
                boolean dirty = (changed & 3) != 2;
                int i = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldCompose(i, dirty)) {
                    TextStyle style = TextStyles.textStyle(17.0F, SpecDefaults.disabledSpec);
                    long color = AppThemeKt.currentAppTheme(composer).textPrimary;
                    TextComposable.render(this.text, null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                } else {
                    impl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Sets the same two fields as the two-argument constructor, with kind taken from the last
     * parameter.
     */
    public ReviewPanelLambda(String text, int unusedKind, int kind) {
        this.kind = kind;
        this.text = text;
    }
}
