package app.home

import com.valvito.app.app.ValviToApplication
import com.valvito.app.widget.ReviewWidgetReceiver

/** The home screen's widget refresh: redraws every placed review widget from the stored snapshot. */
object HomeWidgets {
    suspend fun refresh() = ReviewWidgetReceiver().updateAll(ValviToApplication.instance)
}
