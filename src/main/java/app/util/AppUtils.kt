/*
 * Collects standalone helpers in a companion object beside five abstract hooks that subclasses
 * implement. readLittleEndianInt and writeLittleEndianInt carry the key and tag words of
 * poly1305Mac, which runs the Poly1305 arithmetic on five 26-bit limbs held in Longs. toBitmap,
 * the ellipsis offset functions, the span setters and resolveTypeface prepare drawing and text,
 * and toBitmap relies on roundToInt to clamp sizes and reject NaN. readResponse parses exactly the
 * line layout that writeResponse emits. The composable functions (hint banner, password sheet,
 * fields and rows, dialog host, pager, staggered grid) share one shape: fold change flags into a
 * dirty value, run or skip the body through T, rebuild slot-cached values when their inputs are
 * flagged as changed, then store a rerun object in the scope from u.
 */
package app.util

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.LocaleList
import android.os.Parcelable
import android.text.Layout
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.util.Size
import android.util.SizeF
import android.view.View
import android.view.Window
import app.feed.h1_2
import app.feed.n0_2
import app.feed.u_2
import com.valvito.app.R
import com.valvito.app.core.model.Exam
import com.valvito.app.feature.print.AtomPlacement
import com.valvito.app.feature.print.PrintBlock
import com.valvito.app.feature.print.PrintLayoutBuilder
import curriculum.Grade
import designsystem.AppComponents
import designsystem.AppDimens
import designsystem.AppFontWeight
import app.ui2.AppIcons
import designsystem.AppModifiers
import designsystem.AppShapes
import app.ui2.AppTheme
import designsystem.AppTypography
import designsystem.IndicatorSize
import designsystem.OtpInput
import designsystem.TabOption
import exams.ExamListScreen
import f0.e_2
import h3.s_2
import h3.x_2
import home.AppLocals
import home.HomeHeader
import home.HomeViewModel
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.Serializable
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import labels.GradeLabels
import login.LoginComponents
import app.forms.LoginMode
import app.forms.LoginViewModel as LoginState
import app.forms.LoginStep
import p3.c_2
import password.PasswordLoaded
import password.PasswordLoading
import password.PasswordState
import plans.PlanListScreen
import review.GradeOption
import review.ReviewTab
import app.auth.AuthStore as AuthRepository
import app.exam.ChildRepository as ChildStore
import store.ExamStore
import store.PlanStore
import w.d2_2
import w.w1_2
import app.ui3.h2_2
import app.ui3.i3_2
import app.ui3.u5_2

/**
 * Subclasses supply the five abstract operations. Each cas method takes a q6.i_2 plus an expected
 * and a replacement value and returns a Boolean, while onRelated and onOwnedBy return nothing.
 * None of the companion functions call these members.
 */
abstract class AppUtils {

    abstract fun casListeners(future: q6.i_2, expect: q6.d_2, update: q6.d_2): Boolean

    abstract fun casValue(future: q6.i_2, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: q6.i_2, expect: q6.h_2, update: q6.h_2): Boolean

    abstract fun onRelated(it: q6.h_2, sb: q6.h_2)

    abstract fun onOwnedBy(it: q6.h_2, c: Thread)

    companion object {
        // Poly1305 one-time authenticator computed on 26-bit limbs.
        @JvmStatic
        fun poly1305Mac(key: ByteArray, data: ByteArray): ByteArray {
            // Produces the 16-byte tag. Each 16-byte chunk of data, padded with a 1 byte, is added
            // into the accumulator h, which is then multiplied by r modulo 2^130 - 5. The first 16
            // key bytes give r, and the last 16 are added at the end modulo 2^128. Any key length
            // other than 32 is rejected before a byte is read. Empty data skips the loop, leaving
            // h at 0, so the tag is just the last 16 key bytes.
            if (key.size != 32) {
                throw IllegalArgumentException("The key length in bytes must be 32.")
            }
            // r is split into five limbs starting at bits 0, 26, 52, 78 and 104. Byte offsets 0,
            // 3, 6, 9 and 12 with shifts 0, 2, 4, 6 and 8 line each limb up. The masks cut each
            // limb to 26 bits (20 for the top one) and also clear the bits Poly1305 requires to be
            // zero in r.
            val r0 = readLittleEndianInt(0, key) and 0x3ffffffL
            val r1 = (readLittleEndianInt(3, key) shr 2) and 0x3ffff03L
            val r2 = (readLittleEndianInt(6, key) shr 4) and 0x3ffc0ffL
            val r3 = (readLittleEndianInt(9, key) shr 6) and 0x3f03fffL
            val r4 = (readLittleEndianInt(12, key) shr 8) and 0xfffffL
            // 2^130 is congruent to 5 modulo 2^130 - 5, so a partial product landing at or above
            // bit 130 folds back as 5 times its value. Precomputing r1..r4 times 5 lets the d0..d3
            // sums apply that fold directly.
            val s1 = r1 * 5L
            val s2 = r2 * 5L
            val s3 = r3 * 5L
            val s4 = r4 * 5L
            // Holds up to 16 message bytes plus one extra byte, so the pad bit of a full chunk
            // fits at index 16.
            val block = ByteArray(17)
            var h1 = 0L
            var h2 = 0L
            var h3 = 0L
            var h4 = 0L
            var h0 = 0L
            var offset = 0
            while (offset < data.size) {
                // The last chunk may be shorter. For 20 bytes of data the loop runs twice, with
                // lengths 16 and 4.
                var length = Math.min(16, data.size - offset)
                System.arraycopy(data, offset, block, 0, length)
                // The pad byte 1 goes right after the copied bytes, so a 4-byte chunk becomes its
                // 4 bytes followed by 1 at index 4.
                block[length] = 1
                // For a short chunk, the index moves past the pad byte and everything from there
                // through index 16 is zeroed, clearing leftovers of the previous chunk. A full
                // chunk overwrites all 16 bytes and keeps block[16] at 1.
                if (length != 16) {
                    length++
                    Arrays.fill(block, length, 17, 0.toByte())
                }
                // Each message limb is read with the same offsets, shifts and 26-bit mask as r,
                // then added to the running limb of h before multiplying.
                val m0 = h0 + (readLittleEndianInt(0, block) and 0x3ffffffL)
                val m1 = h1 + ((readLittleEndianInt(3, block) shr 2) and 0x3ffffffL)
                val m2 = h2 + ((readLittleEndianInt(6, block) shr 4) and 0x3ffffffL)
                val m3 = h3 + ((readLittleEndianInt(9, block) shr 6) and 0x3ffffffL)
                // block[16] shifted to bit 24 of the top limb is bit 128 of the number, the pad
                // bit of a full chunk. For a short chunk it is 0, because the pad already sits
                // inside the copied bytes.
                val m4 = h4 + (((readLittleEndianInt(12, block) shr 8) and 0x3ffffffL) or (block[16].toInt() shl 24).toLong())
                // d0..d4 are the five limbs of h times r modulo 2^130 - 5. Products whose weight
                // would reach bit 130 use the times-5 values instead of r1..r4.
                val d0 = m4 * s1 + (m3 * s2 + (m2 * s3 + (m1 * s4 + m0 * r0)))
                // Each later limb adds the bits of the previous one above bit 26, carrying upward
                // through d4.
                val d1 = m4 * s2 + (m3 * s3 + (m2 * s4 + (m1 * r0 + m0 * r1))) + (d0 shr 26)
                val d2 = m4 * s3 + (m3 * s4 + (m2 * r0 + (m1 * r1 + m0 * r2))) + (d1 shr 26)
                val d3 = m4 * s4 + (m3 * r0 + (m2 * r1 + (m1 * r2 + m0 * r3))) + (d2 shr 26)
                val d4 = m4 * r0 + (m3 * r1 + (m2 * r2 + (m1 * r3 + m0 * r4))) + (d3 shr 26)
                h4 = d4 and 0x3ffffffL
                // The part of d4 above 26 bits sits at weight 2^130, so it wraps into limb 0
                // multiplied by 5.
                val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
                offset += 16
                h2 = d2 and 0x3ffffffL
                h3 = d3 and 0x3ffffffL
                h0 = carry and 0x3ffffffL
                // h1 takes the last carry unmasked, so it may exceed 26 bits until the next pass
                // or the final carry chain below.
                h1 = (d1 and 0x3ffffffL) + (carry shr 26)
            }
            // After the loop, carries run once more from h1 up through h4 and back into limb 0
            // times 5. This leaves b0, b2, b3 and b4 as 26-bit limbs, with b1 holding any carry
            // out of g0.
            val g2 = h2 + (h1 shr 26)
            val b2 = g2 and 0x3ffffffL
            val g3 = h3 + (g2 shr 26)
            val b3 = g3 and 0x3ffffffL
            val g4 = h4 + (g3 shr 26)
            val b4 = g4 and 0x3ffffffL
            val g0 = (g4 shr 26) * 5L + h0
            val b0 = g0 and 0x3ffffffL
            val b1 = (h1 and 0x3ffffffL) + (g0 shr 26)
            // t is meant to be h + 5 - 2^130, that is h minus the modulus. Adding 5 and carrying
            // upward is the first half of that.
            val t0 = b0 + 5L
            val t1 = b1 + (t0 shr 26)
            val t2 = b2 + (t1 shr 26)
            val t3 = b3 + (t2 shr 26)
            // Subtracting 2^26 from the top limb removes 2^130. t4 ends up negative exactly when h
            // is below the modulus.
            val t4 = b4 + (t3 shr 26) - 67108864L
            // keepH is all ones when t4 is negative and zero otherwise, and keepT is its
            // complement. The masked ORs below therefore pick either h or h minus the modulus for
            // every limb without a branch. For h = 0, t4 is -2^26, so h is kept.
            val keepH = t4 shr 63
            val keepT = keepH.inv()
            val f1 = (b1 and keepH) or (t1 and 0x3ffffffL and keepT)
            val f2 = (b2 and keepH) or (t2 and 0x3ffffffL and keepT)
            val f3 = (b3 and keepH) or (t3 and 0x3ffffffL and keepT)
            // The 26-bit limbs are repacked into four 32-bit words covering bits 0-31, 32-63,
            // 64-95 and 96-127. The matching word from key bytes 16..31 is added to each, and any
            // overflow above bit 32 is carried into the next word.
            val out0 = readLittleEndianInt(16, key) +
                (((b0 and keepH) or (t0 and 0x3ffffffL and keepT) or (f1 shl 26)) and 0xffffffffL)
            val out1 = readLittleEndianInt(20, key) + (((f1 shr 6) or (f2 shl 20)) and 0xffffffffL) + (out0 shr 32)
            val out2 = readLittleEndianInt(24, key) + (((f2 shr 12) or (f3 shl 14)) and 0xffffffffL) + (out1 shr 32)
            // The carry out of the top word is masked away, which is the final reduction modulo
            // 2^128.
            val out3 = (readLittleEndianInt(28, key) +
                (((f3 shr 18) or (((b4 and keepH) or (t4 and keepT)) shl 8)) and 0xffffffffL) +
                (out2 shr 32)) and 0xffffffffL
            // Word i is written little-endian to bytes 4i..4i+3 of the tag.
            val mac = ByteArray(16)
            writeLittleEndianInt(mac, out0 and 0xffffffffL, 0)
            writeLittleEndianInt(mac, out1 and 0xffffffffL, 4)
            writeLittleEndianInt(mac, out2 and 0xffffffffL, 8)
            writeLittleEndianInt(mac, out3, 12)
            return mac
        }

        // Returns a Bitmap for drawable in the requested config, reusing the drawable's own bitmap
        // when it qualifies and otherwise drawing into a new one. Both paths treat a null or
        // HARDWARE config as ARGB_8888. The Long from z9.w_2.o is read as two ints, high 32 bits
        // then low 32 bits. The Double from z9.w_2.p is the factor applied to the source
        // dimensions.
        @JvmStatic
        fun toBitmap(
            drawable: Drawable,
            config: Bitmap.Config?,
            size: i7.h_2,
            scale: i7.g_2,
            allowInexactSize: Boolean
        ): Bitmap {
            // The existing bitmap is returned only when its config already matches the wanted one.
            // It is returned at once if allowInexactSize is true; otherwise only when p gives
            // exactly 1.0 for its size. Any mismatch falls through to redrawing.
            if (drawable is BitmapDrawable) {
                val bitmap = drawable.bitmap
                if (bitmap.config ==
                    (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)
                ) {
                    if (allowInexactSize) {
                        return bitmap
                    }
                    val target = z9.w_2.o(bitmap.width, bitmap.height, size, scale, i7.h_2.c)
                    if (z9.w_2.p(bitmap.width, bitmap.height, (target shr 32).toInt(), (target and 0xffffffffL).toInt(), scale) == 1.0) {
                        return bitmap
                    }
                }
            }
            // Drawing goes through the object returned by mutate(), and only that object's bounds
            // are changed and restored below.
            val mutated = drawable.mutate()
            // A width or height that is zero or negative falls back to 512. For example, a
            // drawable reporting 100 by -1 is treated as 100 by 512.
            var width = l7.n_2.b(mutated)
            var height = 512
            if (width <= 0) {
                width = 512
            }
            val intrinsicHeight = l7.n_2.a(mutated)
            if (intrinsicHeight > 0) {
                height = intrinsicHeight
            }
            val target = z9.w_2.o(width, height, size, scale, i7.h_2.c)
            val multiplier = z9.w_2.p(width, height, (target shr 32).toInt(), (0xffffffffL and target).toInt(), scale)
            // Rounded through roundToInt, which clamps to the Int range and throws on NaN. With a
            // factor of 2.0, the 100 by 512 case becomes a 200 by 1024 bitmap.
            val bitmapWidth = roundToInt(width * multiplier)
            val bitmapHeight = roundToInt(multiplier * height)
            // A software Canvas cannot draw into a HARDWARE bitmap, so the same ARGB_8888
            // substitution is made for the new bitmap.
            val bitmap = Bitmap.createBitmap(
                bitmapWidth, bitmapHeight,
                if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
            )
            // The bounds are saved, set to cover the whole bitmap for drawing, then put back, so
            // callers find the drawable's bounds as they were.
            val bounds = mutated.bounds
            val left = bounds.left
            val top = bounds.top
            val right = bounds.right
            val bottom = bounds.bottom
            mutated.setBounds(0, 0, bitmapWidth, bitmapHeight)
            mutated.draw(Canvas(bitmap))
            mutated.setBounds(left, top, right, bottom)
            return bitmap
        }

        @JvmStatic
        fun ellipsisStartOffset(layout: Layout, line: Int, paint: Paint): Float {
            // Gives the horizontal shift for drawing an ellipsized left-to-right line whose left
            // edge lies before x = 0; every other line gets 0. The shift is the layout width left
            // over after the visible text plus one ellipsis glyph measured with paint, halved for
            // centered paragraphs. The distance the line starts before 0 is then added.
            val lineLeft = layout.getLineLeft(line)
            return when {
                layout.getEllipsisCount(line) > 0 &&
                    layout.getParagraphDirection(line) == Layout.DIR_LEFT_TO_RIGHT &&
                    lineLeft < 0f -> {
                    val lineStart = layout.getLineStart(line)
                    // Width from the line's left edge to where the ellipsis begins, taken from the
                    // x position of the first ellipsized character.
                    val visibleWidth = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart) - lineLeft
                    val ellipsizedWidth = paint.measureText("\u2026") + visibleWidth
                    when (layout.getParagraphAlignment(line)) {
                        // Example: width 100, lineLeft -20, ellipsis starting at x 60 and a glyph
                        // of 10 give 80 + 10 = 90. Centered, the shift is (100 - 90) / 2 + 20 =
                        // 25; with any other alignment it is 10 + 20 = 30.
                        Layout.Alignment.ALIGN_CENTER ->
                            (layout.width - ellipsizedWidth) / 2f + Math.abs(lineLeft)

                        else -> (layout.width - ellipsizedWidth) + Math.abs(lineLeft)
                    }
                }

                else -> 0f
            }
        }

