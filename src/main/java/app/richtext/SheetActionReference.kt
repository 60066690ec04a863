package app.richtext

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
/* Only send (below, left out) uses these:
import app.ui2.ToastState
import app.membership.ui.MembershipPurchase
import com.valvito.app.core.model.GiftCard
*/
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun accept(
    scope: CoroutineScope,
    uploadError: MutableState<String?>,
    pendingRange: MutableState<IntRange?>,
    context: Context,
    uploadedUrl: MutableState<String?>,
    uri: Uri,
) {
    // The old error and pending range are cleared before the upload starts, so no stale message
    // shows during a new attempt.
    uploadError.value = null
    pendingRange.value = null
    scope.launch {
        // A failure leaves uploadedUrl unchanged, and a null error message falls back to the
        // generic text.
        runCatching { RichImageStore.store(context, uri) }
            .onSuccess { url -> uploadedUrl.value = url }
            .onFailure { error ->
                uploadError.value = error.message ?: "图片处理失败，请重试"
            }
    }
}

/* Sending a gift card: no file calls this send, and MembershipPurchase (with its
   sendGiftCard(context, card, toast)) exists nowhere in the tree; the nearest, androidx/lifecycle/j0_2's sendGiftCard,
   takes a MembershipViewModel and a Messenger and stays out. The gift card screen sends through GiftCardRepository.send
   (GiftCardScreen's onSend).
internal fun send(
    scope: CoroutineScope,
    toastState: ToastState,
    purchase: MembershipPurchase,
    context: Context,
    sending: MutableState<Boolean>,
    card: GiftCard,
) {
    scope.launch {
        // sending is set before sendGiftCard and cleared after it returns.
        sending.value = true
        purchase.sendGiftCard(context, card, toastState)
        sending.value = false
    }
}
*/
