package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** 订单支付状态。 */
@Serializable
data class OrderStatus(val status: String)
