/*
 * Holds a release the user may install but need not.
 */
package app.update

import com.valvito.app.core.model.AppRelease

/**
 * 可选更新：当前版本低于服务端最新版本，但不低于最低支持版本。
 */
data class OptionalUpdateState(val release: AppRelease) : UpdateState {
    override fun toString(): String = "Optional(release=$release)"
}
