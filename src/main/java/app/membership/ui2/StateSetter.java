/*
 * A no-argument callback whose kind picks one fixed action on the captured MutableState. Kinds 0,
 * 2 and 5 clear it to null. Kinds 1, 9, 11 and 13, and any kind outside 0 to 15, set
 * Boolean.FALSE. Kinds 3, 10, 14 and 15 set Boolean.TRUE, kinds 8 and 12 flip a Boolean, and kind
 * 4 stores a fixed message string. Kinds 6 and 7 do not write: they wrap the current value in a
 * new object and return it, while every other kind returns Unit.
 */
package app.membership.ui2;

import app.feed.MutableState;
import app.ui.lazy.LazyGridScope;
import app.ui.state.ValueCallback;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StateSetter implements Function0 {
    public final int kind;
    public final MutableState state;

    public StateSetter(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue("知行本还没上架应用商店，上架后就来这里打五星吧 ⭐️");
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                // The value is read at call time, so each call wraps whatever function the state
                // holds at that moment. A value that is not a Function1 throws ClassCastException.
                return new ValueCallback((Function1) this.state.getValue());
            case 7:
                return new LazyGridScope((Function1) this.state.getValue());
            case 8:
                {
                    MutableState state = this.state;
                    // The toggle reads, then writes: a state holding true becomes false. A null
                    // value throws when it is unboxed.
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                {
                    MutableState state = this.state;
                    state.setValue(!(Boolean) state.getValue());
                    return Unit.INSTANCE;
                }
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
