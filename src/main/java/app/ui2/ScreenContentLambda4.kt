/*
 * Renders one of three composable slots, chosen by kind. Kind 0 is a search field decoration: a
 * bordered row that wraps an inner text field with an icon, a placeholder and a trailing loader or
 * clear button. Kind 1 is a password input row with a visibility toggle, and kind 2 is a column
 * holding a titled header, a search row with a subject filter, and the knowledge result list. The
 * private primary constructor is reached only through the three secondary ones, which pack their
 * typed arguments into the shared handler, owner, action and extra fields in different orders;
 * invoke casts them back for its kind. Each branch derives a dirty flag from the changed bits,
 * skips its group when nothing changed, and otherwise emits layout nodes between start and end
 * calls.
 */
package app.ui2

import app.ui3.IconComposable
import app.ui3.TextComposable
import checks.Preconditions
import dropdown.DropdownContent
import font.FontWeights
import foundation.FoundationModifiers
import graphics.ColorUtils
import input.InputActionLambda
import input.InputFields
import interaction.InteractionState
import keyboard.KeyboardCallbacks
import keyboard.KeyboardConfig
import knowledge.KnowledgeSearchState
import knowledge.KnowledgeSections
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.BoxPolicies
import layout.ColumnPolicies
import layout.LayoutWeightElement
import layout.Paddings
import layout.RowPolicies
import layout.RowScope
import layout.Sizes
import node.NodeSetters
import app.feed.Composer
import app.feed.ComposerCompanion
import app.feed.ComposerImpl
import app.feed.MutableState
import runtime.State
import runtime.Updaters
import search.SearchQueryLambda
import shape.CornerShape
import slots.ContentSlots
import transformation.PasswordTransformation
import transformation.TextTransformation
import transformation.TextTransformations
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierMaterializer
import updates.KeyHashUpdater

/**
 * Composable slot content; [kind] selects the search field decoration (0), the password field row (1)
 * or the header item of the study-material knowledge search (2).
 */
