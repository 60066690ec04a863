/*
 * Coroutine body that pushes a measured width and height into a CropState and then recomputes its
 * crop bounds. It never suspends: invoke builds a fresh copy via create and runs invokeSuspend
 * straight through, returning Unit.
 */
package app.mistake.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SizeUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final float width;
    public final float height;
    public final CropState state;
    public SizeUpdateCoroutine(float width, float height, CropState state, Continuation continuation) {
        super(2, continuation);
        this.width = width;
        this.height = height;
        this.state = state;
    }

    @Override
    public final Continuation create(Object object, Continuation completion) {
        return new SizeUpdateCoroutine(this.width, this.height, this.state, completion);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((SizeUpdateCoroutine) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(object);
        // Zero, negative or NaN sizes fail this check and leave the state untouched. Inside, the
        // 0xffffffffL mask keeps the height int from sign-extending into the width bits.
        if (this.width > 0.0f && this.height > 0.0f) {
            // Width in the high 32 bits, height in the low 32 bits.
            this.state.setViewSize((long) Float.floatToRawIntBits(this.width) << 32 | Float.floatToRawIntBits(this.height) & 0xffffffffL);
            // Called only once the new size is stored; e.g. width 2f and height 1f pack to
            // 0x400000003F800000.
            this.state.updateCropBounds(false);
        }
        return Unit.INSTANCE;
    }
}
