/*
 * Stores the factory callback as the store's onVerified hook, then returns a ClearHandlerEffect
 * for the store, keeping kind 0 and mapping every other kind to 1.
 */
package app.forms

import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectBlock(
    private val kind: Int,
    private val store: LoginViewModel,
    private val factory: () -> Unit
) : (DisposableEffectScope) -> ClearHandlerEffect {
    override fun invoke(scope: DisposableEffectScope): ClearHandlerEffect {
        store.onVerified = factory
        return when (kind) {
            0 -> ClearHandlerEffect(store, 0)
            else -> ClearHandlerEffect(store, 1)
        }
    }
}
