/*
 * Callback with four behaviours chosen by kind, each clearing a boolean state and calling
 * onResult. Kind 0 and the default pass the category's id and clear the flag afterwards. Kinds 1
 * and 2 clear the flag first and pass the whole category.
 */
package app.review.ui2;

import app.mistake.ui2.MistakeComposables2;

import app.study.CardCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResetAction implements Function0 {
    public final int kind;
    public final Function1 onResult;
    public final CardCategory input;
    public final b1.h1_2 flag;

    public ResetAction(Function1 onResult, CardCategory input, b1.h1_2 flag, int kind) {
        this.kind = kind;
        this.onResult = onResult;
        this.input = input;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                String id = this.input.id;
                this.onResult.invoke(id);
                // The flag is cleared only after onResult returns, so an exception from onResult
                // leaves it set.
                this.flag.setValue(Boolean.FALSE);
                break;
            }
            case 1:
                this.flag.setValue(Boolean.FALSE);
                // Here the flag is already false when onResult runs.
                this.onResult.invoke(this.input);
                break;
            case 2:
                this.flag.setValue(Boolean.FALSE);
                this.onResult.invoke(this.input);
                break;
            default: {
                String id = this.input.id;
                this.onResult.invoke(id);
                // The default kind clears the flag through MistakeComposables2.updateState rather
                // than setting it directly.
                MistakeComposables2.updateState(this.flag, false);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
