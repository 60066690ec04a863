/*
 * The mode is fixed by which constructor overload ran. The overloads differ only in parameter
 * order, and each stores a different data type that invoke casts back. Every branch reads the
 * changed bits from the tag and lets the composer skip the whole body when nothing needs to run.
 * Otherwise it emits layout nodes through the reusable-node sequence: start the node, then create
 * or reuse it, set policy, locals, hash and init, set the modifier, draw the children, and end the
 * node. The isLoading and isDark flags pick theme colors, icons and text throughout.
 */
package app.studyplan.ui;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.feed.NodeApplier;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.modifier.Alignment;
import app.ui.modifier.VerticalAlignment;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui2.AppIcons;
import app.ui2.AppThemeKt;
import app.ui2.TextStyles;
import app.ui2.SpecDefaults;
import app.ui3.IconComposable;
import app.ui3.TextComposable;
import app.study.ChildSelection;
import app.study.SkeletonView;
import app.color.ColorValue;
import app.draw.BackgroundKt;
import app.graphics.VectorIcon;
import app.layout.Arrangement;
import app.layout.BoxLayouts;
import app.layout.LayoutFactory;
import app.layout.PaddingModifiers;
import app.layout.RowMeasurePolicy2;
import app.support.ColumnMeasure;
import app.text.font.TypefaceFamily;
import app.text.font.TypefaceWeights;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import richtext.TextStyle;
import app.ui.shape.ColorScheme;
import app.ui.shape.ColorSchemes;
import app.ui.layout.LayoutNode;

// 按 mode 绘制三种小块内容：0 为带图标的方块，1 为标题文字，2 为可带"今"标记的标签行。
public final class SectionContent implements Function2 {
    /**
     * Mode 0 expects a ColorScheme in data, mode 1 a SkeletonView, and mode 2 a ChildSelection.
     */
    public final int mode;
    public final Object data;
    public final boolean isLoading;
    public final boolean isDark;

    /**
     * Takes the SkeletonView first, which selects the title-text branch.
     */
    public SectionContent(SkeletonView data, boolean isLoading, boolean isDark) {
        this.mode = 1;
        this.data = data;
        this.isLoading = isLoading;
        this.isDark = isDark;
    }

    /**
     * Takes the boolean before the ChildSelection, which selects the label-row branch.
     */
    public SectionContent(boolean isLoading, ChildSelection data, boolean isDark) {
        this.mode = 2;
        this.isLoading = isLoading;
        this.data = data;
        this.isDark = isDark;
    }

    /**
     * Takes both booleans before the ColorScheme, which selects the icon-square branch.
     */
    public SectionContent(boolean isLoading, boolean isDark, ColorScheme data) {
        this.mode = 0;
        this.isLoading = isLoading;
        this.isDark = isDark;
        this.data = data;
    }

