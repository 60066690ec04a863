/*
 * Callback that writes one captured MembershipPlan into a Compose MutableState, so anything
 * reading that state sees this plan. Both switch branches make the same write, whatever kind is.
 */
package app.gift;

import androidx.compose.runtime.MutableState;
import com.valvito.app.core.model.MembershipPlan;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MembershipSelectAction implements Function0 {
    public final int kind;
    public final MembershipPlan plan;
    public final MutableState state;

    public MembershipSelectAction(MembershipPlan membershipPlan, MutableState mutableState, int i) {
        this.kind = i;
        this.plan = membershipPlan;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        MembershipPlan plan = this.plan;
        MutableState mutableState = this.state;
        switch (kind) {
            case 0:
                // The same plan object is written on every call, so repeated calls leave the value
                // as it is.
                mutableState.setValue(plan);
                break;
            default:
                mutableState.setValue(plan);
                break;
        }
        return Unit.INSTANCE;
    }
}
