/*
 * Draws one of seven form or settings card bodies, picked by caseIndex, into a column or lazy-item
 * scope through the composer it receives. Each branch opens its layout nodes in a fixed order. It
 * reads values from the two captured mutable states and hands change callbacks to shared form
 * widgets. Those callbacks are cached in the composer's remembered slots and rebuilt only when a
 * state they depend on reports a change. What a state must hold depends on the branch: an
 * ExamInput, an AvatarStyle, a Salutation, a FeedbackType or a String, so a mismatch fails at the
 * cast.
 */
package app.exam.ui

import account.RowAction
import actions.SelectAction
import checks.Preconditions
import chips.Chips
import com.valvito.app.feature.print.TextUpdate
import controls.Controls
import app.ui2.AppIcons
import app.ui2.AppTheme
import designsystem.AvatarStyle
import app.ui2.FieldRequirement
import designsystem.FormFields
import app.ui2.PillOption
import app.ui2.TextStyles
import app.exam.ExamInput
import fonts.FontWeight
import handlers.PairAction
import handlers.PairValueAction
import inputs.TextChange
import keyboard.KeyboardOptions
import keys.CompositeKeys
import layout.Arrangement
import layout.ColumnScope
import layout.Columns
import layout.LayoutWeightElement
import layout.Rows
import layout.Sizes
import layout.Spacers
import lazy.LazyItemScope
import material.Texts
import app.study.ExamType
import app.study.FeedbackType
import models.Salutation
import node.UiNode
import notes.NoteFields
import pickers.OpenAction
import runtime.CaptureAction
import app.feed.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import app.feed.MutableState
import runtime.State
import runtime.Updater
import scroll.Scrolling
import settings.SettingsItems
import tags.ValueChange
import ui.Alignments
import ui.ModifierRoot
import ui.Modifiers

/**
 * Acts as a three-argument function whose arguments are the scope, the composer and the changed
 * bitmask. It always returns Unit.
 */
