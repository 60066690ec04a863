package com.valvito.app.core.model

import kotlinx.serialization.Serializable

/**
 * versionName, versionCode and downloadUrl have no default, so decoding fails without them.
 */
@Serializable
data class AppRelease(
    /** 最新这版的版本名。 */
    val versionName: String,
    /** 最新这版的 versionCode。 */
    val versionCode: Int,
    /** 最低支持的 versionCode，默认 0。 */
    val minSupportedVersionCode: Int = 0,
    val releaseNotes: String = "",
    /** 下载 URL。 */
    val downloadUrl: String
)
