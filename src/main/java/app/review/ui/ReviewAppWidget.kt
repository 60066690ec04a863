/*
 * Glance widget that, on each provideGlance call, loads the stored review snapshot and renders
 * ReviewWidgetContent with it, passing along itself and the context.
 */
package app.review.ui

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import app.widget.ReviewWidgetStore
import com.valvito.app.core.widget.ReviewWidgetSnapshot

abstract class ReviewAppWidget(val dataSource: ReviewWidgetDataSource) : GlanceAppWidget() {

    override val sizeMode = SizeMode.Exact

    companion object {
        const val PREFERRED_SIZE = 250f
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        renderContent(context)
    }

    private suspend fun renderContent(context: Context) {
        // A null result from the store falls back to ReviewWidgetSnapshot.Empty, so the content
        // always gets a snapshot.
        val snapshot = ReviewWidgetStore.load(context) ?: ReviewWidgetSnapshot.Empty
        provideContent {
            ReviewWidgetContent(
                widget = this@ReviewAppWidget,
                context = context,
                snapshot = snapshot
            )
        }
    }
}