        @JvmStatic
        fun ellipsisEndOffset(layout: Layout, line: Int, paint: Paint): Float {
            // Mirror of ellipsisStartOffset for right-to-left lines whose right edge extends past
            // the layout width. The result is normally negative, shifting the line left, and every
            // other line gets 0.
            return when {
                (layout.getEllipsisCount(line) > 0 &&
                    layout.getParagraphDirection(line) == Layout.DIR_RIGHT_TO_LEFT &&
                    layout.width < layout.getLineRight(line)
                    ) -> {
                    val lineStart = layout.getLineStart(line)
                    val ellipsisStart = layout.getPrimaryHorizontal(layout.getEllipsisStart(line) + lineStart)
                    // The visible width runs from the ellipsis start position to the line's right
                    // edge.
                    val visibleWidth = layout.getLineRight(line) - ellipsisStart
                    val ellipsizedWidth = paint.measureText("\u2026") + visibleWidth
                    when (layout.getParagraphAlignment(line)) {
                        Layout.Alignment.ALIGN_CENTER -> {
                            // Example: width 100, lineRight 120, ellipsis start at x 40 and a
                            // glyph of 10 give 80 + 10 = 90. Centered, the shift is 100 - 120 - 5
                            // = -25; otherwise it is -20 - 10 = -30.
                            layout.width - layout.getLineRight(line) -
                                (layout.width - ellipsizedWidth) / 2f
                        }
                        else -> {
                            layout.width - layout.getLineRight(line) -
                                (layout.width - ellipsizedWidth)
                        }
                    }
                }
                else -> 0f
            }
        }

        @SuppressLint("BanUncheckedReflection")
        @JvmStatic
        fun emojiConsistencySet(): Set<*> {
            // Looks up android.text.EmojiConsistency by reflection and calls its static
            // getEmojiConsistencySet. A missing class or method, a null result, a result that is
            // not a Set, or any other Throwable all yield an empty set instead of an error.
            return try {
                val result = Class.forName("android.text.EmojiConsistency")
                    .getMethod("getEmojiConsistencySet")
                    .invoke(null) ?: return emptySet<Any>()
                val set = result as Set<*>
                // Only a set made entirely of code point arrays is usable.
                if (set.all { it is IntArray }) set else emptySet<Any>()
            } catch (_: Throwable) {
                emptySet<Any>()
            }
        }

        @JvmStatic
        fun poolingContainerListener(view: View): k4.a_2 {
            // Returns the k4.a_2 stored under the pooling_container_listener_holder_tag key on
            // view. The first call creates and stores one, so later calls for the same view get
            // that same object.
            var listenerHolder = view.getTag(R.id.pooling_container_listener_holder_tag) as k4.a_2?
            if (listenerHolder == null) {
                listenerHolder = k4.a_2()
                view.setTag(R.id.pooling_container_listener_holder_tag, listenerHolder)
            }
            return listenerHolder
        }

        // True for bytes that cannot be UTF-8 continuation bytes. 0xBF as a Byte is -65, so the
        // signed test keeps 0x00..0x7F (0 to 127) and 0xC0..0xFF (-64 to -1) and rejects
        // 0x80..0xBF (-128 to -65).
        @JvmStatic
        fun isNotContinuationByte(byte: Byte): Boolean = byte > 0xBFu.toByte()

        @JvmStatic
        fun readLittleEndianInt(offset: Int, bytes: ByteArray): Long {
            // Reads four bytes from offset, lowest first, as an unsigned 32-bit value in a Long;
            // offset + 3 must lie inside the array. The final mask undoes sign extension, so bytes
            // 01 00 00 80 give 2147483649 rather than a negative number.
            val low = (bytes[offset].toInt() and 255) or
                ((bytes[offset + 1].toInt() and 255) shl 8) or
                ((bytes[offset + 2].toInt() and 255) shl 16)
            return (((bytes[offset + 3].toInt() and 255) shl 24) or low).toLong() and 0xffffffffL
        }

