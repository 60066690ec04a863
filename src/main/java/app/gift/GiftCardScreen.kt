/*
 * Shows the gift-card page: logged-out users get a login prompt, logged-in users enter a code, see
 * what redeeming it would change, and confirm. openPreview fetches the preview and stores it with
 * pending; a non-null preview shows RedeemPreviewDialog, whose confirm reads pending and calls
 * claimAndRedeem for the user's own card or redeem otherwise, then toasts the result. The cards
 * sheet reuses openPreview for its self-use and redeem actions and hands codes to the system share
 * sheet. Failures from repository calls become error toasts, while coroutine cancellation is
 * rethrown.
 */
package app.gift

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.exam.GiftCardRepository
import app.login.LocalAuthStore
import app.login.LocalDialogHost
import app.login.requestLogin
import app.ui2.AppIcons
import app.ui2.AppTextField
import app.ui2.ApplyScreenSystemBars
import app.ui2.EmptyState
import app.ui2.FontWeights
import app.ui2.PageTopBar
import app.ui2.PrimaryButton
import app.ui2.SecondaryButton
import app.ui2.ToastHost
import app.ui2.appColors
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.textStyle
import com.valvito.app.core.model.GiftCard
import com.valvito.app.core.model.GiftCardRedeemPreview
import com.valvito.app.core.model.GiftCardRedeemResult
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

// The gift card page (route gift-cards, ScreenContentLambda kind 0), written from its callers: redeeming a code
// shows the redemption's preview first; 我的礼品卡 opens GiftCardUi's sheet of the cards bought (send, use
// oneself, share, revoke) and received.

@Composable
fun GiftCardScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val context = LocalContext.current
    val auth = LocalAuthStore.current
    val dialogHost = LocalDialogHost.current
    val scope = rememberCoroutineScope()
    val toast = rememberToastState()
    // Recomputed on each recomposition from the current user; a change restarts the effect below.
    val loggedIn = auth.currentUser != null
    var code by remember { mutableStateOf("") }
    // The previewed code, and whether it is one of the user's own cards (自用 claims it before redeeming).
    var pending by remember { mutableStateOf<Pair<String, Boolean>?>(null) }
    var preview by remember { mutableStateOf<GiftCardRedeemPreview?>(null) }
    var redeeming by remember { mutableStateOf(false) }
    var showCards by remember { mutableStateOf(false) }
    // Runs on first composition and each time the login state flips, but loads only when becoming
    // logged in; logging out leaves the repository's data as it was.
    LaunchedEffect(loggedIn) {
        if (loggedIn) GiftCardRepository.loadGiftCards()
    }

    // If previewRedeem throws, neither preview nor pending changes and only an error toast
    // appears.
    fun openPreview(cardCode: String, own: Boolean) {
        scope.launch {
            try {
                preview = GiftCardRepository.previewRedeem(cardCode)
                pending = cardCode to own
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                toast.show(e.message ?: "兑换失败", isError = true)
            }
        }
    }

    Box(modifier.fillMaxSize().screenBackground()) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            PageTopBar("礼品卡", onBack)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                if (!loggedIn) {
                    EmptyState(AppIcons.GiftCardEmpty, "登录后兑换和查看礼品卡", null, "登录", { dialogHost.requestLogin() })
                } else {
                    Text("兑换礼品卡", color = appColors().textPrimary, style = textStyle(15f, FontWeights.SemiBold))
                    AppTextField(code, { code = it }, "输入礼品卡兑换码")
                    // The code is trimmed before previewing; the button stays disabled while the
                    // field is empty or whitespace only.
                    PrimaryButton("兑换", { openPreview(code.trim(), false) }, enabled = code.isNotBlank())
                    SecondaryButton("我的礼品卡", { showCards = true })
                }
            }
        }
        ToastHost(toast)
    }

    if (showCards) {
        GiftCardUi.renderGiftCardSheet(
            purchased = GiftCardRepository.cards.value,
            received = GiftCardRepository.history.value,
            notice = GiftCardRepository.loadError.value,
            onSend = { card ->
                scope.launch {
                    try {
                        // The code shared is the one send returns, not card.code; the plan name in
                        // the message still comes from the card passed in.
                        shareCode(context, card, GiftCardRepository.send(card).code)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        toast.show(e.message ?: "赠送失败", isError = true)
                    }
                }
            },
            onSelfUse = { openPreview(it.code, true) },
            // The poster image is not in the build; the poster shares the code as 分享 does.
            onPoster = { shareCode(context, it, it.code) },
            onShare = { shareCode(context, it, it.code) },
            onRevoke = { card ->
                scope.launch {
                    try {
                        GiftCardRepository.revoke(card)
                        toast.showMessage("已撤回，可以重新赠送", AppIcons.success)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        toast.show(e.message ?: "撤回失败", isError = true)
                    }
                }
            },
            onRedeem = { openPreview(it.code, false) },
            onDismiss = { showCards = false },
        )
    }

    preview?.let { shown ->
        RedeemPreviewDialog(shown, redeeming, onConfirm = {
            val (cardCode, own) = pending ?: return@RedeemPreviewDialog
            redeeming = true
            scope.launch {
                try {
                    val result = if (own) GiftCardRepository.claimAndRedeem(cardCode) else GiftCardRepository.redeem(cardCode)
                    toast.showMessage(redeemedText(result), AppIcons.success)
                    // The typed code is cleared only on success; after a failure it stays for a
                    // retry.
                    code = ""
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    toast.show(e.message ?: "兑换失败", isError = true)
                } finally {
                    // The preview closes and the flag clears in every outcome.
                    preview = null
                    redeeming = false
                }
            }
        }, onDismiss = { if (!redeeming) preview = null })
    }
}

