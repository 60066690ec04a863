package app.login

/**
 * 待处理的邀请码。
 * @property code 邀请码。
 */
data class PendingInvite(
    val code: String,
)
