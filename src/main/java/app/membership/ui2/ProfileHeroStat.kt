/*
 * Holds one header statistic: shown value, caption and tap action.
 */
package app.membership.ui2

data class ProfileHeroStat(val value: String, val label: String, val onClick: () -> Unit)
