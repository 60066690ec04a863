/*
 * Renders one of eighteen small UI bodies, ids 0 through 16 plus a fallback for any other id, as a
 * two-argument function that takes a composer and an int of change flags and returns Unit. The id
 * and a selected flag are final fields set at construction, so an instance always draws the same
 * body, and only the flag changes what appears: a check mark or blank space, an arrow direction, a
 * label text, an icon tint, or a selected icon. Some bodies emit their own layout node through the
 * composer's node protocol. Others draw a single icon or text, or pass the flag to an indicator
 * composable in another package.
 */
package app.ui2;

import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.font.FontFamily;
import app.font.FontWeight;
import app.foundation.BackgroundKt;
import app.graphics.ColorValue;
import app.indicator.DotIndicatorHolder;
import app.layout.Arrangement;
import app.layout.LayoutFactory;
import app.layout.LayoutModifiers;
import app.layout.RowLayout;
import app.layout.RowMeasurePolicy;
import app.layout.SizeModifiers;
import app.login.ComposeScreensKt;
import app.membership.ui2.ScreenComposablesKt;
import app.mistake.ui2.QuestionImageViews;
import app.review.ui2.CardComposables;
import app.shape.CornerShape;
import app.shape.Shapes;
import app.studyplan.ui.StudyPlanScreensKt;
import app.ui.layout.MeasurePolicy;
import app.ui.modifier.Alignment;
import app.ui.modifier.Alignment2;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ModifierCompanion;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui3.IconComposable;
import app.ui3.TextComposable;
import app.vector.ImageVector;
import com.valvito.app.feature.print.PrintComposablesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import richtext.TextStyle;

/* Several composable lambdas share this class; $id picks the body, $selected is the captured flag. */
public final class ContentLambda2 implements Function2 {
    /**
     * Fixed for each instance, it picks the switch branch in invoke. Any value without its own
     * case, negative ones included, draws the selected or unselected icon in the default branch.
     */
    public final int $id;
    /**
     * Every branch depends on this flag: it picks an icon, text, tint or child, or it is passed on
     * to a delegated indicator.
     */
    public final boolean $selected;

    /**
     * Takes the id before the flag, which is the reverse of the boolean-first constructor at the
     * end of the class. Both constructors only assign the two final fields.
     */
    public ContentLambda2(int ignored, int i, boolean z) {
        this.$id = i;
        this.$selected = z;
    }

