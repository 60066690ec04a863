// Stand-in for Compose UI's platform CompositionLocals beyond the Android ones that ComposeView provides:
// density (from the display's metrics), layout direction, inspection mode, haptics, clipboard, the
// graphics context, and the other locals the decompiled code reads by minified names (t2.m1_2 g
// GraphicsContext, h Density, n LayoutDirection, t the text-toolbar owner, w inspection flag; t2.y1_2.a
// LocalInspectionMode). Also testTag, and the clipboard manager.
@file:JvmName("PlatformLocalsKt")

package androidx.compose.ui.platform

import android.content.ClipData
import android.content.ClipboardManager as AndroidClipboard
import android.content.res.Resources
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.NodeModifier
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** The clipboard, writing to Android's. */
interface ClipboardManager {
    fun setText(annotatedString: AnnotatedString)
    fun getText(): AnnotatedString?
}

private class AndroidClipboardManager : ClipboardManager {
    private fun system(): AndroidClipboard? = try {
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as android.content.Context
        app.getSystemService(AndroidClipboard::class.java)
    } catch (e: Exception) { null }

    override fun setText(annotatedString: AnnotatedString) {
        system()?.setPrimaryClip(ClipData.newPlainText("text", annotatedString.text))
    }
    override fun getText(): AnnotatedString? = system()?.primaryClip?.getItemAt(0)?.text?.let { AnnotatedString(it.toString()) }
}

val LocalDensity: ProvidableCompositionLocal<Density> = staticCompositionLocalOf {
    val m = Resources.getSystem().displayMetrics
    Density(m.density, m.scaledDensity / m.density)
}
val LocalLayoutDirection: ProvidableCompositionLocal<LayoutDirection> = staticCompositionLocalOf { LayoutDirection.Ltr }
val LocalInspectionMode: ProvidableCompositionLocal<Boolean> = staticCompositionLocalOf { false }
val LocalHapticFeedback: ProvidableCompositionLocal<HapticFeedback> = staticCompositionLocalOf {
    object : HapticFeedback { override fun performHapticFeedback(hapticFeedbackType: HapticFeedbackType) {} }
}
val LocalClipboardManager: ProvidableCompositionLocal<ClipboardManager> = staticCompositionLocalOf { AndroidClipboardManager() }
val LocalGraphicsContext: ProvidableCompositionLocal<GraphicsContext> = staticCompositionLocalOf { object : GraphicsContext {} }
val LocalTextToolbar: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }

/** The UI's CompositionLocals under their minified names (t2.m1_2). */
object CompositionLocalsKt {
    @JvmField val g = LocalGraphicsContext
    @JvmField val h = LocalDensity
    @JvmField val n = LocalLayoutDirection
    @JvmField val t = LocalTextToolbar
    @JvmField val w = LocalInspectionMode
}

/** LocalInspectionMode under its minified holder (t2.y1_2.a). */
object InspectionModeKt {
    @JvmField val a = LocalInspectionMode
}

/** A test tag: shown with the node so that a test can find it. */
class TestTagElement(val tag: String) : NodeModifier {
    override fun applyTo(node: LayoutNode) { node.extras["tag"] = tag }
}

fun Modifier.testTag(tag: String): Modifier = then(TestTagElement(tag))

/** The touch thresholds that gesture code reads (PointerInputScope.viewConfiguration); Android's default slop. */
interface ViewConfiguration {
    val touchSlop: Float

    companion object {
        val Default: ViewConfiguration = object : ViewConfiguration { override val touchSlop = 18f }
    }
}
