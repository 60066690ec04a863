/*
 * Renders an upgrade sheet as one column: a header whose close action calls onConfirm only for
 * non-yearly plans, then one of three bodies chosen from observed state. The bodies are an error
 * text, a loading indicator while no preview exists, or the preview with plan options, optional
 * messages, a pay button or progress row, and a closing hint. The content reads previewState,
 * errorMessageState, titleState and subtitleState, and writes only selectedPlanState, from a plan
 * option click. Each nested node repeats the outer node's emit sequence, and every keyed d0 call
 * is paired with a q(false) on every branch.
 */
package app.membership.ui

import android.content.Context
import app.study.StudyUtilsKt
import app.ui2.AppThemeKt
import app.ui2.ButtonSize
import app.ui2.CardUiKt
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.UpgradePreview

/**
 * Holds every input the sheet body needs as constructor values, so invoke reads them directly and
 * never uses its columnScope argument.
 */
class UpgradeSheetContent(
    val planName: String,
    val isYearly: Boolean,
    val onConfirm: na.a_2,
    val currentStatus: MembershipStatus,
    val isPaymentDisabled: Boolean,
    val viewModel: za.z_2,
    val upgradeInfo: MembershipUpgradeInfo,
    val context: Context,
    val productId: String,
    val selectedPlan: CourseSection,
    val onPay: na.a_2,
    val previewState: b1.h1_2,
    val errorMessageState: b1.h1_2,
    val planOptions: List<CourseSection>,
    val selectedPlanState: b1.h1_2,
    val titleState: b1.h1_2,
    val subtitleState: b1.h1_2,
) : na.f_2 {
  override fun invoke(
    columnScope: Any?,
    composerArg: Any?,
    changedArg: Any?,
  ): Any? {
    val changed = changedArg as Int
    val composer = composerArg as b1.n0_2
    // The body runs only when this test on the changed bits passes; for example, changed = 16
    // gives (16 and 0x11) = 16, so the second argument is false, and a failing test falls through
    // to W().
    if (composer.T(changed and 1, (changed and 0x11) != 16)) {
      val modifier = s1.n_2.b
      val padding = 20f
      val sheetModifier = w.d_2.F(
        w.d_2.D(w.d2_2.e(modifier, 1.0f), padding, 0.0f, 2),
        0.0f,
        padding,
        0.0f,
        32f,
        5,
      )
      val columnPolicy = w.w_2.a(w.k_2.g(18f), s1.b_2.m, composer, 6)
      val keyHash = composer.T.hashCode()
      val localMap = composer.m()
      val materialized = s1.a_2.c(composer, sheetModifier)
      val nodeFactory = s2.g_2.b
      // The branch on S picks between l(nodeFactory) and r0(); the same pairing is repeated for
      // each nested box, column and row below.
      composer.h0()
      if (composer.S) {
        composer.l(nodeFactory)
      } else {
        composer.r0()
      }
      val setMeasurePolicy = s2.g_2.f
      // Setters are applied in a fixed order: measure policy, local map, key hash, the F call,
      // then the modifier; the nested nodes keep this same order.
      b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
      val setLocalMap = s2.g_2.e
      b1.u_2.J(composer, localMap, setLocalMap)
      val setKeyHash = s2.g_2.g
      b1.u_2.J(composer, keyHash, setKeyHash)
      val keyHashApplier = s2.g_2.h
      b1.u_2.F(composer, keyHashApplier)
      val setModifier = s2.g_2.d
      b1.u_2.J(composer, materialized, setModifier)

      val title = "\u5347\u7ea7\u5230" + planName
      // Kotlin's `or` does not short-circuit, so both h and g are called on every pass, even when
      // the first already reports a change.
      val closeChanged = composer.h(isYearly) or composer.g(onConfirm)
      var onClose = composer.Q()
      val empty = b1.n_2.a
      // The cached handler is rebuilt only when its inputs change.
      if (closeChanged || onClose === empty) {
        onClose = na.a_2 {
          // With isYearly true the close handler does nothing, so the header cannot close the
          // sheet while the yearly progress row is shown.
          if (!isYearly) onConfirm.invoke()
          Unit
        }
        composer.o0(onClose)
      }
      CardUiKt.sheetHeader(title, onClose as na.a_2, null, null, null, false, false, composer, 0, 124)

      // Both states are read once here, and the error wins: a non-null errorMessage hides the
      // preview even when one is present.
      val preview = previewState.value as UpgradePreview?
      val errorMessage = errorMessageState.value as String?
      if (errorMessage != null) {
        composer.d0(-2111824928)
        // The state is read a second time instead of reusing errorMessage, so `?: ""` covers a
        // null from this second read.
        val currentError = errorMessageState.value as String?
        val errorStyle = TextStyles.textStyle(13.5f, SpecDefaults.textWeight)
        val errorColor = AppThemeKt.colors(composer).textSecondary
        x0.u5_2.b(
          currentError ?: "",
          w.d_2.D(w.d2_2.e(modifier, 1.0f), 0.0f, padding, 1),
          errorColor,
          null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
          errorStyle,
          composer,
          48,
          0,
          131064,
        )
        composer.q(false)
      } else if (preview == null) {
        // With no error and no preview, a full-width box holding a large loading indicator is
        // shown.
        composer.d0(-1315040011)
        val boxModifier = w.d_2.D(w.d2_2.e(modifier, 1.0f), 0.0f, 40f, 1)
        val boxPolicy = w.q_2.d(s1.b_2.e, false)
        val boxKeyHash = composer.T.hashCode()
        val boxLocalMap = composer.m()
        val boxMaterialized = s1.a_2.c(composer, boxModifier)
        composer.h0()
        if (composer.S) {
          composer.l(nodeFactory)
        } else {
          composer.r0()
        }
        b1.u_2.J(composer, boxPolicy, setMeasurePolicy)
        b1.u_2.J(composer, boxLocalMap, setLocalMap)
        b1.u_2.J(composer, boxKeyHash, setKeyHash)
        b1.u_2.F(composer, keyHashApplier)
        b1.u_2.J(composer, boxMaterialized, setModifier)
        CardUiKt.loadingIndicator(null, ButtonSize.Large, 0L, composer, 48, 5)
        // q(true) closes the box node and q(false) then closes its d0 group.
        composer.q(true)
        composer.q(false)
      } else {
        // freeUpgrade drives three choices below: whether plan options are skipped, whether the
        // button label carries an amount, and whether isPaymentDisabled can disable the button.
        val freeUpgrade = preview.free
        composer.d0(-2111153995)
        UpgradeComposablesKt.previewDetails(preview, currentStatus, composer, 0)
        if (!freeUpgrade) {
          composer.d0(-2111078479)
          if (isPaymentDisabled) {
            composer.d0(-2111064529)
            MembershipComponents.messageText(
              6,
              AppThemeKt.colors(composer).error,
              composer,
              "\u652f\u4ed8\u670d\u52a1\u6682\u65f6\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
            )
            composer.q(false)
          } else {
            composer.d0(-2110925401)
            val optionsPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
            val optionsKeyHash = composer.T.hashCode()
            val optionsLocalMap = composer.m()
            val optionsMaterialized = s1.a_2.c(composer, modifier)
            composer.h0()
            if (composer.S) {
              composer.l(nodeFactory)
            } else {
              composer.r0()
            }
            b1.u_2.J(composer, optionsPolicy, setMeasurePolicy)
            b1.u_2.J(composer, optionsLocalMap, setLocalMap)
            b1.u_2.J(composer, optionsKeyHash, setKeyHash)
            b1.u_2.F(composer, keyHashApplier)
            b1.u_2.J(composer, optionsMaterialized, setModifier)
            composer.d0(-1483250027)
            // Every option gets the same enabled flag, !isYearly, and an option counts as selected
            // by equality with the constructor's selectedPlan; an empty planOptions list leaves
            // the column empty.
            for (option in planOptions) {
              val selected = option == selectedPlan
              val enabled = !isYearly
              // The cached click handler is keyed only on option.ordinal; selectedPlanState is
              // captured by the lambda but is not part of the key.
              val optionChanged = composer.e(option.ordinal)
              var onClick = composer.Q()
              if (optionChanged || onClick === empty) {
                onClick = na.a_2 {
                  // A click writes into selectedPlanState, but the highlight compares against the
                  // constructor's selectedPlan, so it changes only when a caller passes a new
                  // selectedPlan.
                  selectedPlanState.value = option
                  Unit
                }
                composer.o0(onClick)
              }
              MembershipComponents.planOption(option, selected, enabled, onClick as na.a_2, composer, 0)
            }
            composer.q(false)
            // q(true) closes the options column node and q(false) closes the enclosing group.
            composer.q(true)
            composer.q(false)
          }
        } else {
          composer.d0(-2116460544)
        }
        composer.q(false)
        // The title and subtitle are optional, and the null and non-null cases each get their own
        // group key.
        val headlineText = titleState.value as String?
        if (headlineText == null) {
          composer.d0(-2110104274)
        } else {
          composer.d0(-2110104273)
          MembershipComponents.messageText(0, AppThemeKt.colors(composer).error, composer, headlineText)
        }
        composer.q(false)
        val bodyText = subtitleState.value as String?
        if (bodyText == null) {
          composer.d0(-2110026867)
        } else {
          composer.d0(-2110026866)
          MembershipComponents.messageText(0, AppThemeKt.colors(composer).info, composer, bodyText)
        }
        composer.q(false)
        // When isYearly is true, a row with a small loading indicator and progress text replaces
        // the pay button.
        if (isYearly) {
          composer.d0(-2109919916)
          val rowModifier = w.d2_2.e(modifier, 1.0f)
          val rowPolicy = w.w1_2.a(w.k_2.d, s1.b_2.k, composer, 54)
          val rowKeyHash = composer.T.hashCode()
          val rowLocalMap = composer.m()
          val rowMaterialized = s1.a_2.c(composer, rowModifier)
          val rowNodeFactory = s2.g_2.b
          composer.h0()
          if (composer.S) {
            composer.l(rowNodeFactory)
          } else {
            composer.r0()
          }
          b1.u_2.J(composer, rowPolicy, s2.g_2.f)
          b1.u_2.J(composer, rowLocalMap, s2.g_2.e)
          b1.u_2.J(composer, rowKeyHash, s2.g_2.g)
          b1.u_2.F(composer, s2.g_2.h)
          b1.u_2.J(composer, rowMaterialized, s2.g_2.d)
          CardUiKt.loadingIndicator(null, ButtonSize.Small, AppThemeKt.colors(composer).primary, composer, 48, 1)
          // A null progressMessage is shown as empty text.
          val progressText = upgradeInfo.progressMessage() ?: ""
          val progressStyle = TextStyles.textStyle(13.5f, SpecDefaults.textWeight)
          val progressColor = AppThemeKt.colors(composer).textSecondary
          x0.u5_2.b(
            progressText,
            w.d_2.F(modifier, 10f, 0.0f, 0.0f, 0.0f, 14),
            progressColor,
            null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
            progressStyle,
            composer,
            48,
            0,
            131064,
          )
          composer.q(true)
          composer.q(false)
        } else {
          composer.d0(-2109128238)
          // A free upgrade gets a fixed label; a paid one puts the ¥ sign and the preview amount,
          // formatted by formatMoney, in front of the same text.
          val payButtonText =
            if (freeUpgrade) "\u7acb\u5373\u5347\u7ea7" else "\u00a5${StudyUtilsKt.formatMoney(preview.amount)} \u7acb\u5373\u5347\u7ea7"
          // Free upgrades are always enabled; paid ones are enabled only while payment is not
          // disabled.
          val buttonEnabled = freeUpgrade || !isPaymentDisabled
          // The handler is rebuilt when any of these six inputs changes, although the lambda
          // itself only calls onPay.
          val payChanged = composer.i(viewModel) or composer.g(upgradeInfo) or composer.i(context) or
            composer.g(productId) or composer.e(selectedPlan.ordinal) or composer.g(onPay)
          var onPayClick = composer.Q()
          if (payChanged || onPayClick === empty) {
            onPayClick = na.a_2 {
              onPay.invoke()
              Unit
            }
            composer.o0(onPayClick)
          }
          CardUiKt.primaryButton(payButtonText, onPayClick as na.a_2, null, buttonEnabled, composer, 0, 4)
          composer.q(false)
        }
        // The hint uses remainingDays once and targetPlanName twice, and it is shown under every
        // preview, yearly or not.
        val remaining = preview.remainingDays
        val target = preview.targetPlanName
        val hintSuffix = "\u5347\u7ea7\u7acb\u5373\u751f\u6548\uff0c\u5269\u4f59 $remaining \u5929\u5168\u90e8\u6309$target\u7b97\uff1b\u5230\u671f\u65e5\u4e0d\u53d8\uff0c\u4e4b\u540e\u6309$target\u7eed\u8d39\u3002"
        val hintStyle = TextStyles.textStyle(11.5f, h3.s_2.f)
        val hintColor = AppThemeKt.colors(composer).textTertiary
        x0.u5_2.b(
          hintSuffix,
          w.d2_2.e(modifier, 1.0f),
          hintColor,
          null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0,
          hintStyle,
          composer,
          48,
          0,
          130040,
        )
        composer.q(false)
      }
      // q(true) closes the outer column node opened before the header.
      composer.q(true)
    } else {
      composer.W()
    }
    return Unit
  }
}
