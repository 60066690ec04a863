// Stand-in for ShortcutManagerCompat's static state, which the inlined shortcut publishing in ValviToApplication
// reads under this name: the shortcut saver (androidx.core's no-op saver) and the cached change listeners.
@file:JvmName("NavigationKt")

package app.shortcut

import android.content.Context
import androidx.core.content.pm.ShortcutInfoCompatSaver

fun getSaver(context: Context): ShortcutInfoCompatSaver<*> = ShortcutInfoCompatSaver.NoopImpl()

@JvmField
var listeners: MutableList<Any?>? = null