/** What redeeming [preview] will do: the wording (a queued card adds the day its facts hold from), then each fact as before → after, then the card. */
@Composable
fun RedeemPreviewDialog(preview: GiftCardRedeemPreview, redeeming: Boolean, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val before = preview.before
    val after = preview.after
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onConfirm, enabled = !redeeming) {
                // The confirm label changes to a progress text while redeeming, and to a wording
                // about starting after expiry for a queued card.
                Text(if (redeeming) "处理中…" else if (preview.kind == "queued") "确认，到期后自动接上" else "确认兑换")
            }
        },
        dismissButton = { TextButton(onDismiss, enabled = !redeeming) { Text("取消") } },
        title = { Text("兑换礼品卡") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Only "queued", "activated" and "upgraded" get their own wording; any other kind
                // falls to the extension text, e.g. a 12-month card reads "新增的 12 个月接在当前到期日之后…".
                Text(
                    when (preview.kind) {
                        "queued" -> "这张卡不会立刻生效，会排到 ${formatDay(preview.effectiveFrom)} 你当前的${before.planName}到期后自动接上。"
                        "activated" -> "兑换后立即生效，${after.planName}会员从今天起算。"
                        "upgraded" -> "立刻升为${after.planName}，当前剩余的时长一并带过去。"
                        else -> "新增的 ${preview.card.months} 个月接在当前到期日之后，一天都不浪费。"
                    },
                    style = textStyle(13f, FontWeights.Medium),
                )
                // The extra line appears only for a queued card with a known start day; without
                // one, formatDay would print "—".
                if (preview.kind == "queued" && preview.effectiveFrom != null) {
                    Text("${formatDay(preview.effectiveFrom)} 生效之后", color = appColors().textTertiary, style = textStyle(11.5f, FontWeights.Medium))
                }
                // A missing end date reads "未开通" on the before side and "—" on the after side.
                FactRow("会员到期", before.currentPeriodEnd?.let(::formatDay) ?: "未开通", after.currentPeriodEnd?.let(::formatDay) ?: "—")
                // A trial gets " · 体验" on the old side only, so the same plan shows an arrow while
                // on trial and a single value otherwise.
                FactRow("档位", before.planName + if (before.isTrial) " · 体验" else "", after.planName)
                FactRow("孩子档案", "${before.maxChildren} 个", "${after.maxChildren} 个")
                Text(
                    "兑换的是「${preview.card.planName}」这张卡，共 ${preview.card.months} 个月。兑换后卡即刻失效，无法撤销，也不能再转送给别人。",
                    color = appColors().textTertiary,
                    style = textStyle(11.5f, FontWeight.Normal),
                )
            }
        },
    )
}

/** One fact: its label, then old → new (only the new value when both are the same). */
@Composable
private fun FactRow(label: String, old: String, new: String) {
    // When old equals new only the value is shown, e.g. "孩子档案：1 个"; otherwise "孩子档案：1 个 → 3 个".
    Text("$label：" + if (old == new) new else "$old → $new", color = appColors().textSecondary, style = textStyle(12f, FontWeight.Normal))
}

/**
 * Null gives "—"; the day is taken in the device's time zone, so the same instant can show a
 * different day in another zone.
 */
private fun formatDay(instant: Instant?): String =
    instant?.let { GiftCardUi.dateFormatter.format(it.atZone(ZoneId.systemDefault())) } ?: "—"

/**
 * A queued result names its start day; any other kind names the plan, falling back to "会员" when
 * the result has no plan name.
 */
private fun redeemedText(result: GiftCardRedeemResult): String =
    if (result.kind == "queued") "兑换成功，${formatDay(result.effectiveFrom)} 起生效" else "兑换成功，${result.planName ?: "会员"}已生效"

/** Hands the card's code to the system share sheet. */
private fun shareCode(context: Context, card: GiftCard, code: String) {
    // Plain text only: the message carries the plan name and the code.
    val send = Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, "送你一张错题管家${card.planName}礼品卡，兑换码：$code")
    // Wrapping in a chooser shows the app picker on each share instead of reusing a default
    // target.
    context.startActivity(Intent.createChooser(send, "赠送礼品卡"))
}
