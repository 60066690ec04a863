package app.auth

import com.valvito.app.core.auth.AuthUser

/** 已登录的会话：令牌和当前用户 */
data class AuthSession(val token: String, val user: AuthUser)
