/*
 * Kotlin suspend lambda of two parameters that checks its resumption result and then resets the
 * captured PrintState. invoke builds a fresh instance through create and runs invokeSuspend on it
 * with Unit at once. The body never suspends, so invoke returns Unit directly and never returns
 * COROUTINE_SUSPENDED.
 */
package app.mistake.ui2;

import kotlin.coroutines.Continuation;
import com.valvito.app.feature.print.PrintState;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class PrintCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final PrintState printState;

    public PrintCoroutine(PrintState printState, Continuation completion, int variant) {
        // Arity 2 is passed to SuspendLambda to match the Function2 shape of invoke.
        super(2, completion);
        this.variant = variant;
        this.printState = printState;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // Variant 0 stays 0 in the copy, and every other value becomes 1; both branches of
        // invokeSuspend do the same work.
        switch (this.variant) {
            case 0:
                return new PrintCoroutine(this.printState, completion, 0);
            default:
                return new PrintCoroutine(this.printState, completion, 1);
        }
    }

    @Override // na.Function2
    public final Object invoke(Object obj, Object obj2) {
        Continuation completion = (Continuation) obj2;
        switch (this.variant) {
            case 0: {
                // The first argument is only forwarded to create, which does not keep it.
                PrintCoroutine coroutine = (PrintCoroutine) create(obj, completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                PrintCoroutine coroutine = (PrintCoroutine) create(obj, completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming result goes to throwOnFailure before reset runs. Keep that order.
                kotlin.ResultKt.throwOnFailure(result);
                // throwOnFailure throws when result holds a Result failure, so reset only runs
                // after a successful resumption.
                this.printState.reset();
                return Unit.INSTANCE;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                this.printState.reset();
                return Unit.INSTANCE;
            }
        }
    }
}
