// Part of the Glance stand-in (see AppWidget.kt): turns the node tree of a composed widget into nested
// RemoteViews, one small layout per node kind (res/layout/glance_*.xml), with its texts, images,
// backgrounds, sizes and paddings.
package androidx.glance.appwidget

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RemoteViews
import androidx.compose.ui.node.LayoutNode
import androidx.glance.BackgroundModifier
import androidx.glance.GlanceImageStyle
import androidx.glance.GlanceModifier
import androidx.glance.color.DayNightColorProvider
import androidx.glance.layout.ContentScale
import androidx.glance.layout.Dimension
import androidx.glance.layout.HeightModifier
import androidx.glance.layout.PaddingModifier
import androidx.glance.layout.WidthModifier
import androidx.glance.text.FontWeight
import androidx.glance.text.GlanceTextStyle
import androidx.glance.unit.ColorProvider
import com.valvito.app.R

/** The RemoteViews of a composed widget: its root node's children in a frame, in place of those the launcher shows. */
fun renderRemoteViews(context: Context, root: LayoutNode): RemoteViews {
    val views = RemoteViews(context.packageName, R.layout.glance_box)
    views.removeAllViews(R.id.glance_container)
    for (child in root.children) if (child is LayoutNode) views.addView(R.id.glance_container, render(context, child))
    return views
}

private fun render(context: Context, node: LayoutNode): RemoteViews {
    // Crop gets the same layout as Fit in this stub, unlike Glance, which crops the image to fill
    // its bounds. Only FillBounds has a layout of its own here.
    val layout = when (node.kind) {
        "GlanceRow" -> R.layout.glance_row
        "GlanceColumn" -> R.layout.glance_column
        "Text" -> R.layout.glance_text
        "GlanceImage" -> if ((node.measurePolicy as GlanceImageStyle).contentScale == ContentScale.FillBounds) R.layout.glance_image_fill else R.layout.glance_image
        else -> R.layout.glance_box
    }
    val views = RemoteViews(context.packageName, layout)
    val id = R.id.glance_container
    when (val style = node.measurePolicy) {
        is GlanceTextStyle -> {
            val bold = style.style.fontWeight == FontWeight.Bold
            views.setTextViewText(id, if (bold) SpannableString(node.text).apply { setSpan(StyleSpan(Typeface.BOLD), 0, length, 0) } else node.text)
            style.style.color?.let { views.setColor(context, id, "setTextColor", it) }
            style.style.fontSize?.let { views.setTextViewTextSize(id, TypedValue.COMPLEX_UNIT_SP, it.value) }
            if (style.maxLines != Int.MAX_VALUE) views.setInt(id, "setMaxLines", style.maxLines)
        }
        is GlanceImageStyle -> {
            views.setImageViewResource(id, style.provider.resId)
            node.label?.let { views.setContentDescription(id, it) }
            style.colorFilter?.let { views.setColor(context, id, "setColorFilter", it.color) }
        }
        is Int -> if (node.kind != "GlanceSpacer") views.setInt(id, "setGravity", style)
    }
    (node.modifier as? GlanceModifier)?.foldIn(Unit) { _, e ->
        when (e) {
            is BackgroundModifier -> {
                e.image?.let { views.setInt(id, "setBackgroundResource", it.resId) }
                e.color?.let { views.setColor(context, id, "setBackgroundColor", it) }
            }
            is WidthModifier -> views.setViewLayoutWidth(id, e.width.px(), unit(e.width))
            is HeightModifier -> views.setViewLayoutHeight(id, e.height.px(), unit(e.height))
            is PaddingModifier -> {
                // Each padding element sets the view's whole padding, so when the chain has two,
                // the later one wins. Glance adds all the chain's paddings together.
                val d = context.resources.displayMetrics.density
                views.setViewPadding(id, (e.start.value * d).toInt(), (e.top.value * d).toInt(), (e.end.value * d).toInt(), (e.bottom.value * d).toInt())
            }
        }
    }
    for (child in node.children) if (child is LayoutNode) views.addView(id, render(context, child))
    return views
}

/** A colour handed on as Glance does: from API 31 a day/night pair, which the launcher switches with dark mode. */
private fun RemoteViews.setColor(context: Context, id: Int, method: String, color: ColorProvider) =
    if (color is DayNightColorProvider && Build.VERSION.SDK_INT >= 31) setColorInt(id, method, color.day.value.toInt(), color.night.value.toInt())
    else setInt(id, method, color.getColor(context).value.toInt())

private fun Dimension.px(): Float = when (this) {
    is Dimension.Exact -> dp.value
    Dimension.Fill -> ViewGroup.LayoutParams.MATCH_PARENT.toFloat()
}

private fun unit(d: Dimension) = if (d is Dimension.Exact) TypedValue.COMPLEX_UNIT_DIP else TypedValue.COMPLEX_UNIT_PX
