/*
 * Groups purchased and received gift cards; a list missing from input decodes as empty.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class GiftCardList(
    val purchased: List<GiftCard> = emptyList(),
    val received: List<GiftCard> = emptyList(),
)
