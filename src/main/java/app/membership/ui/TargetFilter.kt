/*
 * Refuses a move to Hidden while the view model has a progress message, so the sheet cannot be
 * hidden mid-payment. Every other target, and any target while the message is null, is allowed.
 */
package app.membership.ui

import androidx.compose.material3.SheetValue

class TargetFilter(
    private val state: MembershipViewModel,
    private val kind: Int,
) : Function1<SheetValue, Boolean> {
    override fun invoke(target: SheetValue): Boolean = when (kind) {
        0 -> state.progressMessage == null || target != SheetValue.Hidden
        else -> state.progressMessage == null || target != SheetValue.Hidden
    }
}
