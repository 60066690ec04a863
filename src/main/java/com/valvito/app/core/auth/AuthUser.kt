package com.valvito.app.core.auth

import kotlinx.serialization.Serializable

/** 登录后的用户；id 以外的字段都可能缺省 */
@Serializable
data class AuthUser(
    val id: String,
    val phone: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
) {
    /** 账号一行显示的文字 */
    val account: String? get() = phone
}
