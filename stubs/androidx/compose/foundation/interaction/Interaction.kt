// Stand-in for Compose foundation's interactions: a source that no pointer ever presses or focuses, so
// the collected states stay false.
@file:JvmName("InteractionKt")

package androidx.compose.foundation.interaction

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

interface Interaction

interface InteractionSource {
    val interactions: Flow<Interaction>
}

interface MutableInteractionSource : InteractionSource {
    suspend fun emit(interaction: Interaction)
    fun tryEmit(interaction: Interaction): Boolean
}

private class MutableInteractionSourceImpl : MutableInteractionSource {
    override val interactions = MutableSharedFlow<Interaction>(extraBufferCapacity = 16)
    override suspend fun emit(interaction: Interaction) = interactions.emit(interaction)
    override fun tryEmit(interaction: Interaction) = interactions.tryEmit(interaction)
}

fun MutableInteractionSource(): MutableInteractionSource = MutableInteractionSourceImpl()

/**
 * Always a fresh false state; Compose collects the source's press interactions and updates the
 * state as they arrive.
 */
@Composable fun InteractionSource.collectIsPressedAsState(): State<Boolean> = mutableStateOf(false)
@Composable fun InteractionSource.collectIsFocusedAsState(): State<Boolean> = mutableStateOf(false)
@Composable fun InteractionSource.collectIsHoveredAsState(): State<Boolean> = mutableStateOf(false)
