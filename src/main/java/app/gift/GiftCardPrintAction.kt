/*
 * Hands a gift card's payload and code, together with the toast state and both string state
 * holders, to a new AppActionContinuation, then passes that continuation with the scope to
 * za.b0_2.v.
 */
package app.gift

import app.ui2.ToastState
import com.valvito.app.core.model.GiftCard
import com.valvito.app.feature.print.AppActionContinuation

class GiftCardPrintAction(
    private val scope: za.z_2,
    private val state: b1.h1_2<String?>,
    private val viewModel: ToastState,
    private val pendingState: b1.h1_2<String?>,
    private val caseIndex: Int
) : (GiftCard) -> Unit {
    override operator fun invoke(p1: GiftCard) {
        val card = p1
        val payload = card.payload
        val code = card.code
        // Any non-null value in state turns the whole call into a no-op.
        if (state.value == null) {
            val action = AppActionContinuation(
                payload,
                code,
                viewModel,
                state,
                pendingState,
                null,
                5
            )
            za.b0_2.v(scope, null, action, 3)
        }
    }
}