    @Override
    public final Object invoke(Object applier, Object tag) {
        switch (this.mode) {
            case 0: {
                ColorScheme colors = (ColorScheme) this.data;
                Composer composer = (Composer) applier;
                int changed = (Integer) tag;
                // This is false only when the low two bits equal 2, so tag 2 allows skipping while
                // tags 0, 1 and 3 request a run.
                boolean needsRun = (changed & 3) != 2;
                ComposerImpl impl = (ComposerImpl) composer;
                // When shouldExecute returns false, the else branch skips straight to the end of
                // the group and nothing is drawn.
                if (impl.shouldExecute(changed & 1, needsRun)) {
                    Modifier2 modifier = ModifierCompanion.INSTANCE;
                    // Padding is applied before the background, so the fill covers the padded
                    // area.
                    Modifier2 padded = PaddingModifiers.padding(modifier, 34, 32);
                    long fillColor = 0;
                    // isLoading is checked before isDark, so loading wins when both are true; each
                    // branch opens and closes its own keyed group.
                    if (this.isLoading) {
                        impl.startReplaceableGroup(-1045489830);
                        fillColor = AppThemeKt.currentAppTheme(composer).selectedBackground;
                        impl.endGroup(false);
                    } else if (this.isDark) {
                        impl.startReplaceableGroup(-1045487913);
                        fillColor = AppThemeKt.currentAppTheme(composer).highlightBackground;
                        impl.endGroup(false);
                    } else {
                        impl.startReplaceableGroup(-1045486213);
                        fillColor = AppThemeKt.currentAppTheme(composer).surfaceBackground;
                        impl.endGroup(false);
                    }
                    // The ColorScheme from data is passed along with the fill color to the
                    // background.
                    Modifier2 backgrounded = BackgroundKt.background(padded, fillColor, colors);
                    // Starts as the plain modifier, so when not loading the border adds nothing to
                    // the chain.
                    Modifier2 bordered = modifier;
                    if (this.isLoading) {
                        impl.startReplaceableGroup(-1045481231);
                        // A width-2 border in the selected-border color is added only while
                        // loading.
                        bordered = BackgroundKt.border(modifier, 2, AppThemeKt.currentAppTheme(composer).selectedBorder, colors);
                        impl.endGroup(false);
                    } else {
                        impl.startReplaceableGroup(-1045480039);
                        // The empty group keeps the group structure on this path aligned with the
                        // loading path.
                        impl.endGroup(false);
                    }
                    // The background chain comes first and the border second, so the border is
                    // drawn on top.
                    Modifier2 finalModifier = backgrounded.then(bordered);
                    LayoutNode boxNode = LayoutFactory.boxMeasure(Alignment.Center, false);
                    // The composite key hash is folded from long to int because the hash setter
                    // takes an int.
                    int hash = java.lang.Long.hashCode(impl.compositeKeyHash);
                    CompositionLocalMap locals = impl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, finalModifier);
                    NodeCompanion.Constructor.getClass();
                    ComposeNodeFactory factory = ComposeNodeKeys.nodeFactory;
                    // The node is reused when recomposing and created only while the composer is
                    // inserting; an end call must close it, which happens at 676.
                    impl.startReusableNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    // These setters run in the fixed order policy, locals, hash, init and
                    // modifier, and the same order is used for every node in this class.
                    ComposerOps.set(composer, boxNode, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composer, locals, ComposeNodeKeys.setLocals);
                    ComposerOps.set(composer, hash, ComposeNodeKeys.setCompositeKeyHash);
                    ComposerOps.createNode(composer, ComposeNodeKeys.nodeInit);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.setModifier);
                    // The icon depends only on isDark, while its tint below also depends on
                    // isLoading.
                    VectorIcon chevron = this.isDark ? AppIcons.activeIcon : AppIcons.inactiveIcon;
                    long tint = 0;
                    // Loading takes priority again: for example, isLoading true with isDark true
                    // still uses the selected tint.
                    if (this.isLoading) {
                        impl.startReplaceableGroup(1858564032);
                        tint = AppThemeKt.currentAppTheme(composer).selectedTint;
                        impl.endGroup(false);
                    } else if (!this.isDark) {
                        impl.startReplaceableGroup(1858567361);
                        tint = AppThemeKt.currentAppTheme(composer).iconTint;
                        impl.endGroup(false);
                    } else {
                        impl.startReplaceableGroup(1858565820);
                        impl.endGroup(false);
                        // The dark branch closes its group before assigning, and it uses a fixed
                        // color rather than reading the theme.
                        tint = ColorValue.onAccent;
                    }
                    IconComposable.Icon(chevron, null, PaddingModifiers.padding(modifier, 0xE), tint, composer, 432, 0);
                    // Closes the box node opened at 649.
                    impl.endGroup(true);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String title = ((SkeletonView) this.data).title;
                Composer composer = (Composer) applier;
                int changed = (Integer) tag;
                boolean needsRun = (changed & 3) != 2;
                ComposerImpl impl = (ComposerImpl) composer;
                if (impl.shouldExecute(changed & 1, needsRun)) {
                    // An empty title falls through to the placeholder path.
                    if (title.length() > 0) {
                        impl.startReplaceableGroup(-892235873);
                        TextStyle style = TextStyles.textStyle(14.0f, SpecDefaults.pressedSpec);
                        long textColor = 0;
                        // The group opened here or in the else branch is closed by the single
                        // endGroup that follows both.
                        if (this.isLoading) {
                            impl.startReplaceableGroup(1495243037);
                            textColor = AppThemeKt.currentAppTheme(composer).selectedText;
                        } else {
                            impl.startReplaceableGroup(1495243672);
                            textColor = AppThemeKt.currentAppTheme(composer).primaryText;
                        }
                        impl.endGroup(false);
                        // The final integer appears to be a default-argument bitmask, so most of
                        // the Text parameters passed as null or 0 are filled by the callee.
                        TextComposable.Text(title, null, textColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                        impl.endGroup(false);
                    } else {
                        // With an empty title, text is shown only when isDark is true: a dash
                        // while loading, otherwise a prompt to set the term goal. When isDark is
                        // false nothing is drawn.
                        if (this.isDark) {
                            impl.startReplaceableGroup(-892025445);
                            String labelText = this.isLoading ? "—" : "设定学期目标";
                            TypefaceFamily serif = TextStyles.serifFamily;
                            TextStyle serifTextStyle = TextStyles.textStyle(13.0f, TypefaceWeights.regular);
                            TextComposable.Text(labelText, null, AppThemeKt.currentAppTheme(composer).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, serifTextStyle, composer, 0, 0, 131066);
                        } else {
                            impl.startReplaceableGroup(-904941843);
                        }
                        // This one call closes whichever of the two groups opened just above.
                        impl.endGroup(false);
                    }
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                ChildSelection child = (ChildSelection) this.data;
                Composer composer = (Composer) applier;
                int changed = (Integer) tag;
                boolean needsRun = (changed & 3) != 2;
                int changedBits = changed & 1;
                ComposerImpl impl = (ComposerImpl) composer;
                // This value is read but not used in this branch.
                NodeApplier groupInvalidation = impl.modifierChain;
                if (impl.shouldExecute(changedBits, needsRun)) {
                    VerticalAlignment alignment = Alignment.CenterVertically;
                    Modifier2 rowModifier = ModifierCompanion.INSTANCE;
                    // The row spaces its children 6 apart and centers them vertically.
                    RowMeasurePolicy2 rowPolicy = BoxLayouts.rowLayout(Arrangement.spacedBy(6), alignment, composer, 54);
                    int rowHash = java.lang.Long.hashCode(impl.compositeKeyHash);
                    CompositionLocalMap rowLocals = impl.currentCompositionLocalMap();
                    Modifier2 rowMaterialized = ComposedModifier.materialize(composer, rowModifier);
                    NodeCompanion.Constructor.getClass();
                    ComposeNodeFactory factory = ComposeNodeKeys.nodeFactory;
                    // Opens the row node, which is closed by the final endGroup at 785.
                    impl.startReusableNode();
                    if (impl.inserting) {
                        impl.createNode(factory);
                    } else {
                        impl.useNode();
                    }
                    ComposerOps.set(composer, rowPolicy, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composer, rowLocals, ComposeNodeKeys.setLocals);
                    ComposerOps.set(composer, rowHash, ComposeNodeKeys.setCompositeKeyHash);
                    ComposerOps.createNode(composer, ComposeNodeKeys.nodeInit);
                    ComposerOps.set(composer, rowMaterialized, ComposeNodeKeys.setModifier);
                    // While loading, a padded circular badge marking today comes before the label;
                    // otherwise only an empty group is opened.
                    if (this.isLoading) {
                        impl.startReplaceableGroup(-1577875854);
                        Modifier2 paddedGray = PaddingModifiers.padding(rowModifier, 0x12);
                        Modifier2 grayModifier = BackgroundKt.background(paddedGray, AppThemeKt.currentAppTheme(composer).highlightBackground, ColorSchemes.circle);
                        LayoutNode boxNode = LayoutFactory.boxMeasure(Alignment.Center, false);
                        int boxHash = java.lang.Long.hashCode(impl.compositeKeyHash);
                        CompositionLocalMap boxLocals = impl.currentCompositionLocalMap();
                        Modifier2 boxMaterialized = ComposedModifier.materialize(composer, grayModifier);
                        // Opens a nested box node inside the row for the badge, reusing the same
                        // factory.
                        impl.startReusableNode();
                        if (impl.inserting) {
                            impl.createNode(factory);
                        } else {
                            impl.useNode();
                        }
                        ComposerOps.set(composer, boxNode, ComposeNodeKeys.setMeasurePolicy);
                        ComposerOps.set(composer, boxLocals, ComposeNodeKeys.setLocals);
                        // Sets the hash and runs node init in one helper call, replacing the
                        // separate set and createNode calls used for the row.
                        ColumnMeasure.update(boxHash, composer, ComposeNodeKeys.setCompositeKeyHash, composer, ComposeNodeKeys.nodeInit);
                        ComposerOps.set(composer, boxMaterialized, ComposeNodeKeys.setModifier);
                        TextStyle todayStyle = TextStyles.textStyle(10.5f, SpecDefaults.disabledSpec);
                        TextComposable.Text("今", null, ColorValue.onAccent, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, todayStyle, composer, 390, 0, 131066);
                        // Closes the badge node, while the endGroup at 772 closes the keyed group
                        // from either branch.
                        impl.endGroup(true);
                    } else {
                        impl.startReplaceableGroup(-1588529841);
                    }
                    impl.endGroup(false);
                    String labelText = child.label;
                    // The loading flag changes the label's style spec as well as showing the
                    // badge.
                    TextStyle labelStyle = TextStyles.textStyle(14.0f, this.isLoading ? SpecDefaults.disabledSpec : SpecDefaults.pressedSpec);
                    long labelColor = 0;
                    if (this.isDark) {
                        impl.startReplaceableGroup(1196042359);
                        labelColor = AppThemeKt.currentAppTheme(composer).secondaryText;
                    } else {
                        impl.startReplaceableGroup(1196042870);
                        labelColor = AppThemeKt.currentAppTheme(composer).primaryText;
                    }
                    impl.endGroup(false);
                    // Unlike the other Text calls, this one passes 1 in the position just before
                    // the style and uses a different set of default flags.
                    TextComposable.Text(labelText, null, labelColor, null, 0L, null, 0L, null, 0L, 0, false, 1, 0, labelStyle, composer, 0, 24576, 114682);
                    impl.endGroup(true);
                } else {
                    impl.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
