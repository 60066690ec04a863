/*
 * Lays out the membership purchase sheet as one column. It shows a title with a confirm dialog and
 * the plan summary, then either an unavailability notice or the payment options. Two optional
 * message tags follow, then a progress row or the pay button, and a fixed note at the end.
 * showDetails switches between a busy layout, with options flagged and a spinner next to the view
 * model's progress message, and an idle layout with the pay button. titleState and subtitleState
 * are handed to the option and pay actions and read back here on each recomposition.
 */
package app.membership.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.richtext.ActionTask
import app.ui2.ConditionalAction
import com.valvito.app.core.model.MembershipPlan
import kotlinx.coroutines.CoroutineScope
import app.ui3.u5_2

/**
 * errorState is only passed on to each option's SelectPaymentMethod, while titleState and
 * subtitleState are also rendered below.
 */
class MembershipSheetContent(
    private val isRenewal: Boolean,
    private val showDetails: Boolean,
    private val onPay: () -> Unit,
    private val plan: MembershipPlan,
    private val isUnavailable: Boolean,
    private val paymentHost: CoroutineScope,
    private val state: MembershipViewModel,
    private val context: Context,
    private val selectedProduct: CourseSection,
    private val onDismiss: () -> Unit,
    private val products: List<CourseSection>,
    private val errorState: MutableState<String?>,
    private val titleState: MutableState<String?>,
    private val subtitleState: MutableState<String?>,
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        column: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        Column(
            modifier =
                w.d_2.F(
                    w.d_2.D(w.d2_2.e(Modifier, 1.0f), 20f, 0.0f, 2),
                    0.0f,
                    20f,
                    0.0f,
                    32f,
                    5,
                ),
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.m,
        ) {
            // Renewals get the renew title and everyone else gets the open title, so the same
            // sheet serves both flows.
            val title = if (isRenewal) "续费会员" else "开通会员"
            app.ui2.ConfirmDialog(title, ConditionalAction(showDetails, onPay, 6))
            MembershipComponents.PlanSummary(plan)
            // When payments are unavailable, a single error-colored tag replaces the option list,
            // so no payment option is offered.
            if (isUnavailable) {
                MembershipComponents.Tag(
                    6,
                    app.ui2.currentAppTheme(composer).error,
                    "\u652f\u4ed8\u670d\u52a1\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
                )
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.m,
                ) {
                    // Each product gets one option. It is marked selected only when it equals
                    // selectedProduct, and its third argument is false whenever showDetails is
                    // set.
                    for (product in products) {
                        MembershipComponents.PaymentMethodOption(
                            product,
                            product == selectedProduct,
                            !showDetails,
                            SelectPaymentMethod(product, errorState, titleState, subtitleState, 0),
                        )
                    }
                }
            }
            // titleState feeds an error-colored tag and subtitleState an info-colored tag. Each
            // tag is left out while its state is null, so clearing a state removes its tag on the
            // next recomposition.
            val errorMessage = titleState.value
            if (errorMessage != null) {
                MembershipComponents.Tag(0, app.ui2.currentAppTheme(composer).error, errorMessage)
            }
            val detailsMessage = subtitleState.value
            if (detailsMessage != null) {
                MembershipComponents.Tag(0, app.ui2.currentAppTheme(composer).info, detailsMessage)
            }
            // While showDetails is set, a small spinner in the primary color and the progress
            // message replace the pay button. A null progress message shows as empty text.
            if (showDetails) {
                Row(
                    modifier = w.d2_2.e(Modifier, 1.0f),
                    horizontalArrangement = Arrangement.d,
                    verticalAlignment = Alignment.k,
                ) {
                    app.ui2.LoadingIndicator(
                        size = app.ui2.ButtonSize.Small,
                        color = app.ui2.currentAppTheme(composer).primary,
                    )
                    u5_2.b(
                        state.progressMessage ?: "",
                        w.d_2.F(Modifier, 10f, 0.0f, 0.0f, 0.0f, 14),
                        app.ui2.currentAppTheme(composer).textSecondary,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        app.ui2.TextStyles
                            .textStyle(13.5f, app.ui2.FontWeights.emphasized),
                        composer,
                        48,
                        0,
                        131064,
                    )
                }
            } else {
                // The label joins the plan price, formatted by formatRatio, to the pay prefix.
                // ActionTask receives the scope, both message states, the view model, context,
                // plan, chosen product and onDismiss. The button is disabled while payments are
                // unavailable.
                app.ui2.ActionButton(
                    "去支付 ¥" + app.study.formatRatio(plan.price),
                    ActionTask(
                        paymentHost,
                        titleState,
                        subtitleState,
                        state,
                        context,
                        plan,
                        selectedProduct,
                        onDismiss,
                        3,
                    ),
                    enabled = !isUnavailable,
                )
            }
            // The closing note is shown in every state, in the tertiary color at size 11.5. It
            // says that payment is one-time, ends at expiry, never renews, and is shared within a
            // family.
            u5_2.b(
                "一次性付费，到期即止，不会自动续费。会员权益在同一家庭内共享。",
                w.d2_2.e(Modifier, 1.0f),
                app.ui2.currentAppTheme(composer).textTertiary,
                null,
                0L,
                null,
                0L,
                o3.k_2(3),
                0L,
                0,
                false,
                0,
                0,
                app.ui2.TextStyles
                    .textStyle(11.5f, h3.s_2.f),
                composer,
                54,
                0,
                130040,
            )
        }
    }
}
