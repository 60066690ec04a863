// Stand-in for androidx.core's ShortcutInfoCompat.Api33Impl, which the inlined shortcut publishing calls under
// this name: shortcuts are excluded from no surface.
package platform

import android.content.pm.ShortcutInfo

object ShortcutBuilderApi33 {
    @JvmStatic
    fun configure(builder: ShortcutInfo.Builder) {
        builder.setExcludedFromSurfaces(0)
    }
}
