/*
 * Draws many small UI blocks through one callable object: the index given at construction picks
 * which block invoke draws each time the composer calls it with its change flags. Indices 0 to 22
 * draw inline content: themed icons, fixed labels, a selected-mark icon and two hand-built
 * empty-state rows, each guarded so the composer can skip the block; index 15 draws nothing.
 * Indices 23 to 28 and every other value forward to helper functions with fresh flags from
 * ComposerOps.updateChangedFlags(1), without that guard. Theme colors are read from the composer
 * on every run through AppThemeKt.currentAppTheme, and no instance state exists besides the final
 * selector.
 */
package app.mistake.ui2;

import app.feed.Composer;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.ui.modifier.Alignment;
import app.ui.modifier.Alignment2;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui2.AppIcons;
import app.ui2.AppThemeKt;
import app.ui2.CardUiKt;
import app.ui2.DialogSizes;
import app.ui2.PageLayout;
import app.ui2.SpecDefaults;
import app.ui2.TextStyles;
import app.ui3.IconComposable;
import app.ui3.TextComposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import layout.Arrangement;
import layout.BoxMeasurePolicy;
import layout.LayoutModifiers;
import layout.PaddingModifiers;
import layout.RowMeasurePolicy;
import richtext.TextStyle;
import textlayout.TextAlign;
import theme.ColorScheme;
import theme.ColorScheme2;

// Composable lambda bodies, selected by index.
public final class ReviewActionLambda implements Function2 {
    /**
     * Set once at construction and never changed; values 0 to 28 map to their own cases, and any
     * other value, including negatives, falls through to the default case.
     */
    public final int actionIndex;

    /**
     * Stores the selector without any range check, so an out-of-range index is accepted here and
     * only later routed to the default branch.
     */
    public ReviewActionLambda(int actionIndex) {
        this.actionIndex = actionIndex;
    }

    /**
     * Receives the composer and a boxed int of change flags; every path returns Unit.INSTANCE, so
     * callers get no result back, only the calls made on the composer.
     */
    @Override
    public Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing here throws NullPointerException if the flags argument is null, before any case
        // is reached.
        int changed = (Integer) p2;
        // True unless the two lowest flag bits equal binary 10; for example changed 2 gives 2 & 3
        // = 2 and so false, while changed 3 or 0 gives true. Each guarded case passes this
        // together with bit 0 to the composer.
        boolean shouldExecute = (changed & 3) != 2;
        // Fetched once so the cases that build modifiers (18, 19, 21 and 22) all start their
        // modifier chains from the same companion.
        ModifierCompanion modifierCompanion = ModifierCompanion.INSTANCE;
        // Shared return value for all cases, including skipped runs and the forwarding cases.
        Unit unit = Unit.INSTANCE;

