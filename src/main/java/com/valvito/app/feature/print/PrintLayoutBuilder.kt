/*
 * Turns print text into StaticLayouts and wraps them in the blocks the print pages use.
 * appendStyledLine grows a SpannableStringBuilder one colored, sized line at a time, and
 * buildLayout lays out any builder at a fixed width. buildTextLayout is the single-string route
 * into buildLayout for the title and text blocks, while createCardLayout joins a card's title,
 * phonetic and back into one layout.
 */
package com.valvito.app.feature.print

import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import app.study.itemTitle
import app.study.stripHtml
import com.valvito.app.core.model.MemoryCardItem

object PrintLayoutBuilder {

    val whitePaint = Paint().apply {
        color = Color.WHITE
    }

    fun appendStyledLine(
        builder: SpannableStringBuilder,
        text: String,
        colorInt: Int,
        spSize: Int,
    ) {
        // The newline goes before every line but the first and lies outside the spans;
        // EXCLUSIVE_EXCLUSIVE keeps later text from taking on this line's color or size.
        if (builder.isNotEmpty()) builder.append('\n')
        val start = builder.length
        builder.append(text)
        builder.setSpan(
            ForegroundColorSpan(colorInt),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setSpan(
            AbsoluteSizeSpan(spSize),
            start,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // Bit 8 of styleMask forces regular weight, bit 16 selects the wide column.
    fun buildLayout(
        builder: SpannableStringBuilder,
        textSize: Float,
        colorInt: Int,
        bold: Boolean,
        styleMask: Int,
    ): StaticLayout? {
        val hideBold = styleMask and 8 != 0
        val effectiveBold = if (hideBold) false else bold
        val hideWidth = styleMask and 16 != 0
        // Wide column is 515, otherwise 228.5, which toInt turns into 228. For example, styleMask
        // 16 gives 515 with bold kept, 8 gives 228 regular, and 24 gives 515 regular.
        val widthValue = if (hideWidth) 515.0f else 228.5f
        // An empty builder gives null; whitespace-only text still gets a layout here.
        if (builder.isEmpty()) return null
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            color = colorInt
            this.textSize = textSize
            isFakeBoldText = effectiveBold
        }
        return StaticLayout.Builder
            .obtain(builder, 0, builder.length, paint, widthValue.toInt())
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setLineSpacing(0f, 1.35f)
            .setIncludePad(false)
            .build()
    }

    fun createTitleBlock(flags: Int, title: String): TextBlock? {
        // A clear bit 4 in flags means the block gets a divider; a blank title gives no block.
        val hasDivider = flags and 4 == 0
        val layout = buildTextLayout(
            text = title,
            textSize = 18.0f,
            colorInt = -14736600,
            bold = true
        ) ?: return null
        // Bold and drop cap: the title keeps with the next block and starts a group.
        return TextBlock(layout, true, true, hasDivider)
    }

    fun createTextBlock(
        text: String,
        bool: Boolean,
    ): TextBlock? {
        val layout = buildTextLayout(
            text = text,
            textSize = 13.0f,
            colorInt = -12957626,
            bold = true
        ) ?: return null
        return TextBlock(layout, bool, 20)
    }

    fun buildTextLayout(
        text: String,
        textSize: Float,
        colorInt: Int,
        bold: Boolean,
    ): StaticLayout? {
        // This rejects blank text, not just empty text. styleMask 16 always uses the wide column
        // and keeps the given bold.
        if (text.isBlank()) return null
        return buildLayout(
            builder = SpannableStringBuilder(text),
            textSize = textSize,
            colorInt = colorInt,
            bold = bold,
            styleMask = 16
        )
    }

    fun createCardLayout(
        item: MemoryCardItem,
    ): CardBlock? {
        val builder = SpannableStringBuilder()
        // The title line always goes in first; if it is empty, the next line starts without a
        // leading newline.
        appendStyledLine(
            builder = builder,
            text = itemTitle(item),
            colorInt = -14736600,
            spSize = 16
        )
        item.phonetic?.takeIf { it.isNotEmpty() }?.let {
            appendStyledLine(
                builder = builder,
                text = it,
                colorInt = -7695194,
                spSize = 12
            )
        }
        // The empty check runs after stripping, so a back that strips to nothing adds no line.
        item.back?.stripHtml()?.takeIf { it.isNotEmpty() }?.let {
            appendStyledLine(
                builder = builder,
                text = it,
                colorInt = -9735552,
                spSize = 13
            )
        }
        if (builder.isEmpty()) return null
        // The spans override the paint's 16 size and color per line; styleMask 8 forces regular
        // weight, and with bit 16 clear the card uses the narrow column.
        val layout = buildLayout(
            builder = builder,
            textSize = 16.0f,
            colorInt = -14736600,
            bold = false,
            styleMask = 8
        ) ?: return null
        return CardBlock(layout)
    }

}
