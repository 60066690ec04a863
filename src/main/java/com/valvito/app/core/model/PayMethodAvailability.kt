package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** 支付方式可用性。 */
@Serializable
data class PayMethodAvailability(
    val method: String,
    val enabled: Boolean,
)
