// Stand-in for material-icons' outlined icons that the app uses: placeholder vectors with the icon's name.
@file:JvmName("OutlinedKt")

package androidx.compose.material.icons.outlined

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.materialIcon
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Outlined.Info: ImageVector by lazy { materialIcon("Outlined.Info") }
