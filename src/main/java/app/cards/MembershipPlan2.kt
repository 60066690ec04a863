/*
 * Holds one plan's name, duration id, optional price and month counts.
 */
package app.cards

class MembershipPlan2(
    val planName: String,
    val durationId: String,
    val price: String?,
    val months: Int,
    val bonusMonths: Int?,
)
