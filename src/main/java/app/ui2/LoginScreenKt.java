/*
 * Draws a full-width login banner by writing a column node and a row node straight into the
 * composer. It renders only while the current route is a DictationRoute; otherwise it closes its
 * restart group early and registers a different restart block. The column is clickable and uses
 * the theme's energy colour as background, with padding for the status bars. Inside, one row holds
 * an icon, a title, a description and a pill-shaped button label. A click runs a ButtonClickAction
 * remembered from the navigator in Defaults.LocalAppNavigator.
 */
package app.ui2;

import app.compose.state.StateKeys;
import app.feed.Composer;
import app.feed.ComposerCompanion;
import app.feed.ComposerEmpty;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.feed.ScopeUpdateScope;
import app.login.Defaults;
import app.login.DialogHostController;
import app.tag.model.DictationRoute;
import app.ui.modifier.Alignment;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.VerticalAlignment;
import app.ui.render.ApplierSlot;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui.render.NodeSetter;
import app.ui3.IconComposable;
import app.ui3.TextComposable;
import checks.Preconditions;
import draw.ClipKit;
import font.FontWeightSpec;
import foundation.FoundationModifiers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import graphics.ColorConverter;
import graphics.ColorValue;
import graphics.OutlineShape;
import layout.Arrangement;
import layout.ArrangementSpacing;
import layout.ColumnLayouts;
import layout.ColumnMeasurePolicy;
import layout.LayoutModifiers;
import layout.LocalConfig;
import layout.PaddingModifiers;
import layout.RowLayouts;
import layout.RowMeasurePolicy;
import layout.ViewCache;
import layout.WeightModifier;
import navigation.ComposeHelpers;
import richtext.RichEditorDispatcher;
import richtext.RichTextCallback;
import richtext.TextAppearance;
import semantics.SemanticRole;
import semantics.SemanticsModifiers;
import shape.CornerShapes;
import vector.VectorIcon;

import java.util.WeakHashMap;

public abstract class LoginScreenKt {
    /**
     * This is the content colour for the icon, the title and the tinted description. It is copied
     * from AppThemeKt.brandColor when the class loads.
     */
    public static final long loginBackgroundColor;

    static {
        float weight = AppThemeKt.halfWeight;
        loginBackgroundColor = AppThemeKt.brandColor;
    }