class AccountEditContent(
    @JvmField val arg1: MutableState,
    @JvmField val arg2: MutableState,
    @JvmField val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {

    // One composable card body per caseIndex, all working on the two captured states.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val index = caseIndex
        val modifier = ModifierRoot.Instance
        val result = Unit
        // This is the sentinel that rememberedValue returns for a slot that has never been
        // written, so comparing against it by identity detects first composition.
        val empty = ComposerConstants.EMPTY
        val state2 = arg2
        val state1 = arg1
        // Every branch follows the same skip-or-draw pattern, and each returns the same Unit
        // result.
        when (index) {
            0 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                // skip is false only when bit 4 of changed is set and bit 0 is clear. For example,
                // changed = 16 gives 16 and skip false, while changed = 17 gives 17, skip true and
                // a force bit of 1.
                val skip = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                val applier = impl.applier
                // When shouldExecute declines, the else branch calls skipToGroupEnd so the
                // composer keeps the earlier output of this group instead of redrawing it.
                if (impl.shouldExecute(changed and 1, skip)) {
                    // This is the outer column with 10-unit gaps between children; 6 is the
                    // changed-flag argument passed through to the policy builder.
                    val columnPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(10.0f), Alignments.start, composer, 6)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = UiNode.Constructor
                    // A node is created only while the composer is inserting new content; on
                    // recomposition the existing node is reused and only its properties are
                    // updated below.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = UiNode.SetMeasurePolicy
                    // The measure policy, composition locals, key hash, init step and modifier are
                    // applied in this order for every node in this file, and each node is closed
                    // later by end(true).
                    Updater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = UiNode.SetResolvedCompositionLocals
                    Updater.set(composer, localMap, setLocals)
                    val boxedHash: Int? = hashCode
                    val setHash = UiNode.SetCompositeKeyHash
                    Updater.set(composer, boxedHash, setHash)
                    val applyHash = UiNode.ApplyCompositeKeyHash
                    Updater.init(composer, applyHash)
                    val setModifier = UiNode.SetModifier
                    Updater.set(composer, materialized, setModifier)
                    // The name field is marked required only when the exam type currently held in
                    // state1 is ExamType.Other; every other type shows it as optional.
                    FormFields.fieldLabel(
                        "\u540d\u79f0",
                        if ((state1.value as ExamInput).type == ExamType.Other) FieldRequirement.Required else FieldRequirement.Optional,
                        null, composer, 6, 4
                    )
                    val name = (state1.value as ExamInput).name
                    // impl.changed records state1 in the composer's slots as well as comparing it,
                    // so these calls must stay in the same order on every composition.
                    val nameChanged = impl.changed(state1)
                    var nameChange = impl.rememberedValue()
                    // The text callback is rebuilt when state1 changes or on first composition;
                    // otherwise the remembered instance is reused, so the widget sees a stable
                    // callback.
                    if (nameChanged || nameChange === empty) {
                        nameChange = TextUpdate(state1, 23)
                        impl.updateRememberedValue(nameChange)
                    }
                    FormFields.textInput(
                        name, nameChange as Function1<*, *>, "\u5982\u300c\u671f\u4e2d\u8003\u8bd5\u300d", null, 0.0f, false, 0.0f,
                        null, null, composer, 384, 504
                    )
                    FormFields.fieldLabel("\u7c7b\u578b", null, null, composer, 54, 4)
                    // The type chips sit in a horizontally scrolling row, so any number of
                    // ExamType entries fits without wrapping.
                    val scrolled = Scrolling.horizontalScroll(modifier, Scrolling.rememberScrollState(composer), false)
                    val rowPolicy = Rows.rowMeasurePolicy(Arrangement.spacedBy(8.0f), Alignments.top, composer, 6)
                    val rowHash = impl.compoundKeyHash.hashCode()
                    val rowLocalMap = impl.currentCompositionLocalMap()
                    val rowMaterialized = Modifiers.materialize(composer, scrolled)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    Updater.set(composer, rowLocalMap, setLocals)
                    // This applies the row's key hash together with the ApplyCompositeKeyHash
                    // step, in place of the separate set and init calls used for the outer column.
                    CompositeKeys.update(rowHash, composer, setHash, composer, applyHash)
                    Updater.set(composer, rowMaterialized, setModifier)
                    // The replace group wraps the variable-length chip loop so a change in the
                    // number of chips stays inside this group; it is closed by the end(false)
                    // after the loop.
                    impl.startReplaceGroup(-1915023175)
                    // Each chip is selected when its type equals the type in state1, so at most
                    // one chip is highlighted.
                    for (type in ExamType.entries) {
                        val label = type.label
                        val selected = (state1.value as ExamInput).type == type
                        // The selection callback is rebuilt when state1 changes or when the chip
                        // at this position now belongs to a type with a different ordinal.
                        val typeChanged = impl.changed(state1) or impl.changedInt(type.ordinal)
                        var select = impl.rememberedValue()
                        if (typeChanged || select === empty) {
                            select = SelectAction(21, type, state1)
                            impl.updateRememberedValue(select)
                        }
                        Controls.optionChip(label, selected, select as Function0<*>, null, 0L, true, null, composer, 196608, 88)
                    }
                    // The first end closes the chip replace group and the second closes the
                    // scrolling row node; the order must mirror the starts above.
                    impl.end(false)
                    impl.end(true)
                    val date = (state1.value as ExamInput).date
                    val required = FieldRequirement.Required
                    // The date picker callback has no change check, so it is built once on first
                    // composition and kept for as long as the slot lives.
                    var openPicker = impl.rememberedValue()
                    if (openPicker === empty) {
                        openPicker = OpenAction(state2, 14)
                        impl.updateRememberedValue(openPicker)
                    }
                    // The date field is always marked required; tapping it runs the remembered
                    // OpenAction over state2.
                    FormFields.dateField("\u8003\u8bd5\u65e5\u671f", date, openPicker as Function0<*>, null, required, composer, 24966, 8)
                    // This closes the outer column node opened at the start of the branch.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            1 -> {
                val scope = p1 as LazyItemScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skip)) {
                    // This branch draws no node of its own, only the add-entry button, and its
                    // callback over both states is remembered once without a change check.
                    var add = impl.rememberedValue()
                    if (add === empty) {
                        add = PairAction(state1, state2, 11)
                        impl.updateRememberedValue(add)
                    }
                    ListItems.addEntryButton(add as Function0<*>, composer, 6)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            2 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skip)) {
                    val columnPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(14.0f), Alignments.start, composer, 6)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = UiNode.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, columnPolicy, UiNode.SetMeasurePolicy)
                    Updater.set(composer, localMap, UiNode.SetResolvedCompositionLocals)
                    Updater.set(composer, hashCode, UiNode.SetCompositeKeyHash)
                    Updater.init(composer, UiNode.ApplyCompositeKeyHash)
                    Updater.set(composer, materialized, UiNode.SetModifier)
                    FormFields.fieldLabel("\u5934\u50cf", null, null, composer, 54, 4)
                    // Every AvatarStyle in AvatarStyle.all becomes one pill option, labelled with
                    // the style's own label.
                    val styles = AvatarStyle.all
                    val list = styles.map { style -> PillOption(style, style.label) }
                    val value = state1.value as AvatarStyle
                    val styleChanged = impl.changed(state1)
                    var styleChange = impl.rememberedValue()
                    // The style callback is rebuilt only when state1 changes, and the avatar
                    // callback below only when state2 changes, so each callback depends on just
                    // the state it writes.
                    if (styleChanged || styleChange === empty) {
                        styleChange = StateUpdate(state1, 2)
                        impl.updateRememberedValue(styleChange)
                    }
                    FormFields.optionSelector(
                        list, value, styleChange as Function1<*, *>, null, AppTheme.colors(composer).primary, true, false,
                        composer, 196608, 72
                    )
                    // The picker offers only the avatars of the style currently held in state1, so
                    // switching style replaces the choices shown, while state2 keeps whatever
                    // string it already held.
                    val avatars = (state1.value as AvatarStyle).avatars
                    val value1 = state2.value as String
                    val avatarChanged = impl.changed(state2)
                    var avatarChange = impl.rememberedValue()
                    if (avatarChanged || avatarChange === empty) {
                        avatarChange = StateUpdate(state2, 3)
                        impl.updateRememberedValue(avatarChange)
                    }
                    // The avatar picker takes the changed flags first and the selected avatar
                    // string second, an argument order unlike the other FormFields calls here.
                    FormFields.avatarPicker(0, composer, value1, avatars, avatarChange as Function1<*, *>, null)
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            3 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                val applier = impl.applier
                if (impl.shouldExecute(changed and 1, skip)) {
                    val columnPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(10.0f), Alignments.start, composer, 6)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = UiNode.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, columnPolicy, UiNode.SetMeasurePolicy)
                    Updater.set(composer, localMap, UiNode.SetResolvedCompositionLocals)
                    Updater.set(composer, hashCode, UiNode.SetCompositeKeyHash)
                    Updater.init(composer, UiNode.ApplyCompositeKeyHash)
                    Updater.set(composer, materialized, UiNode.SetModifier)
                    FormFields.fieldLabel("\u9009\u62e9\u79f0\u8c13", null, null, composer, 54, 4)
                    // This outer replace group holds every salutation row, so adding or removing
                    // Salutation entries changes only the contents of this group; it is closed by
                    // the end(false) after the loop.
                    impl.startReplaceGroup(-798409839)
                    // Salutations laid out three per row.
                    val rows = Salutation.entries.chunked(3)
                    // For example, seven salutations would give rows of 3, 3 and 1, so this loop
                    // would emit three full-width row nodes.
                    val size = rows.size
                    var i = 0
                    while (i < size) {
                        val row = rows[i]
                        i++
                        val rowModifier = Sizes.fillMaxWidth(modifier, 1.0f)
                        val rowPolicy = Rows.rowMeasurePolicy(Arrangement.spacedBy(8.0f), Alignments.top, composer, 6)
                        val rowHash = impl.compoundKeyHash.hashCode()
                        val rowLocalMap = impl.currentCompositionLocalMap()
                        val rowMaterialized = Modifiers.materialize(composer, rowModifier)
                        val rowFactory = UiNode.Constructor
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(rowFactory)
                        } else {
                            impl.useNode()
                        }
                        Updater.set(composer, rowPolicy, UiNode.SetMeasurePolicy)
                        Updater.set(composer, rowLocalMap, UiNode.SetResolvedCompositionLocals)
                        Updater.set(composer, rowHash, UiNode.SetCompositeKeyHash)
                        Updater.init(composer, UiNode.ApplyCompositeKeyHash)
                        Updater.set(composer, rowMaterialized, UiNode.SetModifier)
                        // This inner replace group covers the chips of one row, whose count can be
                        // less than three on the last row.
                        impl.startReplaceGroup(-1881819189)
                        val iterator = row.iterator()
                        while (true) {
                            val hasNext = iterator.hasNext()
                            // The weight value starts at Float.MAX_VALUE and is clamped to the
                            // requested 1.0 below, so every chip ends up with weight 1.
                            var maxWeight = Float.MAX_VALUE
                            if (!hasNext) {
                                break
                            }
                            val salutation = iterator.next()
                            val label = salutation.label
                            // Selection compares by identity with the Salutation in state1, which
                            // works because enum entries are singletons.
                            val selected = (state1.value as Salutation) === salutation
                            if (!(1.0f > 0.0)) {
                                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                            }
                            // Because 1.0 is below Float.MAX_VALUE, the weight stays 1.0; the
                            // second LayoutWeightElement argument is true in every use in this
                            // file.
                            maxWeight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else maxWeight
                            val weight = LayoutWeightElement(maxWeight, true)
                            // The callback captures the salutation and both states, so it is
                            // rebuilt when either state changes or when a different salutation
                            // occupies this position.
                            val salutationChanged = impl.changed(state1) or impl.changedInt(salutation.ordinal) or impl.changed(state2)
                            var select = impl.rememberedValue()
                            if (salutationChanged || select === empty) {
                                select = CaptureAction(salutation, state1, state2, 19)
                                impl.updateRememberedValue(select)
                            }
                            // The chip receives the weight element directly as its modifier, so
                            // all chips in a row share the width equally.
                            Chips.choiceChip(0, composer, label, select as Function0<*>, weight, selected)
                        }
                        impl.end(false)
                        impl.startReplaceGroup(-1881801308)
                        // Pad a short last row with spacers so chips keep their width.
                        val missing = 3 - row.size
                        // For example, a last row holding one salutation gets two spacers of
                        // weight 1, so its chip takes a third of the width like the chips in full
                        // rows; full rows add none.
                        for (j in 0 until missing) {
                            if (!(1.0f > 0.0)) {
                                Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                            }
                            Spacers.spacer(LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true), composer, 0)
                        }
                        impl.end(false)
                        // This closes the row node; the preceding end(false) closed the spacer
                        // group.
                        impl.end(true)
                    }
                    // This closes the outer salutation replace group, then the next end closes the
                    // column node.
                    impl.end(false)
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            4 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skip)) {
                    val columnPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(10.0f), Alignments.start, composer, 6)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = UiNode.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, columnPolicy, UiNode.SetMeasurePolicy)
                    Updater.set(composer, localMap, UiNode.SetResolvedCompositionLocals)
                    Updater.set(composer, hashCode, UiNode.SetCompositeKeyHash)
                    Updater.init(composer, UiNode.ApplyCompositeKeyHash)
                    Updater.set(composer, materialized, UiNode.SetModifier)
                    FormFields.fieldLabel("\u81ea\u5b9a\u4e49", null, null, composer, 54, 4)
                    val value = state1.value as String
                    // The callback writes through both states, so it is rebuilt when either one
                    // reports a change.
                    val bothChanged = impl.changed(state1) or impl.changed(state2)
                    var valueChange = impl.rememberedValue()
                    if (bothChanged || valueChange === empty) {
                        // The value shown comes from state1 alone; what PairValueAction does with
                        // state2 is decided inside that class.
                        valueChange = PairValueAction(state1, state2, 4)
                        impl.updateRememberedValue(valueChange)
                    }
                    FormFields.textInput(
                        value, valueChange as Function1<*, *>, "\u5982\u53d4\u53d4\u3001\u8205\u8205\u3001\u963f\u59e8", null, 0.0f,
                        false, 0.0f, null, null, composer, 384, 504
                    )
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            5 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(changed and 1, skip)) {
                    val passwordIcon = AppIcons.password
                    val primary = AppTheme.colors(composer).primary
                    // Both settings row callbacks are remembered once with no change check, each
                    // bound to the state it was given on first composition.
                    var changePassword = impl.rememberedValue()
                    if (changePassword === empty) {
                        changePassword = RowAction(state1, 20)
                        impl.updateRememberedValue(changePassword)
                    }
                    SettingsItems.settingsRow(
                        passwordIcon, primary, "\u4fee\u6539\u5bc6\u7801", "\u7528\u4e8e\u8d26\u53f7\u5bc6\u7801\u767b\u5f55",
                        changePassword as Function0<*>, null, false, false, null, composer, 12610950, 352
                    )
                    // The divider separates the password row from the account deletion row.
                    SettingsItems.divider(0.0f, 0, 3, composer, null)
                    val deleteIcon = AppIcons.deleteAccount
                    val error = AppTheme.colors(composer).error
                    var deleteAccount = impl.rememberedValue()
                    if (deleteAccount === empty) {
                        // The deletion row uses the theme's error color for its icon, while the
                        // password row uses primary.
                        deleteAccount = RowAction(state2, 21)
                        impl.updateRememberedValue(deleteAccount)
                    }
                    // The trailing argument true is set only for this row; the password row passes
                    // false in the same position.
                    SettingsItems.settingsRow(
                        deleteIcon, error, "\u6ce8\u9500\u8d26\u6237",
                        "\u6c38\u4e45\u5220\u9664\u8d26\u6237\u548c\u6240\u6709\u6570\u636e", deleteAccount as Function0<*>, null,
                        true, false, null, composer, 14183814, 288
                    )
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            6 -> {
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val force = changed and 1
                val impl = composer as ComposerImpl
                val applier = impl.applier
                if (impl.shouldExecute(force, skip)) {
                    val columnPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(10.0f), Alignments.start, composer, 6)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = UiNode.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    val setMeasurePolicy = UiNode.SetMeasurePolicy
                    Updater.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = UiNode.SetResolvedCompositionLocals
                    Updater.set(composer, localMap, setLocals)
                    val boxedHash: Int? = hashCode
                    val setHash = UiNode.SetCompositeKeyHash
                    Updater.set(composer, boxedHash, setHash)
                    val applyHash = UiNode.ApplyCompositeKeyHash
                    Updater.init(composer, applyHash)
                    val setModifier = UiNode.SetModifier
                    Updater.set(composer, materialized, setModifier)
                    val centerVertically = Alignments.centerVertically
                    // The header row centers its children vertically and packs them from the
                    // start, with no gaps, unlike the spaced columns elsewhere.
                    val rowPolicy = Rows.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
                    val typeState: State = state2
                    val rowHash = impl.compoundKeyHash.hashCode()
                    val rowLocalMap = impl.currentCompositionLocalMap()
                    val rowMaterialized = Modifiers.materialize(composer, modifier)
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, rowPolicy, setMeasurePolicy)
                    Updater.set(composer, rowLocalMap, setLocals)
                    // The row's key hash is applied with the combined update call, while the
                    // column above used separate set and init calls.
                    CompositeKeys.update(rowHash, composer, setHash, composer, applyHash)
                    Updater.set(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    // The section title carries weight 1, so it takes all row width left after the
                    // counter text and pushes the counter to the end.
                    SettingsItems.sectionTitle(6, 0, composer, "\u8bf4\u8bf4\u770b", LayoutWeightElement(1.0f, true))
                    // The counter shows the current length against a limit of 2000. For example, a
                    // 35-character value shows 35/2000.
                    val counter = "${(state1.value as String).length}/2000"
                    val fontFamily = TextStyles.defaultFontFamily
                    val counterStyle = TextStyles.style(11.0f, FontWeight.Normal)
                    val counterColor: Long
                    // For example, a 2001-character value shows 2001/2000 in the error color, and
                    // 2000 or fewer characters use the muted color. The two branches open replace
                    // groups with different keys, so switching colors replaces the group's
                    // contents.
                    if ((state1.value as String).length > 2000) {
                        impl.startReplaceGroup(-1319656171)
                        counterColor = AppTheme.colors(composer).error
                    } else {
                        impl.startReplaceGroup(-1319655504)
                        counterColor = AppTheme.colors(composer).muted
                    }
                    // This closes whichever color replace group was opened above, then end(true)
                    // closes the header row node.
                    impl.end(false)
                    Texts.text(
                        counter, null, counterColor, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, counterStyle, composer, 0, 0,
                        131066
                    )
                    impl.end(true)
                    val value = state1.value as String
                    var textChange = impl.rememberedValue()
                    // The text callback is built once with no change check, so it stays bound to
                    // the state1 seen on first composition.
                    if (textChange === empty) {
                        textChange = TextChange(state1, 27)
                        impl.updateRememberedValue(textChange)
                    }
                    val onChange = textChange as Function1<*, *>
                    // The hint comes from the FeedbackType ordinal. Ordinals 0 to 3 each have
                    // their own text, and any other ordinal throws NoWhenBranchMatchedException. A new FeedbackType
                    // entry needs its own branch here.
                    val ordinal = (typeState.value as FeedbackType).ordinal
                    val hint: String
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                hint = "\u8bf4\u8bf4\u770b\u3002"
                            } else {
                                hint = "\u54ea\u91cc\u6ca1\u641e\u61c2\uff1f\u6211\u4eec\u56de\u590d\u4f60\u3002"
                            }
                        } else {
                            hint = "\u60f3\u8981\u4ec0\u4e48\u529f\u80fd\uff1f\u5e0c\u671b\u5b83\u5e2e\u4f60\u89e3\u51b3\u4ec0\u4e48\u95ee\u9898\uff1f"
                        }
                    } else {
                        hint = "\u54ea\u4e00\u6b65\u51fa\u7684\u95ee\u9898\uff1f\u70b9\u4e86\u4ec0\u4e48\u3001\u770b\u5230\u4e86\u4ec0\u4e48\uff1f\u5e26\u4e0a\u622a\u56fe\u6211\u4eec\u80fd\u5b9a\u4f4d\u5f97\u66f4\u5feb\u3002"
                    }
                    // The 140.0 passed here makes this the only tall text input in the file. It
                    // also passes its own KeyboardOptions, while the other inputs pass null.
                    FormFields.textInput(
                        value, onChange, hint, null, 0.0f, false, 140.0f, KeyboardOptions(0, 1, 119), null, composer, 14352432,
                        280
                    )
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
            else -> {
                // This default branch also serves every caseIndex outside 0 to 6.
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                val changed = p3 as Int
                val skip = (changed and 0x11) != 16
                val force = changed and 1
                val impl = composer as ComposerImpl
                if (impl.shouldExecute(force, skip)) {
                    val columnPolicy = Columns.columnMeasurePolicy(Arrangement.spacedBy(10.0f), Alignments.start, composer, 6)
                    val hashCode = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = Modifiers.materialize(composer, modifier)
                    val factory = UiNode.Constructor
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Updater.set(composer, columnPolicy, UiNode.SetMeasurePolicy)
                    Updater.set(composer, localMap, UiNode.SetResolvedCompositionLocals)
                    Updater.set(composer, hashCode, UiNode.SetCompositeKeyHash)
                    Updater.init(composer, UiNode.ApplyCompositeKeyHash)
                    Updater.set(composer, materialized, UiNode.SetModifier)
                    // The name label is always marked required and the note label below is marked
                    // optional, unlike branch 0, where the requirement depends on the exam type.
                    FormFields.fieldLabel("\u540d\u79f0", FieldRequirement.Required, null, composer, 54, 4)
                    val value = state1.value as String
                    val nameChanged = impl.changed(state1)
                    var nameChange = impl.rememberedValue()
                    if (nameChanged || nameChange === empty) {
                        // The name and note callbacks are each keyed only on the state they write,
                        // so editing the note does not rebuild the name callback.
                        nameChange = ValueChange(state1, 3)
                        impl.updateRememberedValue(nameChange)
                    }
                    FormFields.textInput(
                        value, nameChange as Function1<*, *>,
                        "\u540d\u79f0\uff0c\u5982\uff1a\u5206\u6570\u9664\u6cd5\u3001\u5ba1\u9898\u4e0d\u6e05",
                        null, 0.0f, false, 0.0f, null, null, composer, 384, 504
                    )
                    FormFields.fieldLabel("\u5907\u6ce8", FieldRequirement.Optional, null, composer, 54, 4)
                    val value1 = state2.value as String
                    val noteChanged = impl.changed(state2)
                    var noteChange = impl.rememberedValue()
                    if (noteChanged || noteChange === empty) {
                        noteChange = ValueChange(state2, 4)
                        impl.updateRememberedValue(noteChange)
                    }
                    // The note uses the separate NoteFields input rather than
                    // FormFields.textInput, and it gets no hint text.
                    NoteFields.noteInput(value1, noteChange as Function1<*, *>, composer, 0)
                    // This closes the column node opened at the start of the branch, so the group
                    // structure matches every other branch that draws a column.
                    impl.end(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return result
            }
        }
    }
}
