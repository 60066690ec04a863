/*
 * Function2 that captures painter-drawing arguments. When invoked with a composer, it forwards all
 * of them to qb.v_2.b together with a flag value derived from flags.
 */
package app.canvas;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PainterComposable implements Function2 {

    public final KeyLabel request;
    public final s1.q_2 modifier;
    public final e2.b_2 painter;
    public final String description;
    public final s1.d_2 alignment;
    public final q2.i_2 contentScale;
    public final float alpha;
    public final boolean clipToBounds;
    public final int flags;

    /**
     * Arguments are stored by position, not by name: onFinish becomes painter, onStart
     * description, scale alignment, alignment contentScale, onLoading alpha, failureDrawable
     * clipToBounds and filter flags. Callers must pass them in field order.
     */
    public PainterComposable(
            KeyLabel request, s1.q_2 scope, e2.b_2 onFinish,
            String onStart, s1.d_2 scale, q2.i_2 alignment,
            float onLoading, boolean failureDrawable, int filter) {
        this.request = request;
        this.modifier = scope;
        this.painter = onFinish;
        this.description = onStart;
        this.alignment = scale;
        this.contentScale = alignment;
        this.alpha = onLoading;
        this.clipToBounds = failureDrawable;
        this.flags = filter;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        b1.o_2 composerImpl = (b1.o_2) composer;
        // flags | 1 forces the lowest bit on before L is applied; for example, flags 6 becomes 7.
        int changed16 = b1.u_2.L(flags | 1);
        qb.v_2.b(request, modifier, painter, description, alignment, contentScale, alpha, clipToBounds, composerImpl, changed16);
        return Unit.INSTANCE;
    }
}
