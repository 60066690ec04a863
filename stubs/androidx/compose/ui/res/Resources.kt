// Stand-in for Compose UI's resource helpers (androidx.compose.ui.res): painterResource keeps the
// drawable's id and name; stringResource and colorResource read the context's resources.
@file:JvmName("ResourcesKt")

package androidx.compose.ui.res

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.ResourcePainter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(id: Int): Painter {
    val context = currentComposer.k(LocalContext)
    val name = try { context.resources.getResourceEntryName(id) } catch (e: Exception) { id.toString() }
    return ResourcePainter(id, name)
}

@Composable
fun stringResource(id: Int): String = currentComposer.k(LocalContext).getString(id)

@Composable
fun stringResource(id: Int, vararg formatArgs: Any): String = currentComposer.k(LocalContext).getString(id, *formatArgs)

@Composable
fun colorResource(id: Int): Color = Color(currentComposer.k(LocalContext).getColor(id))
