/*
 * Writes a fixed value into one captured state when invoked, with the variant choosing the value:
 * null, TRUE, FALSE or an empty string. Variant 7 instead reads the state and returns its layout
 * coordinates, failing when none are stored. Every other branch returns Unit.
 */
package app.family.ui;

import androidx.datastore.preferences.protobuf.InvalidProtocolException;

import app.feed.MutableState;

import app.layout.LayoutCoords;

import app.diagnostics.Diagnostics;

import app.functions.Function0;

import app.lang.Unit;

public final class StateResetLambda implements Function0 {
    // Selects which fixed value is written to the state.
    public final int variant;
    public final MutableState state;

    public StateResetLambda(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MutableState mutableState = this.state;
        // Null is written by variants 0 to 3, 6, 12 to 15, 17 and 23. TRUE is written by 4, 10,
        // 11, 18, 19, 21 and 25, and FALSE by 5, 8, 9, 16, 20, 22, 24 and 26. The empty string is
        // written by 27, 28 and every value outside 0 to 28.
        switch (this.variant) {
            case 0:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 1:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 2:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 3:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 7:
                // The cast requires any stored value to be a LayoutCoords or null; this branch
                // only reads the state and never writes it.
                LayoutCoords value = (LayoutCoords) mutableState.getValue();
                if (value != null) {
                    return value;
                }
                // With no value stored, the diagnostic call receives the message and then the
                // exception is thrown, so this branch never returns null.
                Diagnostics.fail("Required value was null.");
                throw new InvalidProtocolException(0);
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 12:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 13:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 14:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 15:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 16:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 18:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 20:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 21:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 22:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 23:
                mutableState.setValue(null);
                return Unit.INSTANCE;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 25:
                mutableState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 27:
                mutableState.setValue("");
                return Unit.INSTANCE;
            case 28:
                mutableState.setValue("");
                return Unit.INSTANCE;
            // Negative variants also land here and write the empty string.
            default:
                mutableState.setValue("");
                return Unit.INSTANCE;
        }
    }
}
