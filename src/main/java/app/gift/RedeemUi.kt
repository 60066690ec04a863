/*
 * Builds the gift-card redeem confirmation dialog and the rows that show how a value changes, and
 * formats instants with a year-month-day pattern in the China locale. drawMistakeRow lays out a
 * label and either the unchanged value or the old value, an arrow and the new value.
 * showGiftCardRedeemDialog hands remembered callbacks and content lambdas to Dialogs.alertDialog.
 * Both functions open a restart group, derive dirty bits from which inputs changed, either emit
 * content or skip, and hand the restart scope a lambda holding their arguments.
 */
package app.gift

import com.valvito.app.core.model.GiftCardRedeemPreview
import common.ActionLambda
import common.AppColors
import common.GuardedLambda
import app.ui2.SpecDefaults
import app.ui2.TextStyles
import composable.ComposableLambdas
import dialog.DialogLambda
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import layout.Arrangements
import layout.LayoutModifiers
import layout.PaddingModifiers
import layout.RowPolicies
import material.Dialogs
import app.ui3.TextComposable
import node.NodeSetters
import outline.ComposeOutlines
import app.feed.Composer
import app.feed.ComposerCompanion
import app.feed.ComposerImpl
import runtime.Updater
import shared.ContentLambda
import ui.Alignments
import app.ui.modifier.ModifierCompanion
import ui.ModifierMaterializer

