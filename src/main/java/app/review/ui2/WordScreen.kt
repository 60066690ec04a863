/*
 * Renders the editable list of word rows for one content type, plus a capped preview of text
 * labels. WordRowsEditor turns the rows into runs of compact chips, full-width rows and an inline
 * WordEditor for any row whose key equals editingKey. All state is hoisted: rows, the editing key
 * and the busy key come from the caller, and every change goes back through callbacks, with
 * onRowsChange always given a whole new list. noteFor and lacksNote decide by type whether
 * phonetic or back is shown or missing, and displayWidth measures text to choose between chip and
 * wide layout.
 */
package app.review.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.study.ContentTypes
import app.study.WordRow
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppTextField
import app.ui2.AppTheme
import app.ui2.FlowLayout
import app.ui2.IndicatorSize
import app.ui2.LineTextField
import app.ui2.LoadingIndicator
import app.ui2.Radii
import app.ui2.tappable
import app.ui2.textStyle

/**
 * A stateless single-line field with a divider drawn beneath it; the caller owns text and must
 * apply each onValueChange value for typing to show.
 */
@Composable
fun InputField(text: String, onValueChange: (String) -> Unit, hint: String, modifier: Modifier) {
    val c = AppTheme.colors
    Column(modifier = modifier) {
        LineTextField(
            value = text,
            onValueChange = onValueChange,
            placeholder = hint,
            fontSize = 13f,
            textColor = c.fieldText,
        )
        HorizontalDivider(thickness = AppTheme.DividerThickness, color = c.divider)
    }
}

/**
 * With weighted true the row fills the width, the text column takes the space left by the delete
 * box, and text wraps to two lines; with false it sizes to its content for a flow of chips and
 * keeps one line.
 */
@Composable
fun WordRowItem(
    row: WordRow,
    type: String,
    weighted: Boolean,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    val c = AppTheme.colors
    // Null when the type takes no note or the note it would show is blank.
    val sub = noteFor(row, type)
    val front = row.front
    Row(
        modifier = (if (weighted) Modifier.fillMaxWidth() else Modifier)
            .background(c.card, RoundedCornerShape(Radii.Card))
            .padding(start = 11.dp, top = 7.dp, end = 2.dp, bottom = 7.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // 词与子标一个组，靠左；点它才进编辑，不抢末端按钮
        Column(
            modifier = (if (weighted) Modifier.weight(1f) else Modifier).tappable(onClick = onClick),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A blank word still gets a visible placeholder in the error color, so the empty
                // row keeps a tap target that opens the editor.
                Text(
                    text = if (front.isBlank()) "（空）" else front,
                    color = if (front.isBlank()) c.error else c.text,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (weighted) 2 else 1,
                    style = textStyle(15f, AppFontWeights.Emphasis),
                )
                // 该填的释义为空时，在词后面加一个小圆点提示
                if (lacksNote(row, type)) {
                    Box(modifier = Modifier.size(5.dp).background(c.highlight, CircleShape))
                }
            }
            // When sub is null a transparent single space is drawn, so the line keeps its height
            // and rows with and without notes line up.
            if (ContentTypes.isWordType(type) || ContentTypes.isPhraseLike(type)) {
                Text(
                    text = sub ?: " ",
                    color = if (sub == null) Color.Transparent else c.textMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (weighted) 2 else 1,
                    style = textStyle(11.5f, FontWeight.Normal),
                )
            }
        }
        // 删除在词右侧
        Box(
            modifier = Modifier.size(22.dp).tappable(onClick = onDelete),
            contentAlignment = Alignment.Center,
        ) {
            // The delete content description carries the word itself, so each close button is
            // announced distinctly.
            Icon(AppIcons.Close, "删除 $front", modifier = Modifier.size(11.dp), tint = c.error)
        }
    }
}

/**
 * Stateless: every edit emits a copy of row with one field changed through onRowChange, and the
 * caller must pass the updated row back in. index is the 1-based position shown in the header.
 */
