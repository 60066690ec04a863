package app.memory.mascot

import androidx.compose.ui.graphics.Color

/** The rating colours of the review cards: remembered green, forgot red (fuzzy takes the palette's warning). */
object ReviewColors {
    val Remembered = Color(0xFF15A05A)
    val Forgot = Color(0xFFDD4F3B)
}
