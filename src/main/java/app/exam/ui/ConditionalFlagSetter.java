/*
 * Guards a UI flag behind a login check. When invoked, it asks the PendingLogin through
 * loginIfEnabled() and sets the Boolean in the MutableState to TRUE only when that call returns
 * false. Kinds 0 to 4, 6 to 9 and any other value all behave this way and return Unit. Kind 5
 * works the other way round: it sets the flag to FALSE when loginIfEnabled() returns true, and it
 * returns the outcome as a Boolean. The three fields are fixed at construction and read on every
 * call.
 */
package app.exam.ui;

import androidx.compose.runtime.MutableState;
import app.tag.model.PendingLogin;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

/** Sets the state flag unless the pending login takes over; kind 5 instead clears it and reports the outcome. */
public final class ConditionalFlagSetter implements Function0 {
    /**
     * Selects the branch in invoke. Only 5 behaves differently; every other value, including ones
     * outside 0 to 9, takes the set-to-true path.
     */
    public final int kind;
    /**
     * Consulted on every invocation; its loginIfEnabled() result decides whether the state is
     * written.
     */
    public final PendingLogin condition;
    /**
     * Holds a Boolean that is written with TRUE or FALSE and never read in this class.
     */
    public final MutableState state;

    public ConditionalFlagSetter(PendingLogin condition, MutableState state, int kind) {
        this.kind = kind;
        this.condition = condition;
        this.state = state;
    }

    /**
     * The login check always runs before any state write, so each call changes the state at most
     * once and leaves it untouched when the check goes the other way.
     */
    @Override
    public final Object invoke() {
        MutableState mutableState;
        switch (this.kind) {
            case 0:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 3:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 4:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            // Returns TRUE when loginIfEnabled() is false and the state is left alone. Returns
            // FALSE after writing FALSE to the state when loginIfEnabled() is true.
            case 5:
                {
                    boolean z = true;
                    if (this.condition.loginIfEnabled()) {
                        MutableState mutableState2 = this.state;
                        Boolean value = Boolean.FALSE;
                        mutableState2.setValue(value);
                        z = false;
                    }
                    return Boolean.valueOf(z);
                }
            case 6:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 7:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 8:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            case 9:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
            // Values outside 0 to 9 end up here and behave exactly like kind 0.
            default:
                if (!this.condition.loginIfEnabled()) {
                    mutableState = this.state;
                    Boolean value = Boolean.TRUE;
                    mutableState.setValue(value);
                }
                return Unit.INSTANCE;
        }
    }
}
