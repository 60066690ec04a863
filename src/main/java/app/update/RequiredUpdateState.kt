/*
 * Holds a release the user must install before continuing.
 */
package app.update

import com.valvito.app.core.model.AppRelease

/**
 * 强制更新：当前版本低于服务端最低支持版本。
 */
data class RequiredUpdateState(val release: AppRelease) : UpdateState {
    override fun toString(): String = "Required(release=$release)"
}
