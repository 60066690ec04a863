/*
 * Refreshes membership through MembershipStore, but only when logged in.
 */
package app.membership.ui2

import app.exam.MembershipStore

suspend fun ProfileRefreshEffect(isLoggedIn: Boolean) {
    if (isLoggedIn) {
        MembershipStore.refreshMembership()
    }
}
