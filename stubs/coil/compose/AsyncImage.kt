// Stand-in for coil's Compose images (coil.compose AsyncImage, SubcomposeAsyncImage): an Image node that
// keeps the model (its URL) and its content description. Nothing is loaded, so the state callbacks and
// slots are not called.
@file:JvmName("AsyncImageKt")

package coil.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.emitNode

class AsyncImagePainter : Painter() {
    sealed class State {
        abstract val painter: Painter?
        object Empty : State() { override val painter: Painter? = null }
        class Loading(override val painter: Painter?) : State()
        class Success(override val painter: Painter) : State()
        class Error(override val painter: Painter?) : State()
    }
}

interface SubcomposeAsyncImageScope

fun asyncImageNode(model: Any?, contentDescription: String?, modifier: Modifier) =
    emitNode(currentComposer, "Image", modifier, { node ->
        node.label = contentDescription
        node.extras["url"] = model
    })

/**
 * No request starts and every argument after modifier is dropped: placeholder and error are never
 * drawn, and onLoading, onSuccess and onError are never called. Coil loads the model and reports
 * each state change.
 */
@Composable
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier, placeholder: Painter? = null, error: Painter? = null,
               onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null, onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
               onError: ((AsyncImagePainter.State.Error) -> Unit)? = null, alignment: Alignment = Alignment.Center,
               contentScale: ContentScale = ContentScale.Fit, alpha: Float = 1f, colorFilter: ColorFilter? = null) =
    asyncImageNode(model, contentDescription, modifier)

@Composable
fun SubcomposeAsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier,
                         loading: (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit)? = null,
                         success: (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit)? = null,
                         error: (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit)? = null,
                         alignment: Alignment = Alignment.Center, contentScale: ContentScale = ContentScale.Fit, alpha: Float = 1f,
                         colorFilter: ColorFilter? = null) =
    asyncImageNode(model, contentDescription, modifier)
