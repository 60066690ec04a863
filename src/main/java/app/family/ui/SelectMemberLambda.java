/*
 * Writes the captured family member into the captured state when invoked and returns Unit.
 */
package app.family.ui;

import androidx.compose.runtime.MutableState;

import com.valvito.app.core.model.FamilyMember;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SelectMemberLambda implements Function0 {
    public final int variant;
    public final FamilyMember member;
    public final MutableState state;

    public SelectMemberLambda(FamilyMember familyMember, MutableState mutableState, int i) {
        this.variant = i;
        this.member = familyMember;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        FamilyMember familyMember = this.member;
        MutableState mutableState = this.state;
        // Both branches perform the same write, so any variant value gives the same result.
        switch (this.variant) {
            case 0:
                mutableState.setValue(familyMember);
                return Unit.INSTANCE;
            default:
                mutableState.setValue(familyMember);
                return Unit.INSTANCE;
        }
    }
}
