package app.review.ui2

import app.study.WordRow

/** The word list's layout pieces (WordRowsEditor): short rows grouped as chips, a wide row alone (`Wide`, WideRowValue.kt), the row being edited. */
sealed interface RowItem

data class ChipGroupItem(val rows: List<WordRow>) : RowItem

data class EditingItem(val row: WordRow) : RowItem