class ScreenContentLambda4 private constructor(
    val kind: Int,
    val handler: Any?,
    val text: String,
    val enabled: Boolean,
    val owner: Any?,
    val action: Any?,
    val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Search decoration variant (kind 0). The shape goes to handler, focused to owner,
     * onValueChange to action and placeholder to extra, and the kind 0 branch of invoke reads them
     * back with matching casts.
     */
    constructor(
        shape: CornerShape,
        text: String,
        enabled: Boolean,
        focused: MutableState<*>,
        onValueChange: (String) -> Unit,
        placeholder: String,
    ) : this(0, shape, text, enabled, focused, onValueChange, placeholder)

    /**
     * Knowledge variant (kind 2). The fields do not follow the argument order: subjects lands in
     * owner, subjectOptions in action and onCollapse in extra, and the else branch of invoke casts
     * them in that layout.
     */
    constructor(
        state: KnowledgeSearchState,
        enabled: Boolean,
        text: String,
        onCollapse: () -> Unit,
        subjects: List<*>,
        subjectOptions: List<*>,
    ) : this(2, state, text, enabled, subjects, subjectOptions, onCollapse)

    /**
     * Password variant (kind 1). onDone is stored in handler, onToggleVisibility in owner,
     * onValueChange in action and interactionState in extra.
     */
    constructor(
        enabled: Boolean,
        onDone: () -> Unit,
        text: String,
        onValueChange: (String) -> Unit,
        interactionState: InteractionState,
        onToggleVisibility: () -> Unit,
    ) : this(1, onDone, text, enabled, onToggleVisibility, onValueChange, interactionState)

    /**
     * The three arguments depend on kind. For kind 0 they are the inner text field slot, the
     * composer and the changed bits; for kind 1 they are the row scope, the composer and the
     * changed bits. The kind 2 branch reads only the composer and the bits. Every branch returns
     * Unit, and a mismatch between kind and field layout fails at the first cast with a
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Shared base that every modifier chain in this method starts from.
        val modifier = EmptyModifier.instance
        // Sentinel that rememberedValue returns for a slot that has never been written. It is
        // compared by identity below to decide whether a callback must be created.
        val empty = ComposerCompanion.empty
        // Only 0, 1 and 2 can occur, because the primary constructor is private and the secondary
        // constructors pass exactly these values; 2 is handled by the else branch.
        when (kind) {
            0 -> {
                val shape = handler as CornerShape
                val focused = owner as State<*>
                val onValueChange = action as (String) -> Unit
                val placeholder = extra as String
                val innerTextField = p1 as (Composer, Int) -> Unit
                val composer = p2 as Composer
                var changed = p3 as Int
                // When bits 1 and 2 of changed are both clear, the caller left the slot's state
                // undetermined, so it is computed here: 4 if the innerTextField instance differs
                // from last time, otherwise 2. For example, changed 0 with the same slot instance
                // becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changedInstance(innerTextField)) 4 else 2
                }
                // The body can be skipped only when the masked bits equal 18. With changed 18,
                // dirty is false and shouldExecute decides from bit 0 whether to run anyway; with
                // changed 20 the mask gives 16, so dirty is true.
                val dirty = (changed and 0x13) != 18
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, dirty)) {
                    // Full-width, 46-high background in the theme's field colour, clipped to the
                    // caller's shape. The border is layered on top of this chain next.
                    val filled = FoundationModifiers.background(
                        Sizes.height(Sizes.fillMaxWidth(modifier, 1.0f), 46f),
                        AppTheme.colors(composer).fieldBackground,
                        shape,
                    )
                    // Focus raises the border to a fixed 1.5, whatever the theme width is.
                    val borderWidth = if (focused.value as Boolean) 1.5f else AppTheme.borderWidth
                    val borderColor: Long
                    if (focused.value as Boolean) {
                        // Each branch opens a replace group with its own key so the composer keeps
                        // the two paths apart. The single end(false) after the if closes whichever
                        // group was opened, so adding an early return inside either branch would
                        // unbalance the groups.
                        composerImpl.startReplaceGroup(1111267249)
                        borderColor = ColorUtils.withAlpha(0.5f, AppTheme.colors(composer).accent)
                    } else {
                        composerImpl.startReplaceGroup(1111268202)
                        borderColor = AppTheme.colors(composer).outline
                    }
                    composerImpl.end(false)
                    val bordered = FoundationModifiers.border(filled, borderWidth, borderColor, shape)
                    val horizontalPadding = 14f
                    // Start padding is always 14. End padding is 14 only when nothing trails the
                    // text, that is when text is empty and enabled is false; otherwise it is 6,
                    // because the trailing element brings its own spacing. Example: text "ab" with
                    // enabled false gives end 6 beside a 36-wide clear button.
                    val padded = Paddings.paddingDefault(
                        bordered,
                        horizontalPadding,
                        0.0f,
                        if (text.isEmpty() && !enabled) horizontalPadding else 6f,
                        0.0f,
                        10,
                    )
                    // The row places children from the start and centers them vertically. It holds
                    // the search icon, the weighted box with the placeholder and inner field, and
                    // the trailing element.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(
                        Arrangements.start,
                        Alignments.centerVertically,
                        composer,
                        48,
                    )
                    // Hash, locals and the materialized modifier are captured before the node
                    // starts, because they are written into the node as soon as it is created or
                    // reused.
                    val rowHash = composerImpl.compositeKeyHash.hashCode()
                    val rowLocals = composerImpl.currentCompositionLocalMap()
                    val rowModifier = ModifierMaterializer.materialize(composer, padded)
                    val nodeFactory = NodeSetters.nodeFactory
                    // On the first composition a new node is created from the factory; on later
                    // passes the existing node at this position is reused.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    // Measure policy, locals, key hash and modifier are written into the node in
                    // this order, and the key hash is set before it is applied.
                    Updaters.set(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setCompositionLocals
                    Updaters.set(composer, rowLocals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updaters.set(composer, rowHash, setKeyHash)
                    val applyKeyHash = NodeSetters.applyCompositeKeyHash
                    Updaters.apply(composer, applyKeyHash)
                    val setModifier = NodeSetters.setModifier
                    Updaters.set(composer, rowModifier, setModifier)

                    val searchIcon = AppIcons.search
                    val iconTint: Long
                    // Icon tint follows the same focus state as the border, again inside two
                    // separately keyed groups.
                    if (focused.value as Boolean) {
                        composerImpl.startReplaceGroup(639427400)
                        iconTint = AppTheme.colors(composer).accent
                    } else {
                        composerImpl.startReplaceGroup(639427947)
                        iconTint = AppTheme.colors(composer).textSecondary
                    }
                    composerImpl.end(false)
                    // 18-square search icon with no content description.
                    IconComposable.icon(searchIcon, null, Sizes.size(modifier, 18f), iconTint, composer, 438, 0)

                    // Inner box: 8 padding after the icon, then weight 1 with the fill flag set,
                    // so it takes the width left over by the icon and the trailing element.
                    val boxBase = Paddings.paddingDefault(modifier, 8f, 0.0f, 0.0f, 0.0f, 14)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val weighted = boxBase.then(LayoutWeightElement(1.0f, true))
                    // Center-start alignment puts the placeholder and the inner text field at the
                    // same left edge. The placeholder is emitted first, so the field is drawn over
                    // it.
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.centerStart, false)
                    val boxHash = composerImpl.compositeKeyHash.hashCode()
                    val boxLocals = composerImpl.currentCompositionLocalMap()
                    val boxModifier = ModifierMaterializer.materialize(composer, weighted)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composer, boxPolicy, setMeasurePolicy)
                    Updaters.set(composer, boxLocals, setLocals)
                    // Uses the same setKeyHash and applyKeyHash setters that the row used in two
                    // separate calls, combined into one helper call.
                    KeyHashUpdater.update(boxHash, composer, setKeyHash, composer, applyKeyHash)
                    Updaters.set(composer, boxModifier, setModifier)
                    // The placeholder is only drawn while the field is empty.
                    if (text.isEmpty()) {
                        composerImpl.startReplaceGroup(-1888300329)
                        val placeholderStyle = AppTextStyles.style(15.0f, FontWeights.medium)
                        TextComposable.text(
                            placeholder, null, AppTheme.colors(composer).hint, null, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, placeholderStyle, composer, 0, 0, 131066,
                        )
                    } else {
                        composerImpl.startReplaceGroup(-1892403303)
                    }
                    composerImpl.end(false)
                    // Invokes the inner text field slot inside the box, forwarding only the slot's
                    // own bits (changed and 0xe) so the slot can decide to skip by itself.
                    ContentSlots.invokeSlot(changed and 0xe, innerTextField, composer, composerImpl, true)
                    // When enabled is true, a small loading indicator replaces the clear button
                    // whatever the text holds; the clear button appears only when enabled is false
                    // and text is non-empty.
                    if (enabled) {
                        composerImpl.startReplaceGroup(-1652024242)
                        Components.loadingIndicator(null, IndicatorSize.Small, 0L, composer, 48, 5)
                        composerImpl.end(false)
                    } else {
                        if (text.length > 0) {
                            composerImpl.startReplaceGroup(-1651880309)
                            val clearIcon = AppIcons.clear
                            val clearTint = AppTheme.colors(composer).textSecondary
                            val clearSize = Sizes.size(modifier, 36f)
                            // The click callback lives in this group's remembered slot. It is
                            // rebuilt only when onValueChange changes or the slot is still empty,
                            // so recompositions hand the same instance to clickable.
                            val callbackChanged = composerImpl.changed(onValueChange)
                            var clearAction = composerImpl.rememberedValue()
                            if (callbackChanged || clearAction === empty) {
                                clearAction = ClearTextAction(onValueChange, 0)
                                composerImpl.updateRememberedValue(clearAction)
                            }
                            // 36-square clickable target with 9 padding on each side, which leaves
                            // 18 for the glyph, the same size as the search icon. The content
                            // description is a fixed string.
                            IconComposable.icon(
                                clearIcon,
                                "\u6e05\u9664\u641c\u7d22",
                                Paddings.all(
                                    FoundationModifiers.clickable(clearSize, false, null, null, clearAction as () -> Unit, 15),
                                    9f,
                                ),
                                clearTint,
                                composer,
                                54,
                                0,
                            )
                        } else {
                            // An empty group still opens and closes here, so the slot layout stays
                            // consistent when the text toggles between empty and non-empty.
                            composerImpl.startReplaceGroup(-1656299297)
                        }
                        composerImpl.end(false)
                    }
                    composerImpl.end(true)
                } else {
                    // Nothing relevant changed, so the composer jumps past the whole group and the
                    // previously emitted nodes stay as they are.
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val onDone = handler as () -> Unit
                val onValueChange = action as (String) -> Unit
                val interactionState = extra as InteractionState
                val onToggleVisibility = owner as () -> Unit
                val rowScope = p1 as RowScope
                val composer = p2 as Composer
                var changed = p3 as Int
                // The row scope is checked with changed rather than changedInstance: 4 marks it
                // changed and 2 unchanged. The result feeds the same 0x13 versus 18 test used by
                // the search variant.
                if ((changed and 6) == 0) {
                    changed = changed or if ((composer as ComposerImpl).changed(rowScope)) 4 else 2
                }
                val dirty = (changed and 0x13) != 18
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, dirty)) {
                    // enabled means the password is shown in plain text.
                    val keyboardConfig = KeyboardConfig(if (enabled) 1 else 7, 2, 115)
                    // onDone is wrapped once in a remembered InputActionLambda and rewrapped only
                    // when onDone itself changes, so the keyboard callbacks keep a stable
                    // instance.
                    val doneChanged = composerImpl.changed(onDone)
                    var doneAction = composerImpl.rememberedValue()
                    if (doneChanged || doneAction === empty) {
                        doneAction = InputActionLambda(onDone, 0)
                        composerImpl.updateRememberedValue(doneAction)
                    }
                    val onDoneAction = doneAction as Function1<*, *>
                    val keyboardCallbacks = KeyboardCallbacks(null, onDoneAction, null, null, 61)
                    // Plain text uses no transformation. Hidden mode builds a new
                    // PasswordTransformation each time this body runs.
                    val transformation: TextTransformation =
                        if (enabled) TextTransformations.none else PasswordTransformation()
                    // The field takes weight 1 with fill inside the row scope and the full row
                    // height, so the toggle box gets only its measured width.
                    val fieldModifier = Sizes.fillMaxHeight(rowScope.weight(1.0f, true), 1.0f)
                    // The field receives a fixed placeholder string, the keyboard config, the
                    // interaction state, the remembered done callback and the chosen
                    // transformation.
                    InputFields.textInput(
                        text, onValueChange, "\u8bf7\u8f93\u5165\u5bc6\u7801", keyboardConfig, interactionState,
                        fieldModifier, keyboardCallbacks, transformation, composer, 24960, 0,
                    )
                    // Toggle target: a full-height click region bound to onToggleVisibility with
                    // 14 horizontal padding. The box below centers the icon inside it.
                    val toggleModifier = Paddings.symmetricDefault(
                        Components.clickableArea(3, composer, null, onToggleVisibility, Sizes.fillMaxHeight(modifier, 1.0f), false),
                        14f,
                        0.0f,
                        2,
                    )
                    val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                    val boxHash = composerImpl.compositeKeyHash.hashCode()
                    val boxLocals = composerImpl.currentCompositionLocalMap()
                    val boxModifier = ModifierMaterializer.materialize(composer, toggleModifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composer, boxPolicy, NodeSetters.setMeasurePolicy)
                    Updaters.set(composer, boxLocals, NodeSetters.setCompositionLocals)
                    Updaters.set(composer, boxHash, NodeSetters.setCompositeKeyHash)
                    Updaters.apply(composer, NodeSetters.applyCompositeKeyHash)
                    Updaters.set(composer, boxModifier, NodeSetters.setModifier)
                    // Both the icon and its content description switch on enabled, choosing
                    // between two fixed strings. They therefore always match the transformation
                    // chosen above.
                    val visibilityIcon = if (enabled) AppIcons.visibilityOff else AppIcons.visibility
                    val description = if (enabled) "\u9690\u85cf\u5bc6\u7801" else "\u663e\u793a\u5bc6\u7801"
                    val tint = AppTheme.colors(composer).textSecondary
                    IconComposable.icon(visibilityIcon, description, Sizes.size(modifier, 16f), tint, composer, 384, 0)
                    // Closes the toggle box node opened above, which is the only node emitted by
                    // this branch.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val state = handler as KnowledgeSearchState
                val onCollapse = extra as () -> Unit
                val subjects = owner as List<*>
                val subjectOptions = action as List<*>
                // p1 is not read in this branch; only the composer and the changed bits matter.
                val composer = p2 as Composer
                val changed = p3 as Int
                // Skipped only when changed masked with 0x11 equals 16. For example, changed 16 is
                // clean, while changed 17 masks to 17 and is dirty.
                val dirty = (changed and 0x11) != 16
                val composerImpl = composer as ComposerImpl
                if (composerImpl.shouldExecute(changed and 1, dirty)) {
                    // A gap of 12 is shared by the outer column between its items and by the
                    // header row between its children.
                    val spacing = 12f
                    val columnArrangement = Arrangements.spacedBy(spacing)
                    val start = Alignments.start
                    // The outer column stacks the header row, the search row and the result list,
                    // 12 apart. Its node stays open until the last end(true) of this branch, so
                    // the other nodes become its children in emission order.
                    val columnPolicy = ColumnPolicies.columnMeasurePolicy(columnArrangement, start, composer, 6)
                    val columnHash = composerImpl.compositeKeyHash.hashCode()
                    val columnLocals = composerImpl.currentCompositionLocalMap()
                    val columnModifier = ModifierMaterializer.materialize(composer, modifier)
                    val nodeFactory = NodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    Updaters.set(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setCompositionLocals
                    Updaters.set(composer, columnLocals, setLocals)
                    val setKeyHash = NodeSetters.setCompositeKeyHash
                    Updaters.set(composer, columnHash, setKeyHash)
                    val applyKeyHash = NodeSetters.applyCompositeKeyHash
                    Updaters.apply(composer, applyKeyHash)
                    val setModifier = NodeSetters.setModifier
                    Updaters.set(composer, columnModifier, setModifier)

                    val centerVertically = Alignments.centerVertically
                    // Header row: the title column takes the leftover width and the collapse
                    // button sits after it.
                    val headerPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(spacing), centerVertically, composer, 54)
                    val headerHash = composerImpl.compositeKeyHash.hashCode()
                    val headerLocals = composerImpl.currentCompositionLocalMap()
                    val headerModifier = ModifierMaterializer.materialize(composer, modifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composer, headerPolicy, setMeasurePolicy)
                    Updaters.set(composer, headerLocals, setLocals)
                    KeyHashUpdater.update(headerHash, composer, setKeyHash, composer, applyKeyHash)
                    Updaters.set(composer, headerModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val titleWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The title column holds the fixed title text and the hint line, 2 apart. It
                    // takes weight 1 with fill from titleWeight.
                    val titlePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(2f), start, composer, 6)
                    val titleHash = composerImpl.compositeKeyHash.hashCode()
                    val titleLocals = composerImpl.currentCompositionLocalMap()
                    val titleModifier = ModifierMaterializer.materialize(composer, titleWeight)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composer, titlePolicy, setMeasurePolicy)
                    Updaters.set(composer, titleLocals, setLocals)
                    KeyHashUpdater.update(titleHash, composer, setKeyHash, composer, applyKeyHash)
                    Updaters.set(composer, titleModifier, setModifier)
                    val titleStyle = AppTextStyles.style(20.0f, AppFontWeights.title)
                    TextComposable.text(
                        "\u4ece\u5b66\u4e60\u8d44\u6599\u6dfb\u52a0", null, AppTheme.colors(composer).textPrimary, null, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066,
                    )
                    val hintStyle = AppTextStyles.style(12.0f, FontWeights.medium)
                    TextComposable.text(
                        "\u70b9\u300c\u6dfb\u52a0\u300d\u586b\u8fdb\u5361\u7247\uff0c\u770b\u8fc7\u3001\u6539\u597d\u518d\u4fdd\u5b58",
                        null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        hintStyle, composer, 6, 0, 131066,
                    )
                    // Closes the title column, so the icon button below becomes the header row's
                    // second child. The next end(true) closes the header row itself.
                    composerImpl.end(true)
                    Components.iconButton(
                        AppIcons.collapse, onCollapse, null, 0L, 0L, "\u6536\u8d77\u5b66\u4e60\u8d44\u6599", composer,
                        196614, 28,
                    )
                    composerImpl.end(true)

                    // Search row: the weighted search field beside the subject dropdown, 8 apart.
                    val searchPolicy = RowPolicies.rowMeasurePolicy(Arrangements.spacedBy(8f), centerVertically, composer, 54)
                    val searchHash = composerImpl.compositeKeyHash.hashCode()
                    val searchLocals = composerImpl.currentCompositionLocalMap()
                    val searchModifier = ModifierMaterializer.materialize(composer, modifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composer, searchPolicy, setMeasurePolicy)
                    Updaters.set(composer, searchLocals, setLocals)
                    KeyHashUpdater.update(searchHash, composer, setKeyHash, composer, applyKeyHash)
                    Updaters.set(composer, searchModifier, setModifier)
                    // Query and result flag are read from state each time this body runs.
                    // hasResults is true only while state is searching and its result list is
                    // non-empty.
                    val query = state.query.value as String
                    val hasResults = state.isSearching() && !state.results().isEmpty()
                    if (!(1.0f > 0.0)) {
                        Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                    }
                    val fieldWeight = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    // The query callback is remembered and rebuilt only when the state instance
                    // changes, so the search field gets the same callback instance across
                    // recompositions.
                    val stateChanged = composerImpl.changed(state)
                    var onQueryChange = composerImpl.rememberedValue()
                    if (stateChanged || onQueryChange === empty) {
                        onQueryChange = SearchQueryLambda(state, 13)
                        composerImpl.updateRememberedValue(onQueryChange)
                    }
                    Components.searchField(
                        query,
                        onQueryChange as (String) -> Unit,
                        "\u641c\u77e5\u8bc6\u70b9\u3001\u53e4\u8bd7\u6587\u3001\u5386\u53f2\u4e8b\u4ef6\u3001\u5355\u8bcd",
                        fieldWeight,
                        hasResults,
                        null,
                        composer,
                        384,
                        32,
                    )
                    // An empty selected id counts as no selection and leaves the dropdown label
                    // null. Otherwise subjectLabel looks the id up in subjects.
                    val subjectId = state.selectedSubject()
                    val length = subjectId.length
                    var selectedSubject: String? = subjectId
                    var resultSubjectLabel: String? = null
                    if (length <= 0) {
                        selectedSubject = null
                    }
                    // Falls back to the raw subject id when no label is known for it.
                    val dropdownLabel: String?
                    if (selectedSubject != null) {
                        val label = KnowledgeSections.subjectLabel(selectedSubject, subjects)
                        dropdownLabel = if (label.length != 0) label else selectedSubject
                    } else {
                        dropdownLabel = null
                    }
                    // The dropdown content is a remembered lambda under a fixed key, built from
                    // state and subjectOptions; subjectOptions comes from the action field.
                    Components.filterDropdown(
                        "\u5168\u90e8\u79d1\u76ee",
                        dropdownLabel,
                        null,
                        false,
                        ComposableLambdas.rememberLambda(-537614084, DropdownContent(14, state, subjectOptions), composer),
                        composer,
                        24582,
                        12,
                    )
                    // Closes the search row, so the result list below becomes a direct child of
                    // the outer column.
                    composerImpl.end(true)
                    // The selection is read again and resolved the same way: an empty id gives a
                    // null label, and an empty looked-up label falls back to the id. Example: id
                    // "x" with no known label passes "x" to the result list.
                    var resultSubject: String? = state.selectedSubject()
                    if (resultSubject!!.length <= 0) {
                        resultSubject = null
                    }
                    if (resultSubject != null) {
                        val label = KnowledgeSections.subjectLabel(resultSubject, subjects)
                        resultSubjectLabel = if (label.length == 0) resultSubject else label
                    }
                    // The result list also receives this instance's enabled flag and text field
                    // alongside the resolved subject label.
                    KnowledgeSections.resultList(state, this.enabled, resultSubjectLabel, text, composer, 0)
                    // Closes the outer column, balancing the four nodes this branch started.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
