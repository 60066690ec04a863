/*
 * Adapts a ComposableLambda to a (Composer, flags) function whose integer kind picks a switch
 * branch. A branch either hands the lambda to a screen-specific wrap helper, or invokes it
 * directly with a fixed argument and flags, or, for kind 3, emits a full-size surface-coloured
 * layout node that provides the measured depth and nests a kind-4 ContentLambda. Every branch
 * returns Unit, and any kind outside 0 to 12 falls to the default branch.
 */
package app.coroutine;

import app.common.StateContent2;
import app.feed.Composer;
import app.feed.ComposerImpl;
import app.feed.ComposerOps;
import app.feed.CompositionLocalMap;
import app.ui2.DismissibleDialogs;
import app.ui2.AppThemeKt;
import app.mindmap.SettingsComposablesKt;
import app.mistake.ui2.MistakeViewsKt;
import app.review.ui3.SubjectReviewKt;
import app.ui.mistakes.Lists;
import app.ui.modifier.Modifier2;
import app.ui.modifier.ComposedModifier;
import app.ui.modifier.Alignment;
import app.ui.render.ComposeNodeFactory;
import app.ui.render.ComposeNodeKeys;
import app.ui.render.NodeCompanion;
import app.ui3.ToolbarKt;
import m1.ComposableLambda;
import m1.ComposableLambdas;
import kotlin.jvm.functions.Function2;
import p3.Density;
import q.BackgroundKt;
import q2.LayoutNode;
import t2.CompositionLocals;
import w.Caches;
import w.LayoutFactory;
import w.LayoutModifiers;
import w.Measured;
import w.Measurer;
import w.PaddingModifiers;
import w.RowScope;
import kotlin.Unit;
import z1.ColorConverter2;

import java.util.WeakHashMap;

// Composable content wrapper; the variant that runs is chosen by kind.
public final class ContentLambda implements Function2 {
    /**
     * The lambda being adapted; kind decides which arguments it is invoked with, or which helper
     * receives it.
     */
    public final ComposableLambda content;
    public final int kind;

