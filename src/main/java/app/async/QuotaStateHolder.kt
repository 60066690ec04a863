/*
 * Holds the quota prompt currently shown as Compose state and decides when to publish one. A
 * prompt comes from a child or content quota snapshot, or from a QuotaException thrown inside a
 * guarded suspend block.
 */
package app.async

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import api.QuotaException
import com.valvito.app.core.model.ChildQuota
import com.valvito.app.core.model.ContentQuota

class QuotaStateHolder {
    val blockState: MutableState<QuotaBlock?> = mutableStateOf(null)

    fun showChildBlock(quota: ChildQuota?): Boolean {
        // A null quota or one with canAdd true returns false and leaves blockState untouched;
        // upgradable becomes willBlockNext.
        val block = quota
            ?.takeIf { !it.canAdd }
            ?.let { QuotaBlock.buildChildBlock(it.current, it.max, it.planName, it.upgradable) }
            ?: return false
        publishBlock(block)
        return true
    }

    fun blockIfExceeded(quota: ChildQuota?) = showChildBlock(quota)
    fun blockIfExceeded(quota: ContentQuota?) = showContentBlock(quota)

    fun showContentBlock(quota: ContentQuota?): Boolean {
        val block = quota
            ?.takeIf { !it.unlimited && !it.canAdd }
            ?.let { QuotaBlock.buildContentBlock(it.current, it.max ?: 0, it.label, it.unit, it.planName) }
            ?: return false
        publishBlock(block)
        return true
    }

    suspend fun <T> runGuarded(block: suspend () -> T): T? {
        return try {
            block()
        } catch (e: QuotaException) {
            publishBlock(e.block)
            null
        }
    }

    fun publishBlock(block: QuotaBlock?) {
        blockState.value = block
    }
}
