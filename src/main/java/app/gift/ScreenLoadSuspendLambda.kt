package app.gift

import app.exam.MembershipStore
import app.membership.ui.MembershipViewModel
import kotlinx.coroutines.CoroutineScope

class ScreenLoadSuspendLambda(
    val viewModel: MembershipViewModel,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 0 loads only the view model's plans. Any other value also refreshes MembershipStore
        // afterwards.
        when (variant) {
            0 -> {
                viewModel.loadPlans()
            }

            else -> {
                viewModel.loadPlans()
                MembershipStore.refresh()
            }
        }
    }
}
