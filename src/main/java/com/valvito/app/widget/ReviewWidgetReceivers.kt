package com.valvito.app.widget

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.review.ui.BrandColorScheme
import app.review.ui.PandaColorScheme
import app.review.ui.WhiteColorScheme

// The home-screen widget's receivers, one per style (WidgetBrand), each registered in the manifest with
// xml/review_widget_info.

/** The brand-color widget. */
open class ReviewWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = BrandColorScheme()

    /** Redraws every placed widget of the three styles from the stored snapshot (ReviewWidgetUpdater). */
    fun updateAll(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        for (receiver in listOf(ReviewWidgetReceiver(), WhiteReviewWidgetReceiver(), PandaReviewWidgetReceiver())) {
            receiver.onUpdate(context, manager, manager.getAppWidgetIds(ComponentName(context, receiver.javaClass)))
        }
    }
}

/** The white-card widget. */
class WhiteReviewWidgetReceiver : ReviewWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = WhiteColorScheme()
}

/** The panda widget. */
class PandaReviewWidgetReceiver : ReviewWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = PandaColorScheme()
}