    /**
     * obj must be a Composer, and a ComposerImpl in the branches that check flags. obj2 must be an
     * Integer or Number, so a wrong type fails at the casts with ClassCastException. Every branch
     * returns the same Unit instance.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // These locals are read once and shared by several cases. iconSize 16 sizes the box, check
        // icon and spacer in the check-mark bodies, and disabledAlpha is the tint alpha for cases
        // 12 and 13 when the flag is false.
        int id = this.$id;
        float disabledAlpha = 0.4f;
        ModifierCompanion companion = ModifierCompanion.INSTANCE;
        Unit unit = Unit.INSTANCE;
        boolean z = this.$selected;
        float iconSize = 16;
        // Ids 0 to 16 each have their own case, and every other int falls to default.
        switch (id) {
            case 0: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                // changed is false only when the low two bits equal 2. For example, flags 2 gives
                // changed false with low bit 0, and flags 3 gives changed true with low bit 1.
                // Both values go to shouldExecute.
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // When shouldExecute returns false, the body calls skipToGroupEnd instead of
                // emitting anything. This is the same guard used in every flag-checking case
                // below.
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    Modifier2 sizeModifier = SizeModifiers.size(companion, iconSize);
                    // A box policy aligned to the top start, so the check sits in the corner of
                    // the 16 box.
                    MeasurePolicy measurePolicy = LayoutFactory.boxMeasurePolicy(Alignment.TopStart, false);
                    // The key hash, composition locals and materialized modifier are gathered
                    // before the node starts. They are written onto it once it is current.
                    int hash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, sizeModifier);
                    NodeCompanion.Companion.getClass();
                    // The factory is used only on the inserting path below.
                    ComposeNodeFactory nodeFactory = ComposeNodeKeys.Constructor;
                    // Emit the layout node and apply its properties.
                    composerImpl.startReusableNode();
                    // When inserting is true, a fresh node is built from the factory. Otherwise
                    // the node already at this position is taken with useNode. Either way, the
                    // setters that follow act on that node.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    // These setters must run after createNode or useNode, because they target the
                    // current node. Each call passes a value together with its setter key to
                    // ComposerOps.set.
                    ComposerOps.set(composer, measurePolicy, ComposeNodeKeys.SetMeasurePolicy);
                    ComposerOps.set(composer, localMap, ComposeNodeKeys.SetResolvedCompositionLocals);
                    ComposerOps.set(composer, hash, ComposeNodeKeys.SetCompositeKeyHash);
                    ComposerOps.reconcile(composer, ComposeNodeKeys.ReconcileBlock);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.SetModifier);
                    // Both branches open a replace group with distinct keys, so the single
                    // end(false) below balances either path. When the flag is false, the box stays
                    // empty but keeps its 16 size.
                    if (z) {
                        composerImpl.startReplaceGroup(-544683950);
                        ImageVector icon = AppIcons.Check;
                        long color = AppThemeKt.currentAppTheme(composer).primaryColor;
                        // The check icon has no content description and is tinted with the theme
                        // primary color at size 16.
                        IconComposable.Icon(icon, null, SizeModifiers.size(companion, iconSize), color, composer, 438, 0);
                    } else {
                        composerImpl.startReplaceGroup(-548881505);
                    }
                    // end(false) closes the replace group opened inside the node, then end(true)
                    // closes the node itself, which is the reverse of the order they were opened
                    // in.
                    composerImpl.end(false);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // The caller's flags are cast and then dropped. Instead, a fixed value goes
                // through updateChangedFlags along with the captured flag to
                // DotIndicatorHolder.Dot.
                DotIndicatorHolder.Dot(z, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    // When false, a Spacer of the same 16 size replaces the check, so the slot
                    // takes the same space in both states. Each branch opens and closes its own
                    // replace group.
                    if (z) {
                        composerImpl.startReplaceGroup(1964335823);
                        ImageVector icon = AppIcons.Check;
                        long color = AppThemeKt.currentAppTheme(composer).primaryColor;
                        IconComposable.Icon(icon, null, SizeModifiers.size(companion, iconSize), color, composer, 438, 0);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(1964566401);
                        LayoutModifiers.Spacer(composer, SizeModifiers.size(companion, iconSize));
                        composerImpl.end(false);
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Same delegation pattern as case 1, but to the login package's ToggleIndicator.
                ComposeScreensKt.ToggleIndicator(z, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            // Same body as case 2, only with different group keys.
            case 4: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    if (z) {
                        composerImpl.startReplaceGroup(875238823);
                        ImageVector icon = AppIcons.Check;
                        long color = AppThemeKt.currentAppTheme(composer).primaryColor;
                        IconComposable.Icon(icon, null, SizeModifiers.size(companion, iconSize), color, composer, 438, 0);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(875539709);
                        LayoutModifiers.Spacer(composer, SizeModifiers.size(companion, iconSize));
                        composerImpl.end(false);
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    // The 32 box gets a circular background in the surface color. A 1-wide border
                    // in the primary color on the same circle is then chained onto it.
                    Modifier2 sizeModifier = SizeModifiers.size(companion, 32);
                    long surfaceColor = AppThemeKt.currentAppTheme(composer).surfaceColor;
                    CornerShape shape = Shapes.Circle;
                    Modifier2 framed = BackgroundKt.border(BackgroundKt.background(sizeModifier, surfaceColor, shape), 1, AppThemeKt.currentAppTheme(composer).primaryColor, shape);
                    // Center alignment places the 18 icon in the middle of the 32 circle.
                    MeasurePolicy measurePolicy = LayoutFactory.boxMeasurePolicy(Alignment.Center, false);
                    int hash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, framed);
                    NodeCompanion.Companion.getClass();
                    ComposeNodeFactory nodeFactory = ComposeNodeKeys.Constructor;
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composer, measurePolicy, ComposeNodeKeys.SetMeasurePolicy);
                    ComposerOps.set(composer, localMap, ComposeNodeKeys.SetResolvedCompositionLocals);
                    ComposerOps.set(composer, hash, ComposeNodeKeys.SetCompositeKeyHash);
                    ComposerOps.reconcile(composer, ComposeNodeKeys.ReconcileBlock);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.SetModifier);
                    // True gives the next arrow, with a description naming the next purchase plan.
                    // False gives the previous arrow and a description naming the previous plan.
                    ImageVector icon = z ? AppIcons.NextArrow : AppIcons.PreviousArrow;
                    String str = z ? "下一个购买方案" : "上一个购买方案";
                    long accentColor = AppThemeKt.currentAppTheme(composer).accentColor;
                    IconComposable.Icon(icon, str, SizeModifiers.size(companion, 18), accentColor, composer, 384, 0);
                    // Only end(true) is needed here, since this body opens no replace group inside
                    // the node.
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    // The row modifier is padded and then passed to pageMaxWidth, with
                    // DialogSizes.dialogHeightMedium as the maxWidth value.
                    Modifier2 padded = LayoutModifiers.padding(companion, 32, 0.0f, 2);
                    float maxWidth = DialogSizes.dialogHeightMedium;
                    Modifier2 pageModifier = PageLayout.pageMaxWidth(maxWidth, 0, composer, padded);
                    Alignment2 alignment2 = Alignment.CenterVertically;
                    // Children are spaced 12 apart and centered vertically in the row.
                    RowMeasurePolicy rowMeasurePolicy = RowLayout.measurePolicy(Arrangement.spacedBy(12), alignment2, composer, 54);
                    int hash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, pageModifier);
                    NodeCompanion.Companion.getClass();
                    ComposeNodeFactory nodeFactory = ComposeNodeKeys.Constructor;
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composer, rowMeasurePolicy, ComposeNodeKeys.SetMeasurePolicy);
                    ComposerOps.set(composer, localMap, ComposeNodeKeys.SetResolvedCompositionLocals);
                    ComposerOps.set(composer, hash, ComposeNodeKeys.SetCompositeKeyHash);
                    ComposerOps.reconcile(composer, ComposeNodeKeys.ReconcileBlock);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.SetModifier);
                    // The empty-state title and icon are fixed. Only the message text after them
                    // depends on the flag.
                    CardUiKt.EmptyStateTitled("这组筛选下没有卡片", AppIcons.EmptyFilter, null, null, composer, 54);
                    // True says this card has no matching content recently. False suggests
                    // changing the filter, or entering cards and turning on memory review.
                    String str2 = z ? "这张卡最近没有符合条件的内容" : "换个筛选或去录入并开启记忆复习";
                    FontFamily fontFamily = TextStyles.serifFamily;
                    TextStyle textStyle = TextStyles.textStyle(14.0f, FontWeight.SemiBold);
                    long labelColor = AppThemeKt.currentAppTheme(composer).labelColor;
                    // The message fills the full width in the theme label color, with a 14
                    // SemiBold style and app.brush.Alignment(3) as its alignment argument.
                    TextComposable.Text(str2, SizeModifiers.fillMaxWidth(companion, 1.0f), labelColor, null, 0L, null, 0L, new app.brush.Alignment(3), 0L, 0, false, 0, 0, textStyle, composer, 48, 0, 130040);
                    // Closes the row node, which holds both the empty-state block and the message.
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Passes the flag to the review package's ToggleIndicator, with the same fixed
                // flags as case 1.
                CardComposables.ToggleIndicator(z, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            // Like case 0, except the check is centered in the 16 box rather than aligned to the
            // top start.
            case 8: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    Modifier2 sizeModifier = SizeModifiers.size(companion, iconSize);
                    MeasurePolicy measurePolicy = LayoutFactory.boxMeasurePolicy(Alignment.Center, false);
                    int hash = Long.hashCode(composerImpl.compoundKeyHash);
                    CompositionLocalMap localMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 materialized = ComposedModifier.materialize(composer, sizeModifier);
                    NodeCompanion.Companion.getClass();
                    ComposeNodeFactory nodeFactory = ComposeNodeKeys.Constructor;
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composer, measurePolicy, ComposeNodeKeys.SetMeasurePolicy);
                    ComposerOps.set(composer, localMap, ComposeNodeKeys.SetResolvedCompositionLocals);
                    ComposerOps.set(composer, hash, ComposeNodeKeys.SetCompositeKeyHash);
                    ComposerOps.reconcile(composer, ComposeNodeKeys.ReconcileBlock);
                    ComposerOps.set(composer, materialized, ComposeNodeKeys.SetModifier);
                    if (z) {
                        composerImpl.startReplaceGroup(1848911875);
                        ImageVector icon = AppIcons.Check;
                        long color = AppThemeKt.currentAppTheme(composer).primaryColor;
                        IconComposable.Icon(icon, null, SizeModifiers.size(companion, iconSize), color, composer, 438, 0);
                    } else {
                        composerImpl.startReplaceGroup(1837144492);
                    }
                    composerImpl.end(false);
                    composerImpl.end(true);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Passes the flag to the mistake-question ToggleIndicator. The value given to
                // updateChangedFlags here is 7, where cases 1, 3, 7 and 16 use 1.
                QuestionImageViews.ToggleIndicator(z, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 10: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    // True gives a print label that includes answers, false gives plain print. The
                    // label is drawn with no modifier in the theme content color at 15 SemiBold,
                    // and no node or group is opened.
                    String str3 = z ? "打印（含答案）" : "打印";
                    FontFamily fontFamily = TextStyles.serifFamily;
                    TextStyle textStyle = TextStyles.textStyle(15.0f, FontWeight.SemiBold);
                    TextComposable.Text(str3, null, AppThemeKt.currentAppTheme(composer).contentColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    // The flag goes to PrintOptionCheck with null as the second argument, and
                    // nothing else is emitted.
                    PrintComposablesKt.PrintOptionCheck(z, null, composer, 0, 2);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    ImageVector icon = AppIcons.ActionPrimary;
                    // copyWithAlpha receives 1.0 when the flag is true and disabledAlpha (0.4)
                    // when false, applied to the theme content color. So a false flag draws the
                    // primary action icon with the lower alpha.
                    long tint = ColorValue.copyWithAlpha(z ? 1.0f : disabledAlpha, AppThemeKt.currentAppTheme(composer).contentColor);
                    IconComposable.Icon(icon, null, SizeModifiers.size(companion, 16), tint, composer, 438, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    ImageVector icon = AppIcons.ActionSecondary;
                    // Same rule as case 12, but for the secondary action icon.
                    long tint = ColorValue.copyWithAlpha(z ? 1.0f : disabledAlpha, AppThemeKt.currentAppTheme(composer).contentColor);
                    IconComposable.Icon(icon, null, SizeModifiers.size(companion, 16), tint, composer, 438, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            // Same body as cases 2 and 4, only with different group keys.
            case 14: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    if (z) {
                        composerImpl.startReplaceGroup(-1319038517);
                        ImageVector icon = AppIcons.Check;
                        long color = AppThemeKt.currentAppTheme(composer).primaryColor;
                        IconComposable.Icon(icon, null, SizeModifiers.size(companion, iconSize), color, composer, 438, 0);
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(-1318903078);
                        LayoutModifiers.Spacer(composer, SizeModifiers.size(companion, iconSize));
                        composerImpl.end(false);
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Delegates to the study-plan ToggleIndicator, passing 7 to updateChangedFlags
                // like case 9.
                StudyPlanScreensKt.ToggleIndicator(z, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 16: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Delegates to the membership screens' ToggleIndicator, passing 1 to
                // updateChangedFlags like case 1.
                ScreenComposablesKt.ToggleIndicator(z, composer, ComposerOps.updateChangedFlags(1));
                return unit;
            }
            default: {
                Composer composer = (Composer) obj;
                int flags = (Integer) obj2;
                boolean changed = (flags & 3) != 2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                if (composerImpl.shouldExecute(flags & 1, changed)) {
                    // Icon and description come straight from the flag: the selected icon with a
                    // selected label, or the unselected icon with an unselected label.
                    ImageVector icon = z ? AppIcons.Selected : AppIcons.Unselected;
                    String str4 = z ? "已选" : "未选";
                    long color;
                    // Only the color choice is wrapped in a replace group, which is primary color
                    // when true and the theme disabled color when false. The end(false) below
                    // closes it before the icon is drawn, so the Icon call sits outside the group.
                    if (z) {
                        composerImpl.startReplaceGroup(1780031419);
                        color = AppThemeKt.currentAppTheme(composer).primaryColor;
                    } else {
                        composerImpl.startReplaceGroup(1780031962);
                        color = AppThemeKt.currentAppTheme(composer).disabledColor;
                    }
                    composerImpl.end(false);
                    // The icon is drawn at size 20, larger than the 16 used by the check-mark
                    // bodies.
                    IconComposable.Icon(icon, str4, SizeModifiers.size(companion, 20), color, composer, 384, 0);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
        }
    }

    /**
     * Boolean-first constructor that makes the same two assignments as the int-first one.
     */
    public ContentLambda2(boolean z, int i) {
        this.$id = i;
        this.$selected = z;
    }
}
