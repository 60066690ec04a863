/*
 * Click handler that passes the captured mistake to onResult and returns Unit. Every variant
 * branch makes the same call, so the variant value has no effect on the result.
 */
package app.mistake.ui2;

import com.valvito.app.core.model.Mistake;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class MistakeCallbackLambda implements Function0 {
    public final int variant;

    public final Function1 onResult;
    public final Mistake mistake;

    /**
     * The parameter order differs from the field order: the variant comes first, then the mistake,
     * then the callback.
     */
    public MistakeCallbackLambda(int variant, Mistake m, Function1 f) {
        this.variant = variant;
        this.onResult = f;
        this.mistake = m;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (variant) {
            case 0:
                onResult.invoke(mistake);
                return Unit.INSTANCE;
            case 1:
                onResult.invoke(mistake);
                return Unit.INSTANCE;
            case 2:
                onResult.invoke(mistake);
                return Unit.INSTANCE;
            case 3:
                onResult.invoke(mistake);
                return Unit.INSTANCE;
            default:
                onResult.invoke(mistake);
                return Unit.INSTANCE;
        }
    }
}