    /**
     * Ignores i and sets kind to 13, which no case matches, so instances built this way run the
     * default branch.
     */
    public ContentLambda(ComposableLambda content, int i) {
        this.kind = 13;
        float f = SubjectReviewKt.CardWidth;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is cast to Composer and obj2 to Number in every branch; an argument of another type
        // throws ClassCastException.
        int kind = this.kind;
        boolean insertFresh = false;
        Unit unit = Unit.instance;
        ComposableLambda content = this.content;
        switch (kind) {
            case 0: {
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                ColorScheme2.wrap(content, composer, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 1: {
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                StateContent2.wrap(content, composer2, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 2: {
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                StateContent2.wrapAlternate(content, composer3, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 3: {
                Composer composer4 = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The low two bits of the flags feed shouldExecute: flags 2 gives 2 & 3 = 2, so z
                // is false and i is 0, letting it skip; flags 3 gives z true and i 1.
                boolean z = (intValue & 3) != 2;
                int i = intValue & 1;
                ComposerImpl composerImpl = (ComposerImpl) composer4;
                if (composerImpl.shouldExecute(i, z)) {
                    WeakHashMap weakHashMap = Caches.weakCache;
                    Measured measured = Measurer.of(composer4).measured;
                    Density density = (Density) composerImpl.consume(CompositionLocals.localDensity);
                    int i2 = measured.getInfo().depth;
                    // The modifier chain is built inside out: first the background in the theme's
                    // surface colour, then fillMaxSize, statusBarPadding and finally wrapContent.
                    Modifier2 wrapContent = LayoutModifiers.wrapContent(LayoutModifiers.statusBarPadding(LayoutModifiers.fillMaxSize(BackgroundKt.background(PaddingModifiers.color, AppThemeKt.appTheme(composer4).surfaceColor, ColorConverter2.defaultColor))));
                    LayoutNode layoutNode = LayoutFactory.create(Alignment.defaultAlignment, false);
                    // compositionKey is a long, so Long.hashCode folds it to the int stored as
                    // compositeKeyHash below.
                    int hashCode = Long.hashCode(composerImpl.compositionKey);
                    CompositionLocalMap currentCompositionLocalMap = composerImpl.currentCompositionLocalMap();
                    Modifier2 c = ComposedModifier.materialize(composer4, wrapContent);
                    NodeCompanion.instance.getClass();
                    ComposeNodeFactory composeNodeFactory = ComposeNodeKeys.constructor;
                    // The group must be open before the node is created or reused, and the sets
                    // that follow apply to whichever node that step selected; endGroup(true)
                    // closes it after the child content.
                    composerImpl.startGroup();
                    // When inserting, this position has no node yet, so one is made from the
                    // factory; otherwise the existing node is reused and only its properties are
                    // set again.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeNodeFactory);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerOps.set(composer4, layoutNode, ComposeNodeKeys.measurePolicy);
                    ComposerOps.set(composer4, currentCompositionLocalMap, ComposeNodeKeys.compositionLocals);
                    ComposerOps.set(composer4, hashCode, ComposeNodeKeys.compositeKeyHash);
                    ComposerOps.update(composer4, ComposeNodeKeys.reusable);
                    ComposerOps.set(composer4, c, ComposeNodeKeys.modifierKey);
                    // Provides the depth i2 through dialogLocal to the child, which is this same
                    // content wrapped as kind 4 under a fixed lambda key; 56 is the flags argument
                    // given to provide.
                    ComposerOps.provide(DismissibleDialogs.dialogLocal.provides(i2), ComposableLambdas.create(-1459711398, new ContentLambda(content, 4, (byte) 0), composer4), composer4, 56);
                    composerImpl.endGroup(true);
                } else {
                    // When shouldExecute declines, skipToGroupEnd keeps the node and children
                    // emitted earlier.
                    composerImpl.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer5 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                boolean z2 = (intValue2 & 3) != 2;
                int i3 = intValue2 & 1;
                ComposerImpl composerImpl2 = (ComposerImpl) composer5;
                if (composerImpl2.shouldExecute(i3, z2)) {
                    // Kind 4 is the child that kind 3 nests, and it calls content with flags 0.
                    content.invoke(composer5, 0);
                } else {
                    composerImpl2.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer6 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) != 2) {
                    // insertFresh starts false, so flags whose low bits are 2 leave it false and
                    // allow a skip.
                    insertFresh = true;
                }
                int i4 = intValue3 & 1;
                ComposerImpl composerImpl3 = (ComposerImpl) composer6;
                if (composerImpl3.shouldExecute(i4, insertFresh)) {
                    // Cases 5 and 6 behave the same: content runs with flags 6.
                    content.invoke(composer6, 6);
                } else {
                    composerImpl3.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer7 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) != 2) {
                    insertFresh = true;
                }
                int i5 = intValue4 & 1;
                ComposerImpl composerImpl4 = (ComposerImpl) composer7;
                if (composerImpl4.shouldExecute(i5, insertFresh)) {
                    content.invoke(composer7, 6);
                } else {
                    composerImpl4.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer8 = (Composer) obj;
                ((Number) obj2).intValue();
                SettingsComposablesKt.wrap(content, composer8, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 8: {
                Composer composer9 = (Composer) obj;
                ((Number) obj2).intValue();
                MistakeViewsKt.wrap(content, composer9, ComposerOps.updateChangedFlags(7));
                return unit;
            }
            case 9: {
                Composer composer10 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) != 2) {
                    insertFresh = true;
                }
                int i6 = intValue5 & 1;
                ComposerImpl composerImpl5 = (ComposerImpl) composer10;
                if (composerImpl5.shouldExecute(i6, insertFresh)) {
                    // Kind 9 supplies the shared RowScope instance as the first argument, ahead of
                    // the composer.
                    content.invoke(RowScope.instance, composer10, 6);
                } else {
                    composerImpl5.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer11 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                boolean z3 = (intValue6 & 3) != 2;
                int i7 = intValue6 & 1;
                ComposerImpl composerImpl6 = (ComposerImpl) composer11;
                if (composerImpl6.shouldExecute(i7, z3)) {
                    // Kinds 10 and 11 differ only in the Boolean passed first: FALSE here and TRUE
                    // in kind 11.
                    content.invoke(Boolean.FALSE, composer11, 6);
                } else {
                    composerImpl6.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer12 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                boolean z4 = (intValue7 & 3) != 2;
                int i8 = intValue7 & 1;
                ComposerImpl composerImpl7 = (ComposerImpl) composer12;
                if (composerImpl7.shouldExecute(i8, z4)) {
                    content.invoke(Boolean.TRUE, composer12, 6);
                } else {
                    composerImpl7.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer13 = (Composer) obj;
                ((Number) obj2).intValue();
                // Kind 12 and the default branch pass updateChangedFlags(55) rather than 7.
                ToolbarKt.wrap(content, composer13, ComposerOps.updateChangedFlags(55));
                return unit;
            }
            default: {
                // Also reached by kind 13, the value the two-argument constructor sets.
                float f = SubjectReviewKt.CardWidth;
                Composer composer14 = (Composer) obj;
                ((Number) obj2).intValue();
                Lists.wrap(content, composer14, ComposerOps.updateChangedFlags(55));
                return unit;
            }
        }
    }

    /**
     * Takes kind from i; the byte parameter only selects this overload and is ignored.
     */
    public ContentLambda(ComposableLambda lambda, int i, byte b) {
        this.kind = i;
        this.content = lambda;
    }

    /**
     * Here the third argument becomes kind and i is ignored.
     */
    public ContentLambda(ComposableLambda lambda, int i, int kind) {
        this.kind = kind;
        this.content = lambda;
    }
}
