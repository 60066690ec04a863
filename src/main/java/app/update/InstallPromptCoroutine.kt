/*
 * Suspending step launched by the update button that hands the release to
 * UpdateInstaller.checkPermissionAndInstall.
 */
package app.update

import android.content.Context
import com.valvito.app.core.model.AppRelease
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.InstallPromptCoroutine(
    context: Context,
    release: AppRelease,
) {
    UpdateInstaller.apply { checkPermissionAndInstall(context, release) }
}
