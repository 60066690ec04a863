// Stand-in for Jetpack Glance's app widgets (androidx.glance.appwidget): a GlanceAppWidget composes its
// content on the stand-in Compose runtime at the widget's sizes and hands the RemoteViews made from the
// node tree (RenderRemoteViews.kt) to AppWidgetManager; GlanceAppWidgetReceiver is the AppWidgetProvider
// that redraws its widget on each update broadcast and size change.
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RemoteViews
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.DpSize
import androidx.glance.GlanceId
import androidx.glance.LocalSize
import kotlinx.coroutines.runBlocking

sealed interface SizeMode {
    object Single : SizeMode
    object Exact : SizeMode
}

/** A placed widget of this app. */
data class AppWidgetId(val appWidgetId: Int) : GlanceId

abstract class GlanceAppWidget {
    open val sizeMode: SizeMode = SizeMode.Single

    /** Set while provideGlance runs for one widget: where provideContent draws. */
    internal var session: Pair<Context, Int>? = null

    abstract suspend fun provideGlance(context: Context, id: GlanceId)

    /** Redraws the widget [id]. */
    suspend fun update(context: Context, id: GlanceId) {
        session = context to (id as AppWidgetId).appWidgetId
        try {
            provideGlance(context, id)
        } finally {
            session = null
        }
    }
}

/** Redraws every placed widget of this kind: those of the app's widget receivers (manifest) whose glanceAppWidget it is. */
suspend fun GlanceAppWidget.updateAll(context: Context) {
    val manager = AppWidgetManager.getInstance(context)
    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.packageName)
    for (info in context.packageManager.queryBroadcastReceivers(intent, 0)) {
        val receiver = Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance() as? GlanceAppWidgetReceiver
        if (receiver?.glanceAppWidget?.javaClass != javaClass) continue
        for (id in manager.getAppWidgetIds(ComponentName(info.activityInfo.packageName, info.activityInfo.name))) update(context, AppWidgetId(id))
    }
}

/**
 * Composes [content] at the widget's size (its options, else its provider's minimum) and shows it; SizeMode.Exact
 * composes it at each size the launcher shows it at: portrait (min width, max height) and landscape (max width, min height).
 */
suspend fun GlanceAppWidget.provideContent(content: @Composable () -> Unit) {
    val (context, appWidgetId) = session ?: error("provideContent outside provideGlance")
    val manager = AppWidgetManager.getInstance(context)
    val options = manager.getAppWidgetOptions(appWidgetId) ?: Bundle()
    val info = manager.getAppWidgetInfo(appWidgetId)
    val density = context.resources.displayMetrics.density
    val width = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH).takeIf { it > 0 }?.toFloat()
        ?: info?.minWidth?.takeIf { it > 0 }?.let { it / density } ?: 160f
    val height = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT).takeIf { it > 0 }?.toFloat()
        ?: info?.minHeight?.takeIf { it > 0 }?.let { it / density } ?: 160f
    fun render(width: Float, height: Float): RemoteViews {
        val root = LayoutNode("GlanceRoot")
        val composition = Composition(root, {
            CompositionLocalMap.of(LocalContext provides context, LocalSize provides DpSize(DpSize.pack(width, height)))
        }) { _, _ -> content() }
        composition.compose()
        val views = renderRemoteViews(context, root)
        composition.dispose()
        return views
    }
    val maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH).takeIf { it > 0 }?.toFloat() ?: width
    val maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT).takeIf { it > 0 }?.toFloat() ?: height
    manager.updateAppWidget(appWidgetId,
        if (sizeMode == SizeMode.Exact) RemoteViews(render(maxWidth, height), render(width, maxHeight)) else render(width, height))
}

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) = runBlocking {
        for (id in appWidgetIds) glanceAppWidget.update(context, AppWidgetId(id))
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) =
        runBlocking { glanceAppWidget.update(context, AppWidgetId(appWidgetId)) }
}
