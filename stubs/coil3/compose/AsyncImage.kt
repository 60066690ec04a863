// Stand-in for coil 3's Compose images: the same as coil.compose's (AsyncImage keeps its URL).
@file:JvmName("AsyncImage3Kt")

package coil3.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.asyncImageNode

typealias AsyncImagePainter = coil.compose.AsyncImagePainter
typealias SubcomposeAsyncImageScope = coil.compose.SubcomposeAsyncImageScope

@Composable
fun AsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier, placeholder: Painter? = null, error: Painter? = null,
               onLoading: ((coil.compose.AsyncImagePainter.State.Loading) -> Unit)? = null, onSuccess: ((coil.compose.AsyncImagePainter.State.Success) -> Unit)? = null,
               onError: ((coil.compose.AsyncImagePainter.State.Error) -> Unit)? = null, alignment: Alignment = Alignment.Center,
               contentScale: ContentScale = ContentScale.Fit, alpha: Float = 1f, colorFilter: ColorFilter? = null) =
    asyncImageNode(model, contentDescription, modifier)

/**
 * The loading, success and error slots are never composed, so only the bare Image node appears.
 * Coil's SubcomposeAsyncImage composes the slot for the current state.
 */
@Composable
fun SubcomposeAsyncImage(model: Any?, contentDescription: String?, modifier: Modifier = Modifier,
                         loading: (@Composable SubcomposeAsyncImageScope.(coil.compose.AsyncImagePainter.State.Loading) -> Unit)? = null,
                         success: (@Composable SubcomposeAsyncImageScope.(coil.compose.AsyncImagePainter.State.Success) -> Unit)? = null,
                         error: (@Composable SubcomposeAsyncImageScope.(coil.compose.AsyncImagePainter.State.Error) -> Unit)? = null,
                         alignment: Alignment = Alignment.Center, contentScale: ContentScale = ContentScale.Fit, alpha: Float = 1f,
                         colorFilter: ColorFilter? = null) =
    asyncImageNode(model, contentDescription, modifier)
