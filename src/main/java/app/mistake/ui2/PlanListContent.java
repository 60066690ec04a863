/*
 * Builds UI from a ReasonFilterOptions in one of two layouts. kind 0 gives a single spaced box
 * around review content; any other kind gives a row with one entry per reason group, each holding
 * a coloured label and its own box. Both branches read the Integer argument and ask impl.T whether
 * to build, calling impl.W otherwise. The set keys and the content callback are passed down
 * unchanged to every nested lambda.
 */
package app.mistake.ui2;

public final class PlanListContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final ReasonFilterOptions plan;
    public final java.util.Set keys;
    public final kotlin.jvm.functions.Function1 content;

    public PlanListContent(ReasonFilterOptions reasonFilterOptions, java.util.Set set, kotlin.jvm.functions.Function1 ancientContent, int kind) {
        this.kind = kind;
        this.plan = reasonFilterOptions;
        this.keys = set;
        this.content = ancientContent;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        b1.o_2 composer = (b1.o_2) obj;
        switch (kind) {
            case 0: {
                int intValue = (Integer) obj2;
                // Example: intValue 2 gives false, while 3 or 0 give true; bit 0 alone is passed
                // to impl.T as i.
                boolean paramsChanged = (intValue & 3) != 2;
                int i = intValue & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                if (impl.T(i, paramsChanged)) {
                    float spacing = 8;
                    // The box wraps a ReviewScreenContent of kind 15, built through m1.f_2.e with
                    // a fixed key, and 8 is used for both spacing arguments.
                    app.ui2.CardUiKt.AlignedSizedBox(null, spacing, spacing, null, m1.f_2.e(-1683783785, new app.review.ui.ReviewScreenContent(plan, keys, content, 15), composer), composer, 25008, 9);
                } else {
                    impl.W();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int intValue = (Integer) obj2;
                // verticalAlignment is shared by the outer row and the inner row of each group.
                s1.g_2 verticalAlignment = s1.b_2.m;
                boolean paramsChanged = (intValue & 3) != 2;
                int i = intValue & 1;
                b1.n0_2 impl = (b1.n0_2) composer;
                b1.a_2 modifierChain = impl.a_5;
                if (impl.T(i, paramsChanged)) {
                    w.x_2 rowMeasurePolicy = w.w_2.a(w.k_2.g(12), verticalAlignment, composer, 6);
                    // hash and locals are read before impl.h0 and handed over in the b1.u_2.J
                    // calls that follow it; the loop repeats this same order for each group.
                    int hash = Long.hashCode(impl.T);
                    b1.v1_2 locals = impl.m();
                    s1.n_2 companion = s1.n_2.b;
                    s1.q_2 modifier = s1.a_2.c(composer, companion);
                    s2.h_2.O.getClass();
                    s2.f_2 factory = s2.g_2.b;
                    impl.h0();
                    // impl.S decides between impl.l with the factory and impl.r0; the same choice
                    // is made again for the row of each group.
                    if (impl.S) {
                        impl.l(factory);
                    } else {
                        impl.r0();
                    }
                    b1.u_2.J(composer, rowMeasurePolicy, s2.g_2.f);
                    b1.u_2.J(composer, locals, s2.g_2.e);
                    b1.u_2.J(composer, hash, s2.g_2.g);
                    b1.u_2.F(composer, s2.g_2.h);
                    b1.u_2.J(composer, modifier, s2.g_2.d);
                    // impl.d0 runs once before the loop and impl.q(false) once after it. Inside
                    // the loop, each impl.h0 is followed by exactly one impl.q(true), so adding or
                    // removing either side changes this order.
                    impl.d0(1099758023);
                    java.util.ArrayList groups = plan.tagGroups;
                    int size = groups.size();
                    // size is read once. An empty tagGroups adds no groups, while the calls around
                    // the loop still run.
                    for (int idx = 0; idx < size; ++idx) {
                        ReasonTagGroup group = (ReasonTagGroup) groups.get(idx);
                        // color is used twice: adjusted for the theme for the label text, and
                        // unchanged for the FlowContent of kind 0.
                        long color = app.mistake.ui2.MistakeComposables2.getStatusColor(group.reason, composer);
                        w.x_2 rowMeasurePolicy2 = w.w_2.a(w.k_2.g(6), verticalAlignment, composer, 6);
                        int hash2 = Long.hashCode(impl.T);
                        b1.v1_2 locals2 = impl.m();
                        s1.q_2 modifier2 = s1.a_2.c(composer, companion);
                        s2.h_2.O.getClass();
                        s2.f_2 factory2 = s2.g_2.b;
                        impl.h0();
                        if (impl.S) {
                            impl.l(factory2);
                        } else {
                            impl.r0();
                        }
                        b1.u_2.J(composer, rowMeasurePolicy2, s2.g_2.f);
                        b1.u_2.J(composer, locals2, s2.g_2.e);
                        b1.u_2.J(composer, hash2, s2.g_2.g);
                        b1.u_2.F(composer, s2.g_2.h);
                        b1.u_2.J(composer, modifier2, s2.g_2.d);
                        String label = group.reason.label;
                        // The label style has size 12.0F and is based on SpecDefaults.pressedSpec.
                        d3.s0 style = app.ui2.TextStyles.sized(12.0F, app.ui2.SpecDefaults.pressedSpec);
                        x0.u5_2.b(label, null, app.ui2.CardUiKt.adjustColorForTheme(color, composer), null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 0, 0, 131066);
                        float spacing = 8;
                        app.ui2.CardUiKt.AlignedSizedBox(null, spacing, spacing, null, m1.f_2.e(1581454714, new app.mistake.ui2.FlowContent(group, keys, content, color, 0), composer), composer, 25008, 9);
                        impl.q(true);
                    }
                    impl.q(false);
                    // This last impl.q(true) follows the outer impl.h0 that came before the loop.
                    impl.q(true);
                } else {
                    impl.W();
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