        // The A4 layout is layout.PrintLayout.layoutOf.
        @JvmStatic
        fun buildPrintPdf(atoms: java.util.AbstractList<PrintBlock>, columns: Int): ByteArray = layout.PrintLayout.layoutOf(atoms, columns)

        @JvmStatic
        fun seekToIndex(slots: e1.k_2, applier: b1.b_2, index: Int) {
            // Loops until index is above slots.v and below slots.u, or until both v and index are
            // 0. Each pass calls M, then applier.k if y returns true for the current v, then j.
            // There is no other exit, so the loop ends only once those calls bring v and u to a
            // stopping state.
            while (true) {
                val current = slots.v
                if (index > current && index < slots.u || (current == 0 && index == 0)) {
                    return
                }
                slots.M()
                if (slots.y(slots.v)) {
                    applier.k()
                }
                slots.j()
            }
        }

        @JvmStatic
        fun readResponse(source: gc.z_2): d7.r_2 {
            // Reads fields in the order writeResponse writes them: status code, the two values
            // kept as requestMillis and responseMillis, a header count, then one line per header
            // value. Every read passes Long.MAX_VALUE to source.o.
            val statusCode = source.o(Long.MAX_VALUE).toInt()
            val requestMillis = source.o(Long.MAX_VALUE).toLong()
            val responseMillis = source.o(Long.MAX_VALUE).toLong()
            val headerValues = LinkedHashMap<String, MutableList<String>>()
            // The count is of value lines, not distinct names, matching writeResponse, which
            // counts every value under every name.
            val headerCount = source.o(Long.MAX_VALUE).toInt()
            var index = 0
            while (index < headerCount) {
                val line = source.o(Long.MAX_VALUE)
                // Only the first colon splits the line, so a value may itself contain colons. A
                // line without any colon throws IllegalArgumentException.
                val separatorIndex = line.indexOf(':')
                if (separatorIndex == -1) {
                    throw IllegalArgumentException("Unexpected header: $line")
                }
                val name = line.substring(0, separatorIndex).trim()
                // Only the name is trimmed and lowercased with Locale.ROOT; the value keeps
                // everything after the colon. A line 'Content-Type: a' gives key 'content-type'
                // and value ' a'.
                val value = line.substring(separatorIndex + 1)
                val normalizedName = name.lowercase(Locale.ROOT)
                // Names differing only in case, or repeated, collect into one list in read order.
                // LinkedHashMap keeps the names in first-seen order.
                headerValues.getOrPut(normalizedName) { ArrayList() }.add(value)
                index++
            }
            // The header map goes through z9.w_2.D into d7.p_2, and the last two constructor
            // arguments are always null.
            return d7.r_2(statusCode, requestMillis, responseMillis, d7.p_2(z9.w_2.D(headerValues)), null, null)
        }

        @JvmStatic
        fun resolveTextUnitPx(textUnit: Long, fontSize: Float, density: c_2): Float {
            // Turns a packed text unit into a size relative to fontSize, choosing by the type from
            // p3.o_2.b. For type 4294967296 (1 shl 32), a density.c0() of at most 1.05 returns
            // density.x0(textUnit) directly. Otherwise the ratio of p3.o_2.c of textUnit to that
            // of density.M(fontSize) scales fontSize. For type 8589934592 (2 shl 32),
            // p3.o_2.c(textUnit) scales fontSize, so 1.5 with fontSize 16 gives 24. Any other type
            // gives Float.NaN.
            val type = p3.o_2.b(textUnit)
            val multiplier: Float
            if (p3.p_2.a(type, 4294967296L)) {
                if (!(density.c0() > 1.05)) {
                    return density.x0(textUnit)
                }
                val fontSizeUnit = density.M(fontSize)
                multiplier = p3.o_2.c(textUnit) / p3.o_2.c(fontSizeUnit)
            } else {
                if (!p3.p_2.a(type, 8589934592L)) {
                    return Float.NaN
                }
                multiplier = p3.o_2.c(textUnit)
            }
            return multiplier * fontSize
        }

        @JvmStatic
        fun roundToInt(value: Double): Int {
            // Rounds a Double to Int. NaN throws IllegalArgumentException, and values beyond the
            // Int range clamp to its limits. The rest go through Math.round, which rounds halves
            // upward, so 2.5 gives 3 and -2.5 gives -2.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            // Clamping before Math.round keeps its Long result from being cut by toInt, so 3e9
            // returns Int.MAX_VALUE instead of a wrapped value.
            if (value > 2.147483647E09) {
                return Int.MAX_VALUE
            }
            if (value < -2.147483648E09) {
                return Int.MIN_VALUE
            }
            return Math.round(value).toInt()
        }