        // Only the case matching actionIndex runs on a call; neighbouring cases often pair an icon
        // with a label in the same theme color, but no case depends on another.
        switch (actionIndex) {
            case 0:
                // The composer decides from bit 0 and the computed flag whether the block must
                // run; every guarded case below uses this same shape.
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    // Icon cases pass the theme color read on this run and a fixed flag of 6;
                    // cases 2 and 10 draw the same icon, as do 4 and 12, and 6 and 14.
                    TextHelper.drawIcon(AppIcons.iconPrint, AppThemeKt.currentAppTheme(composer).primaryColor, composer, 6);
                } else {
                    // When the composer reports the block may be skipped, skipToGroupEnd is called
                    // instead of drawing, and the case still returns Unit.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    // Across the plain label cases the trailing integer arguments to text stay the
                    // same; only the string, color and style change, while the two hint texts
                    // further down also pass a modifier and an alignment.
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    TextComposable.text("打印", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconExport, AppThemeKt.currentAppTheme(composer).primaryColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 3:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    // Cases 3 and 11 render the same label text with the same style and color.
                    TextComposable.text("导出 PDF", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 4:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconFolder, AppThemeKt.currentAppTheme(composer).primaryColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 5:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    // Builds the style from SpecDefaults.focusedSpec instead of the default text
                    // color and pairs it with the theme's error color, as cases 6, 13 and 14 also
                    // use the error color.
                    TextStyle textStyle = TextStyles.textStyle(15.0f, SpecDefaults.focusedSpec);
                    TextComposable.text("删除", null, AppThemeKt.currentAppTheme(composer).errorColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 6:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconDelete, AppThemeKt.currentAppTheme(composer).errorColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 7:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    TextComposable.text("编辑", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 8:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconBookmark, AppThemeKt.currentAppTheme(composer).primaryColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 9:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    TextComposable.text("打标记", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 10:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconExport, AppThemeKt.currentAppTheme(composer).primaryColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 11:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    TextComposable.text("导出 PDF", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 12:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconFolder, AppThemeKt.currentAppTheme(composer).primaryColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 13:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextStyle textStyle = TextStyles.textStyle(15.0f, SpecDefaults.focusedSpec);
                    TextComposable.text("删除这一组", null, AppThemeKt.currentAppTheme(composer).errorColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 14:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    TextHelper.drawIcon(AppIcons.iconDelete, AppThemeKt.currentAppTheme(composer).errorColor, composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Emits nothing when allowed to run; the only call made is the skip when the composer
            // reports the block may be skipped.
            case 15:
                if (!composer.shouldExecute(changed & 1, shouldExecute)) {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 16:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    TextComposable.text("错题归因", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 17:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, ColorScheme2.defaultTextColor);
                    TextComposable.text("学科档案", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 18:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    // Passes a fixed description string, 16 padding built from the companion and
                    // the theme's accent color; case 22 repeats this exact call.
                    IconComposable.icon(AppIcons.iconSelected, "已选", PaddingModifiers.padding(modifierCompanion, 16), AppThemeKt.currentAppTheme(composer).accentColor, composer, 438, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Builds one row node by hand and then fills it with an empty-state icon, a title and
            // a hint; case 21 follows the same sequence with different children.
            case 19:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    // The modifier from layoutRect is passed through PageLayout.pageMaxWidth with
                    // DialogSizes.dialogHeightMedium, and only that result is materialized below.
                    Modifier baseModifier = LayoutModifiers.layoutRect(modifierCompanion, 32, 0.0f, 2);
                    Modifier modifier = PageLayout.pageMaxWidth(DialogSizes.dialogHeightMedium, 0, composer, baseModifier);
                    Alignment2 alignment = Alignment.topStart;
                    // The row measure policy spaces its children 12 apart and uses
                    // Alignment.topStart.
                    RowMeasurePolicy rowPolicy = BoxMeasurePolicy.rowPolicy(Arrangement.spacedBy(12), alignment, composer, 54);
                    // The key hash, the local map and the materialized modifier are all read
                    // before prepareNode and are written onto the node only after it is obtained.
                    int hashCode = Long.hashCode(composer.getCompositeKeyHash());
                    CompositionLocalMap compositionLocalMap = composer.compositionLocalMap();
                    Modifier materialize = ComposedModifier.materialize(composer, modifier);
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.factory;
                    composer.prepareNode();
                    // A new node comes from the factory only while the composer is inserting;
                    // otherwise the current node is reused, and in both cases the setters below
                    // apply to it.
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    // Properties are set in a fixed order of measure policy, composition locals,
                    // key hash, init block and then modifier, and the children are emitted only
                    // after all of them.
                    ComposerOps.set(composer, rowPolicy, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composer, compositionLocalMap, ComposeNodeKeys.setCompositionLocals);
                    ComposerOps.set(composer, hashCode, ComposeNodeKeys.setCompositeKeyHash);
                    ComposerOps.init(composer, ComposeNodeKeys.setInitBlock);
                    ComposerOps.set(composer, materialize, ComposeNodeKeys.setModifier);
                    CardUiKt.EmptyStateIcon(AppIcons.iconEmpty, null, null, false, composer, 6, 14);
                    // The title uses size 19.0f with pressedSpec, larger than the 14.0f hint drawn
                    // after it.
                    TextStyle titleStyle = TextStyles.textStyle(19.0f, SpecDefaults.pressedSpec);
                    TextComposable.text("没有符合筛选的错题", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066);
                    TextStyle hintStyle = TextStyles.textStyle(14.0f, ColorScheme2.defaultTextColor);
                    // Unlike the plain labels, the hint passes a 1.0f all-round padding modifier
                    // and new TextAlign(3), with different trailing flags to go with those extra
                    // arguments.
                    TextComposable.text("换个年级、科目、分组、错因或状态试试", PaddingModifiers.paddingAll(modifierCompanion, 1.0f), AppThemeKt.currentAppTheme(composer).secondaryColor, null, 0L, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, hintStyle, composer, 54, 0, 130040);
                    // Runs only once all three children of the row have been emitted; case 21 ends
                    // the same way.
                    composer.markChanged(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 20:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    // The largest plain label here, size 17.0f with pressedSpec, with no icon case
                    // next to it.
                    TextStyle textStyle = TextStyles.textStyle(17.0f, SpecDefaults.pressedSpec);
                    TextComposable.text("添加照片", null, AppThemeKt.currentAppTheme(composer).primaryColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 6, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 21:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    Modifier baseModifier = LayoutModifiers.layoutRect(modifierCompanion, 32, 0.0f, 2);
                    Modifier modifier = PageLayout.pageMaxWidth(DialogSizes.dialogHeightMedium, 0, composer, baseModifier);
                    Alignment2 alignment = Alignment.topStart;
                    RowMeasurePolicy rowPolicy = BoxMeasurePolicy.rowPolicy(Arrangement.spacedBy(12), alignment, composer, 54);
                    int hashCode = Long.hashCode(composer.getCompositeKeyHash());
                    CompositionLocalMap compositionLocalMap = composer.compositionLocalMap();
                    Modifier materialize = ComposedModifier.materialize(composer, modifier);
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.factory;
                    composer.prepareNode();
                    if (composer.getInserting()) {
                        composer.createNode(composeNodeFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposerOps.set(composer, rowPolicy, ComposeNodeKeys.setMeasurePolicy);
                    ComposerOps.set(composer, compositionLocalMap, ComposeNodeKeys.setCompositionLocals);
                    ComposerOps.set(composer, hashCode, ComposeNodeKeys.setCompositeKeyHash);
                    ComposerOps.init(composer, ComposeNodeKeys.setInitBlock);
                    ComposerOps.set(composer, materialize, ComposeNodeKeys.setModifier);
                    // Here the icon and the title come from a single CardUiKt.EmptyStateTitled
                    // call, so the row gets two children instead of the three in case 19.
                    CardUiKt.EmptyStateTitled("还没有可复习的错题", AppIcons.iconRefresh, null, null, composer, 54);
                    ColorScheme baseScheme = TextStyles.baseScheme;
                    TextStyle hintStyle = TextStyles.textStyle(14.0f, ColorScheme2.defaultTextColor);
                    // Same hint setup as case 19: 1.0f padding, TextAlign(3), size 14.0f and the
                    // theme's secondary color, only the string differs.
                    TextComposable.text("录入错题并开启艾宾浩斯记忆复习，到期后就会进入今日复习，也能自选组成闪卡。", PaddingModifiers.paddingAll(modifierCompanion, 1.0f), AppThemeKt.currentAppTheme(composer).secondaryColor, null, 0L, null, 0L, new TextAlign(3), 0L, 0, false, 0, 0, hintStyle, composer, 54, 0, 130040);
                    composer.markChanged(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 22:
                if (composer.shouldExecute(changed & 1, shouldExecute)) {
                    IconComposable.icon(AppIcons.iconSelected, "已选", PaddingModifiers.padding(modifierCompanion, 16), AppThemeKt.currentAppTheme(composer).accentColor, composer, 438, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // From here on the incoming flags are not forwarded; each helper receives
            // ComposerOps.updateChangedFlags(1) and is called on every run, with no skip check in
            // this class.
            case 23:
                ((Integer) p2).getClass();
                // Delegates the whole body to MistakeItem.renderItem, passing only the composer
                // and the fresh flags.
                MistakeItem.renderItem(composer, ComposerOps.updateChangedFlags(1));
                return unit;
            case 24:
                ((Integer) p2).getClass();
                TextHelper.TextReviewDeleteConfirmContent(composer, ComposerOps.updateChangedFlags(1));
                return unit;
            case 25:
                ((Integer) p2).getClass();
                StateUtil.rememberState(composer, ComposerOps.updateChangedFlags(1));
                return unit;
            case 26:
                ((Integer) p2).getClass();
                StateUtil.updateState(composer, ComposerOps.updateChangedFlags(1));
                return unit;
            case 27:
                ((Integer) p2).getClass();
                TextHelper.ReviewTextItemContent(composer, ComposerOps.updateChangedFlags(1));
                return unit;
            case 28:
                ((Integer) p2).getClass();
                ActionBarKt.showActionBar(composer, ComposerOps.updateChangedFlags(1));
                return unit;
            // Any actionIndex not matched above, such as 29 or -1, ends up here.
            default:
                ((Integer) p2).getClass();
                // Same forwarding shape as cases 23 to 28, so an unexpected index still draws this
                // state instead of failing.
                ActionBarKt.NoStudyLevelEmptyState(composer, ComposerOps.updateChangedFlags(1));
                return unit;
        }
    }

    // The first argument is ignored; the second selects the body.
    public ReviewActionLambda(int unused, int actionIndex) {
        // Stores the selector exactly like the one-argument constructor, so both give the same
        // behaviour for a given actionIndex.
        this.actionIndex = actionIndex;
    }
}
