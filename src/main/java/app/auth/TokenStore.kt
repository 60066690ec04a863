/*
 * Reads and writes the login token in private SharedPreferences, where saving null removes the
 * key.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences

/**
 * 登录令牌的本机存储（SharedPreferences "valvito_secure_token"）。
 * 加密存储的库在这里拿不到，所以是普通的 SharedPreferences。
 */
object TokenStore {
    private const val KEY_TOKEN = "token"

    fun createPrefs(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("valvito_secure_token", Context.MODE_PRIVATE)

    fun load(context: Context): String? = createPrefs(context).getString(KEY_TOKEN, null)

    fun save(context: Context, token: String?) {
        // apply writes in the background, so the token may not be on disk yet when save returns.
        createPrefs(context).edit().apply { if (token == null) remove(KEY_TOKEN) else putString(KEY_TOKEN, token) }.apply()
    }
}
