/*
 * Renders composable content into RemoteViews and shows the result inside an AndroidView.
 * Rendering runs in a LaunchedEffect and writes to the shared remoteViewsState, which the same
 * call reads back to draw.
 */
package app.membership.ui2

import android.content.Context
import android.widget.FrameLayout
import android.widget.RemoteViews
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.viewinterop.AndroidView
import app.widget.renderRemoteViews

class RemoteWidgetContent(
    private val tinted: Boolean,
    private val backgroundColor: DpSize,
    private val content: @Composable () -> Unit,
    private val context: Context,
    private val remoteViewsState: MutableState<RemoteViews?>,
) {
    @Composable
    operator fun invoke(maxSize: BoxWithConstraintsScope) {
        // When tinted, the width follows the available space and the height is kept: 200x100dp
        // with a maxWidth of 360dp becomes 360x100dp.
        val resolvedBackground = if (tinted) {
            DpSize(maxSize.maxWidth, backgroundColor.height)
        } else {
            backgroundColor
        }
        // Re-renders when the resolved size or the content lambda changes; the state is null until
        // the first render finishes, so nothing is drawn.
        LaunchedEffect(resolvedBackground, content) {
            remoteViewsState.value = renderRemoteViews(context, resolvedBackground, content)
        }
        val remoteViews = remoteViewsState.value
        if (remoteViews != null) {
            // Each update drops the frame's previous children and inflates a fresh copy of the
            // current RemoteViews into it.
            AndroidView(
                factory = { FrameLayout(it) },
                modifier = Modifier.fillMaxSize(),
                update = { frame ->
                    frame.removeAllViews()
                    frame.addView(remoteViews.apply(frame.context, frame))
                },
            )
        }
    }
}
