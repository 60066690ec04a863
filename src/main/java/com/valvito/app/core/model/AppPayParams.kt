/*
 * Serializable holder for app payment parameters; any field absent from the input decodes to null.
 */
package com.valvito.app.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AppPayParams(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    val `package`: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null,
    val orderStr: String? = null
) {
    /**
     * Aliases read the lowercase fields; having no backing fields, they are not serialized.
     */
    val appId get() = appid
    val partnerId get() = partnerid
    val prepayId get() = prepayid
    val packageName get() = `package`
    val nonceStr get() = noncestr
}
