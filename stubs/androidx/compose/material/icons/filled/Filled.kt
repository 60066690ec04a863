// Stand-in for material-icons' filled icons that the app uses: placeholder vectors with the icon's name.
@file:JvmName("FilledKt")

package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Filled.Check: ImageVector by lazy { materialIcon("Filled.Check") }
val Icons.Filled.Close: ImageVector by lazy { materialIcon("Filled.Close") }
val Icons.Filled.Edit: ImageVector by lazy { materialIcon("Filled.Edit") }
val Icons.Filled.Share: ImageVector by lazy { materialIcon("Filled.Share") }
val Icons.Filled.Warning: ImageVector by lazy { materialIcon("Filled.Warning") }
