// Stand-in for activity-compose (androidx.activity.compose): setContent puts a ComposeView holding the
// composition into the activity; BackHandler registers a callback with the activity's
// OnBackPressedDispatcher while it is in the composition; rememberLauncherForActivityResult registers
// with the activity's ActivityResultRegistry and unregisters when it leaves.
@file:JvmName("ComponentActivityKt")

package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistryOwner
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityOptionsCompat
import java.util.UUID

val LocalOnBackPressedDispatcherOwner: ProvidableCompositionLocal<OnBackPressedDispatcherOwner?> = compositionLocalOf { null }
val LocalActivityResultRegistryOwner: ProvidableCompositionLocal<ActivityResultRegistryOwner?> = compositionLocalOf { null }

/** Hosts [content] in the activity: the ComposeView already there, or a new one as the content view. */
fun ComponentActivity.setContent(parent: Any? = null, content: Function2<Composer, Int, Any?>) {
    val group = window.decorView.findViewById<android.view.ViewGroup>(android.R.id.content)
    val view = group?.getChildAt(0) as? ComposeView ?: ComposeView(this).also { setContentView(it) }
    view.setContent(content)
}

/** setContent for plain Kotlin content. */
fun ComponentActivity.setContent(parent: Any? = null, content: () -> Unit) =
    setContent(parent, ComposableLambda(0, true, content) as Function2<Composer, Int, Any?>)

@Composable
fun BackHandler(enabled: Boolean = true, onBack: () -> Unit) {
    val currentOnBack = rememberUpdatedState(onBack)
    val callback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() { currentOnBack.value() }
        }
    }
    SideEffect { callback.isEnabled = enabled }
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher ?: return
    DisposableEffect(dispatcher) {
        dispatcher.addCallback(callback)
        onDispose { callback.remove() }
    }
}

/** The launcher that rememberLauncherForActivityResult gives; it launches through the registered one. */
class ManagedActivityResultLauncher<I, O> internal constructor(private val contract: ActivityResultContract<I, O>) :
    ActivityResultLauncher<I>() {
    internal var launcher: ActivityResultLauncher<I>? = null

    override fun launch(input: I, options: ActivityOptionsCompat?) {
        launcher?.launch(input, options) ?: error("Launcher has not been initialized")
    }

    override fun unregister(): Unit = throw UnsupportedOperationException("Registration is automatically handled by rememberLauncherForActivityResult")

    override fun getContract(): ActivityResultContract<I, *> = contract
}

@Composable
fun <I, O> rememberLauncherForActivityResult(contract: ActivityResultContract<I, O>, onResult: (O) -> Unit): ManagedActivityResultLauncher<I, O> {
    val currentOnResult = rememberUpdatedState(onResult)
    // kept with the saved state, so a result that comes back to a recreated activity finds its launcher
    val key = rememberSaveable { UUID.randomUUID().toString() }
    val registry = LocalActivityResultRegistryOwner.current?.activityResultRegistry
        ?: error("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
    val launcher = remember { ManagedActivityResultLauncher(contract) }
    DisposableEffect(registry, key, contract) {
        launcher.launcher = registry.register(key, contract) { currentOnResult.value(it) }
        onDispose { launcher.launcher?.unregister() }
    }
    return launcher
}
