package app.ui2;

import app.ui3.m5_2;

public final class ScreenLambda2 implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final m1.e_2 content;
    public final kotlin.jvm.functions.Function3 bodyContent;

    public ScreenLambda2(m1.e_2 content, final kotlin.jvm.functions.Function3 bodyContent, int variant) {
        this.variant = variant;
        this.content = content;
        this.bodyContent = bodyContent;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Variant 0 draws the surface with a new instance of variant 1 as its content; every other
        // value runs the layout branch.
        switch (variant) {
            case 0:
                {
                    // Full-screen surface in the theme's background color.
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changed = (Integer) changedArg;
                    // Low bits equal to 2 mean inputs are unchanged, allowing a skip unless bit 0
                    // forces the run.
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    b1.n0_2 composerImpl = (b1.n0_2) composer;
                    if (composerImpl.T(force, shouldRun)) {
                        m5_2.a(w.d2_2.c, null, AppThemeKt.currentAppTheme(composer).background, 0L, 0.0F, 0.0F,
                                m1.f_2.e(-2121440221, new ScreenLambda2(this.content, this.bodyContent, 1), composer),
                                composer, 12582918, 122);
                    } else {
                        composerImpl.W();
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    // Layout node holding the padded content followed by the body content.
                    b1.o_2 composer = (b1.o_2) composerArg;
                    int changed = (Integer) changedArg;
                    boolean shouldRun = (changed & 3) != 2;
                    int force = changed & 1;
                    b1.n0_2 composerImpl = (b1.n0_2) composer;
                    if (composerImpl.T(force, shouldRun)) {
                        s1.n_2 modifier = s1.n_2.b;
                        s1.q_2 layoutModifier = w.d_2.w(w.d_2.G(modifier));
                        q2.r0_2 measurePolicy = w.q_2.d(s1.b_2.a, false);
                        int compositeKeyHash = Long.hashCode(composerImpl.T);
                        b1.v1_2 localMap = composerImpl.m();
                        s1.q_2 materializedModifier = s1.a_2.c(composer, layoutModifier);
                        s2.f_2 nodeFactory = s2.g_2.b;
                        composerImpl.h0();
                        // Creates the node when S is set, otherwise reuses the current one; the
                        // property updates below run in both cases.
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory);
                        } else {
                            composerImpl.r0();
                        }
                        b1.u_2.J(composer, measurePolicy, s2.g_2.f);
                        b1.u_2.J(composer, localMap, s2.g_2.e);
                        b1.u_2.J(composer, compositeKeyHash, s2.g_2.g);
                        b1.u_2.F(composer, s2.g_2.h);
                        b1.u_2.J(composer, materializedModifier, s2.g_2.d);
                        // The padded content is emitted before the body content, so it comes first
                        // inside the node.
                        CardUiKt.PaddedLayout(PageLayout.pageMaxWidth(0.0F, 1, composer, modifier), this.content,
                                composer, 0, 0);
                        Integer bodyChanged = 6;
                        this.bodyContent.invoke(w.u_2.a, composer, bodyChanged);
                        // Paired with h0() above; everything emitted between the two calls belongs
                        // to this node.
                        composerImpl.q(true);
                    } else {
                        composerImpl.W();
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
