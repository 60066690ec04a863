/*
 * Loads the referral overview from ReferralRepository, then either reports failure with an error
 * toast or passes the result on. Kind 0 stores the overview's card in the captured MutableState.
 * Any other kind builds share info from the state, the card and the bonus days and hands it to
 * CurrentConfigHolder. ToastRefreshAction creates instances and passes them to requireLoginThen.
 */
package app.gift;

import app.exam.ReferralRepository;
import app.feed.MutableState;
import app.resources.CurrentConfigHolder;
import app.ui2.ToastState;
import com.valvito.app.core.model.ReferralOverview;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReferralLoadAction implements Function0 {
    public final int kind;
    public final ToastState toaster;
    public final MutableState state;

    public ReferralLoadAction(ToastState toastState, MutableState mutableState, int i) {
        this.kind = i;
        this.toaster = toastState;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        ToastState toastState = this.toaster;
        switch (kind) {
            case 0:
                ReferralOverview referralOverview = ReferralRepository.getReferralOverview();
                // A null overview means nothing was loaded. The state is left unchanged and only
                // the toast appears.
                if (referralOverview == null) {
                    ToastState.showError(toastState, "暂时拿不到邀请卡，请稍后再试", null, 6);
                } else {
                    mutableState.setValue(referralOverview.card);
                }
                return unit;
            default:
                ReferralOverview referralOverview2 = ReferralRepository.getReferralOverview();
                if (referralOverview2 == null) {
                    ToastState.showError(toastState, "暂时拿不到邀请卡，请稍后再试", null, 6);
                } else {
                    // On this path the state is an input to buildReferralShareInfo, not a target;
                    // no setValue happens.
                    CurrentConfigHolder.updateState(GiftCardScreenKt.buildReferralShareInfo(mutableState, referralOverview2.card, referralOverview2.bonusDays));
                }
                return unit;
        }
    }
}
