/*
 * Turns one stored click action into one piece of UI each time invoke runs with a Composer and a
 * Number of change flags. $r8$classId is fixed when the object is built and picks the case; ref is
 * passed as the click handler to whatever button, text, link or screen part that case builds. Most
 * cases first test the flags and call skipToGroupEnd instead of composing when shouldRecompose
 * returns false. The other cases forward straight to a screen function with flags built from a
 * constant. Cases 6 and 7 build a row layout node by hand and fill it with a message and a button.
 */
package app.ui2;

import app.cards.CollapsibleCard;
import app.exam.ui.ExamScreensKt;
import app.family.ui.FamilyScreensKt;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.gift.InvitePosterKt;
import app.login.ComposeScreensKt;
import app.membership.ui2.ReviewReminderScreenKt;
import app.membership.ui2.ScreenComposablesKt;
import app.memory.mascot.ReviewCardsKt;
import app.mistake.ui2.MistakeComposables;
import app.mistake.ui2.MistakeComposables2;
import app.review.ui2.CardComposables;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.modifier.Alignment;
import app.ui.modifier.Alignment2;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui3.AlertDialogKt;
import app.ui3.TextComposable;
import app.widgets.ActionLinks;
import core.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import layout.Arrangement;
import layout.BoxMeasurePolicy;
import layout.LayoutModifiers;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy;
import richtext.TextStyle;
import theme.ColorScheme;
import theme.ColorSchemes;
import typeface.ColorScheme2;
import typeface.FontSet;
import typography.TextSpec;

/**
 * Composable lambda around a click action; {@link #$r8$classId} selects which button or screen part it renders.
 */
public final class ActionDispatcher implements Function2 {
    /**
     * Selects the branch of invoke. Values 0 to 28 each have their own case; any other value,
     * negative ones included, falls to the default action link.
     */
    public final int $r8$classId;
    /**
     * Click action handed unchanged to the rendered widget. invoke reads it both as this.ref and
     * through the local functionReference, which hold the same reference.
     */
    public final Function0 ref;

    /**
     * Stores variant as the branch selector and function0 as the action that every case passes on.
     */
    public ActionDispatcher(int i, int variant, Function0 function0) {
        this.$r8$classId = variant;
        this.ref = function0;
    }

