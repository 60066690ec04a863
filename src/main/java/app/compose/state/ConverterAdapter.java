/*
 * Adapts one of two delegate types to the base class's j and q, choosing by the kind fixed at
 * construction. Kind 0 treats the delegate as e1.g_2 and works through its field a. Any other kind
 * treats it as e1.k_2. Both methods first pass the inputs through a.a_2.N.
 */
package app.compose.state;

import app.coroutine.v0_2;

public final class ConverterAdapter extends v0_2 {
    public final int kind;
    public final Object delegate;

    public ConverterAdapter(Object delegate, int kind) {
        super(4);
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final int j(e1.b_2 inputs) {
        switch (this.kind) {
            case 0: {
                // The delegate is cast on every call, so a delegate whose type does not match kind
                // throws ClassCastException here.
                e1.g_2 source = (e1.g_2) this.delegate;
                return source.i(source.a.a(a.a_2.N(inputs)));
            }
            default: {
                e1.k_2 source = (e1.k_2) this.delegate;
                return source.s(source.c(a.a_2.N(inputs)));
            }
        }
    }

    @Override
    public final e1.c_2 q(e1.b_2 inputs) {
        switch (this.kind) {
            case 0: {
                e1.h_2 target = ((e1.g_2) this.delegate).a;
                target.i(target.a(a.a_2.N(inputs)));
                // q returns null in both branches, after its call on the target.
                return null;
            }
            default: {
                e1.k_2 target = (e1.k_2) this.delegate;
                target.O(target.c(a.a_2.N(inputs)));
                return null;
            }
        }
    }
}