    /**
     * modifier2 is handed back to the restart block only when the body is skipped. A composed run
     * builds its layout from ModifierCompanion and passes that on instead.
     */
    public static final void LoginScreen(Modifier2 modifier2, Composer composer, int i) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The restart group opened here is closed by endRestartGroup on both exit paths, including
        // the early return for other routes.
        composerImpl.startRestartGroup(1711951717);
        // OR-ing 6 sets bits 1 and 2, so i2 & 3 is 2 or 3 and the second test depends only on bit
        // 0 of i. For example, i = 0 gives 6, 6 & 3 = 2, so the test is false. i = 1 gives 7, 7 &
        // 3 = 3, so the test is true.
        int i2 = i | 6;
        ScopeUpdateScope endRestartGroup;
        Function2 updateBlock;
        Modifier2 resultModifier;
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
            // Only shown while the dictation route is active.
            if (!(StateKeys.currentRoute(composerImpl) instanceof DictationRoute)) {
                // The early exit still ends the restart group, keeping the start and end calls
                // paired.
                endRestartGroup = composerImpl.endRestartGroup();
                if (endRestartGroup != null) {
                    // On another route, the restart block is a RichEditorDispatcher built with i
                    // and 14, not the RestartLambda used at the end.
                    updateBlock = new RichEditorDispatcher(i, 14);
                    endRestartGroup.updateBlock = updateBlock;
                    return;
                }
                return;
            }
            // The navigator is read during composition so that the click action below can be
            // rebuilt when it changes.
            DialogHostController dialogHostController = (DialogHostController) composerImpl.readLocal(Defaults.LocalAppNavigator);
            ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
            // The chain applies full width, then a rectangular background in the theme's energy
            // colour, then status-bar padding. In that order the background is laid down before
            // the padding.
            Modifier2 fullWidth = PaddingModifiers.fraction(modifierCompanion, 1.0F);
            long energy = AppThemeKt.currentAppTheme(composerImpl).energy;
            OutlineShape rectangleShape = ColorConverter.rectangleShape;
            Modifier2 background = FoundationModifiers.background(fullWidth, energy, rectangleShape);
            WeakHashMap weakHashMap = ViewCache.weakCache;
            Modifier2 padding = LayoutModifiers.padding(background, LocalConfig.current(composerImpl).statusBars);
            SemanticRole role = new SemanticRole(0);
            boolean changed = composerImpl.changed(dialogHostController);
            Object rememberedValue = composerImpl.rememberedValue();
            ComposerEmpty empty = ComposerCompanion.Empty;
            // The action is recreated only on first composition, when the slot still holds the
            // Empty sentinel, or when the navigator instance has changed. Otherwise the remembered
            // instance is reused and clickable sees the same lambda.
            if (changed || rememberedValue == empty) {
                rememberedValue = new ButtonClickAction(dialogHostController, 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // The click handler wraps the padded background, carries the string literal as its
            // label, and runs the remembered action.
            Modifier2 clickable = FoundationModifiers.clickable(padding, false, "\u767b\u5f55", role, (Function0) rememberedValue, 9);
            Object rememberedSemantics = composerImpl.rememberedValue();
            // The semantics callback has no key, so it is created once and kept for as long as
            // this slot lives.
            if (rememberedSemantics == empty) {
                rememberedSemantics = new RichTextCallback(15);
                composerImpl.updateRememberedValue(rememberedSemantics);
            }
            Modifier2 semantics = SemanticsModifiers.semantics(clickable, true, (Function1) rememberedSemantics);
            ColumnMeasurePolicy columnPolicy = ColumnLayouts.columnMeasurePolicy(Arrangement.top, Alignment.start, composerImpl, 0);
            int columnKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap columnLocals = composerImpl.currentCompositionLocalMap();
            Modifier2 columnModifier = ComposedModifier.materialize(composerImpl, semantics);
            NodeCompanion.Companion.getClass();
            ComposeNodeFactory constructor = ComposeNodeKeys.Constructor;
            // A new node is created only while the composer is inserting. On recomposition,
            // useNode picks up the existing one before its properties are set again.
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            NodeSetter setMeasurePolicy = ComposeNodeKeys.SetMeasurePolicy;
            ComposerOps.set(composerImpl, columnPolicy, setMeasurePolicy);
            NodeSetter setCompositionLocals = ComposeNodeKeys.SetCompositionLocals;
            ComposerOps.set(composerImpl, columnLocals, setCompositionLocals);
            Integer keyHash = columnKeyHash;
            NodeSetter setHashCode = ComposeNodeKeys.SetHashCode;
            ComposerOps.set(composerImpl, keyHash, setHashCode);
            ApplierSlot setDefaults = ComposeNodeKeys.SetDefaults;
            ComposerOps.initialize(composerImpl, setDefaults);
            NodeSetter setModifier = ComposeNodeKeys.SetModifier;
            ComposerOps.set(composerImpl, columnModifier, setModifier);
            VerticalAlignment centerVertically = Alignment.centerVertically;
            // Row children are spaced by 9 and centred vertically. The row itself is full width,
            // with symmetric padding of 16 and 10.
            ArrangementSpacing spacing = Arrangement.spacedBy(9);
            Modifier2 rowModifier = LayoutModifiers.paddingSymmetric(PaddingModifiers.fraction(modifierCompanion, 1.0F), 16, 10);
            RowMeasurePolicy rowPolicy = RowLayouts.rowMeasurePolicy(spacing, centerVertically, composerImpl, 54);
            int rowKeyHash = Long.hashCode(composerImpl.compoundKeyHash);
            CompositionLocalMap rowLocals = composerImpl.currentCompositionLocalMap();
            Modifier2 rowMaterialized = ComposedModifier.materialize(composerImpl, rowModifier);
            composerImpl.startNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposerOps.set(composerImpl, rowPolicy, setMeasurePolicy);
            ComposerOps.set(composerImpl, rowLocals, setCompositionLocals);
            // For the row, one helper writes both the key hash and the defaults; the column did
            // this with two separate calls.
            ComposeHelpers.updateCompositeKeyHash(rowKeyHash, composerImpl, setHashCode, composerImpl, setDefaults);
            ComposerOps.set(composerImpl, rowMaterialized, setModifier);
            VectorIcon icon = AppIcons.arrowForward;
            Modifier2 iconModifier = PaddingModifiers.size(modifierCompanion, 17);
            long contentColor = LoginScreenKt.loginBackgroundColor;
            // The icon is 17 square and tinted with loginBackgroundColor, the same colour the
            // title uses.
            IconComposable.drawIcon(icon, null, iconModifier, contentColor, composerImpl, 3510, 0);
            FontWeightSpec semiBold = FontWeights.semiBold;
            TextComposable.drawText("\u6f14\u793a\u6570\u636e", null, contentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.of(15.0F, semiBold), composerImpl, 390, 0, 131066);
            TextAppearance descriptionStyle = TextStyles.of(13.5F, FontWeights.regular);
            // The description uses the content colour at 78% alpha, so it reads lighter than the
            // title.
            long descriptionColor = ColorValue.copyAlpha(0.78F, contentColor);
            if (!(1.0F > 0.0)) {
                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }
            // The weight of 1.0 lets the description take the row width left over after the icon
            // and the button label.
            TextComposable.drawText("\u767b\u5f55\u540e\u6362\u6210\u4f60\u81ea\u5df1\u7684\u8bb0\u5f55", new WeightModifier(1.0F, true), descriptionColor,
                    null, 0L, null, 0L, null, 0L, 2, false, 1, 0, descriptionStyle, composerImpl, 390, 24960, 110584);
            TextAppearance buttonStyle = TextStyles.of(13.5F, semiBold);
            long buttonTextColor = AppThemeKt.currentAppTheme(composerImpl).accentText;
            // The clip comes before the background, so the white fill is cut to the fully rounded
            // shape. The 15 and 7 padding is then added inside it.
            TextComposable.drawText("\u7acb\u5373\u767b\u5f55", LayoutModifiers.paddingSymmetric(FoundationModifiers.background(ClipKit.clip(modifierCompanion, CornerShapes.rounded(CornerSizes.full)), ColorValue.white, rectangleShape), 15, 7),
                    buttonTextColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, buttonStyle, composerImpl, 6, 0, 131064);
            // The first endNode closes the row and the second closes the column, matching the two
            // startNode calls in reverse.
            composerImpl.endNode(true);
            composerImpl.endNode(true);
            resultModifier = modifierCompanion;
        } else {
            // A skipped run emits nothing, so the existing nodes stay, and the caller's modifier
            // is kept for the next restart.
            composerImpl.skipToGroupEnd();
            resultModifier = modifier2;
        }
        endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        // After either a composed or a skipped run, the restart block replays LoginScreen through
        // RestartLambda with the original i and the chosen modifier.
        updateBlock = new RestartLambda(i, 0, resultModifier);
        endRestartGroup.updateBlock = updateBlock;
    }
}
