package reviewwidget

import android.content.Context
import app.gift.ReviewShortcutAction
import app.review.ui.WidgetBrand
import app.ui2.ToastState

/** Asks the launcher to pin the widget of [brand] (ReviewShortcutAction's pin kind), with the outcome on [toastState]. */
fun requestPinWidget(context: Context, brand: WidgetBrand, toastState: ToastState) =
    ReviewShortcutAction(context, toastState, 1).invoke(brand)
