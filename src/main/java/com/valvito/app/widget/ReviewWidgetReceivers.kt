package com.valvito.app.widget

import android.content.Context
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.updateAll
import app.review.ui.BrandColorScheme
import app.review.ui.PandaColorScheme
import app.review.ui.WhiteColorScheme

// The home-screen widget's receivers, one per style (WidgetBrand), each registered in the manifest with
// xml/review_widget_info.

/** The brand-color widget. */
open class ReviewWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = BrandColorScheme()

    /** Redraws every placed widget of the three styles from the stored snapshot (ReviewWidgetUpdater). */
    suspend fun updateAll(context: Context) {
        for (widget in listOf(BrandColorScheme(), WhiteColorScheme(), PandaColorScheme())) widget.updateAll(context)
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
