package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/** 下单结果的数据层 VO。 */
@Serializable
data class CreateOrderResult(
    val orderNo: String,
    val amount: Int,
    val appPay: AppPayParams? = null,
    val upgraded: Boolean = false,
)
