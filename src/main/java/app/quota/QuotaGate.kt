/*
 * Gives the quota gate and the feature quota table their own names here, and lets a screen keep
 * one gate across recompositions.
 */
package app.quota

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

// 额度闸与功能额度表在别处的名字：拦截弹窗的状态在 QuotaStateHolder，功能额度在 MembershipStore
typealias QuotaGate = app.async.QuotaStateHolder
typealias FeatureQuotaRegistry = app.exam.MembershipStore

/** 屏幕自己的额度闸，跨重组保留。 */
@Composable
fun rememberQuotaGate() = remember { QuotaGate() }
