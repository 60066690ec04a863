// Stand-in for foundation's snapping fling (the stand-in does not fling): a plain fling behavior.
@file:JvmName("SnappingKt")

package androidx.compose.foundation.gestures.snapping

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun rememberSnapFlingBehavior(lazyListState: LazyListState): FlingBehavior = ScrollableDefaults.flingBehavior()
