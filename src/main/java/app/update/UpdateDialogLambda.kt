/*
 * Builds the composable bodies of the update dialog and selects one with _resultKind. Kind 0 wraps
 * the kind-2 body in BaseDecoder.ScaleAlphaAnimated. Kind 1 shows the release notes with only an
 * update button. Any other kind also lays out a postpone button in a row. isDownloading and
 * downloadState decide whether progress text or the failure text and buttons appear. The update
 * button launches InstallPromptCoroutine in coroutineScope, and the postpone button clears
 * UpdateChecker.pendingRelease. Every startReplaceGroup and startReusableNode must be matched by
 * its end call on the same path.
 */
package app.update

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.BaseDecoder
import app.ui2.CardUiKt.TextButton as RippleTextButton
import app.ui2.CardUiKt.RippleTextButton as TextButton
import app.ui2.TextStyles
import app.ui2.currentAppTheme
import app.ui3.TextComposable
import com.valvito.app.core.model.AppRelease
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Returns a lambda whose p1 must be a Composer and whose p2 must be the Int changed flags; any
 * other types fail the casts.
 */
@Suppress("UNCHECKED_CAST")
fun UpdateDialogLambda(
    release: AppRelease,
    isDownloading: Boolean,
    downloadState: DownloadState,
    coroutineScope: CoroutineScope,
    context: Context,
    _resultKind: Int,
): Function2<Any?, Any?, Unit> = when (_resultKind) {
    0 -> { p1: Any?, p2: Any? ->
        val composer = p1 as Composer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            // The kind-2 lambda is built again with the same captured values, passed through
            // m1.f_2.e with a fixed key, and composed inside the animated container.
            BaseDecoder.ScaleAlphaAnimated(
                m1.f_2.e(
                    -191299711,
                    UpdateDialogLambda(release, isDownloading, downloadState, coroutineScope, context, 2),
                    composer,
                ),
                composer,
                6,
            )
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }

    1 -> { p1: Any?, p2: Any? ->
        val composer = p1 as Composer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            BaseDecoder.SectionHeader(6, currentAppTheme(composer).warningColor, composer, "请更新后继续使用")
            BaseDecoder.NumberedLineList(
                release.releaseNotes,
                "当前版本已停止支持，更新后即可继续使用。",
                composer,
                48,
            )
            if (isDownloading) {
                composer.startReplaceGroup(338005852)
                // isDownloading may be true only while downloadState is DownloadState.Downloading,
                // otherwise this cast throws. The percent is shown as reported.
                BaseDecoder.DownloadProgressText((downloadState as DownloadState.Downloading).percent, composer, 0)
                composer.endReplaceGroup()
            } else {
                // The outer group spans the optional failure text and the button, so the nested
                // group for the failure text sits inside it.
                composer.startReplaceGroup(338125388)
                if (downloadState is DownloadState.Failed) {
                    composer.startReplaceGroup(338191294)
                    TextComposable.Text(
                        "下载失败了，检查网络后再试一次。",
                        w.d2_2.e(Modifier, 1.0f),
                        currentAppTheme(composer).errorColor,
                        null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0,
                        TextStyles.textStyle(13.0f, h3.s_2.f),
                        composer, 54, 0, 130040,
                    )
                } else {
                    composer.startReplaceGroup(332048861)
                }
                composer.endReplaceGroup()
                val buttonColor = currentAppTheme(composer).warningColor
                // The checks are joined with or rather than ||, so every changed call runs on each
                // composition and the slot reads stay in the same order.
                val inputsChanged = composer.changedInstance(coroutineScope) or
                    composer.changedInstance(context) or
                    composer.changed(release)
                // Reuses the stored click handler until coroutineScope, context or release
                // changes, or until the slot is still empty on first composition.
                var onUpdate: Any? = composer.rememberedValue()
                if (inputsChanged || onUpdate === Composer.Empty) {
                    // The launched job either opens the unknown-sources settings screen when
                    // installs are not allowed, or downloads the APK and opens the installer.
                    // Cancelling coroutineScope cancels the download wait.
                    onUpdate = { coroutineScope.launch { InstallPromptCoroutine(context, release) }; Unit }
                    composer.updateRememberedValue(onUpdate)
                }
                // Kind 1 offers no way to postpone, so the dialog's only action is the update.
                RippleTextButton("立即更新", onUpdate as () -> Unit, null, buttonColor, false, null, composer, 0, 52)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }

    else -> { p1: Any?, p2: Any? ->
        val composer = p1 as Composer
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
            BaseDecoder.SectionHeader(6, currentAppTheme(composer).primaryColor, composer, "有新版本")
            BaseDecoder.NumberedLineList(
                release.releaseNotes,
                "修复了一些问题，建议更新。",
                composer,
                48,
            )
            if (isDownloading) {
                composer.startReplaceGroup(412081056)
                BaseDecoder.DownloadProgressText((downloadState as DownloadState.Downloading).percent, composer, 0)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(412205862)
                if (downloadState is DownloadState.Failed) {
                    composer.startReplaceGroup(412266498)
                    TextComposable.Text(
                        "下载失败了，检查网络后再试一次。",
                        w.d2_2.e(Modifier, 1.0f),
                        currentAppTheme(composer).errorColor,
                        null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0,
                        TextStyles.textStyle(13.0f, h3.s_2.f),
                        composer, 54, 0, 130040,
                    )
                } else {
                    composer.startReplaceGroup(407870977)
                }
                composer.endReplaceGroup()

                // Row node holding the update and postpone buttons.
                val rowPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val rowModifier = s1.a_2.c(composer, Modifier)
                val nodeFactory = s2.g_2.b
                // On first insertion a new row node is created from the factory; on later
                // compositions the existing node is reused.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The measure policy, composition locals, key hash and modifier are applied to the
                // node before its children compose.
                b1.u_2.J(composer, rowPolicy, s2.g_2.f)
                b1.u_2.J(composer, localMap, s2.g_2.e)
                b1.u_2.J(composer, keyHash, s2.g_2.g)
                b1.u_2.F(composer, s2.g_2.h)
                b1.u_2.J(composer, rowModifier, s2.g_2.d)

                // Uses the same remember pattern as kind 1, in this branch's own slot.
                val inputsChanged = composer.changedInstance(coroutineScope) or
                    composer.changedInstance(context) or
                    composer.changed(release)
                var onUpdate: Any? = composer.rememberedValue()
                if (inputsChanged || onUpdate === Composer.Empty) {
                    onUpdate = { coroutineScope.launch { InstallPromptCoroutine(context, release) }; Unit }
                    composer.updateRememberedValue(onUpdate)
                }
                RippleTextButton("立即更新", onUpdate as () -> Unit, null, 0L, false, null, composer, 0, 60)

                val laterColor = currentAppTheme(composer).textColor
                var onLater: Any? = composer.rememberedValue()
                // The handler captures none of the parameters, so it is created only while the
                // slot is empty and never replaced.
                if (onLater === Composer.Empty) {
                    // 以后再说：这一版不再提示
                    onLater = { UpdateChecker.pendingRelease.value = null }
                    composer.updateRememberedValue(onLater)
                }
                TextButton("以后再说", onLater as () -> Unit, null, laterColor, false, composer, 54, 20)
                // Closes the row after both buttons. The following endReplaceGroup closes the
                // group opened in the non-downloading branch.
                composer.endNode()
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        Unit
    }
}
