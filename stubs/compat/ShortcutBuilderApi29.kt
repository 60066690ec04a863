// Stand-in for androidx.core's ShortcutInfoCompat.Api29Impl, which the inlined shortcut publishing calls under
// this name: shortcuts are published as not long-lived.
package compat

import android.content.pm.ShortcutInfo

object ShortcutBuilderApi29 {
    @JvmStatic
    fun applyLongLived(builder: ShortcutInfo.Builder) {
        builder.setLongLived(false)
    }
}
