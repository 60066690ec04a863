// Stand-in for material3 as the decompiled code calls it: R8's merged component classes with their
// positional arguments (raw longs for colors and text units, a defaults mask last). Each hands on to the
// same nodes as the plain components in Material3.kt. Minified names: x0.u5_2 TextKt, x0.h2_2 IconKt,
// x0.n_2 AndroidMenuKt, x0.d4_2 ButtonKt (with the divider), x0.m5_2 SurfaceKt.
package androidx.compose.material3

import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.emitNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Suppress("UNCHECKED_CAST")
private fun Any?.content2(composer: Composer) { (this as Function2<Any?, Any?, Any?>?)?.invoke(composer, 0) }

@Suppress("UNCHECKED_CAST")
private fun Any?.content3(scope: Any, composer: Composer) {
    if (this is androidx.compose.runtime.internal.ComposableLambda) invokeInScope(scope, composer, 0)
    else (this as Function3<Any?, Any?, Any?, Any?>).invoke(scope, composer, 0)
}

/** Text (minified x0.u5_2). */
object TextKt {
    /** Text(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap,
     *  maxLines, minLines, style) (b). */
    @JvmStatic fun b(text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                     textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                     style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        emitNode(composer, "Text", modifier, { it.text = text })

    // b under the readable names that files importing TextComposable use (text also under its plain JVM name, for
    // the Java callers: TextAlign, a value class, mangles the others').
    @JvmStatic @JvmName("text") fun text(text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        b(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
            style, composer, changed, changed1, defaults)
    @JvmStatic fun Text(text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        b(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
            style, composer, changed, changed1, defaults)
    @JvmStatic fun render(text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                          textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                          style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        b(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
            style, composer, changed, changed1, defaults)
    @JvmStatic fun show(text: String, modifier: Modifier?, color: Long, autoSize: Any?, fontSize: Long, fontWeight: Any?, letterSpacing: Long,
                        textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int,
                        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        b(text, modifier, color, autoSize, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, overflow, softWrap, maxLines, minLines,
            style, composer, changed, changed1, defaults)

    /** Text of an annotated string (c): (text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, overflow,
     *  softWrap, maxLines, minLines, inlineContent, onTextLayout, style). */
    @JvmStatic fun c(text: CharSequence, modifier: Modifier?, color: Long, fontSize: Long, letterSpacing: Long, textAlign: TextAlign?,
                     lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, inlineContent: Map<*, *>?,
                     onTextLayout: Function1<*, *>?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        emitNode(composer, "Text", modifier, { it.text = text.toString() })
}

/** Icon (minified x0.h2_2; Icon also under its readable name for the Java files that import IconKt). */
object IconKt {
    /** Icon(painter, contentDescription, modifier, tint) (a). */
    @JvmStatic fun a(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int) =
        Icon(painter, contentDescription, modifier, tint, composer, changed, 0)

    /** Icon(imageVector, contentDescription, modifier, tint) (b). */
    @JvmStatic fun b(imageVector: ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int,
                     defaults: Int) =
        emitNode(composer, "Icon", modifier, { node ->
            node.label = contentDescription
            if (contentDescription == null) node.extras["icon"] = imageVector.name
        })

    @JvmStatic fun Icon(painter: Painter, contentDescription: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int,
                        defaults: Int) =
        emitNode(composer, "Icon", modifier, { node ->
            node.label = contentDescription
            if (contentDescription == null) painter.toString().takeUnless { it.contains('@') }?.let { node.extras["icon"] = it }
        })
}

/** DropdownMenu and DropdownMenuItem (minified x0.n_2). */
object AndroidMenuKt {
    /** DropdownMenu(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor, tonalElevation,
     *  shadowElevation, content) (a). */
    @JvmStatic fun a(expanded: Boolean, onDismissRequest: Function0<*>, modifier: Modifier?, offset: Long, scrollState: Any?, properties: Any?,
                     shape: Shape?, containerColor: Long, tonalElevation: Float, shadowElevation: Float, content: Function3<*, *, *, *>,
                     composer: Composer, changed: Int, defaults: Int) {
        if (!expanded) return
        androidx.activity.compose.BackHandler(onBack = { onDismissRequest.invoke() })
        emitNode(composer, "Menu", modifier) { content.content3(ColumnScopeInstance, composer) }
    }

    /** DropdownMenuItem(text, onClick, modifier, leadingIcon, trailingIcon, enabled, colors, contentPadding) (b). */
    @JvmStatic fun b(text: Function2<*, *, *>, onClick: Function0<*>, modifier: Modifier?, leadingIcon: Function2<*, *, *>?,
                     trailingIcon: Function2<*, *, *>?, enabled: Boolean, colors: Any?, contentPadding: Any?, composer: Composer, changed: Int,
                     defaults: Int) =
        clickableNode(composer, "MenuItem", { onClick.invoke() }, defaults and 32 != 0 || enabled, modifier) {
            leadingIcon.content2(composer); text.content2(composer); trailingIcon.content2(composer)
        }
}

/** Button and HorizontalDivider (minified x0.d4_2). */
object ButtonKt {
    /** Button(onClick, modifier, enabled, shape, colors, border, content) (g). */
    @JvmStatic fun g(onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, border: Any?,
                     content: Function3<*, *, *, *>, composer: Composer, changed: Int, defaults: Int) =
        clickableNode(composer, "Button", { onClick.invoke() }, defaults and 4 != 0 || enabled, modifier) {
            content.content3(RowScopeInstance, composer)
        }

    /** Button in plain style (g with named arguments). */
    fun g(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, shape: Shape = androidx.compose.ui.graphics.RectangleShape,
          content: @androidx.compose.runtime.Composable androidx.compose.foundation.layout.RowScope.() -> Unit) =
        Button(onClick, modifier, enabled, shape, content = content)

    /** HorizontalDivider(modifier, thickness, color) (c). */
    @JvmStatic fun c(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) =
        emitNode(composer, "Divider", modifier)
}

/** Surface (minified x0.m5_2). */
object SurfaceKt {
    /** Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, content) (a). */
    @JvmStatic fun a(modifier: Modifier?, shape: Shape?, color: Long, contentColor: Long, tonalElevation: Float, shadowElevation: Float,
                     content: Function2<*, *, *>, composer: Composer, changed: Int, defaults: Int) =
        emitNode(composer, "Surface", modifier) { content.content2(composer) }
}

/** OutlinedTextField as one humanized file calls it (minified x0.z3_2; a is the label's top padding in Dp). */
object OutlinedTextFieldKt {
    @JvmField val a: Float = 8f

    fun b(value: String, onValueChange: (String) -> Unit, modifier: Modifier = Modifier,
          placeholder: (@androidx.compose.runtime.Composable () -> Unit)? = null, singleLine: Boolean = false) =
        OutlinedTextField(value, onValueChange, modifier, placeholder = placeholder, singleLine = singleLine)
}
