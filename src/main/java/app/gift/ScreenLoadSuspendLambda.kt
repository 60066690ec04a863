package app.gift

import app.exam.MembershipStore
import app.membership.ui.MembershipViewModel
import kotlinx.coroutines.CoroutineScope

class ScreenLoadSuspendLambda(
    val viewModel: MembershipViewModel,
    val variant: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Variant 0 refreshes only the view model. Any other value also refreshes MembershipStore
        // afterwards.
        when (variant) {
            0 -> {
                viewModel.refresh()
            }

            else -> {
                viewModel.refresh()
                MembershipStore.refresh()
            }
        }
    }
}
