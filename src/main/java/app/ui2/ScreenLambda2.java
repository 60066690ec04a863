/*
 * Runs one of two composable bodies, chosen by variant. Variant 0 draws a surface in the current
 * theme background. Its content is a composable lambda that wraps a new ScreenLambda2 with variant
 * 1 and the same content and bodyContent, so the two variants nest. Any other variant emits a
 * layout node with a padded modifier, composes content through CardUiKt.PaddedLayout and then
 * invokes bodyContent. Both branches read the changed flags the same way and return kotlin.Unit.
 */
package app.ui2;

import androidx.compose.material3.SurfaceKt;

public final class ScreenLambda2 implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the surface branch; every other value, including negative ones, selects the layout
     * branch.
     */
    public final int variant;
    public final androidx.compose.runtime.internal.ComposableLambda content;
    public final kotlin.jvm.functions.Function3 bodyContent;

    public ScreenLambda2(androidx.compose.runtime.internal.ComposableLambda content, final kotlin.jvm.functions.Function3 bodyContent, int variant) {
        this.variant = variant;
        this.content = content;
        this.bodyContent = bodyContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (variant) {
            case 0:
                {
                    // Full-screen surface in the theme's background color.
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    int changed = (Integer) changedArg;
                    // shouldRun is false only when the two low bits of changed are exactly 2:
                    // changed 2 or 6 gives false, while 0, 1 or 3 gives true. force is the lowest
                    // bit alone. Both go to T, whose answer decides whether the body runs or W is
                    // called instead.
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
                    if (composerImpl.T(force, shouldRun)) {
                        // The inner lambda passes this instance's content and bodyContent on
                        // unchanged to a variant 1 instance, so the layout branch renders inside
                        // this surface.
                        SurfaceKt.a(androidx.compose.foundation.layout.SizeKt.c, null, AppThemeKt.currentAppTheme(composer).background, 0L, 0.0F, 0.0F,
                                androidx.compose.runtime.internal.ComposableLambdas.e(-2121440221, new ScreenLambda2(this.content, this.bodyContent, 1), composer),
                                composer, 12582918, 122);
                    } else {
                        composerImpl.W();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Layout node holding the padded content followed by the body content.
                    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    androidx.compose.runtime.ComposerImpl composerImpl = (androidx.compose.runtime.ComposerImpl) composer;
                    if (composerImpl.T(force, shouldRun)) {
                        androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
                        androidx.compose.ui.Modifier layoutModifier = androidx.compose.foundation.layout.PaddingKt.w(androidx.compose.foundation.layout.PaddingKt.G(modifier));
                        androidx.compose.ui.layout.MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.d(androidx.compose.ui.Alignment.a, false);
                        // The key hash folds the long composerImpl.T into an int with
                        // Long.hashCode and is stored on the node below.
                        int compositeKeyHash = Long.hashCode(composerImpl.T);
                        androidx.compose.runtime.CompositionLocalMap localMap = composerImpl.m();
                        androidx.compose.ui.Modifier materializedModifier = androidx.compose.ui.ComposedModifierKt.c(composer, layoutModifier);
                        androidx.compose.ui.node.NodeConstructor nodeFactory = androidx.compose.ui.node.ComposeUiNode.b;
                        // The calls from h0 through q(true) must keep this order. The node is made
                        // with nodeFactory when composerImpl.S is set, otherwise r0 runs. Then its
                        // values are set, and the children are emitted before q(true).
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.r0();
                        }
                        // Each J call pairs a value with a ComposeUiNode field: the measure
                        // policy, the composition locals and the key hash, then the modifier after
                        // F.
                        app.feed.ComposerOps.J(composer, measurePolicy, androidx.compose.ui.node.ComposeUiNode.f);
                        app.feed.ComposerOps.J(composer, localMap, androidx.compose.ui.node.ComposeUiNode.e);
                        app.feed.ComposerOps.J(composer, compositeKeyHash, androidx.compose.ui.node.ComposeUiNode.g);
                        app.feed.ComposerOps.F(composer, androidx.compose.ui.node.ComposeUiNode.h);
                        app.feed.ComposerOps.J(composer, materializedModifier, androidx.compose.ui.node.ComposeUiNode.d);
                        // PaddedLayout gets a page-width modifier built from the bare
                        // Modifier.Companion, not from layoutModifier.
                        CardUiKt.PaddedLayout(PageLayout.pageMaxWidth(0.0F, 1, composer, modifier), this.content,
                                composer, 0, 0);
                        // bodyContent receives BoxScopeInstance.a as its scope and a fixed changed
                        // value of 6, so it gets the same flags on every call.
                        Integer bodyChanged = 6;
                        this.bodyContent.invoke(androidx.compose.foundation.layout.BoxScopeInstance.a, composer, bodyChanged);
                        composerImpl.q(true);
                    } else {
                        composerImpl.W();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
