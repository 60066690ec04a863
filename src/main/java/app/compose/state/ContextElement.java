/*
 * Wraps a state object as a coroutine context element, so code running in that context can look it
 * up by its key. The four CoroutineContext methods hand lookup, removal and combining to bc.g_2
 * helpers. The i and l overrides read the wrapped state directly.
 */
package app.compose.state;

import app.feed.n0_2;

import f1.k0_2;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextElement implements k0_2, CoroutineContext.Element {
    /**
     * Every instance reports this one shared key, so a context holds at most one such element at a
     * time.
     */
    public static final m5.b_2 Key = new m5.b_2(21);
    public final n0_2 state;

    public ContextElement(n0_2 state) {
        this.state = state;
    }

    @Override
    public final Object fold(Object initialValue, Function2 operation) {
        // A single element folds by applying the operation once to the initial value and itself.
        return operation.invoke(initialValue, this);
    }

    @Override
    public final CoroutineContext.Element get(CoroutineContext.Key key) {
        return bc.g_2.K(this, key);
    }

    @Override
    public final CoroutineContext.Key getKey() {
        return Key;
    }

    @Override
    public final List i(Integer flags) {
        // The flags argument plays no part; the list comes straight from the state's J.
        return this.state.J();
    }

    @Override
    public final boolean l() {
        return this.state.C;
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContext.Key key) {
        return bc.g_2.X(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return bc.g_2.a0(this, context);
    }
}
