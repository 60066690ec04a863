/*
 * Renders CardComposables.ReviewScreen from a captured MemoryCardStore, navigation controller and
 * modifier when called with a composer and an Integer. Both variant branches make the same call
 * with b1.u_2.L(1).
 */
package app.review.ui2;

import app.exam.MemoryCardStore;

public final class ScopedActionLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final MemoryCardStore callback;
    public final s1.q_2 state;
    public final i5.a0_2 scope;

    /**
     * The navigation controller is stored in scope and the modifier in state, and ReviewScreen
     * receives them in store, scope, state order; i is not stored.
     */
    public ScopedActionLambda(MemoryCardStore memoryCardStore, i5.a0_2 navHostController, s1.q_2 modifier, int i, int variant) {
        this.variant = variant;
        this.callback = memoryCardStore;
        this.scope = navHostController;
        this.state = modifier;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                b1.o_2 composer = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                // The preceding cast and getClass make a null or non-Integer argument throw; its
                // value is unused.
                int flags = b1.u_2.L(1);
                CardComposables.ReviewScreen(this.callback, this.scope, this.state, composer, flags);
                break;
            default:
                b1.o_2 composer2 = (b1.o_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = b1.u_2.L(1);
                CardComposables.ReviewScreen(this.callback, this.scope, this.state, composer2, flags2);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
