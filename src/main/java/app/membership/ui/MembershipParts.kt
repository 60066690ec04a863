package app.membership.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui2.appColors

// What the membership screen (MembershipScreensKt) calls under names not written elsewhere.

/** The membership screen's checkout and the payment sheet's controller are the view model. */
typealias MembershipCheckout = MembershipViewModel
typealias PurchaseController = MembershipViewModel

/** A card's fill on the membership screen: deep (the brand, white text) for the active or chosen one, light otherwise. */
enum class CardTone { Deep, Light }

@Composable
fun Modifier.cardBackground(tone: CardTone, shape: Shape): Modifier =
    background(if (tone == CardTone.Deep) appColors().brandDeep else appColors().surface, shape)
