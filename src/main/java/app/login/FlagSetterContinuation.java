/*
 * Suspend lambda with two behaviours fixed by mode. Mode 0, built from the boolean constructor,
 * writes its flag into ApiClient.demoMode. Mode 1, built from the arity constructor, returns the
 * Boolean argument it was created with. In both modes, invoke creates a fresh copy through create
 * and runs invokeSuspend on it once.
 */
package app.login;

import api.ApiClient;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class FlagSetterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mode;
    /**
     * Not final because mode 1 receives its value only in create, after construction; until then
     * it is false.
     */
    public boolean $value;

    public FlagSetterContinuation(int arity, Continuation continuation) {
        super(arity, continuation);
        this.mode = 1;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.mode) {
            case 0:
                return new FlagSetterContinuation(this.$value, continuation);
            default:
                FlagSetterContinuation copy = new FlagSetterContinuation(2, continuation);
                copy.$value = (Boolean) obj;
                return copy;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0: {
                FlagSetterContinuation continuation = (FlagSetterContinuation) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // Mode 0 discards the result of invokeSuspend and returns Unit; its only effect is
                // the write to ApiClient.demoMode.
                continuation.invokeSuspend(unit);
                return unit;
            }
            default: {
                Boolean flag = (Boolean) obj;
                // Unboxing first means a null argument fails here, before any copy is made.
                flag.booleanValue();
                return ((FlagSetterContinuation) create(flag, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when the resumed value is a failed Result, so a failure
                // never reaches demoMode.
                ResultKt.throwOnFailure(obj);
                ApiClient apiClient = ApiClient.INSTANCE;
                ApiClient.demoMode = this.$value;
                return Unit.INSTANCE;
            }
            default: {
                // Mode 1 passes the flag through unchanged.
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                return this.$value;
            }
        }
    }

    public FlagSetterContinuation(boolean z, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.$value = z;
    }
}