@Composable
fun WordEditor(
    row: WordRow,
    index: Int,
    type: String,
    placeholders: WordPlaceholders,
    busy: Boolean,
    locked: Boolean,
    onRowChange: (WordRow) -> Unit,
    onComplete: () -> Unit,
    onDelete: () -> Unit,
    onDone: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on row.key, so focus moves to the word field when the editor opens for a different
    // row, not on each edit, because edits keep the key.
    LaunchedEffect(row.key) { focusRequester.requestFocus() }
    val c = AppTheme.colors
    val shape = RoundedCornerShape(Radii.Card)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(c.card, shape)
            .border(1.5.dp, c.accent, shape)
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "第 $index 个",
                color = c.textMuted,
                style = textStyle(12f, AppFontWeights.Emphasis),
            )
            // Takes the free width, pushing the actions to the right end of the header.
            Box(modifier = Modifier.weight(1f))
            // While busy, the spinner takes the place of the 补全 button, so completion cannot be
            // started again for the same row.
            if (busy) {
                LoadingIndicator(size = IndicatorSize.Small)
            } else {
                // 词为空或被锁定时补全不可点，并以半透明显示
                val enabled = !row.front.isBlank() && !locked
                val tint = c.accent.copy(alpha = if (enabled) 1f else 0.4f)
                Row(
                    modifier = Modifier.tappable(enabled = enabled, onClick = onComplete).padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(3.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(AppIcons.AutoFix, null, modifier = Modifier.size(12.dp), tint = tint)
                    Text(text = "补全", color = tint, style = textStyle(12f, AppFontWeights.Label))
                }
            }
            Icon(
                AppIcons.Delete,
                "删除这个词",
                modifier = Modifier.padding(start = 10.dp).size(13.dp).tappable(onClick = onDelete),
                tint = c.textMuted,
            )
            Text(
                text = "完成",
                modifier = Modifier.padding(start = 12.dp).tappable(onClick = onDone),
                color = c.accent,
                style = textStyle(12f, AppFontWeights.Emphasis),
            )
        }
        // The keyboard's Done action calls the same onDone as the 完成 text, so closing from the
        // keyboard also drops a blank row through the handler in WordRowsEditor.
        AppTextField(
            value = row.front,
            onValueChange = { text -> onRowChange(row.copy(front = text)) },
            placeholder = placeholders.word,
            modifier = Modifier.focusRequester(focusRequester),
            fontSize = 16f,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )
        // A word type gets the phonetic field and a phrase-like type gets the back field; a type
        // that is both shows the two side by side, splitting the row equally through weight(1f).
        if (ContentTypes.isWordType(type) || ContentTypes.isPhraseLike(type)) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (ContentTypes.isWordType(type)) {
                    InputField(
                        text = row.phonetic,
                        onValueChange = { d -> onRowChange(row.copy(phonetic = d)) },
                        hint = placeholders.phonetic,
                        modifier = Modifier.weight(1f),
                    )
                }
                if (ContentTypes.isPhraseLike(type)) {
                    InputField(
                        text = row.back,
                        onValueChange = { e -> onRowChange(row.copy(back = e)) },
                        hint = placeholders.back,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * The highlighted style uses muted text on a fainter background (alpha 0.06 against 0.12);
 * ItemPreview uses it for its overflow counter.
 */
@Composable
fun StatusLabel(text: String, highlighted: Boolean) {
    val c = AppTheme.colors
    val color = if (highlighted) c.textMuted else c.accent
    val background = c.accent.copy(alpha = if (highlighted) 0.06f else 0.12f)
    Text(
        text = text,
        modifier = Modifier
            .background(background, RoundedCornerShape(Radii.Badge))
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle(12f, AppFontWeights.Label),
    )
}

/**
 * Shows the first limit items and, if any are left, one "+n" label. With 20 items and limit 14
 * there are 14 labels and then "+6"; with limit 0 there is only "+20". A negative limit makes take
 * throw IllegalArgumentException.
 */
@Composable
fun ItemPreview(items: List<String>, modifier: Modifier = Modifier, limit: Int = 14) {
    val shown = items.take(limit)
    val hiddenCount = items.size - shown.size
    FlowLayout(modifier = modifier, horizontalSpacing = 6.dp, verticalSpacing = 6.dp) {
        shown.forEach { StatusLabel(it, highlighted = false) }
        if (hiddenCount > 0) {
            StatusLabel("+$hiddenCount", highlighted = true)
        }
    }
}

/**
 * Only the row matching editingKey gets an editor; the others open it by reporting their key
 * through onEditingKeyChange. busyKey marks the row whose completion is running, and aiLocked
 * disables completion for all rows.
 */
@Composable
fun WordRowsEditor(
    rows: List<WordRow>,
    onRowsChange: (List<WordRow>) -> Unit,
    type: String,
    editingKey: String?,
    onEditingKeyChange: (String?) -> Unit,
    busyKey: String?,
    aiLocked: Boolean,
    placeholders: WordPlaceholders,
    onAi: (WordRow) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Rebuilt only when rows, type or editingKey change, the three inputs the grouping reads: the
    // note depends on type, and the edited row breaks a run of chips.
    val items = remember(rows, type, editingKey) {
        val result = ArrayList<RowItem>()
        var pending: MutableList<WordRow> = ArrayList()
        // Closes the current run into one ChipGroupItem and starts a fresh list so the group keeps
        // its own list. It runs before each editor or wide item, keeping row order, and once after
        // the loop for a trailing run.
        fun flush() {
            if (pending.isNotEmpty()) {
                result.add(ChipGroupItem(pending))
                pending = ArrayList()
            }
        }
        for (row in rows) {
            if (row.key == editingKey) {
                flush()
                result.add(EditingItem(row))
            } else {
                // 短词与短释义并入一组，其余单独成行
                if (displayWidth(row.front) <= 18 && displayWidth(noteFor(row, type) ?: "") <= 24) {
                    // For example, a word of width 6 with a note of width 20 joins the run, while
                    // a note of width 25 makes the row Wide and closes the run before it. A
                    // missing note counts as width 0.
                    pending.add(row)
                    continue
                }
                flush()
                result.add(Wide(row))
            }
        }
        flush()
        result
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Items come out in the same order as rows, so chips, wide rows and the editor keep the
        // list order.
        for (item in items) {
            when (item) {
                is ChipGroupItem -> FlowLayout(horizontalSpacing = 8.dp, verticalSpacing = 8.dp) {
                    for (row in item.rows) {
                        WordRowItem(
                            row = row,
                            type = type,
                            weighted = false,
                            onClick = { onEditingKeyChange(row.key) },
                            onDelete = { removeRow(editingKey, onEditingKeyChange, onRowsChange, rows, row) },
                        )
                    }
                }
                is Wide -> WordRowItem(
                    row = item.row,
                    type = type,
                    weighted = true,
                    onClick = { onEditingKeyChange(item.row.key) },
                    onDelete = { removeRow(editingKey, onEditingKeyChange, onRowsChange, rows, item.row) },
                )
                is EditingItem -> {
                    val row = item.row
                    // The position counts every row in the full list, including those shown as
                    // chips, not just the editor's place among items.
                    val index = rows.indexOfFirst { it.key == row.key } + 1
                    // onRowChange swaps in the updated row by key and leaves order and the other
                    // rows unchanged. Each callback uses the rows and row from this composition.
                    WordEditor(
                        row = row,
                        index = index,
                        type = type,
                        placeholders = placeholders,
                        busy = busyKey == row.key,
                        locked = aiLocked,
                        onRowChange = { updated -> onRowsChange(rows.map { if (it.key == updated.key) updated else it }) },
                        onComplete = { onAi(row) },
                        onDelete = { removeRow(editingKey, onEditingKeyChange, onRowsChange, rows, row) },
                        onDone = {
                            onEditingKeyChange(null)
                            if (row.front.isBlank()) {
                                // A row whose word is still blank when editing ends is removed,
                                // not left as an empty entry; the editor is closed first.
                                onRowsChange(rows.filter { it.key != row.key })
                            }
                        },
                    )
                }
            }
        }
    }
}

/**
 * Clears the editing key only when the removed row is the one being edited, so deleting another
 * chip keeps the open editor. Then it emits the list without every row that has that key.
 */
fun removeRow(
    editingKey: String?,
    onEditingKeyChange: (String?) -> Unit,
    onRowsChange: (List<WordRow>) -> Unit,
    rows: List<WordRow>,
    row: WordRow,
) {
    if (editingKey == row.key) {
        onEditingKeyChange(null)
    }
    onRowsChange(rows.filter { it.key != row.key })
}

// 全角字符（中日韩、全角符号等）计 2，其余计 1
fun displayWidth(text: String): Int {
    // Each UTF-16 char is checked against half-open ranges (lower bound inclusive, upper
    // exclusive). A character outside the Basic Multilingual Plane is a surrogate pair, and
    // neither half falls in a range, so it counts 1 + 1 = 2. "apple" gives 5.
    var width = 0
    for (ch in text) {
        width += if (('\u1100' <= ch && ch < '\u1160') || ('\u2e80' <= ch && ch < '\ua4d0') ||
            ('\uac00' <= ch && ch < '\ud7a4') || ('\uf900' <= ch && ch < '\ufb00') ||
            ('\ufe30' <= ch && ch < '\ufe50') || ('\uff00' <= ch && ch < '\uff61') ||
            ('\uffe0' <= ch && ch < '\uffe7')
        ) 2 else 1
    }
    return width
}

/**
 * When the type is both word and phrase-like, a non-blank back is returned before the phonetic.
 * The result is trimmed: with back blank and phonetic " /x/ " a word type gets "/x/".
 */
fun noteFor(row: WordRow, type: String): String? {
    val firstNote = row.phonetic
    val secondNote = row.back
    if (ContentTypes.isPhraseLike(type) && !secondNote.isBlank()) {
        return secondNote.trim()
    }
    if (ContentTypes.isWordType(type) && !firstNote.isBlank()) {
        return firstNote.trim()
    }
    return null
}

/** Whether [row] lacks a note its [type] takes (the phonetic of a word, the meaning of a phrase): the list marks it, and AI 补全 fills it. */
fun lacksNote(row: WordRow, type: String): Boolean =
    (ContentTypes.isWordType(type) && row.phonetic.isBlank()) || (ContentTypes.isPhraseLike(type) && row.back.isBlank())