        @JvmStatic
        fun roundFloatToInt(value: Float): Int {
            // Math.round(Float) already saturates at the Int limits, so only NaN, which it would
            // turn into 0, needs the explicit check.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        // Rounds each of the four float fields of rect on its own with Math.round(Float), so 0.5
        // becomes 1, -0.5 becomes 0 and NaN becomes 0.
        @JvmStatic
        fun toIntRect(rect: y1.c_2): p3.k_2 =
            p3.k_2(
                Math.round(rect.a),
                Math.round(rect.b),
                Math.round(rect.c),
                Math.round(rect.d)
            )

        @JvmStatic
        fun roundToLong(value: Double): Long {
            // Same NaN rule as roundToInt; Math.round(Double) saturates at the Long limits by
            // itself.
            if (value.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(value)
        }

        @JvmStatic
        fun setForegroundColorSpan(spannable: Spannable, color: Long, start: Int, end: Int) {
            // A color value of exactly 16 adds no span. Any other value is converted by z1.a0_2.C
            // and applied over start..end with SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at
            // either edge is not colored.
            if (color != 16L) {
                spannable.setSpan(
                    ForegroundColorSpan(z1.a0_2.C(color)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        @JvmStatic
        fun setLightStatusBars(window: Window, darkIcons: Boolean) {
            // Chooses by platform level: 35 and above use b4.b_2.f, 30 to 34 use b4.b_2.e, and
            // older versions edit the decor view's systemUiVisibility flags.
            if (Build.VERSION.SDK_INT >= 35) {
                b4.b_2.f(window, darkIcons)
            } else if (Build.VERSION.SDK_INT >= 30) {
                b4.b_2.e(window, darkIcons)
            } else {
                val decorView = window.decorView
                @Suppress("DEPRECATION")
                val systemUiVisibility = decorView.systemUiVisibility

                @Suppress("DEPRECATION")
                decorView.systemUiVisibility =
                    if (darkIcons) {
                        // darkIcons true clears the three bits 0x100, 0x200 and 0x400, and false
                        // sets them. All other flag bits keep the values just read.
                        systemUiVisibility and 0x700.inv()
                    } else {
                        systemUiVisibility or 0x700
                    }
            }
        }

        @JvmStatic
        fun setFontSizeSpan(spannable: Spannable, fontSize: Long, density: c_2, start: Int, end: Int) {
            // Uses the same type values as resolveTextUnitPx. 1 shl 32 becomes an AbsoluteSizeSpan
            // of density.x0(fontSize) rounded by roundFloatToInt, with false meaning the size is
            // in pixels rather than dips. 2 shl 32 becomes a RelativeSizeSpan of
            // p3.o_2.c(fontSize), and any other type adds nothing. 33 is
            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the flag setForegroundColorSpan names.
            val type = p3.o_2.b(fontSize)
            if (p3.p_2.a(type, 4294967296L)) {
                spannable.setSpan(AbsoluteSizeSpan(roundFloatToInt(density.x0(fontSize)), false), start, end, 33)
                return
            }
            if (p3.p_2.a(type, 8589934592L)) {
                spannable.setSpan(RelativeSizeSpan(p3.o_2.c(fontSize)), start, end, 33)
            }
        }

        @JvmStatic
        fun setLocaleSpan(spannable: Spannable, localeList: k3.b_2?, start: Int, end: Int) {
            // A null localeList adds nothing. Otherwise the a field of each k3.a_2 in localeList.a
            // is collected in list order into one LocaleList, so the first item stays the first
            // preference.
            if (localeList != null) {
                val locales = ArrayList<Locale>()
                @Suppress("UNCHECKED_CAST")
                for (item in localeList.a as List<k3.a_2>) {
                    locales.add(item.a)
                }
                val array = locales.toTypedArray()
                spannable.setSpan(LocaleSpan(LocaleList(*array)), start, end, 33)
            }
        }

        @JvmStatic
        fun asSource(stream: InputStream): gc.p_2 = gc.p_2(stream, gc.h0_2())

        @JvmStatic
        fun HintBanner(text: String, modifier: s1.q_2?, parent: b1.o_2, changed: Int) {
            // Draws a row holding a warning icon of size 15 and text at size 13 in the warning
            // color, spaced by 8 and aligned by s1.b_2.k. The row's modifier chain starts full
            // width from base, adds warningContainer and then a 1-wide warningBorder, both in the
            // AppShapes.corner shape, and ends with w.d_2.B at 12.
            val composer = parent as n0_2
            composer.f0(2101700643)
            // The text contributes 4 when composer.g(text) is true and 2 otherwise, and 0x30 is
            // always set for the modifier. T's second argument is false only when dirty masked by
            // 0x13 equals 18. With changed 0 and g false, dirty is 0x32 and masks to 0x12 = 18.
            // With g true, it masks to 0x10.
            val dirty = changed or (if (composer.g(text)) 4 else 2) or 0x30
            val resolvedModifier: s1.q_2?
            if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
                val shape = e_2.a(AppShapes.corner)
                val base = s1.n_2.b
                val bannerModifier = w.d_2.B(
                    q.o_2.g(
                        q.o_2.f(d2_2.e(base, 1.0f), AppTheme.colors(composer).warningContainer, shape),
                        1f, AppTheme.colors(composer).warningBorder, shape
                    ),
                    12f
                )
                val rowPolicy = w1_2.a(w.k_2.g(8f), s1.b_2.k, composer, 54)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val materialized = s1.a_2.c(composer, bannerModifier)
                val factory = s2.g_2.b
                // h0 is paired with q(true) at the end of this branch. Between them, S picks
                // l(factory) or r0, and u_2.J and u_2.F record the row policy, locals,
                // compositeKey and materialized modifier. Only after that come the icon and text
                // calls.
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, rowPolicy, s2.g_2.f)
                u_2.J(composer, locals, s2.g_2.e)
                u_2.J(composer, compositeKey, s2.g_2.g)
                u_2.F(composer, s2.g_2.h)
                u_2.J(composer, materialized, s2.g_2.d)
                val iconColor = AppTheme.colors(composer).warning
                h2_2.b(AppIcons.warning, null, d2_2.m(base, 15f), iconColor, composer, 438, 0)
                val style = AppTypography.style(13.0f, s_2.f)
                // dirty and 0xe forwards only the text's flag group to the text call.
                u5_2.b(text, null, AppTheme.colors(composer).warning, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    style, composer, dirty and 0xe, 0, 131066)
                composer.q(true)
                resolvedModifier = base
            } else {
                composer.W()
                resolvedModifier = modifier
            }
            // When u returns a scope, its d field gets an e8.n0_2 holding text, the modifier
            // chosen above and the caller's original changed value.
            val scope = composer.u()
            if (scope != null) {
                scope.d = e8.n0_2(text, resolvedModifier, changed, 1)
            }
        }

        @JvmStatic
        fun resolveTypeface(
            synthesisFlags: Int,
            typeface: Any?,
            font: x_2,
            requestedWeight: s_2,
            requestedStyle: Int
        ): Any? {
            // Returns typeface unchanged unless it is a Typeface and synthesis is needed. Bit 1 of
            // synthesisFlags allows weight synthesis when all three hold: font.b differs from
            // requestedWeight, requestedWeight compares at least s_2.d, and font.b's a value is
            // below s_2.d's. Bit 2 allows style synthesis for any requestedStyle other than 0, but
            // only requestedStyle 1 turns on italic.
            if (typeface !is Typeface) {
                return typeface
            }
            val synthesizeWeight = (synthesisFlags and 1) != 0 && font.b != requestedWeight &&
                requestedWeight.a(s_2.d) >= 0 && font.b.a.compareTo(s_2.d.a) < 0
            val synthesizeStyle = (synthesisFlags and 2) != 0 && requestedStyle != 0
            if (!synthesizeStyle && !synthesizeWeight) {
                return typeface
            }
            // Before API 28, Typeface.create takes only a style, so a synthesized weight becomes
            // BOLD, or BOLD_ITALIC with italic. For example, flags 3, style 1 and a weight to
            // synthesize give BOLD_ITALIC.
            if (Build.VERSION.SDK_INT < 28) {
                val italic = synthesizeStyle && requestedStyle == 1
                val style = when {
                    italic && synthesizeWeight -> Typeface.BOLD_ITALIC
                    synthesizeWeight -> Typeface.BOLD
                    italic -> Typeface.ITALIC
                    else -> Typeface.NORMAL
                }
                return Typeface.create(typeface, style)
            }
            // From API 28 the weight-and-italic overload is used, keeping font.b's weight value
            // when the weight is not synthesized.
            val weight = if (synthesizeWeight) requestedWeight.a else font.b.a
            val italic = synthesizeStyle && requestedStyle == 1
            return Typeface.create(typeface, weight, italic)
        }

        @JvmStatic
        fun bitmapPainter(image: z1.e_2, filterQuality: Int): e2.a_2 {
            // Packs the image's width into the high 32 bits and its height into the low 32 bits of
            // the size given to e2.a_2, then sets the painter's h field to filterQuality. A 300 by
            // 200 image gives (300 shl 32) or 200.
            val width = image.a.width
            val size = (image.a.height.toLong() and 0xffffffffL) or (width.toLong() shl 32)
            val painter = e2.a_2(image, size)
            painter.h = filterQuality
            return painter
        }

        @JvmStatic
        fun writeLittleEndianInt(bytes: ByteArray, value: Long, offset: Int) {
            // Writes the low 32 bits of value at offset, lowest byte first, ignoring higher bits;
            // offset + 3 must lie inside bytes. 0x12345678 becomes 78 56 34 12.
            var remaining = value
            for (index in 0..3) {
                bytes[offset + index] = (remaining and 0xffL).toByte()
                remaining = remaining shr 8
            }
        }

        @JvmStatic
        fun ChangePasswordSheet(
            auth: AuthRepository,
            onDismiss: na.a_2,
            onChanged: na.a_2?,
            parent: b1.o_2,
            changed: Int
        ) {
            // Shows the password-change sheet for auth's current user. Eight state holders live in
            // slots: status starting at PasswordLoading; old, new and confirm passwords and the
            // code, all empty; submitting false; error null; and a reload counter at 0. They are
            // handed to the i8.a_2 sheet content together with the scope from u_2.p, phone and
            // hasPassword.
            val composer = parent as n0_2
            composer.f0(527842643)
            // auth contributes 4 when composer.g(auth) is true and 2 otherwise; onChanged
            // contributes 256 or 128 from composer.i. T's second argument is false only when dirty
            // masked by 0x93 equals 146, meaning 0x80, 0x10 and 0x02 are set and bit 0 is clear.
            val dirty = changed or (if (composer.g(auth)) 4 else 2) or (if (composer.i(onChanged)) 256 else 128)
            if (composer.T(dirty and 1, (dirty and 0x93) != 146)) {
                val empty = b1.n_2.a
                // Every slot follows one pattern. The value from Q is compared by identity with
                // b1.n_2.a, and only when it is that marker is a fresh value built and passed to
                // o0. Otherwise the stored value is cast and reused. The slots are read in the
                // same order on every run of this branch.
                var scopeSlot = composer.Q()
                if (scopeSlot === empty) {
                    scopeSlot = u_2.p(composer)
                    composer.o0(scopeSlot)
                }
                val scope = scopeSlot as za.z_2
                val sheetState = i3_2.f(6, 2, composer, null)
                var passwordStateSlot = composer.Q()
                if (passwordStateSlot === empty) {
                    passwordStateSlot = u_2.A(PasswordLoading)
                    composer.o0(passwordStateSlot)
                }
                val passwordState = passwordStateSlot as h1_2
                var oldPasswordSlot = composer.Q()
                // phone stays empty unless the current user exists and has a non-null phone.
                var phone = ""
                if (oldPasswordSlot === empty) {
                    oldPasswordSlot = u_2.A("")
                    composer.o0(oldPasswordSlot)
                }
                val oldPassword = oldPasswordSlot as h1_2
                var newPasswordSlot = composer.Q()
                if (newPasswordSlot === empty) {
                    newPasswordSlot = u_2.A("")
                    composer.o0(newPasswordSlot)
                }
                val newPassword = newPasswordSlot as h1_2
                var confirmSlot = composer.Q()
                if (confirmSlot === empty) {
                    confirmSlot = u_2.A("")
                    composer.o0(confirmSlot)
                }
                val confirmPassword = confirmSlot as h1_2
                var codeSlot = composer.Q()
                if (codeSlot === empty) {
                    codeSlot = u_2.A("")
                    composer.o0(codeSlot)
                }
                val code = codeSlot as h1_2
                var submittingSlot = composer.Q()
                if (submittingSlot === empty) {
                    submittingSlot = u_2.A(false)
                    composer.o0(submittingSlot)
                }
                val submitting = submittingSlot as h1_2
                var errorSlot = composer.Q()
                if (errorSlot === empty) {
                    errorSlot = u_2.A(null)
                    composer.o0(errorSlot)
                }
                val error = errorSlot as h1_2
                var reloadSlot = composer.Q()
                if (reloadSlot === empty) {
                    reloadSlot = u_2.A(0)
                    composer.o0(reloadSlot)
                }
                val reloadKey = reloadSlot as h1_2
                val user = auth.currentUser()
                val userPhone = user?.phone
                if (userPhone != null) {
                    phone = userPhone
                }
                val state = passwordState.value as PasswordState
                // hasPassword is null whenever the status is not PasswordLoaded, for example while
                // it is still PasswordLoading.
                val loaded = if (state is PasswordLoaded) state else null
                val hasPassword = loaded?.hasPassword
                val reload = (reloadKey.value as Number).toInt()
                // True only when auth's flag group is 4; then the effect object is rebuilt even if
                // a stored one exists.
                val authChanged = (dirty and 0xe) == 4
                var effectSlot = composer.Q()
                if (authChanged || effectSlot === empty) {
                    effectSlot = androidx.lifecycle.h0_2(auth, passwordState, null, 8)
                    composer.o0(effectSlot)
                }
                // The effect goes to u_2.g together with the reload counter's current value, so
                // bumping reloadKey passes u_2.g a different key.
                u_2.g(composer, reload, effectSlot as na.e_2)
                i3_2.a(onDismiss, null, sheetState, 0.0f, false, null, AppTheme.colors(composer).sheetBackground, 0L, 0.0f,
                    0L, null, null, null,
                    m1.f_2.e(1636081969,
                        i8.a_2(hasPassword, onDismiss, scope, auth, onChanged, passwordState, reloadKey, oldPassword,
                            newPassword, confirmPassword, code, submitting, error, phone), composer),
                    composer, 6, 3078, 7098)
            } else {
                // In the skipped branch only W runs, and no slot is read.
                composer.W()
            }
            val restartScope = composer.u()
            if (restartScope != null) {
                restartScope.d = a9.w_2(auth, onDismiss, onChanged, changed, 16)
            }
        }

        @JvmStatic
        fun alignmentName(alignment: Int): String = when (alignment) {
            // Maps 1 to 5 onto Left, Right, Center, Start and End; 0, negatives and anything above
            // 5 give Invalid.
            1 -> "Left"
            2 -> "Right"
            3 -> "Center"
            4 -> "Start"
            5 -> "End"
            else -> "Invalid"
        }

        @JvmStatic
        fun DialogHost(navigator: j5.p_2, parent: b1.o_2, changed: Int) {
            // Renders one dialog per back-stack entry of navigator that is at least STARTED, or
            // every entry when the flag read from t2.y1_2.a is true. The filtered list is handed
            // to PopulateVisibleList with the current back stack. Each entry gets a cached dismiss
            // callback. A final effect built from the transition state, navigator and
            // transitionsInProgress goes to u_2.i.
            val composer = parent as n0_2
            composer.f0(294589392)
            // The body runs unless navigator's flags masked by 3 equal 2 and composer.F() is true.
            // Those bits come from composer.i(navigator) together with changed.
            if ((((if (composer.i(navigator)) 4 else 2) or changed) and 3) != 2 || !composer.F()) {
                val stateHolder = p1.k_2.g(composer)
                val backStackState = u_2.n(navigator.b().e, composer)
                val backStack = backStackState.value as List<*>
                val inspecting = composer.k(t2.y1_2.a) as Boolean
                val backStackChanged = composer.g(backStack)
                var visibleSlot = composer.Q()
                val empty = b1.n_2.a
                // The filtered list is rebuilt only when composer.g(backStack) is true or the slot
                // still holds the b1.n_2.a marker.
                if (backStackChanged || visibleSlot === empty) {
                    val visible = q1.q_2()
                    visibleSlot = visible
                    val filtered = ArrayList<Any?>()
                    for (item in backStack) {
                        val entry = item as i5.j_2
                        // Entries whose lifecycle state compares at or after STARTED pass; earlier
                        // states are left out unless the inspection flag is set.
                        if (inspecting || entry.h.j.c.compareTo(androidx.lifecycle.p_2.STARTED) >= 0) {
                            filtered.add(item)
                        }
                    }
                    visible.addAll(filtered)
                    composer.o0(visibleSlot)
                }
                val dialogEntries = visibleSlot as q1.q_2
                PopulateVisibleList(dialogEntries, backStackState.value as List<*>, composer, 0)
                val transitionState = u_2.n(navigator.b().f, composer)
                var inProgressSlot = composer.Q()
                if (inProgressSlot === empty) {
                    inProgressSlot = q1.q_2()
                    composer.o0(inProgressSlot)
                }
                val transitionsInProgress = inProgressSlot as q1.q_2
                // The loop's per-entry slots sit between this d0 and the q(false) after the loop.
                composer.d0(-367418626)
                val iterator = dialogEntries.listIterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as i5.j_2
                    val destination = entry.b as j5.o_2
                    val entryChanged = composer.i(navigator) or composer.i(entry)
                    var dismissSlot = composer.Q()
                    // The dismiss callback is a0.t1_2(16, navigator, entry). It is rebuilt when
                    // composer.i reports a change in navigator or in that entry.
                    if (entryChanged || dismissSlot === empty) {
                        dismissSlot = a0.t1_2(16, navigator, entry)
                        composer.o0(dismissSlot)
                    }
                    qb.p_2.a(dismissSlot as na.a_2, destination.f,
                        m1.f_2.e(1129586364, j5.n_2(entry, navigator, stateHolder, transitionsInProgress, destination, 0), composer),
                        composer, 384)
                }
                composer.q(false)
                val inProgress = transitionState.value as Set<*>
                val effectChanged = composer.g(transitionState) or composer.i(navigator)
                var effectSlot = composer.Q()
                // transitionsInProgress is created once. The effect is rebuilt when
                // composer.g(transitionState) or composer.i(navigator) is true.
                if (effectChanged || effectSlot === empty) {
                    val effect = com.valvito.app.feature.print.f0_2(transitionState, navigator, transitionsInProgress, null, 3)
                    composer.o0(effect)
                    effectSlot = effect
                }
                u_2.i(inProgress, transitionsInProgress, effectSlot as na.e_2, composer)
            } else {
                composer.W()
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = a9.n_2(navigator, changed, 17)
            }
        }

        @JvmStatic
        fun subtractRange(range: Long, minus: Long): Long {
            // Adjusts range for the removal of minus. f and e serve as the low and high ends of
            // each packed value, and d(minus) is the amount shifted off. The result is packed by
            // d3.i0_2.b(start, end).
            var start = d3.r0_2.f(range)
            var end = d3.r0_2.e(range)
            // Overlap test: minus starts before range ends, and range starts before minus ends.
            // Ends that only touch, such as minus ending exactly where range starts, count as no
            // overlap.
            if (d3.r0_2.f(minus) < d3.r0_2.e(range) && d3.r0_2.f(range) < d3.r0_2.e(minus)) {
                // When minus covers range entirely, the result collapses to an empty range at
                // minus's start.
                if (d3.r0_2.f(minus) <= d3.r0_2.f(range) && d3.r0_2.e(range) <= d3.r0_2.e(minus)) {
                    start = d3.r0_2.f(minus)
                    end = start
                } else if (d3.r0_2.f(range) <= d3.r0_2.f(minus) && d3.r0_2.e(minus) <= d3.r0_2.e(range)) {
                    // When minus lies inside range, only the end moves back. For range 10 to 20
                    // and minus 12 to 15, if d(minus) is 3, the result is 10 to 17.
                    end -= d3.r0_2.d(minus)
                } else if (start < d3.r0_2.e(minus) && d3.r0_2.f(minus) <= start) {
                    // When minus overlaps range's start, the start moves to minus's start and the
                    // end moves back by d(minus). Range 10 to 20 minus 5 to 12, with d(minus) 7,
                    // gives 5 to 13.
                    start = d3.r0_2.f(minus)
                    end -= d3.r0_2.d(minus)
                } else {
                    // The remaining overlap case is minus covering range's end, so range is cut at
                    // minus's start; 10 to 20 minus 15 to 25 gives 10 to 15.
                    end = d3.r0_2.f(minus)
                }
            } else if (end > d3.r0_2.f(minus)) {
                // Without overlap but with end past minus's start, minus lies wholly before range
                // and both ends shift back. For example, 10 to 20 minus 2 to 5, with d(minus) 3,
                // gives 7 to 17. A minus after range leaves it unchanged.
                start -= d3.r0_2.d(minus)
                end -= d3.r0_2.d(minus)
            }
            return d3.i0_2.b(start, end)
        }

        @JvmStatic
        fun writeResponse(response: d7.r_2, sink: gc.x_2) {
            // Writes the layout readResponse reads: three number lines from response's a, b and c
            // in that order, a count line, then one name:value line per header value. Every line
            // ends with byte 10, a line feed.
            sink.c(response.a.toLong())
            sink.writeByte(10)
            sink.c(response.b)
            sink.writeByte(10)
            sink.c(response.c)
            sink.writeByte(10)
            // The count sums the sizes of all value lists, so a name with two values counts twice,
            // matching the one-line-per-value reading loop.
            val entries = response.d.a.entries
            var headerCount = 0
            for (entry in entries) {
                headerCount += entry.value.size
            }
            sink.c(headerCount.toLong())
            sink.writeByte(10)
            for (entry in entries) {
                for (value in entry.value) {
                    // Name and value are joined by a bare colon, with nothing trimmed or added; a
                    // space already at the start of a value stays and survives readResponse.
                    sink.r(entry.key)
                    sink.r(":")
                    sink.r(value)
                    sink.writeByte(10)
                }
            }
        }

        @JvmStatic
        fun VerticalPager(
            pageSpacing: Float,
            changed: Int,
            defaults: Int,
            parent: b1.o_2,
            pageSize: c0.k_2,
            state: c0.h0_2,
            nestedScrollConnection: l2.a_2,
            pageContent: m1.e_2,
            key: na.c_2?,
            overscrollEffect: q.j_2,
            horizontalAlignment: s1.h_2,
            modifier: s1.q_2,
            flingBehavior: t.g_2,
            snapPosition: t.n_2,
            contentPadding: w.s1_2,
            userScrollEnabled: Boolean
        ) {
            // Lays out a vertical pager through ic.a_2.e after filling defaults and recomputing
            // change flags. The defaults mask marks defaulted parameters: 2 for modifier, 0x20 for
            // pageSpacing and 0x400 for key. The defaults branch caches two values: a fling built
            // from state, a c0.b0_2 snap layout, the decay from n.n1_2.a and the o.d_2.t(0, 400,
            // 1, 1) spec, and a c0.a_2 connection for state.
            val composer = parent as n0_2
            composer.f0(1860873769)
            val unchangedBit = 2
            // Each parameter owns a 3-bit group in changed. When state's group is 0, the result of
            // composer.g(state) picks 4 or 2.
            var dirty: Int = if ((changed and 6) == 0) {
                changed or (if (composer.g(state)) 4 else 2)
            } else {
                changed
            }
            val modifierDefault = defaults and 2
            var resolvedModifier: s1.q_2 = modifier
            if (modifierDefault != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 32 else 16)
            }
            var dirty2 = dirty or 0x6d80
            val spacingDefault = defaults and 0x20
            var resolvedSpacing = pageSpacing
            if (spacingDefault != 0) {
                // With pageSpacing defaulted, 0x36d80 is the fixed 0x6d80 plus 0x30000, which
                // fills spacing's group as well.
                dirty2 = 0x36d80 or dirty
            } else if ((changed and 0x30000) == 0) {
                dirty2 = dirty2 or (if (composer.d(pageSpacing)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty2 = dirty2 or (if (composer.g(horizontalAlignment)) 1048576 else 524288)
            }
            // Groups for parameters not compared here get fixed values: 0x400000 when changed
            // leaves that group empty, and 0x36000000 always.
            val dirty3 = (if ((changed and 0xc00000) == 0) dirty2 or 0x400000 else dirty2) or 0x36000000
            val keyDefault = defaults and 0x400
            val keyDirty: Int
            var resolvedKey = key
            if (keyDefault != 0) {
                // keyDirty is 24582 (0x6006) when key is defaulted. Otherwise key contributes 4 or
                // 2 from composer.i, with 0x6000 always added.
                keyDirty = 24582
            } else {
                keyDirty = (if (composer.i(key)) 4 else unchangedBit) or 0x6000
            }
            val keyDirty2 = keyDirty or 0x590
            var resolvedPageSize: c0.k_2
            var resolvedConnection: l2.a_2
            var resolvedOverscroll: q.j_2
            var resolvedFling: t.g_2
            var resolvedSnap: t.n_2
            var resolvedPadding: w.s1_2
            var resolvedUserScroll = userScrollEnabled
            // Every check of this form takes bit 0 and the lowest bit of each 3-bit group starting
            // at bit 1. 306783378 is 0x12492492, which has all those group bits set and bit 0
            // clear. T's second argument is therefore false only when every group of dirty3, and
            // of keyDirty2 under mask 0x2493, has its lowest bit set and bit 0 is clear.
            if (composer.T(dirty3 and 1, (0x12492493 and dirty3) != 306783378 || (keyDirty2 and 0x2493) != 9362)) {
                composer.Y()
                val mainFlags: Int
                val extraFlags: Int
                // When changed's bit 0 is set and composer.C() is false, the passed values are
                // kept and W is called; the other branch fills defaults.
                if ((changed and 1) != 0 && !composer.C()) {
                    composer.W()
                    // 0xfe3fffff clears bits 22 to 24 of the flags before repacking, and the
                    // inverse of 0x1c70 clears bits 4 to 6 and 10 to 12 of the extra flags.
                    mainFlags = dirty3 and 0xfe3fffff.toInt()
                    extraFlags = keyDirty2 and 0x1c70.inv()
                    resolvedPageSize = pageSize
                    resolvedConnection = nestedScrollConnection
                    resolvedOverscroll = overscrollEffect
                    resolvedFling = flingBehavior
                    resolvedSnap = snapPosition
                    resolvedPadding = contentPadding
                } else {
                    resolvedModifier = if (modifierDefault != 0) s1.n_2.b else resolvedModifier
                    val zero = 0f
                    resolvedPadding = w.s1_2(zero, zero, zero, zero)
                    if (spacingDefault != 0) {
                        resolvedSpacing = 0f
                    }
                    val flingFlags = (dirty3 and 0xe) or 0x30000
                    val snapLayout = c0.b0_2()
                    val decay = n.n1_2.a(composer)
                    val snapSpec = o.d_2.t(0.0f, 400.0f, 1f, 1)
                    val density = composer.k(t2.m1_2.h) as c_2
                    val layoutDirection = composer.k(t2.m1_2.n) as p3.m_2
                    // State check used here and later: a group of 4 counts as changed outright, a
                    // group of 2 as unchanged, and a group of 0 defers to composer.g(state). Of 0,
                    // 2 and 4, only 0 gives a (group xor 6) above 4. The fling is also rebuilt
                    // when density, decay, the spec, the snap layout or the layout direction's
                    // ordinal report a change.
                    val flingInputsChanged = ((((flingFlags and 0xe) xor 6) > 4 && composer.g(state)) || (flingFlags and 6) == 4) or
                        composer.g(decay) or composer.g(snapSpec) or composer.g(snapLayout)
                    val anyChanged = composer.g(density) or flingInputsChanged or composer.e(layoutDirection.ordinal)
                    var flingSlot = composer.Q()
                    val empty = b1.n_2.a
                    if (anyChanged || flingSlot === empty) {
                        val snapOffsets = c0.o_2(0, state, layoutDirection)
                        val snapProvider = t.b_2(state, snapOffsets, snapLayout)
                        flingSlot = t.g_2(snapProvider, decay, snapSpec)
                        composer.o0(flingSlot)
                    }
                    resolvedFling = flingSlot as t.g_2
                    mainFlags = dirty3 and 0xfe3fffff.toInt()
                    resolvedKey = if (keyDefault != 0) null else resolvedKey
                    val connectionFlags = (dirty3 and 0xe) or 0x1b0
                    // Same state check for the connection, which depends only on state.
                    val stateChanged = (((connectionFlags and 0xe) xor 6) > 4 && composer.g(state)) || (connectionFlags and 6) == 4
                    var connectionSlot = composer.Q()
                    if (stateChanged || connectionSlot === empty) {
                        connectionSlot = c0.a_2(state)
                        composer.o0(connectionSlot)
                    }
                    resolvedConnection = connectionSlot as c0.a_2
                    resolvedOverscroll = q.p1_2.a(composer)
                    extraFlags = keyDirty2 and 0x1c70.inv()
                    resolvedPageSize = c0.k_2.a
                    resolvedSnap = t.m_2.c
                    resolvedUserScroll = true
                }
                // Y before the defaults section and r after it bracket the default filling.
                composer.r()
                val shiftedRight = mainFlags shr 6
                val shiftedLeft = mainFlags shl 12
                // The two flag arguments are rebuilt by moving bit groups of mainFlags and
                // extraFlags to new positions. For example, (mainFlags shl 3) and 0x70 moves the
                // group at bits 1-3 to bits 4-6. Constants such as 0x6000 and 0x1b0000 fill the
                // remaining groups.
                ic.a_2.e(resolvedSpacing,
                    ((mainFlags shr 3) and 0xe) or 0x6000 or ((mainFlags shl 3) and 0x70) or (mainFlags and 0x380) or
                        ((mainFlags shr 18) and 0x1c00) or (0x380000 and shiftedRight) or (0xe000000 and shiftedLeft) or
                        (shiftedLeft and 0x70000000),
                    ((extraFlags shl 6) and 0x380) or (((mainFlags shr 9) and 0xe) or 0xc00) or (0xe000 and shiftedRight) or 0x1b0000,
                    composer, resolvedPageSize, state, resolvedConnection, pageContent, resolvedKey, resolvedOverscroll,
                    horizontalAlignment, resolvedModifier, resolvedFling, resolvedSnap, resolvedPadding, resolvedUserScroll)
            } else {
                composer.W()
                resolvedPageSize = pageSize
                resolvedConnection = nestedScrollConnection
                resolvedOverscroll = overscrollEffect
                resolvedFling = flingBehavior
                resolvedSnap = snapPosition
                resolvedPadding = contentPadding
            }
            // The rerun object keeps the resolved values plus the caller's original changed and
            // defaults masks.
            val scope = composer.u()
            if (scope != null) {
                scope.d = c0.e_2(state, resolvedModifier, resolvedPadding, resolvedPageSize, resolvedSpacing,
                    horizontalAlignment, resolvedFling, resolvedUserScroll, resolvedKey, resolvedConnection, resolvedSnap,
                    resolvedOverscroll, pageContent, changed, defaults)
            }
        }

        @JvmStatic
        fun intRectOf(topLeft: Long, size: Long): p3.k_2 {
            // Unpacks two Longs whose high and low 32 bits hold a pair of ints, adding the second
            // pair to the first. topLeft (10, 20) with size (30, 40) gives 10, 20, 40, 60.
            val left = (topLeft shr 32).toInt()
            val top = (topLeft and 0xffffffffL).toInt()
            return p3.k_2(left, top, (size shr 32).toInt() + left, (size and 0xffffffffL).toInt() + top)
        }

        @JvmStatic
        fun LazyStaggeredGrid(
            state: b0.d0_2,
            slots: b0.x_2,
            modifier: s1.q_2,
            contentPadding: w.s1_2,
            flingBehavior: s.v0_2,
            userScrollEnabled: Boolean,
            overscrollEffect: q.j_2,
            mainAxisSpacing: Float,
            crossAxisSpacing: Float,
            content: na.c_2,
            parent: b1.o_2,
            changed: Int,
            changed1: Int
        ) {
            // Orientation is fixed to Vertical. The constant 0 and false are checked through
            // composer.e and composer.h like real arguments, and both appear again in the
            // measure-policy check below.
            val orientation = s.r1_2.Vertical
            val composer = parent as n0_2
            composer.f0(-1904835166)
            var dirty: Int = if ((changed and 6) == 0) {
                (if (composer.g(state)) 4 else 2) or changed
            } else {
                changed
            }
            val unchangedBit = 16
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.e(0)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                // Bit 0x200 of changed switches the slots check from composer.g to composer.i.
                dirty = dirty or (if (if ((changed and 0x200) == 0) composer.g(slots) else composer.i(slots)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.g(modifier)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.g(contentPadding)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composer.h(false)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composer.g(flingBehavior)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composer.h(userScrollEnabled)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composer.g(overscrollEffect)) 67108864 else 33554432)
            }
            val dirtyA = if ((changed and 0x30000000) == 0) {
                dirty or (if (composer.d(mainAxisSpacing)) 536870912 else 268435456)
            } else {
                dirty
            }
            // changed1 carries the groups for crossAxisSpacing at bits 1-3 and content at bits
            // 4-6.
            val dirtyB = if ((changed1 and 6) == 0) {
                changed1 or (if (composer.d(crossAxisSpacing)) 4 else 2)
            } else {
                changed1
            }
            val dirtyB2 = if ((changed1 and 0x30) == 0) dirtyB or (if (composer.i(content)) 32 else unchangedBit) else dirtyB
            // Same group rule as VerticalPager. T's second argument is false only when dirtyA has
            // all group bits set with bit 0 clear, and dirtyB2's two groups both read 2 with bit 0
            // clear.
            if (composer.T(dirtyA and 1, (dirtyA and 0x12492493) != 306783378 || (dirtyB2 and 0x13) != 18)) {
                composer.Y()
                // No parameter is defaulted here, so this section only calls W between Y and r.
                if ((changed and 1) != 0 && !composer.C()) {
                    composer.W()
                }
                composer.r()
                val stateFlags = dirtyA and 0xe
                val providerFlags = stateFlags or (dirtyB2 and 0x70)
                val latestContent = u_2.H(content, composer)
                val stateChanged = (((providerFlags and 0xe) xor 6) > 4 && composer.g(state)) || (providerFlags and 6) == 4
                var providerSlot = composer.Q()
                val empty = b1.n_2.a
                // The item provider wraps two u_2.r values: one from a0.q0_2 over latestContent,
                // the other from a0.t1_2 over that and state. It is rebuilt only by the state
                // check, not when content alone changes.
                if (stateChanged || providerSlot === empty) {
                    val stateClass = b1.a3_2::class.java
                    val policy = b1.g_2.e
                    val intervals = u_2.r(policy, a0.q0_2(latestContent, 1))
                    val provider = u_2.r(policy, a0.t1_2(1, intervals, state))
                    providerSlot = b0.h_2(0, 0, stateClass, provider, "value", "getValue()Ljava/lang/Object;")
                    composer.o0(providerSlot)
                }
                val itemProvider = providerSlot as ua.g_2
                // Created once from u_2.p and reused on every later run.
                var scopeSlot = composer.Q()
                if (scopeSlot === empty) {
                    scopeSlot = u_2.p(composer)
                    composer.o0(scopeSlot)
                }
                val coroutineScope = scopeSlot as za.z_2
                val graphicsContext = composer.k(t2.m1_2.g) as z1.y_2
                val shifted6 = dirtyA shr 6
                val shifted12 = dirtyA shr 12
                // policyFlags repacks dirtyA and dirtyB2 so each measure-policy input has its own
                // group: state at 0xe, padding 0x380, the false flag 0x1c00, the 0 value 0xe000,
                // main spacing 0x70000, cross spacing 0x380000 and slots 0xe000000.
                val policyFlags = (shifted6 and 0x1c00) or (stateFlags or (shifted6 and 0x380)) or ((dirtyA shl 9) and 0xe000) or
                    (shifted12 and 0x70000) or ((dirtyB2 shl 18) and 0x380000) or ((dirtyA shl 18) and 0xe000000)
                val stateOrProviderChanged =
                    ((((policyFlags and 0xe) xor 6) > 4 && composer.g(state)) || (policyFlags and 6) == 4) or composer.g(itemProvider)
                val policyChanged =
                    ((((policyFlags and 0x380) xor 0x180) > 256 && composer.g(contentPadding)) || (policyFlags and 0x180) == 256) or
                        stateOrProviderChanged or
                        ((((policyFlags and 0x1c00) xor 0xc00) > 2048 && composer.h(false)) || (policyFlags and 0xc00) == 2048) or
                        ((((policyFlags and 0xe000) xor 0x6000) > 16384 && composer.e(0)) || (policyFlags and 0x6000) == 16384) or
                        ((((policyFlags and 0x70000) xor 0x30000) > 131072 && composer.d(mainAxisSpacing)) ||
                            (policyFlags and 0x30000) == 131072) or
                        ((((policyFlags and 0x380000) xor 0x180000) > 1048576 && composer.d(crossAxisSpacing)) ||
                            (policyFlags and 0x180000) == 1048576) or
                        ((((policyFlags and 0xe000000) xor 0x6000000) > 67108864 && composer.g(slots)) ||
                            (policyFlags and 0x6000000) == 67108864) or
                        composer.g(graphicsContext)
                var measureSlot = composer.Q()
                // The measure policy b0.p_2 is rebuilt when any of those groups, the item provider
                // or the graphics context reports a change.
                if (policyChanged || measureSlot === empty) {
                    measureSlot = b0.p_2(state, slots, itemProvider, contentPadding, mainAxisSpacing, coroutineScope, graphicsContext)
                    composer.o0(measureSlot)
                }
                val measurePolicy = measureSlot as a0.s0
                val semanticsFlags = stateFlags or (shifted12 and 0x70)
                val semanticsStateChanged =
                    (((semanticsFlags and 0xe) xor 6) > 4 && composer.g(state)) || (semanticsFlags and 6) == 4
                val semanticsChanged =
                    ((((semanticsFlags and 0x70) xor 0x30) > 32 && composer.h(false)) || (semanticsFlags and 0x30) == 32) or
                        semanticsStateChanged
                var semanticsSlot = composer.Q()
                // The semantics state depends only on state. The false flag's group at 0x70 is
                // also checked before it is reused.
                if (semanticsChanged || semanticsSlot === empty) {
                    semanticsSlot = b0.w_2(state)
                    composer.o0(semanticsSlot)
                }
                val semanticState = semanticsSlot as b0.w_2
                val scrollModifier: s1.q_2
                // Scrolling is attached only when userScrollEnabled is true. The two branches open
                // groups with different d0 keys and both close them with q(false); the disabled
                // branch uses s1.n_2.b.
                if (userScrollEnabled) {
                    composer.d0(-1834596342)
                    val scrollStateChanged = ((stateFlags xor 6) > 4 && composer.g(state)) || (dirtyA and 6) == 4
                    var scrollSlot = composer.Q()
                    if (scrollStateChanged || scrollSlot === empty) {
                        scrollSlot = b0.a_2(state)
                        composer.o0(scrollSlot)
                    }
                    scrollModifier = a0.s_2.n(scrollSlot as b0.a_2, state.k, orientation)
                    composer.q(false)
                } else {
                    composer.d0(-1834291488)
                    composer.q(false)
                    scrollModifier = s1.n_2.b
                }
                // Modifier order: the caller's modifier, state.i, state.j, the a0.s_2.o wrapper,
                // the scroll modifier and state.t.i, all then passed into q.o_2.s with overscroll,
                // fling and state.r.
                a0.s_2.a(itemProvider,
                    q.o_2.s(
                        a0.s_2.o(modifier.a(state.i).a(state.j), itemProvider, semanticState, orientation, userScrollEnabled)
                            .a(scrollModifier).a(state.t.i),
                        state, orientation, overscrollEffect, userScrollEnabled, flingBehavior, state.r, null
                    ),
                    state.m, measurePolicy, composer, 0)
            } else {
                composer.W()
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = b0.j_2(state, slots, modifier, contentPadding, flingBehavior, userScrollEnabled, overscrollEffect,
                    mainAxisSpacing, crossAxisSpacing, content, changed, changed1)
            }
        }

        @JvmStatic
        fun PasswordField(
            label: String,
            placeholder: String,
            value: String,
            onValueChange: na.c_2,
            parent: b1.o_2,
            changed: Int
        ) {
            // Shows label at size 14 semibold in textPrimary above a full-width text field for
            // value, in a column spaced by 10. The field uses size 16 textPrimary text and z1.s0
            // built from the primary color. Its decoration a9.l_2 gets the AppShapes.corner shape,
            // value and placeholder.
            val composer = parent as n0_2
            composer.f0(1104009465)
            // Only value is compared, contributing 256 or 128 from composer.g; label, placeholder
            // and onValueChange reach the check through changed alone. T's second argument is
            // false only when dirty masked by 0x493 equals 1170 (0x492).
            val dirty = changed or (if (composer.g(value)) 256 else 128)
            if (composer.T(dirty and 1, (dirty and 0x493) != 1170)) {
                val shape = e_2.a(AppShapes.corner)
                val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val base = s1.n_2.b
                val materialized = s1.a_2.c(composer, base)
                val factory = s2.g_2.b
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, columnPolicy, s2.g_2.f)
                u_2.J(composer, locals, s2.g_2.e)
                u_2.J(composer, compositeKey, s2.g_2.g)
                u_2.F(composer, s2.g_2.h)
                u_2.J(composer, materialized, s2.g_2.d)
                val labelStyle = AppTypography.style(14.0f, AppFontWeight.semiBold)
                u5_2.b(label, null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    labelStyle, composer, 6, 0, 131066)
                // (dirty shr 6) and 0xe moves value's group from bits 7-9 down to bits 1-3 for the
                // field call.
                g0.h_2.b(value, onValueChange, d2_2.e(base, 1.0f), false,
                    d3.s0.a(AppTypography.style(16.0f, s_2.f), AppTheme.colors(composer).textPrimary, 0L, null, null, null, 0L,
                        null, 0, 0L, null, null, 16777214),
                    g0.s0(7, 6, 115), null, true, 0, 0, i3.q_2(), null, null,
                    z1.s0(AppTheme.colors(composer).primary),
                    m1.f_2.e(820159526, a9.l_2(shape, value, placeholder, 1), composer), composer,
                    ((dirty shr 6) and 0xe) or 0x61801b0, 196608, 13976)
                composer.q(true)
            } else {
                composer.W()
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = e8.k3_2(label, placeholder, value, onValueChange, changed, 6)
            }
        }

        @JvmStatic
        fun PopulateVisibleList(list: List<*>, collection: Collection<*>, parent: b1.o_2, changed: Int) {
            // For each entry in collection, registers a c0.q_2 built from that entry, the
            // inspection flag and list with the entry's lifecycle through u_2.e. The body is
            // skipped only when both groups mask to 18 and composer.F() is true. Masking to 18
            // means list and collection both report 2 or 16 and bit 0 is clear.
            val composer = parent as n0_2
            composer.f0(1537894851)
            if ((((if (composer.i(list)) 4 else 2) or changed or (if (composer.i(collection)) 32 else 16)) and 0x13) == 18 &&
                composer.F()
            ) {
                composer.W()
            } else {
                val inspecting = composer.k(t2.y1_2.a) as Boolean
                for (item in collection) {
                    val entry = item as i5.j_2
                    val lifecycle = entry.h.j
                    val entryChanged = composer.h(inspecting) or composer.i(list) or composer.i(entry)
                    var observerSlot = composer.Q()
                    // An entry's observer is rebuilt when composer.h or composer.i flags the
                    // inspection flag, list or that entry. Slots are read once per entry, in
                    // collection order.
                    if (entryChanged || observerSlot === b1.n_2.a) {
                        observerSlot = c0.q_2(entry, inspecting, list, 1)
                        composer.o0(observerSlot)
                    }
                    u_2.e(lifecycle, observerSlot as na.c_2, composer)
                }
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = a0.f0_2(list, changed, 10, collection)
            }
        }

        @JvmStatic
        fun RetryRow(message: String, onRetry: na.a_2, parent: b1.o_2, changed: Int) {
            // Shows message full width at size 14 in the warning color, above a TextAction with a
            // fixed label that calls onRetry, in a column spaced by 12. Only message is compared,
            // contributing 4 or 2; onRetry enters the flags only through changed.
            val composer = parent as n0_2
            composer.f0(-517349558)
            val dirty = changed or (if (composer.g(message)) 4 else 2)
            if (composer.T(dirty and 1, (dirty and 0x13) != 18)) {
                val columnPolicy = w.w_2.a(w.k_2.g(12f), s1.b_2.m, composer, 6)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val base = s1.n_2.b
                val materialized = s1.a_2.c(composer, base)
                val factory = s2.g_2.b
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, columnPolicy, s2.g_2.f)
                u_2.J(composer, locals, s2.g_2.e)
                u_2.J(composer, compositeKey, s2.g_2.g)
                u_2.F(composer, s2.g_2.h)
                u_2.J(composer, materialized, s2.g_2.d)
                val style = AppTypography.style(14.0f, s_2.f)
                val color = AppTheme.colors(composer).warning
                // (dirty and 0xe) or 0x30 passes message's group and fills the modifier group with
                // 0x30.
                u5_2.b(message, d2_2.e(base, 1.0f), color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                    (dirty and 0xe) or 0x30, 0, 131064)
                AppComponents.TextAction("\u91cd\u8bd5", onRetry, null, 0L, false, composer, 54, 28)
                composer.q(true)
            } else {
                composer.W()
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = e8.u1_2(message, onRetry, changed, 2)
            }
        }

        @JvmStatic
        fun PasswordStatusLoading(parent: b1.o_2, changed: Int) {
            // Shows a small spinner and a fixed status text at size 14 in textSecondary, in a
            // full-width row spaced by 10. With no arguments besides changed, T's second argument
            // is simply changed != 0.
            val composer = parent as n0_2
            composer.f0(-1762006350)
            if (composer.T(changed and 1, changed != 0)) {
                val rowModifier = w.d_2.D(d2_2.e(s1.n_2.b, 1.0f), 0.0f, 8f, 1)
                val rowPolicy = w1_2.a(w.k_2.i(10f, s1.b_2.n), s1.b_2.k, composer, 54)
                val compositeKey = composer.T.hashCode()
                val locals = composer.m()
                val materialized = s1.a_2.c(composer, rowModifier)
                val factory = s2.g_2.b
                composer.h0()
                if (composer.S) {
                    composer.l(factory)
                } else {
                    composer.r0()
                }
                u_2.J(composer, rowPolicy, s2.g_2.f)
                u_2.J(composer, locals, s2.g_2.e)
                u_2.J(composer, compositeKey, s2.g_2.g)
                u_2.F(composer, s2.g_2.h)
                u_2.J(composer, materialized, s2.g_2.d)
                AppComponents.Spinner(null, IndicatorSize.Small, 0L, composer, 48, 5)
                val style = AppTypography.style(14.0f, s_2.f)
                u5_2.b("\u6b63\u5728\u68c0\u67e5\u5bc6\u7801\u72b6\u6001\u2026", null, AppTheme.colors(composer).textSecondary,
                    null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                composer.q(true)
            } else {
                composer.W()
            }
            val scope = composer.u()
            if (scope != null) {
                scope.d = i8.b_2(changed, 0)
            }
        }

        @JvmStatic
        fun submitPasswordChange(
            hasPassword: Boolean?,
            scope: za.z_2,
            submitting: h1_2,
            error: h1_2,
            oldPassword: h1_2,
            newPassword: h1_2,
            confirmPassword: h1_2,
            code: h1_2,
            auth: AuthRepository,
            onDismiss: na.a_2,
            onChanged: na.a_2?
        ) {
            // A null hasPassword returns at once; true makes the old password required.
            if (hasPassword != null) {
                val requireOldPassword = hasPassword
                // A submission already in progress returns without touching error, so repeated
                // calls do not start a second request.
                if (!(submitting.value as Boolean)) {
                    // The previous error is cleared before checking, so an earlier message never
                    // outlives a new attempt.
                    error.value = null
                    val old = (oldPassword.value as String).trim()
                    // Rules are checked in order, and only the first failure is reported: a blank
                    // old password after trim when one is required, a new password under 8
                    // characters, new and confirm differing, then a code not exactly 6 characters.
                    // The new password and code are not trimmed, so '1234567 ' counts as 8
                    // characters.
                    val message = if (requireOldPassword && old.length == 0) {
                        "\u8bf7\u8f93\u5165\u539f\u5bc6\u7801"
                    } else if ((newPassword.value as String).length < 8) {
                        "\u65b0\u5bc6\u7801\u81f3\u5c11 8 \u4f4d"
                    } else if ((newPassword.value as String) != (confirmPassword.value as String)) {
                        "\u4e24\u6b21\u5bc6\u7801\u8f93\u5165\u4e0d\u4e00\u81f4"
                    } else if ((code.value as String).length != 6) {
                        "\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801"
                    } else {
                        null
                    }
                    // hasPassword false, old empty, new and confirm 'abcdefgh' and code '123456'
                    // pass every rule. A new password 'abc' stops at the length rule.
                    if (message != null) {
                        error.value = message
                        return
                    }
                    // submitting is set before launching, so calls stop at the check above until
                    // something sets it back to false. i8.f_2 receives the state holders
                    // themselves, not the trimmed old password.
                    submitting.value = true
                    za.b0_2.v(scope, null,
                        i8.f_2(auth, requireOldPassword, onDismiss, onChanged, oldPassword, newPassword, code, error,
                            submitting, null), 3)
                }
            }
        }
        // Throws IllegalStateException through error() when encoder is not an ob.p_2, naming the
        // actual class. On success it returns nothing, and the cast result is dropped.
        @JvmStatic
        fun requireJsonEncoder(encoder: Encoder) {
            encoder as? ob.p_2
                ?: error("This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}")
        }

        @JvmStatic
        fun appendPlaceholders(count: Int, sql: StringBuilder) {
            // Appends count question marks separated by commas, with no trailing comma. 3 gives
            // ?,?,?, and 0 or a negative count appends nothing.
            for (index in 0 until count) {
                sql.append("?")
                if (index < count - 1) {
                    sql.append(",")
                }
            }
        }

        // Returns decoder cast to ob.o_2, failing through error() with an IllegalStateException,
        // as requireJsonEncoder does.
        @JvmStatic
        fun requireJsonDecoder(decoder: Decoder): ob.o_2 =
            decoder as? ob.o_2
                ?: error("This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}")

        // Each call wraps sink in a new gc.x_2, and bufferSource below wraps source in a new
        // gc.z_2.
        @JvmStatic
        fun bufferSink(sink: gc.d0_2): gc.x_2 = gc.x_2(sink)

        @JvmStatic
        fun bufferSource(source: gc.f0_2): gc.z_2 = gc.z_2(source)

        @JvmStatic
        fun createSerialDescriptor(serialName: String, kind: y3.c_2, descriptors: Array<SerialDescriptor>): kb.f_2 {
            // A blank serialName or the kind kb.h_2.d fails require with IllegalArgumentException.
            // The element count passed on is the size of the b collection of a kb.a_2 just made
            // for the name, and descriptors goes in as a list view of the array.
            require(!serialName.isBlank()) { "Blank serial names are prohibited" }
            require(kind != kb.h_2.d) { "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead" }
            val builder = kb.a_2(serialName)
            return kb.f_2(serialName, kind, builder.b.size, descriptors.asList(), builder)
        }

        @JvmStatic
        fun toBundle(vararg pairs: y9.i_2): Bundle {
            // Builds a Bundle sized for the pairs, storing each pair's b value under its a key
            // with the put method matching its runtime type. Checks run top to bottom, so order
            // settles overlapping types. Bundle comes before CharSequence and Parcelable, a String
            // goes to putCharSequence, and a boxed Int goes to putInt rather than putSerializable.
            // A later pair with the same key replaces an earlier one.
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                // pair.a must be a String or null; any other type fails the cast with
                // ClassCastException.
                val key = pair.a as String?
                when (val value = pair.b) {
                    // A null value is stored with putString, so the key is present with a null
                    // value.
                    null -> bundle.putString(key, null as String?)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Object arrays are sorted by component type. Parcelable comes first, then
                        // String before CharSequence, then Serializable, which stores the whole
                        // array through putSerializable. An array whose component type matches
                        // none of these, such as Any, throws.
                        val componentType = value::class.java.componentType!!
                        when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putParcelableArray(key, value as Array<Parcelable?>)
                            }
                            String::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putStringArray(key, value as Array<String?>)
                            }
                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                @Suppress("UNCHECKED_CAST")
                                bundle.putCharSequenceArray(key, value as Array<CharSequence?>)
                            }
                            Serializable::class.java.isAssignableFrom(componentType) ->
                                bundle.putSerializable(key, value as Serializable)
                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException(
                                    "Illegal value array type $valueType for key \"$key\""
                                )
                            }
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    is SizeF -> bundle.putSizeF(key, value)
                    else -> {
                        // Any unlisted type, such as a plain Any(), throws
                        // IllegalArgumentException naming its canonical class name and the key.
                        val valueType = value.javaClass.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }
            return bundle
        }
    }
}
