/*
 * One four-argument function object whose caseIndex, fixed at construction, picks which composable
 * or helper to call; each branch casts the arguments it needs, so a wrong type throws
 * ClassCastException. Composable cases read arg3 as the Composer and arg4 as change flags, fold in
 * checks for their own parameters, call skipToGroupEnd when nothing needs redrawing, and return
 * Unit. Case 4 forwards all four arguments to r0.v_2 and returns its result. Any caseIndex outside
 * 0 to 9 reaches the toggle branch.
 */
package app.ui2

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.cards.ImageStatus
import app.cards.KeyedEntryRow
import app.entries.KeyedEntry
import app.entries.ListEntry
import app.images.ImagePlaceholder
import app.lists.EntryRow
import app.lists.PlaceholderListItem
import app.study.StudyMaterialPlaceholder
import app.toggles.ToggleItem

class LambdaDispatcher(
    val caseIndex: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(
        arg1: Any?,
        arg2: Any?,
        arg3: Any?,
        arg4: Any?
    ): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = arg3 as Composer
                val changed = arg4 as Int
                // Masking with 0x81 keeps bits 0 and 7; the body is skipped only when bit 7 is set
                // and bit 0 is clear.
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    LoadingIndicator(null, LoadingIndicatorSize.Middle, z1.s_2.c, composer, 432, 1)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            1 -> {
                val composer = arg3 as Composer
                val changed = arg4 as Int
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    // Cases 1 and 2 differ only in the icon passed: null here, AppIcons.ImageError
                    // in the next case.
                    ImagePlaceholder(null, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            2 -> {
                val composer = arg3 as Composer
                val changed = arg4 as Int
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    ImagePlaceholder(AppIcons.ImageError, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            3 -> {
                val index = arg2 as Int
                val composer = arg3 as Composer
                var dirty = arg4 as Int
                // When the caller left the bits for index (0x30) unset, the composer compares
                // index and stores 32 for changed or 16 for same.
                if ((dirty and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
                    // (dirty shr 3) and 0xe moves the bits for index from 16/32 down to 2/4, so
                    // dirty 32 gives 4. A fixed content description is attached to the modifier.
                    StudyMaterialPlaceholder(
                        index,
                        (dirty shr 3) and 0xe,
                        composer,
                        withContentDescription(Modifier, "\u6b63\u5728\u52a0\u8f7d\u5b66\u4e60\u8d44\u6599")
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            4 -> {
                // Returns whatever r0.v_2 returns, not Unit.
                r0.v_2(arg1 as ca.h_2, arg2 as Context, arg3 as r0.y_2, arg4 as k3.b_2)
            }

            5 -> {
                val index = arg2 as Int
                val composer = arg3 as Composer
                var dirty = arg4 as Int
                if ((dirty and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(index)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x91) != 144, dirty and 1)) {
                    // Same checks as case 3, but here the composer comes before the flags in the
                    // argument order.
                    PlaceholderListItem(index, composer, (dirty shr 3) and 0xe)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            6 -> {
                val entry = arg1 as ListEntry
                val selected = arg2 as Boolean
                val composer = arg3 as Composer
                val changed = arg4 as Int
                var dirty = changed
                if ((changed and 6) == 0) {
                    // With bit 8 set, changedInstance checks entry by identity; otherwise changed
                    // compares it by equality.
                    val entryChanged =
                        if ((changed and 8) == 0) composer.changed(entry) else composer.changedInstance(entry)
                    dirty = (if (entryChanged) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(selected)) 32 else 16
                }
                // Skips only when bits 2, 16 and 128 are set and bit 0 is clear, which is 146
                // under mask 0x93.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // Only entry.item is passed on, together with the flags for selected only
                    // (0x70).
                    EntryRow(entry.item, selected, null, composer, dirty and 0x70)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            7 -> {
                val entry = arg1 as KeyedEntry
                val selected = arg2 as Boolean
                val composer = arg3 as Composer
                val changed = arg4 as Int
                // There is no skip check: KeyedEntryRow is called on every invocation and receives
                // only the flags for selected.
                KeyedEntryRow(entry.key, selected, null, composer, changed and 0x70)
                Unit
            }

            8 -> {
                val composer = arg3 as Composer
                val changed = arg4 as Int
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    // Cases 8 and 9 differ only in the Boolean passed to ImageStatus.
                    ImageStatus(false, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            9 -> {
                val composer = arg3 as Composer
                val changed = arg4 as Int
                if (composer.shouldExecute((changed and 0x81) != 128, changed and 1)) {
                    ImageStatus(true, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val index = arg1 as Int
                val checked = arg2 as Boolean
                val composer = arg3 as Composer
                val changed = arg4 as Int
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(index)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if (composer.changed(checked)) 32 else 16
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // 0x7e keeps the bits for both index and checked and drops bit 0.
                    ToggleItem(index, checked, composer, dirty and 0x7e)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
