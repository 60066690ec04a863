/*
 * Draws the membership purchase sheet and its parts in the app theme. PurchaseSheet reads the
 * state a PurchaseController exposes (offered methods, pending order, result) and shows one body:
 * the result, a confirming notice, a no-methods notice, or the plan summary with
 * PaymentMethodOption rows and a pay button. The pay button suspends on purchase.pay in a scope
 * tied to the sheet's composition and shows any returned text as a Tag. The picked method, the
 * method being paid with and the error text are remembered state local to PurchaseSheet.
 */
package app.membership.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui2.AppIcons
import app.ui2.AppTypography
import app.ui2.RowCornerRadius as cornerRadius
import app.ui2.currentAppTheme
import app.ui2.pressClickable
import app.ui2.textStyle
import format.formatPrice
import com.valvito.app.core.model.MembershipPlan
import kotlinx.coroutines.launch

// Brand colours of the two payment providers.
private val wechatColor = Color(0xFF07C160)
private val alipayColor = Color(0xFF1677FF)

/** Price summary block: big price, optional original-price/savings line, plan name and duration. */
@Composable
private fun PlanSummary(plan: MembershipPlan) {
  val t = currentAppTheme()
  Column(
    Modifier.fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(6.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    // Both Texts align by baseline, so the 18sp currency sign sits on the same baseline as the
    // 38sp amount.
    Row {
      Text("¥", Modifier.alignByBaseline(), color = t.textPrimary, style = textStyle(18f, AppTypography.bold))
      Text(formatPrice(plan.price), Modifier.alignByBaseline(), color = t.textPrimary, style = textStyle(38f, AppTypography.bold))
    }
    // The line appears only when savings is positive; a zero or negative value hides it.
    if (plan.savings > 0) {
      Text(
        "原价 ¥" + formatPrice(plan.originalPrice) + " · 已省 ¥" + formatPrice(plan.savings),
        color = t.highlight,
        style = textStyle(12f, AppTypography.regular),
      )
    }
    Text(plan.name + " · " + plan.durationLabel, color = t.textSecondary, style = textStyle(13f, AppTypography.regular))
  }
}

/** A full-width label on a lightly tinted background of its own colour. */
@Composable
private fun Tag(text: String, color: Color) {
  // The background is the text colour at 14% alpha, so one colour gives both the tint and the
  // foreground.
  Text(
    text,
    Modifier
      .fillMaxWidth()
      .background(color.copy(alpha = 0.14f), RoundedCornerShape(cornerRadius))
      .padding(12.dp),
    color = color,
    style = textStyle(12.5f, AppTypography.regular),
  )
}

/**
 * Payment-method picker row: brand icon, method name and a selection mark.
 * The selected row gets a thicker border in the primary colour.
 */
@Composable
fun PaymentMethodOption(method: PaymentMethod, selected: Boolean, enabled: Boolean, onClick: () -> Unit) {
  val shape = RoundedCornerShape(cornerRadius)
  // Every method other than WECHAT gets alipayColor.
  val brand = if (method == PaymentMethod.WECHAT) wechatColor else alipayColor
  val t = currentAppTheme()
  // Selection changes both the border width (1.5dp against 1dp) and its colour. enabled goes only
  // to pressClickable, so the row looks the same when it is disabled.
  Row(
    Modifier
      .fillMaxWidth()
      .background(t.surface, shape)
      .border(if (selected) 1.5.dp else 1.dp, if (selected) t.primary else t.outline, shape)
      .pressClickable(enabled = enabled, onClick = onClick)
      .padding(horizontal = 14.dp, vertical = 13.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    Box(
      Modifier.size(32.dp).background(brand.copy(alpha = 0.14f), CircleShape),
      contentAlignment = Alignment.Center,
    ) {
      Icon(AppIcons.wallet, contentDescription = null, modifier = Modifier.size(16.dp), tint = brand)
    }
    // weight(1f) gives the label the leftover width, which keeps the selection icon at the right
    // edge.
    Text(method.label, Modifier.weight(1f), color = currentAppTheme().textPrimary, style = textStyle(15f, AppTypography.medium))
    Icon(
      if (selected) AppIcons.checkCircle else AppIcons.radioUnchecked,
      contentDescription = null,
      modifier = Modifier.size(20.dp),
      tint = if (selected) currentAppTheme().primary else currentAppTheme().textSecondary.copy(alpha = 0.4f),
    )
  }
}

/**
 * Bottom sheet for buying [plan]: plan summary and payment-method picker,
 * the confirming state and the result. The sheet body changes with the
 * purchase state while the modal stays mounted.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PurchaseSheet(
  plan: MembershipPlan?,
  purchase: PurchaseController,
  renewal: Boolean,
  onDismiss: () -> Unit,
  onPaid: () -> Unit,
) {
  // The context is read here because purchase.pay needs it inside the coroutine, where a
  // composition local can't be read.
  val context = LocalContext.current
  // The pay flow's progress (createOrder, the channel, the paid check) stands in for the picker until it ends.
  val confirming = purchase.pendingOrder != null
  // This scope is cancelled when PurchaseSheet leaves composition, which also cancels a pay call
  // still running.
  val scope = rememberCoroutineScope()
  // Once a result is shown the sheet can no longer be swiped away.
  val sheetState = rememberModalBottomSheetState(
    skipPartiallyExpanded = true,
    confirmValueChange = { it != SheetValue.Hidden || purchase.result == null },
  )

  // A null payMethods lists every enum entry. An empty list is handled separately as
  // offersNothing.
  val methods = purchase.payMethods ?: PaymentMethod.entries
  var chosen by remember { mutableStateOf<PaymentMethod?>(null) }
  // Keep the manual choice if it is still offered; otherwise fall back.
  val method = chosen?.takeIf { methods.contains(it) } ?: methods.firstOrNull() ?: PaymentMethod.ALIPAY
  var errorText by remember { mutableStateOf<String?>(null) }
  // Non-null from the pay tap until purchase.pay returns. This disables the options and the button
  // so a second tap can't start another payment.
  var payingWith by remember { mutableStateOf<PaymentMethod?>(null) }
  val hasResult = purchase.result != null
  val offersNothing = purchase.payMethods?.isEmpty() == true

  // Outside taps and back presses do nothing while a result is shown. Together with
  // confirmValueChange, this leaves the result button as the way out.
  ModalBottomSheet(
    onDismissRequest = {
      if (!hasResult) onDismiss()
    },
    sheetState = sheetState,
    containerColor = currentAppTheme().sheetBackground,
    dragHandle = null,
  ) {
    val t = currentAppTheme()
    Column(
      Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 20.dp, vertical = 16.dp),
      verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
      // Branch order sets priority. A result hides everything. A pending order hides the picker
      // even when no method is offered. The picker needs a non-null plan, otherwise the body stays
      // empty.
      when {
        hasResult -> {
          Text("支付完成", color = t.textPrimary, style = textStyle(17f, AppTypography.medium))
          // Clearing purchase.result before onPaid makes the sheet dismissable again.
          Button(onClick = { purchase.result = null; onPaid() }, modifier = Modifier.fillMaxWidth()) { Text("我知道了") }
        }

        confirming -> {
          Text("正在确认付款…", color = t.textSecondary, style = textStyle(13f, AppTypography.regular))
        }

        offersNothing -> {
          Text("暂无可用的支付方式，请稍后再试或联系客服。", color = t.textSecondary)
          Button(onClick = onDismiss, modifier = Modifier.fillMaxWidth()) { Text("我知道了") }
        }

        else -> if (plan != null) {
          PlanSummary(plan)
          Text("选择支付方式", color = t.textSecondary, style = textStyle(13f, AppTypography.regular))
          methods.forEach { option ->
            PaymentMethodOption(option, method == option, enabled = payingWith == null) { chosen = option }
          }
          // Shows the text returned by the last purchase.pay, if any, below the options.
          errorText?.let { Tag(it, t.highlight) }
          // The tap stores the current method in payingWith and clears the old error before
          // launching. The coroutine pays with the method captured at tap time.
          Button(
            onClick = {
              payingWith = method
              errorText = null
              scope.launch {
                errorText = purchase.pay(context, plan, method)
                // Reset only after pay returns, so the options and button stay locked for the
                // whole call.
                payingWith = null
              }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = payingWith == null,
          ) {
            // The price on the button is formatted with the same formatPrice as the summary.
            Text("¥${formatPrice(plan.price)} 立即开通")
          }
        }
      }
    }
  }
}
