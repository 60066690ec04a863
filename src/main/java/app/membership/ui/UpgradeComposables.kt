/*
 * Shows a bottom sheet for moving a membership to a higher plan. UpgradeDialog loads an
 * UpgradePreview through the view model and shows it with UpgradeContent. It lets the user pick a
 * payment method, then calls the view model's upgrade. UpgradeContent builds its card from
 * InfoRow, ValueChangeRow and Divider. While viewModel.pendingOrder is non-null the sheet locks
 * dismissal, swiping, method choice and the button. Preview, error and notice texts live in
 * remembered state owned by the dialog.
 */
package app.membership.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.ui2.AppFontWeight
import app.ui2.CardCornerRadius
import app.ui2.DividerThickness
import app.ui2.appColors
import app.ui2.appTextStyle
import format.formatPrice
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.UpgradePreview
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.launch

@Composable
fun UpgradeContent(preview: UpgradePreview, status: MembershipStatus) {
    // The expiry instant is converted in the device's default time zone, so the shown date depends
    // on the device's zone setting. The same endText feeds both expiry rows below.
    val endZdt = preview.expiresAt.atZone(ZoneId.systemDefault())
    val endText = dateFormatter.format(endZdt)
    val noExtra = preview.noPriceDifference

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(appColors().cardBackground, RoundedCornerShape(CardCornerRadius))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(11.dp)
    ) {
        InfoRow("当前档位", preview.currentPlanName, isHighlight = false)
        InfoRow("剩余天数", "${preview.remainingDays} 天", isHighlight = false)
        InfoRow("有效期至", endText, isHighlight = false)

        Divider()

        InfoRow("升级至", preview.targetPlanName, isHighlight = true)
        // The old limit comes from the current MembershipStatus and is shown bare. The new limit
        // comes from the preview with a unit appended. ValueChangeRow receives these ready-made
        // strings and adds nothing.
        ValueChangeRow(k = "${status.childLimit}", v = "${preview.targetChildLimit} 个")
        // Repeats the same endText as the earlier expiry row, with a suffix chip marking that the
        // upgrade keeps the expiry date.
        InfoRow("有效期至", endText, isHighlight = false, suffix = "不变")

        Divider()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom
        ) {
            Text(
                if (noExtra) "无需补差价" else "需补差价",
                color = appColors().textPrimary,
                style = appTextStyle(14f, AppFontWeight.Medium)
            )
            // When noPriceDifference is true, the amount is fixed at ¥0 and priceDifference is
            // never read. Only the paying case passes priceDifference through formatPrice.
            Text(
                if (noExtra) "¥0" else "¥${formatPrice(preview.priceDifference)}",
                color = appColors().accent,
                style = appTextStyle(24f, AppFontWeight.Bold)
            )
        }
    }
}

/**
 * Puts the label on the left in the secondary colour and the value on the right. isHighlight only
 * switches the value's weight from Regular to Medium. A non-null suffix adds a small rounded chip
 * 7.dp after the value.
 */
@Composable
fun InfoRow(label: String, value: String, isHighlight: Boolean = false, suffix: String? = null) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = appColors().textSecondary, style = appTextStyle(13f, AppFontWeight.Regular))
        Row(
            horizontalArrangement = Arrangement.spacedBy(7.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                value,
                color = appColors().textPrimary,
                style = appTextStyle(13.5f, if (isHighlight) AppFontWeight.Medium else AppFontWeight.Regular)
            )
            suffix?.let {
                Text(
                    it,
                    modifier = Modifier
                        .background(appColors().divider, RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 1.dp),
                    color = appColors().textSecondary,
                    style = appTextStyle(11f, AppFontWeight.Medium)
                )
            }
        }
    }
}

/**
 * Shows a fixed label followed by an old → new pair. k is the old value and v the new one, and
 * both are shown exactly as passed, so callers must add any units.
 */
@Composable
fun ValueChangeRow(k: String, v: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("可管理孩子", color = appColors().textSecondary, style = appTextStyle(13f, AppFontWeight.Regular))
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Old value is shown struck through
            Text(
                k,
                color = appColors().textSecondary,
                style = appTextStyle(13.5f, FontWeight.Normal).copy(textDecoration = TextDecoration.LineThrough)
            )
            Text("→", color = appColors().textTertiary, style = appTextStyle(12f, FontWeight.Normal))
            Text(v, color = appColors().textPrimary, style = appTextStyle(13.5f, AppFontWeight.Medium))
        }
    }
}

/**
 * Draws a full-width rule as a filled Box, DividerThickness high, in the theme's divider colour.
 * The unqualified Divider calls above resolve to this function.
 */
@Composable
fun Divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(DividerThickness)
            .background(appColors().divider, RectangleShape)
    )
}

