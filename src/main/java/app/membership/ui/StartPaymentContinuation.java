/*
 * Keeps the progress of MembershipViewModel.startPayment across suspensions. The Context,
 * CourseSection and CreateOrderResult fields are slots that outlive a suspension, and resumption
 * re-enters startPayment with three nulls and this object.
 */
package app.membership.ui;

import android.content.Context;

import com.valvito.app.core.model.CreateOrderResult;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StartPaymentContinuation extends ContinuationImpl {
    public Context context;
    public final MembershipViewModel owner;
    /**
     * The field named store is typed as CourseSection.
     */
    public CourseSection store;
    public CreateOrderResult order;
    public Object result;
    public int state;

    public StartPaymentContinuation(MembershipViewModel owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return this.owner.startPayment(null, null, null, this);
    }
}