object RedeemUi {
    /**
     * DateTimeFormatter is immutable, so this one instance can serve every formatDate call.
     */
    @JvmField
    val dateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.CHINA)

    // 一行：标签，旧值 → 新值（两者相同时只显示新值）
    @JvmStatic
    fun drawMistakeRow(d: PreviewRow, composer: Composer, changed: Int) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(190984535)
        // Bit 4 marks d as changed and bit 2 as unchanged. With changed = 0 and an unchanged d,
        // dirty is 2, so (dirty & 3) != 2 is false.
        val dirty = changed or (if (impl.changed(d)) 4 else 2)
        if (impl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            // Large rows use size 13 for every text in the row; other rows use 12.
            val depth = if (d.large) 13f else 12f
            val base = ModifierCompanion.instance
            val modifier = PaddingModifiers.padding(LayoutModifiers.fillWidth(base, 1.0f), 0.0f, 9, 1)
            val vertical = Alignments.rowAlignment
            val policy = RowPolicies.rowPolicy(Arrangements.rowArrangement, vertical, impl, 54)
            val hash = impl.compoundKeyHash.hashCode()
            val locals = impl.currentCompositionLocalMap()
            val materialized = ModifierMaterializer.materialize(impl, modifier)
            val factory = NodeSetters.factory
            // The outer row node is created when inserting and reused otherwise, then given
            // policy, locals, key hash, attach hook and modifier before its children. The final
            // end(true) closes it.
            impl.startReusableNode()
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            val setPolicy = NodeSetters.setMeasurePolicy
            Updater.set(impl, policy, setPolicy)
            val setLocals = NodeSetters.setLocals
            Updater.set(impl, locals, setLocals)
            val setHash = NodeSetters.setKeyHash
            Updater.set(impl, hash, setHash)
            val attach = NodeSetters.onAttach
            Updater.init(impl, attach)
            val setModifier = NodeSetters.setModifier
            Updater.set(impl, materialized, setModifier)
            val normal = SpecDefaults.normal
            TextComposable.text(
                d.label, null, AppColors.current(impl).secondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                TextStyles.of(depth, normal), impl, 0, 0, 131066
            )
            // When the two values compare equal with ==, the value shows once, in the secondary
            // color.
            if (d.oldValue == d.newValue) {
                impl.startReplaceGroup(-1779581636)
                TextComposable.text(
                    d.newValue, null, AppColors.current(impl).secondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.of(depth, normal), impl, 0, 0, 131066
                )
                impl.end(false)
            } else {
                impl.startReplaceGroup(-1779479522)
                // The changed case nests a second row spaced by 6 that holds the old value, the
                // arrow and the new value. Only the new value uses the primary color and strong
                // weight.
                val innerPolicy = RowPolicies.rowPolicy(Arrangements.spacedBy(6), vertical, impl, 54)
                val innerHash = impl.compoundKeyHash.hashCode()
                val innerLocals = impl.currentCompositionLocalMap()
                val innerModifier = ModifierMaterializer.materialize(impl, base)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                Updater.set(impl, innerPolicy, setPolicy)
                Updater.set(impl, innerLocals, setLocals)
                // For the inner row, the key hash and attach hook go through
                // ComposeOutlines.setCompositeHash rather than the separate Updater calls used for
                // the outer row.
                ComposeOutlines.setCompositeHash(innerHash, impl, setHash, impl, attach)
                Updater.set(impl, innerModifier, setModifier)
                val medium = SpecDefaults.medium
                TextComposable.text(
                    d.oldValue, null, AppColors.current(impl).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.of(depth, medium), impl, 0, 0, 131066
                )
                TextComposable.text(
                    "→", null, AppColors.current(impl).muted, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.of(depth, medium), impl, 6, 0, 131066
                )
                TextComposable.text(
                    d.newValue, null, AppColors.current(impl).primary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.of(depth, SpecDefaults.strong), impl, 0, 0, 131066
                )
                // end(true) closes the inner row node first, then end(false) closes the replace
                // group opened above.
                impl.end(true)
                impl.end(false)
            }
            impl.end(true)
        } else {
            impl.skipToGroupEnd()
        }
        // When a restart scope exists, its block is set to a ContentLambda holding d and the
        // caller's changed value, not dirty.
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.block = ContentLambda(d, changed, 22)
        }
    }

    // 呈现：礼品卡兑换确认弹窗
    @JvmStatic
    fun showGiftCardRedeemDialog(
        preview: GiftCardRedeemPreview?,
        redeeming: Boolean,
        onConfirm: () -> Unit, onDismiss: () -> Unit,
        composer: Composer, changed: Int
    ) {
        val impl = composer as ComposerImpl
        impl.startRestartGroup(1641821829)
        // Each argument gets its own dirty bits: preview 4 or 2, redeeming 32 or 16, onConfirm 256
        // or 128. onDismiss gets no bits here and is checked directly when the dismiss callback is
        // remembered.
        val dirty = changed or (if (impl.changedInstance(preview)) 4 else 2) or
            (if (impl.changedBoolean(redeeming)) 32 else 16) or
            (if (impl.changedInstance(onConfirm)) 256 else 128)
        // 0x493 is 1171, and 1170 is that minus bit 1. Changed = 1024 with nothing new gives dirty
        // 1170, masked 1170, so the argument is false; if preview changed, dirty is 1172, masked
        // 1168, and it is true.
        if (impl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
            // The dismiss callback is rebuilt only when redeeming or onDismiss changed or nothing
            // is stored yet.
            val invalid = impl.changedInstance(onDismiss) or ((dirty and 0x70) == 32)
            var remembered = impl.rememberedValue()
            if (invalid || remembered === ComposerCompanion.empty) {
                // The stored callback keeps the redeeming and onDismiss it was built with, so a
                // change in either must replace it.
                remembered = GuardedLambda(redeeming, onDismiss, 4)
                impl.updateRememberedValue(remembered)
            }
            // The confirm, dismiss-button and content pieces are each wrapped by
            // ComposableLambdas.remember under their own key and capture redeeming, onConfirm,
            // onDismiss or preview. preview may be null and is passed on as it is.
            Dialogs.alertDialog(
                remembered as () -> Unit,
                ComposableLambdas.remember(-2129189171, ActionLambda(redeeming, onConfirm, preview, 6), impl),
                null,
                ComposableLambdas.remember(-2109648049, DismissLambda(redeeming, onDismiss, 0, 0.toByte()), impl),
                RedeemSingletons.icon,
                ComposableLambdas.remember(-2080336366, ContentLambda(preview, 21), impl),
                null, 0L, 0L, 0L, 0L, 0.0f, null, impl, 1772592, 16276
            )
        } else {
            impl.skipToGroupEnd()
        }
        val scope = impl.endRestartGroup()
        if (scope != null) {
            // The restart scope gets a DialogLambda holding every argument and the caller's
            // changed value.
            scope.block = DialogLambda(changed, 5, preview, onDismiss, onConfirm, redeeming)
        }
    }

    @JvmStatic
    fun formatDate(instant: Instant): String {
        // Uses the device's default zone, so the same instant can print as a different day on
        // devices set to different zones.
        val s: ZonedDateTime = instant.atZone(
            ZoneId.systemDefault()
        )
        return dateFormatter.format(s)
    }
}
