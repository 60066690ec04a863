package app.richtext

import android.text.Editable

/** A command that [RichTextEditor.applyCommand] carries out on the selection. */
interface EditCommand

object BoldCommand : EditCommand
object ItalicCommand : EditCommand
object UnderlineCommand : EditCommand
object StrikethroughCommand : EditCommand
object BulletListCommand : EditCommand
object OrderedListCommand : EditCommand
object NewLineCommand : EditCommand

/** A command of the format panel ([FormatPanel]); the editor's host turns it into an [EditCommand]. */
sealed interface EditorCommand {
    data class SetFontSize(val size: FontSize) : EditorCommand
    object ToggleBold : EditorCommand
    object ToggleItalic : EditorCommand
    object ToggleUnderline : EditorCommand
    object ToggleStrikethrough : EditorCommand
    object ToggleSuperscript : EditorCommand
    object ToggleSubscript : EditorCommand
    object Uppercase : EditorCommand
    object Lowercase : EditorCommand
    object ClearFormat : EditorCommand
    data class SetTextColor(val color: androidx.compose.ui.graphics.Color?) : EditorCommand
    data class SetHighlightColor(val color: androidx.compose.ui.graphics.Color?) : EditorCommand
}

/** The toggles of [StyleToolbarGroup]. */
enum class StyleKind { BOLD, ITALIC, UNDERLINE, STRIKE, BULLET, ORDERED, ALIGN_START, ALIGN_CENTER, ALIGN_END }

/** The text size tiers: [scale] is the size in sp (a `font-size` of that many px in the stored HTML). */
enum class FontSize(val label: String, val scale: Float) {
    Small14("小", 14f),
    Normal16("标准", 16f),
    Large20("大", 20f),
    XLarge26("特大", 26f);

    val textSize: Float get() = scale

    companion object {
        /** The tier nearest to a size relative to the standard one (a stored `font-size` of 1.25em is [Large20]). */
        fun nearest(fontScale: Float): FontSize = entries.minBy { kotlin.math.abs(it.scale - fontScale * 16f) }
    }
}

enum class ListKind { Bullet, Ordered }

/** The keys whose effect on the content the editor decides itself. */
enum class KeyAction { Backspace, Enter }

/** A span that stands for one object replacement character (U+FFFC): an image, a formula or a PDF. */
interface ObjectSpan

/** Marks a line break typed with the toolbar's 换行. */
class NewLineSpan

/** A colour choice kept for the next typed text: [SolidColor] or [ColorClear]. */
interface ColorUpdate

object ColorClear : ColorUpdate

/** Told whether undo and redo are possible after each change of the history. */
typealias UndoStateListener = (Boolean, Boolean) -> Unit

/** The editor that a form shows: its view, its controller and the key of the content loaded into it. */
class EditorHolder {
    var editText: RichEditText? = null
    var controller: RichTextEditor? = null
    var tag: Any? = null
}

/** The selected image and where it stands in the editor (view coordinates, pixels). */
data class SpanHandleInfo(val span: PhotoBlockSpan, val bounds: android.graphics.RectF)

/** What a math key shows: text ([Plain]) or a formula ([Latex]). */
sealed interface MathFace

/** A key of the math keypad, as the keypad's layouts name it. */
typealias KeypadKey = MathKeyFace
typealias KeyLabel = Plain
typealias DragMode = Latex
/** The image that a touch on the editor took (MathTouchHandler's resize target). */
typealias RichImageTouch = PhotoBlockSpan

/** The math keypad's navigation keys, by the `key` of the keypad file's `nav` entries. */
enum class ResultItem(val key: String) {
    Backspace("backspace"),
    Left("left"),
    Right("right"),
    NextSlot("next"),
    NewLine("newline"),
}

/** The text that a block edit of the editor (RichTextHelper.applyBlockEdit) changes. */
class BlockEditText(val text: Editable)

/** A tapped PDF chip of the editor's text: MathTouchHandler hands it to the editor's span-click callback. */
typealias EditorState = PdfChipSpan