    /**
     * object must be a Composer and object2 a Number; every case returns Unit.INSTANCE. The
     * checking cases cast the Composer to ComposerImpl, so any other Composer implementation makes
     * them throw ClassCastException.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        // These locals are read once before the switch so that any case can reuse the default
        // modifier, the action and the Unit result.
        int n = this.$r8$classId;
        ModifierCompanion modifierInstance = ModifierCompanion.Default;
        Function0 functionReference = this.ref;
        Unit unit = Unit.INSTANCE;
        switch (n) {
            case 0: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                // The low two bits decide shouldCompose and bit 0 becomes forceFlag. With changed
                // = 2, (2 & 3) is 2, so shouldCompose is false and forceFlag is 0. With changed =
                // 3, shouldCompose is true and forceFlag is 1. Every checking case below repeats
                // this same test.
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // The dialog button is emitted only when shouldRecompose returns true. Otherwise
                // skipToGroupEnd is called and nothing new is composed in this call.
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    ComposableLambda content = CardUiKt.cachedLambdaSecondary;
                    // Shape shared by the dialog-button cases: ref as the click, a color scheme
                    // from Dimens.Default, nulls and false for the optional slots, and the same
                    // trailing constants. Across cases 0, 2, 3, 4, 5, 10, 12, 13, 14, 16, 19, 23
                    // and 24, only the content lambda differs.
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    FontSet fontSet = TextStyles.defaultFontSet;
                    TextSpec textSpec = TextStyles.textStyle(16.0F, ColorScheme2.onSurface);
                    long textColor = AppThemeKt.currentAppTheme(composer).textColor;
                    // Fixed label drawn with a text style built from 16.0F and
                    // ColorScheme2.onSurface, in the current theme's text color. Its modifier
                    // comes from clickableModifier given ref and the default modifier, so the
                    // action is attached to the text itself rather than to a separate button.
                    TextComposable.Text("\u53d6\u6d88", CardUiKt.clickableModifier(3, composer, null, this.ref, ModifierCompanion.Default, false), textColor, null, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, textSpec, composer, 6, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Same dialog button as case 0, with CollapsibleCard.titleContent as its
                    // content; case 3 uses CollapsibleCard.bodyContent instead.
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, CollapsibleCard.titleContent, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, CollapsibleCard.bodyContent, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Unlike the cases before it, this case builds the content in place through
                    // composableLambda, with a fixed key and a new MistakeListState(8). Case 5
                    // does the same with a different key and MistakeListState(9).
                    ComposableLambda composableLambda = ComposableLambdas.composableLambda(1026295594, new MistakeListState(8), composer);
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, composableLambda, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    ComposableLambda composableLambda = ComposableLambdas.composableLambda(336464104, new MistakeListState(9), composer);
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, composableLambda, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    // Modifier chain for the row: padding 32 on the default modifier, then
                    // pageMaxWidth with DialogSizes.dialogHeightMedium. Case 7 builds exactly the
                    // same chain.
                    Modifier2 padded = PaddingModifiers.padding(modifierInstance, 32, 0.0F, 2);
                    Modifier2 sized = PageLayout.pageMaxWidth(DialogSizes.dialogHeightMedium, 0, composer, padded);
                    Alignment2 start = Alignment.Start;
                    // The measure policy is built from Arrangement.spacedBy(12) and
                    // Alignment.Start. It, the local map, the key hash and the materialized
                    // modifier are all computed before the node group opens, because the setters
                    // below write them onto the node.
                    RowMeasurePolicy measurePolicy = BoxMeasurePolicy.rowMeasurePolicy(Arrangement.spacedBy(12), start, composer, 54);
                    // Hash of the composer's current composite key, stored on the node further
                    // down through SetCompositeKeyHash.
                    int hashCode = Long.hashCode(composerImpl.compositeKey);
                    CompositionLocalMap compositionLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, sized);
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.Constructor;
                    // Opens the node group. Everything composed up to endNode(true) belongs to
                    // this row node, including the notice and button calls below.
                    composerImpl.startNodeGroup();
                    // While the composer is inserting, a new node is made from the Constructor
                    // factory; otherwise the node already at this position is reused. Either way,
                    // the setters that follow act on the node this step yields.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // Setter order: measure policy, composition locals, key hash, an init step,
                    // then the modifier. All of them run after the node exists and before any
                    // child is composed.
                    ComposerOps.set(composer, measurePolicy, ComposeNodeKeys.SetMeasurePolicy);
                    ComposerOps.set(composer, compositionLocalMap, ComposeNodeKeys.SetCompositionLocalMap);
                    ComposerOps.set(composer, hashCode, ComposeNodeKeys.SetCompositeKeyHash);
                    ComposerOps.init(composer, ComposeNodeKeys.Init);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.SetModifier);
                    TextStyle noticeIcon = CardForm.noticeIcon;
                    // Notice row with a fixed message string and CardForm.noticeIcon, followed by
                    // a RippleTextButton with a fixed label whose click is ref. Both are composed
                    // inside the open node group.
                    CardUiKt.NoticeRow("\u8fd9\u573a\u8003\u8bd5\u5df2\u4e0d\u5b58\u5728", noticeIcon, null, null, composer, 54);
                    CardUiKt.RippleTextButton("\u8fd4\u56de", this.ref, null, 0L, false, composer, 6, 28);
                    // Must pair with startNodeGroup above. A new child has to be composed before
                    // this call to be part of the row.
                    composerImpl.endNode(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    // Same hand-built row node as case 6, from padding through the setters; only
                    // the content composed inside the group differs.
                    Modifier2 padded = PaddingModifiers.padding(modifierInstance, 32, 0.0F, 2);
                    Modifier2 sized = PageLayout.pageMaxWidth(DialogSizes.dialogHeightMedium, 0, composer, padded);
                    Alignment2 start = Alignment.Start;
                    RowMeasurePolicy measurePolicy = BoxMeasurePolicy.rowMeasurePolicy(Arrangement.spacedBy(12), start, composer, 54);
                    int hashCode = Long.hashCode(composerImpl.compositeKey);
                    CompositionLocalMap compositionLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, sized);
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.Constructor;
                    composerImpl.startNodeGroup();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composer, measurePolicy, ComposeNodeKeys.SetMeasurePolicy);
                    ComposerOps.set(composer, compositionLocalMap, ComposeNodeKeys.SetCompositionLocalMap);
                    ComposerOps.set(composer, hashCode, ComposeNodeKeys.SetCompositeKeyHash);
                    ComposerOps.init(composer, ComposeNodeKeys.Init);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.SetModifier);
                    // Content in call order: an illustration from CardForm.emptyIcon with
                    // EmptyStateVariant.Energy, then a title text at 19.0F in the theme's
                    // secondaryText color. Next comes a hint text at 14.0F with an alpha 1.0
                    // modifier and app.brush.Alignment(3). Last is a button that gets the theme's
                    // accent value.
                    CardUiKt.EmptyStateIllustration(CardForm.emptyIcon, null, EmptyStateVariant.Energy, false, composer, 390, 10);
                    TextSpec titleSpec = TextStyles.textStyle(19.0F, SpecDefaults.pressedSpec);
                    // The theme is read through currentAppTheme(composer) separately for each
                    // color, so each call gets the value current at that point.
                    TextComposable.Text("\u6240\u9009\u7b5b\u9009\u4e0b\u6ca1\u6709\u8003\u8bd5\u8bb0\u5f55", null, AppThemeKt.currentAppTheme(composer).secondaryText,
                            null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleSpec, composer, 6, 0, 131066);
                    TextSpec hintSpec = TextStyles.textStyle(14.0F, ColorScheme2.onSurface);
                    long textColor = AppThemeKt.currentAppTheme(composer).textColor;
                    TextComposable.Text("\u8c03\u6574\u5b66\u671f\u6216\u8003\u8bd5\u7c7b\u578b\u7b5b\u9009\uff0c\u6216\u6e05\u9664\u7b5b\u9009\u67e5\u770b\u5168\u90e8",
                            LayoutModifiers.alpha(modifierInstance, 1.0F), textColor, null, 0L, null, 0L, new app.brush.Alignment(3), 0L, 0, false, 0, 0, hintSpec, composer,
                            54, 0, 130040);
                    long accent = AppThemeKt.currentAppTheme(composer).accent;
                    // Unlike the button in case 6, which passes 0L and ends with 28, this one
                    // receives the accent value and ends with 20; its click is still ref.
                    CardUiKt.RippleTextButton("\u6e05\u9664\u7b5b\u9009", this.ref, null, accent, false, composer, 6, 20);
                    composerImpl.endNode(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Forwarding case with no skip test. The flags handed on are
                // updateChangedFlags(7), not derived from object2, so the callee receives the same
                // value on every invoke.
                ExamScreensKt.ExamActionContent(functionReference, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 9: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Same forwarding pattern with constant 1. Cases 11, 20, 22, 26 and 27 also use 1,
                // while cases 8, 18, 25 and 28 use 7.
                FamilyScreensKt.FamilyActionContent(functionReference, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 10: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Dialog button whose content is InvitePosterKt.inviteCardBlock; everything
                    // else matches case 0.
                    ComposableLambda content = InvitePosterKt.inviteCardBlock;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Gives ref to AddChildPrompt as its action.
                ComposeScreensKt.AddChildPrompt(functionReference, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 12: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Content lambda is ComposeScreensKt.ChildHeaderLambda.
                    ComposableLambda content = ComposeScreensKt.ChildHeaderLambda;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Cases 13 and 14 both draw their content from CardComposables, using
                    // captionStyle here and LocalButtonColors next.
                    ComposableLambda content = CardComposables.captionStyle;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 14: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    ComposableLambda content = CardComposables.LocalButtonColors;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    // A checking case that does not use a dialog button: reviewButton gets
                    // CardForm.reviewIcon, the action and the fixed argument 54.
                    ReviewCardsKt.reviewButton(CardForm.reviewIcon, functionReference, composer, 54);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 16: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Content lambda is MistakeComposables2.LocalMistakeElevation.
                    ComposableLambda content = MistakeComposables2.LocalMistakeElevation;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 17: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    FontSet fontSet = TextStyles.defaultFontSet;
                    TextSpec textSpec = TextStyles.textStyle(16.0F, ColorScheme2.onSurface);
                    long textColor = AppThemeKt.currentAppTheme(composer).textColor;
                    // Identical to case 1: same label, text style, theme color and clickable
                    // modifier wrapping ref.
                    TextComposable.Text("\u53d6\u6d88", CardUiKt.clickableModifier(3, composer, null, this.ref, ModifierCompanion.Default, false), textColor, null, 0L, null, 0L,
                            null, 0L, 0, false, 0, 0, textSpec, composer, 6, 0, 131064);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 18: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Forwards ref to MistakeActionContent with flags from updateChangedFlags(7).
                MistakeComposables.MistakeActionContent(functionReference, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 19: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Content lambda is app.studyplan.ui.StudyPlanScreensKt.mistakeTextStyle.
                    ComposableLambda content = StudyPlanScreensKt.mistakeTextStyle;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 20: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Forwards ref to ExitFullScreenButton with flags from updateChangedFlags(1).
                StudyPlanScreensKt.ExitFullScreenButton(functionReference, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 21: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    // Same callee as case 22, but reached only through the skip test and given 0
                    // as its last argument. Case 22 calls it unconditionally with
                    // updateChangedFlags(1).
                    StudyPlanScreensKt.addSubjectButton(functionReference, composer, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 22: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                StudyPlanScreensKt.addSubjectButton(functionReference, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 23: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // This content lambda comes from app.feature.roadmap.StudyPlanScreensKt. That
                    // class is distinct from the imported app.studyplan.ui.StudyPlanScreensKt used
                    // in cases 19 to 22, which is why it is written fully qualified.
                    ComposableLambda content = app.feature.roadmap.StudyPlanScreensKt.titleStyle;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 24: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    ColorScheme colorScheme = ColorSchemes.of(Dimens.Default);
                    // Content lambda is ScreenComposablesKt.ribbonLambda.
                    ComposableLambda content = ScreenComposablesKt.ribbonLambda;
                    AlertDialogKt.AlertDialogButton(this.ref, null, false, colorScheme, null, null, content, composer, 805306368, 502);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 25: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Cases 25, 26 and 28 forward ref to three ScreenComposablesKt actions; 25 and 28
                // use flags from 7, and 26 uses 1.
                ScreenComposablesKt.PrimaryAction(functionReference, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 26: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                ScreenComposablesKt.SecondaryAction(functionReference, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 27: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                // Forwards ref to ReviewReminderScreenKt.DisabledNotice with flags from
                // updateChangedFlags(1).
                ReviewReminderScreenKt.DisabledNotice(functionReference, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 28: {
                Composer composer = (Composer) object;
                ((Number) object2).intValue();
                ScreenComposablesKt.DismissAction(functionReference, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            // Catches every value not listed above, so an unexpected selector still renders the
            // action link below rather than failing.
            default: {
                Composer composer = (Composer) object;
                int changed = ((Number) object2).intValue();
                boolean shouldCompose = (changed & 3) != 2;
                int forceFlag = changed & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldRecompose(forceFlag, shouldCompose)) {
                    // Action link with a fixed label string and ref as its action; the remaining
                    // slots get null, 0L and false.
                    ActionLinks.ActionLink("\u5728\u9519\u9898\u672c\u4e2d\u67e5\u770b", this.ref, null, 0L, false, false, composer, 6);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Takes the action first and the selector second, the reverse order of the three-argument
     * form; both constructors set the same two fields.
     */
    public ActionDispatcher(Function0 function0, int n) {
        this.$r8$classId = n;
        this.ref = function0;
    }
}
