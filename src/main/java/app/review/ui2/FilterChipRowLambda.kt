/*
 * Draws a leading "全部" chip and then the caller's content, and caseIndex picks one of two
 * variants. Case 0 uses FilterChips.chip with a 0L colour and calls content with just the composer
 * and 0. Any other index uses TagFilterChips.chip with the theme's primary colour and gives
 * content the receiver scope plus bits 0xe of its flag word. In both variants the chip's selected
 * state and click come straight from the constructor.
 */
package app.review.ui2

import app.ui2.AppTheme
import app.mistake.ui2.TagFilterChips

class FilterChipRowLambda : (Any?, Any?, Any?) -> Unit {
    val caseIndex: Int
    val content: m1.e_2
    val onClick: () -> Unit
    val selected: Boolean

    constructor(isSelected: Boolean, clickAction: () -> Unit, chipContent: m1.e_2, index: Int) {
        caseIndex = index
        selected = isSelected
        onClick = clickAction
        content = chipContent
    }

    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?) {
        val index = caseIndex
        // The cast runs before the when, so both branches need a w.s0 receiver even though case 0
        // never uses the scope.
        val scope = receiver as w.s0
        val composer = composerArg as b1.o_2
        var changed: Int = changedArg as Int
        when (index) {
            0 -> {
                // Case 0 does not fill in bits 0x6. It tests only 0x10 against 0x01: changed 16
                // skips the body, 17 runs it.
                val shouldRender: Boolean = ((changed and 0x11) != 16)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    val label: String = "全部"
                    val action: () -> Unit = onClick
                    val isSelected: Boolean = selected
                    FilterChips.chip(
                        0x6,
                        0x38,
                        0L,
                        composer,
                        null,
                        label,
                        action,
                        null,
                        isSelected
                    )
                    val zero = 0
                    content.invoke(composer, zero)
                } else {
                    impl.W()
                }
            }

            else -> {
                // When bits 0x6 are clear, 4 or 2 is filled in from impl.g(scope). For example,
                // changedArg 16 with impl.g true gives 20; shouldRender is then true, and content
                // receives 20 and 0xe = 4.
                if ((changed and 0x6) == 0) {
                    val scopeChanged = (composer as b1.n0_2).g(scope)
                    changed = (changed or if (scopeChanged) {
                        4
                    } else {
                        2
                    })
                }
                val shouldRender: Boolean = ((changed and 0x13) != 18)
                val forceBit: Int = changed and 1
                val impl = composer as b1.n0_2
                if (impl.T(forceBit, shouldRender)) {
                    val label: String = "全部"
                    val action: () -> Unit = onClick
                    val isSelected: Boolean = selected
                    TagFilterChips.chip(
                        0x6,
                        0x30,
                        AppTheme.colors(composer).primary,
                        composer,
                        null,
                        label,
                        action,
                        null,
                        isSelected
                    )
                    val maskedChanged = changed and 0xe
                    content.invoke(scope, composer, maskedChanged)
                } else {
                    impl.W()
                }
            }
        }
    }
}