/**
 * title is passed as the argument to both previewUpgrade and upgrade, and it also keys the preview
 * load. subtitle is only heading text. onUpgraded fires only when upgrade succeeds and returns a
 * null notice.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UpgradeDialog(
    title: String,
    subtitle: String,
    status: MembershipStatus,
    viewModel: MembershipViewModel,
    onDismiss: () -> Unit,
    onUpgraded: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The sheet cannot be swiped away while an order is in progress
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { viewModel.pendingOrder == null }
    )
    var preview by remember { mutableStateOf<UpgradePreview?>(null) }
    var previewError by remember { mutableStateOf<String?>(null) }
    var upgradeError by remember { mutableStateOf<String?>(null) }
    var upgradeNotice by remember { mutableStateOf<String?>(null) }
    // A null payMethods list falls back to every PaymentMethod entry. An empty list stays empty,
    // which hides the choices and disables the button.
    val paymentMethods = viewModel.payMethods ?: PaymentMethod.entries
    var selectedPaymentMethod by remember { mutableStateOf<PaymentMethod?>(null) }
    // The user's pick counts only while it is still in the offered list. Otherwise the first
    // offered method is used, and ALIPAY only when the list is empty. If a later payMethods list
    // drops the chosen method, the radio and the upgrade call both move to the first entry, while
    // selectedPaymentMethod keeps its old value.
    val selectedMethod = selectedPaymentMethod?.takeIf { it in paymentMethods }
        ?: paymentMethods.firstOrNull()
        ?: PaymentMethod.ALIPAY
    val isProcessing = viewModel.pendingOrder != null
    // True only for a non-null empty list. A null list still shows all entries.
    val noPaymentMethods = viewModel.payMethods?.isEmpty() == true

    // Reruns whenever title changes and cancels the previous load. It clears the old error but
    // leaves any earlier preview on screen until the new one arrives. A failure sets previewError
    // without clearing that preview, and the preview still wins in the when below.
    LaunchedEffect(title) {
        previewError = null
        runCatching { viewModel.previewUpgrade(title) }
            .onSuccess { preview = it }
            .onFailure { previewError = it.message }
    }

    ModalBottomSheet(
        onDismissRequest = { if (!isProcessing) onDismiss() },
        sheetState = sheetState,
        containerColor = appColors().sheetBackground
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(subtitle, color = appColors().textPrimary, style = appTextStyle(17f, AppFontWeight.Bold))
                // Calls onDismiss directly, and is disabled rather than hidden while processing.
                IconButton(onClick = onDismiss, enabled = !isProcessing) {
                    Icon(Icons.Default.Close, contentDescription = null, tint = appColors().textTertiary)
                }
            }

            // Copied into locals because preview and previewError are delegated state properties,
            // which Kotlin cannot smart-cast. The copies also give one consistent snapshot for
            // this composition.
            val loadedPreview = preview
            val loadError = previewError
            // Order matters. A loaded preview is shown even if an error is set. The error shows
            // only when there is no preview, and the spinner shows otherwise.
            when {
                loadedPreview != null -> UpgradeContent(loadedPreview, status)
                loadError != null -> Text(
                    loadError,
                    color = appColors().textSecondary,
                    style = appTextStyle(13f, AppFontWeight.Regular)
                )
                else -> CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }

            if (!noPaymentMethods) {
                paymentMethods.forEach { method ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(enabled = !isProcessing) { selectedPaymentMethod = method },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // onClick is null, so the Row's clickable handles selection. The radio
                        // only reflects selectedMethod, which may be the fallback rather than the
                        // stored choice.
                        RadioButton(selected = method == selectedMethod, onClick = null)
                        Text(
                            method.label,
                            color = appColors().textPrimary,
                            style = appTextStyle(14f, AppFontWeight.Regular)
                        )
                    }
                }
            }

            upgradeError?.let {
                Text(it, color = appColors().accent, style = appTextStyle(12f, AppFontWeight.Regular))
            }
            upgradeNotice?.let {
                Text(it, color = appColors().textSecondary, style = appTextStyle(12f, AppFontWeight.Regular))
            }

            Button(
                onClick = {
                    scope.launch {
                        // Only the error is cleared before each attempt. A notice from an earlier
                        // attempt stays visible until a new notice replaces it.
                        upgradeError = null
                        // Passes the resolved selectedMethod, so a tap with nothing chosen pays
                        // with the first offered method. A null result counts as success and calls
                        // onUpgraded. A non-null string is shown as a notice and the sheet stays
                        // open.
                        runCatching { viewModel.upgrade(context, title, selectedMethod) }
                            .onSuccess { notice ->
                                if (notice == null) {
                                    onUpgraded()
                                } else {
                                    upgradeNotice = notice
                                }
                            }
                            .onFailure { upgradeError = it.message }
                    }
                },
                enabled = loadedPreview != null && !isProcessing && !noPaymentMethods,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The amount appears only when a loaded preview has a price difference. With no
                // preview, or no difference, the label is the plain action text.
                Text(if (loadedPreview == null || loadedPreview.noPriceDifference) "立即升级" else "¥${formatPrice(loadedPreview.priceDifference)} 立即升级")
            }
        }
    }
}
