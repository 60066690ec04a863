/*
 * Provides static helpers used across the app: protobuf wire-format decoding that hands results
 * back through a shared Registers object, two UI functions that drive a ComposerImpl directly, and
 * small utilities for text selections, int heaps, HTTP conversion, index checks and reflection.
 * Every protobuf decoder returns the position where reading continues and leaves the decoded value
 * in registers.int1, long1 or object1. The caller must read that register before the next decode
 * overwrites it. The UI functions record argument changes in a dirty bit mask, reuse remembered
 * values, and set a restart block so they can be called again. The abstract part builds boundary
 * queries on subclass-supplied next and previous lookups, where -1 means none, and leaves the
 * remaining abstract members to subclasses.
 */
package common

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap

import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

import backhandler.BackCallback
import backhandler.BackOwners
import backhandler.BackPressHandlerRestart
import backhandler.CallbackRegistration
import backhandler.EnabledSync

import builders.HeadersBuilder

import cards.PlanCards

import collections.BuilderList
import collections.Maps

import column.Arrangements
import column.ColumnPolicies

import com.valvito.app.core.model.StudyPlan
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.IntArrayList
import com.google.crypto.tink.shaded.protobuf.Internal
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException
import com.google.crypto.tink.shaded.protobuf.ProtobufList
import com.google.crypto.tink.shaded.protobuf.Registers
import com.google.crypto.tink.shaded.protobuf.Schema
import com.google.crypto.tink.shaded.protobuf.UnknownFieldSetLite
import com.google.crypto.tink.shaded.protobuf.Utf8

import concurrent.TaskScope

import decoders.ChainedDecoderFactory
import decoders.ExtraDecoderFactory
import decoders.StandardDecoderFactory

import definition.DefinitionSource

import font.Weight

import http.HeaderChecks
import http.Request
import http.Response

import imaging.LoaderBuilder

import input.TextFieldValue

import ints.MutableIntList

import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

import locals.AppLocals

import material.Texts

import media.MimeTypes

import modifier.Alignments
import modifier.Materializer
import modifier.UiModifier

import module.ModuleBuilder

import naming.Names

import navigation.BoundaryIterator

import net.HeaderMap
import net.NetBody
import net.NetRequest
import net.NetResponse

import node.NodeSetters

import numbers.Rounding

import paging.PagerState

import planning.Dates
import planning.PlanItems
import planning.Plans

import plans.OpenPlanAction
import plans.SyncCachedPlanTask

import profile.ProfileState

import result.ImmediateResult

import runtime.CapturedAction
import app.feed.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.Effects
import runtime.FloatState
import runtime.IntState
import app.feed.MutableState

import shared.IndexedOperation

import sizing.WidthClasses

import sorting.SelectorComparator

import states.EmptyStates

import store.AppStore
import store.PlanCache
import store.PlanStore

import text.AnnotatedText
import text.LinkTag
import text.RequestBuilder
import text.SpanRanges
import text.TextRanges
import text.TextSpan

import app.ui2.AppIcons
import app.ui2.AppTheme
import ui.ComposableRestart
import app.ui2.TextStyles
import ui.Weights
import ui.Widgets

import units.Dimension
import units.ScreenDensity

abstract class CommonHelpers : BoundaryIterator {

    companion object {

        /**
         * Decodes a run of a repeated message field whose first tag the caller has already read,
         * so position points at the first element's length prefix. Each element is created from
         * schema, merged, made immutable and appended. Then the next tag is peeked: if it equals
         * tag, parsing continues past it. Otherwise the method returns the position before that
         * unmatched tag, so the caller reads it again. registers.object1 ends up holding the last
         * element.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeMessageList(
            schema: Schema<Any>,
            tag: Int,
            data: ByteArray,
            position: Int,
            limit: Int,
            list: ProtobufList<Any>,
            registers: Registers
        ): Int {
            val message = schema.newInstance()
            var pos = mergeMessageField(message, schema, data, position, limit, registers)
            // Each message is made immutable once its bytes are merged, before it is published
            // through registers.object1 and the list.
            schema.makeImmutable(message)
            registers.object1 = message
            list.add(message)
            while (pos < limit) {
                val next = decodeVarint32(data, pos, registers)
                if (tag != registers.int1) {
                    break
                }
                val element = schema.newInstance()
                pos = mergeMessageField(element, schema, data, next, limit, registers)
                schema.makeImmutable(element)
                registers.object1 = element
                list.add(element)
            }
            return pos
        }

        /**
         * Reads a length-prefixed string: decodeVarint32 leaves the length in registers.int1 and
         * returns the index of the first content byte. The content is decoded with the UTF-8
         * charset into registers.object1, and the index just past it is returned. Example: bytes
         * 03 61 62 63 at position 0 give a three-character string and return 4.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeString(data: ByteArray, position: Int, registers: Registers): Int {
            val start = decodeVarint32(data, position, registers)
            val length = registers.int1
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length == 0) {
                registers.object1 = ""
                return start
            }
            registers.object1 = String(data, start, length, Internal.UTF_8)
            return start + length
        }

        /**
         * Same length-prefixed layout as decodeString, but the content goes through
         * Utf8.processor.decodeUtf8. That call can reject malformed UTF-8 with
         * InvalidProtocolBufferException, as the Throws annotation allows.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeStringRequireUtf8(data: ByteArray, position: Int, registers: Registers): Int {
            val start = decodeVarint32(data, position, registers)
            val length = registers.int1
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length == 0) {
                registers.object1 = ""
                return start
            }
            registers.object1 = Utf8.processor.decodeUtf8(data, start, length)
            return start + length
        }

        /**
         * Stores one field of an unknown number into unknownFields and returns the position after
         * it; position points just past the tag. The wire type in the low three bits of tag
         * decides how many bytes are consumed. Wire type 4 (end group), 6 and 7 reach the else
         * branch and throw, because an end-group tag is handled only by the group loop below.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeUnknownField(
            tag: Int,
            data: ByteArray,
            position: Int,
            limit: Int,
            unknownFields: UnknownFieldSetLite,
            registers: Registers
        ): Int {
            // Tags below 8 carry field number 0, which the wire format does not allow.
            if (tag ushr 3 == 0) {
                throw InvalidProtocolBufferException.a()
            }
            // Example: tag 0x0D is field 1 with wire type 5, so four fixed bytes are stored and
            // position + 4 is returned.
            when (tag and 7) {
                0 -> {
                    val next = decodeVarint64(data, position, registers)
                    unknownFields.storeField(tag, registers.long1)
                    return next
                }
                1 -> {
                    // Fixed-width types consume exactly 8 or 4 bytes with no length prefix.
                    unknownFields.storeField(tag, decodeFixed64(data, position))
                    return position + 8
                }
                2 -> {
                    val start = decodeVarint32(data, position, registers)
                    val length = registers.int1
                    if (length < 0) {
                        throw InvalidProtocolBufferException.e()
                    }
                    // A length longer than the bytes left in data throws before any copy is
                    // attempted.
                    if (length > data.size - start) {
                        throw InvalidProtocolBufferException.g()
                    }
                    if (length == 0) {
                        unknownFields.storeField(tag, ByteString.EMPTY)
                    } else {
                        unknownFields.storeField(tag, ByteString.copyFrom(data, start, length))
                    }
                    return start + length
                }
                3 -> {
                    // Group: read nested fields until the matching end-group tag
                    val group = UnknownFieldSetLite.c()
                    // The end tag keeps the field number and replaces the wire type with 4. Start
                    // tag 19 (field 2, type 3) pairs with end tag 20.
                    val endGroupTag = (tag and 7.inv()) or 4
                    var lastTag = 0
                    var pos = position
                    // Nested fields are collected into group until the matching end tag is read;
                    // nested groups are handled through the recursive call.
                    while (pos < limit) {
                        pos = decodeVarint32(data, pos, registers)
                        lastTag = registers.int1
                        if (lastTag == endGroupTag) {
                            break
                        }
                        pos = decodeUnknownField(lastTag, data, pos, limit, group, registers)
                    }
                    // Stopping at limit without seeing the end tag, or reading past limit, rejects
                    // the group.
                    if (pos > limit || lastTag != endGroupTag) {
                        throw InvalidProtocolBufferException.f()
                    }
                    unknownFields.storeField(tag, group)
                    return pos
                }
                5 -> {
                    unknownFields.storeField(tag, decodeFixed32(data, position))
                    return position + 4
                }
                else -> throw InvalidProtocolBufferException.a()
            }
        }

        /**
         * Finishes a varint whose first byte, already read with its high bit set, is firstByte;
         * position indexes the second byte. Each byte adds 7 bits, low group first, and a byte
         * with its high bit clear ends the value. Example: bytes AC 02 give low 0x2C and then 0x02
         * shl 7, so registers.int1 = 300 and position + 1 is returned. Past the fifth byte the
         * 32-bit value is complete, and further continuation bytes are only skipped.
         */
        @JvmStatic
        fun decodeVarint32Rest(firstByte: Int, data: ByteArray, position: Int, registers: Registers): Int {
            val low = firstByte and 0x7f
            val byte1 = data[position]
            // Bytes are signed, so a non-negative byte is exactly one whose continuation bit is
            // clear.
            if (byte1 >= 0) {
                registers.int1 = low or (byte1.toInt() shl 7)
                return position + 1
            }
            var value = low or ((byte1.toInt() and 0x7f) shl 7)
            val byte2 = data[position + 1]
            if (byte2 >= 0) {
                registers.int1 = value or (byte2.toInt() shl 14)
                return position + 2
            }
            value = value or ((byte2.toInt() and 0x7f) shl 14)
            val byte3 = data[position + 2]
            if (byte3 >= 0) {
                registers.int1 = value or (byte3.toInt() shl 21)
                return position + 3
            }
            value = value or ((byte3.toInt() and 0x7f) shl 21)
            val byte4 = data[position + 3]
            if (byte4 >= 0) {
                registers.int1 = value or (byte4.toInt() shl 28)
                return position + 4
            }
            value = value or ((byte4.toInt() and 0x7f) shl 28)
            // Skip the remaining continuation bytes of an over-long varint
            var pos = position + 4
            while (data[pos++] < 0) {
            }
            registers.int1 = value
            return pos
        }

        /**
         * Fast path for one-byte varints from 0 to 127. A first byte with its high bit set is
         * handed to decodeVarint32Rest together with the index of the following byte.
         */
        @JvmStatic
        fun decodeVarint32(data: ByteArray, position: Int, registers: Registers): Int {
            val next = position + 1
            val first = data[position]
            if (first >= 0) {
                registers.int1 = first.toInt()
                return next
            }
            return decodeVarint32Rest(first.toInt(), data, next, registers)
        }

        /**
         * Decodes an unpacked repeated varint field. The first value is read at position; then,
         * while the next tag equals tag, one more value is appended. list must be an IntArrayList
         * or the cast throws ClassCastException. When a different tag appears, the returned
         * position still points at that tag.
         */
        @JvmStatic
        fun decodeVarint32List(
            tag: Int,
            data: ByteArray,
            position: Int,
            limit: Int,
            list: ProtobufList<*>,
            registers: Registers
        ): Int {
            val intList = list as IntArrayList
            var pos = decodeVarint32(data, position, registers)
            intList.addInt(registers.int1)
            while (pos < limit) {
                val next = decodeVarint32(data, pos, registers)
                if (tag != registers.int1) {
                    break
                }
                pos = decodeVarint32(data, next, registers)
                intList.addInt(registers.int1)
            }
            return pos
        }

        /**
         * 64-bit counterpart of decodeVarint32 that stores into registers.long1. Each continuation
         * byte adds seven bits at shifts 7, 14, 21 and so on. Example: bytes 96 01 give 0x16 or (1
         * shl 7) = 150 and return position + 2.
         */
        @JvmStatic
        fun decodeVarint64(data: ByteArray, position: Int, registers: Registers): Int {
            val next = position + 1
            val first = data[position].toLong()
            if (first >= 0L) {
                registers.long1 = first
                return next
            }
            var pos = position + 2
            var current = data[next]
            // first was sign-extended when it became a Long, so masking with 0x7f keeps only its
            // seven payload bits.
            var value = (first and 0x7fL) or ((current.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            while (current < 0) {
                current = data[pos]
                shift += 7
                value = value or ((current.toInt() and 0x7f).toLong() shl shift)
                pos++
            }
            registers.long1 = value
            return pos
        }

        @JvmStatic
        fun bindNamed(module: ModuleBuilder, source: DefinitionSource, name: String) {
            source.resolve()
            Names.named(name, null)
            throw NullPointerException()
        }

        /** Returns the cached copy of [plan] when it is complete and has the same item and task counts. */
        @JvmStatic
        fun cachedPlanIfUnchanged(plan: StudyPlan): StudyPlan? {
            val items = plan.items
            // The cache is looked up by plan id, and a cached plan with any item lacking progress
            // is never returned. Only the item count and the task total are compared. Example: a
            // plan with three items of 2, 1 and 4 tasks matches a cached plan with three items of
            // 3, 1 and 3 tasks, because both total 7.
            val cached = PlanCache.byId[plan.id] as StudyPlan?
            if (cached != null) {
                val cachedItems = cached.items
                if (cachedItems.any { it.progress == null }) {
                    return null
                }
                if (cachedItems.size == items.size) {
                    val cachedCount = cachedItems.sumOf { PlanItems.taskCount(it) }
                    val count = items.sumOf { PlanItems.taskCount(it) }
                    if (cachedCount == count) {
                        return cached
                    }
                }
            }
            return null
        }

        /**
         * Lookup for a single element: it answers only for its own key.
         */
        @JvmStatic
        fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
            if (element.key == key) {
                return element
            }
            return null
        }

        /** Returns 0 for none, 1 for bold, 2 for italic and 3 for both. */
        @JvmStatic
        fun synthesisFlags(style: Int, weight: Weight): Int {
            // Bold is synthesized once weight is at least Weight.SYNTHETIC_BOLD_MIN; italic is
            // synthesized only when style equals 1.
            val bold = weight.compareTo(Weight.SYNTHETIC_BOLD_MIN) >= 0
            val italic = style == 1
            if (italic && bold) {
                return 3
            }
            if (bold) {
                return 1
            }
            if (italic) {
                return 2
            }
            return 0
        }

        /**
         * Works only for KClass instances backed by ClassBasedDeclarationContainer; any other
         * implementation fails the cast with ClassCastException.
         */
        @JvmStatic
        fun javaClassOf(klass: KClass<*>): Class<*> {
            return (klass as ClassBasedDeclarationContainer).jClass
        }

        /**
         * Like javaClassOf, but a primitive class is swapped for its boxed wrapper, so the int
         * class gives java.lang.Integer. Non-primitive classes come back unchanged.
         */
        @JvmStatic
        fun javaObjectTypeOf(klass: KClass<*>): Class<*> {
            val jClass = (klass as ClassBasedDeclarationContainer).jClass
            if (jClass.isPrimitive) {
                when (jClass.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return jClass
        }

        /**
         * Guesses a MIME type from the file extension of a URL or path. Example:
         * "docs/photo.JPG?size=2#top" loses its fragment and query, keeps the last segment
         * "photo.JPG" and looks up "jpg". The MimeTypes.byExtension table wins; the platform
         * MimeTypeMap is asked only when that table has no entry, and it may still return null.
         */
        @JvmStatic
        fun mimeTypeFromUrl(url: String): String? {
            if (url.isBlank()) {
                return null
            }
            // The fragment is cut first, so a question mark inside the fragment is never taken for
            // the start of a query.
            val path = url.substringBefore('#').substringBefore('?')
            // Without a slash the whole path is the segment; without a dot the extension comes out
            // blank and null is returned below.
            val extension = path.substringAfterLast('/', path).substringAfterLast('.', "")
            if (extension.isBlank()) {
                return null
            }
            val lower = extension.lowercase()
            val known = MimeTypes.byExtension[lower] as String?
            if (known == null) {
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(lower)
            }
            return known
        }

        /**
         * Uses the min and max of the selection, so a reversed selection yields the same text as
         * the forward one.
         */
        @JvmStatic
        fun selectedText(value: TextFieldValue): AnnotatedText {
            val text = value.text
            val selection = value.selection
            return text.subSequence(TextRanges.min(selection), TextRanges.max(selection))
        }

        /**
         * Returns up to maxChars characters starting at the selection's end, clamped to the text
         * length. Example: with 20 characters, selection end 15 and maxChars 10, limit is 25,
         * which is clamped to 20, giving 5 characters.
         */
        @JvmStatic
        fun textAfterSelection(value: TextFieldValue, maxChars: Int): AnnotatedText {
            val text = value.text
            val selection = value.selection
            val end = TextRanges.max(selection)
            // The xor test below is negative only when limit's sign differs from both end and
            // maxChars, which happens exactly when end + maxChars overflowed.
            val limit = end + maxChars
            // On integer overflow fall back to the full text length
            return text.subSequence(
                end,
                Math.min(if (((maxChars xor limit) and (end xor limit)) < 0) text.text.length else limit, text.text.length)
            )
        }

        /**
         * Returns up to maxChars characters ending at the selection's start. A negative from is
         * clamped to 0: start 3 with maxChars 10 gives from = -7 and the range 0 to 3. The xor
         * test flags an overflowing subtraction, such as start 5 with maxChars Int.MIN_VALUE,
         * where from wraps and 0 is used.
         */
        @JvmStatic
        fun textBeforeSelection(value: TextFieldValue, maxChars: Int): AnnotatedText {
            val text = value.text
            val selection = value.selection
            val start = TextRanges.min(selection)
            val from = start - maxChars
            // On integer overflow fall back to the start of the text
            return text.subSequence(
                Math.max(0, if (((start xor from) and (maxChars xor start)) < 0) 0 else from),
                TextRanges.min(selection)
            )
        }

        /**
         * True when any LinkTag annotation overlaps the range 0 to length; a null annotation list
         * counts as no links.
         */
        @JvmStatic
        fun hasLinkSpan(text: AnnotatedText): Boolean {
            val length = text.text.length
            val spans = text.annotations
            if (spans != null) {
                val size = spans.size
                for (index in 0 until size) {
                    val span = spans[index] as TextSpan
                    if (span.item is LinkTag && SpanRanges.intersects(0, length, span.start, span.end)) {
                        return true
                    }
                }
            }
            return false
        }

        /**
         * Always throws IllegalArgumentException, naming key in the message.
         */
        @JvmStatic
        fun throwMissingSavedState(key: String) {
            throw IllegalArgumentException(
                "No valid saved state was found for the key '$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
            )
        }

        /**
         * Reads a length-prefixed embedded message into an existing message instance. The one-byte
         * length is handled inline, and longer lengths go through decodeVarint32Rest.
         * schema.mergeFrom then parses exactly the bytes from pos to end, so the embedded message
         * cannot read into the bytes that follow it. Returns end.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun mergeMessageField(
            message: Any,
            schema: Schema<Any>,
            data: ByteArray,
            position: Int,
            limit: Int,
            registers: Registers
        ): Int {
            var pos = position + 1
            var length = data[position].toInt()
            if (length < 0) {
                pos = decodeVarint32Rest(length, data, pos, registers)
                length = registers.int1
            }
            // A negative length comes from a varint with bit 31 set; both that and a length past
            // limit throw InvalidProtocolBufferException.
            if (length < 0 || length > limit - pos) {
                throw InvalidProtocolBufferException.g()
            }
            val end = pos + length
            schema.mergeFrom(message, data, pos, end, registers)
            registers.object1 = message
            return end
        }

        /**
         * Equal values return first, so ties keep the first argument.
         */
        @JvmStatic
        fun minDimension(first: Dimension, second: Dimension): Comparable<*> {
            if (first.compareTo(second) <= 0) {
                return first
            }
            return second
        }

        /**
         * Removing the element's own key leaves the empty context; removing any other key leaves
         * the element unchanged.
         */
        @JvmStatic
        fun minusElementKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
            return if (element.key == key) EmptyCoroutineContext else element
        }

        /**
         * Registers onBack with the back dispatcher of the current owner while this call stays
         * composed, enabled according to enabled. changed carries the caller's change bits. A
         * defaults value with bit 1 set means enabled was not passed, and it then counts as true.
         * When neither argument changed and the composer is skipping, the body is skipped;
         * otherwise the remembered callback, enable sync and registration are reused unless their
         * inputs changed.
         */
        @JvmStatic
        fun backPressHandler(changed: Int, defaults: Int, composer: Composer, onBack: () -> Unit, enabled: Boolean) {
            var isEnabled = enabled
            val impl = composer as ComposerImpl
            // The group key is fixed for this function. endRestartGroup below must run on every
            // path, including the skipped one.
            impl.startRestartGroup(-361453782)
            val enabledDefault = defaults and 1
            var dirty: Int
            // In bits 0x6, dirty records 4 when enabled changed and 2 when it did not. A defaulted
            // enabled is marked with 6 without any comparison. Bits 0x30 record onBack the same
            // way, with 32 for changed and 16 for unchanged.
            if (enabledDefault != 0) {
                dirty = changed or 6
            } else if ((changed and 6) == 0) {
                dirty = (if (impl.changed(isEnabled)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (impl.changedInstance(onBack)) 32 else 16)
            }
            // Mask 0x13 keeps bit 0 and the low bit of both argument slots. A result of 18 means
            // the marks 2 or 6 and 16 are set (neither argument changed) and bit 0 is clear.
            if ((dirty and 0x13) == 18 && impl.isSkipping()) {
                impl.skipToGroupEnd()
            } else {
                if (enabledDefault != 0) {
                    isEnabled = true
                }
                // BackCallback is built from currentOnBack and the first pass's isEnabled, and is
                // reused afterwards. Later enabled values reach it through the EnabledSync side
                // effect below.
                val currentOnBack = Effects.rememberUpdated(onBack, impl)
                // rememberedValue takes no key and returns the stored values in the order they
                // were stored. The three remember blocks here must therefore keep their order and
                // count.
                var callback = impl.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (callback === empty) {
                    callback = BackCallback(currentOnBack, isEnabled)
                    impl.updateRememberedValue(callback)
                }
                val backCallback = callback as BackCallback
                // The sync is rebuilt when the callback instance changed or when dirty marks
                // enabled as changed (4 in bits 0xe).
                val enabledChanged = impl.changedInstance(backCallback) or ((dirty and 0xe) == 4)
                var syncEnabled = impl.rememberedValue()
                if (enabledChanged || syncEnabled === empty) {
                    syncEnabled = EnabledSync(backCallback, isEnabled, 0)
                    impl.updateRememberedValue(syncEnabled)
                }
                Effects.sideEffect(syncEnabled as () -> Unit, impl)
                val owner = BackOwners.current(impl)
                    ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
                val dispatcher = owner.dispatcher()
                val lifecycleOwner = impl.consume(LocalLifecycleOwner) as LifecycleOwner
                // The registration is rebuilt when the dispatcher, the lifecycle owner or the
                // callback is a different instance. The disposable effect is keyed on
                // lifecycleOwner and dispatcher.
                val registrationChanged = impl.changedInstance(dispatcher) or impl.changedInstance(lifecycleOwner) or
                    impl.changedInstance(backCallback)
                var registration = impl.rememberedValue()
                if (registrationChanged || registration === empty) {
                    registration = CallbackRegistration(dispatcher, lifecycleOwner, backCallback, 0)
                    impl.updateRememberedValue(registration)
                }
                Effects.disposableEffect(lifecycleOwner, dispatcher, registration as (Any?) -> Any?, impl)
            }
            // When a restart scope is returned, its update block is set so the function can be
            // called again with the same change and default bits. isEnabled is passed as it stands
            // after defaulting.
            val scope = impl.endRestartGroup()
            if (scope != null) {
                scope.updateBlock = BackPressHandlerRestart(isEnabled, onBack, changed, defaults)
            }
        }

        /**
         * An empty context yields element alone. Otherwise every element of context is folded with
         * IndexedOperation(5), starting from element, to build the combined context.
         */
        @JvmStatic
        fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
            if (context === EmptyCoroutineContext) {
                return element
            }
            return context.fold<CoroutineContext>(
                element,
                IndexedOperation(5) as (CoroutineContext, CoroutineContext.Element) -> CoroutineContext
            )
        }

        /**
         * Both factors of the returned ScreenDensity are 1.
         */
        @JvmStatic
        fun defaultDensity(): ScreenDensity {
            return ScreenDensity(1.0f, 1.0f)
        }

        /**
         * Shows one featured study plan from planStore; otherwise a loading column, a failure
         * state with a retry action, or an empty state. dirty holds two bits per argument, where
         * the higher bit means changed: 4/2 for planStore, 32/16 for onOpenPlan, 256/128 for
         * onGoPlans and 2048/1024 for modifier. Each branch is wrapped in its own replace group
         * with a distinct key.
         */
        @JvmStatic
        fun planOverview(
            planStore: PlanStore,
            onOpenPlan: (Any?) -> Unit,
            onGoPlans: () -> Unit,
            modifier: UiModifier,
            composer: Composer,
            changed: Int
        ) {
            val start = Alignments.start
            val impl = composer as ComposerImpl
            impl.startRestartGroup(-2033315869)
            val dirty = changed or (if (impl.changed(planStore)) 4 else 2) or
                (if (impl.changedInstance(onOpenPlan)) 32 else 16) or
                (if (impl.changedInstance(onGoPlans)) 256 else 128) or
                (if (impl.changed(modifier)) 2048 else 1024)
            // Mask 0x493 keeps bit 0 and the unchanged bit of all four slots. The second argument
            // is false only when all four are unchanged and bit 0 is clear; when shouldExecute
            // returns false, the body is skipped to the group end.
            if (impl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
                val appStore = impl.consume(AppLocals.appStore) as AppStore
                // The task scope and today's date are remembered once. today therefore stays fixed
                // for as long as this call is composed, even when the date rolls over.
                var scopeValue = impl.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (scopeValue === empty) {
                    scopeValue = Effects.createScope(impl)
                    impl.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as TaskScope
                var todayValue = impl.rememberedValue()
                if (todayValue === empty) {
                    todayValue = Dates.today()
                    impl.updateRememberedValue(todayValue)
                }
                val today = todayValue as String
                val hasChildren = ProfileState.current(impl).hasChildren()
                // featured is recomputed only when plans() reports a change; otherwise the
                // previous choice is reused.
                val plansChanged = impl.changed(planStore.plans())
                var featured = impl.rememberedValue()
                if (plansChanged || featured === empty) {
                    val plans: Iterable<StudyPlan> = planStore.plans() ?: emptyList()
                    val pinned = ArrayList<StudyPlan>()
                    for (plan in plans) {
                        if (plan.isPinned) {
                            pinned.add(plan)
                        }
                    }
                    // Prefer the newest pinned plan, then the newest started active plan
                    featured = if (pinned.isNotEmpty()) {
                        pinned.maxByOrNull { it.updatedAt }
                    } else {
                        // todayKey is read fresh here rather than taken from the remembered today.
                        // An active plan counts as started when its startDay compares at or before
                        // todayKey. If no plan has started, the newest active plan is used; if
                        // none is active, the newest of all plans, which is null only when plans
                        // is empty. Example: with no pinned plan, an active plan starting tomorrow
                        // loses to an active plan already started, even if it was updated later.
                        val todayKey = Dates.today()
                        val active = ArrayList<StudyPlan>()
                        for (plan in plans) {
                            if (Plans.stateOf(plan).isActive()) {
                                active.add(plan)
                            }
                        }
                        val started = ArrayList<StudyPlan>()
                        for (plan in active) {
                            if (Plans.startDay(plan).compareTo(todayKey) <= 0) {
                                started.add(plan)
                            }
                        }
                        (if (started.isNotEmpty()) started else if (active.isNotEmpty()) active else plans)
                            .maxByOrNull { it.updatedAt }
                    }
                    impl.updateRememberedValue(featured)
                }
                // error is read on every pass. When plans() is null, the loading column is shown
                // even if error is set.
                val plan = featured as StudyPlan?
                val error = planStore.error.value as String?
                if (planStore.plans() == null) {
                    // Loading branch: a column node with spacing 6 holds a loading indicator and a
                    // placeholder card, and its modifier gains a description string.
                    impl.startReplaceGroup(193611879)
                    val described = Widgets.withDescription(modifier, "\u6b63\u5728\u52a0\u8f7d\u6210\u957f\u89c4\u5212")
                    val policy = ColumnPolicies.measurePolicy(Arrangements.spacedBy(6), start, impl, 6)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentLocalMap()
                    val materialized = Materializer.materialize(impl, described)
                    val factory = NodeSetters.CONSTRUCTOR
                    impl.startReusableNode()
                    // A node is created only while inserting. On recomposition the existing node
                    // is used, and the same setters are applied to it.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Effects.update(impl, policy, NodeSetters.SET_MEASURE_POLICY)
                    Effects.update(impl, locals, NodeSetters.SET_LOCALS)
                    Effects.update(impl, keyHash, NodeSetters.SET_KEY_HASH)
                    Effects.applyOnce(impl, NodeSetters.ON_ATTACH)
                    Effects.update(impl, materialized, NodeSetters.SET_MODIFIER)
                    Widgets.loadingIndicator(0.16f, 12.5f, null, impl, 54, 4)
                    PlanCards.loadingPlaceholder(null, impl, 0)
                    // end(true) closes the node opened by startReusableNode and end(false) closes
                    // the replace group, so they run in that order.
                    impl.end(true)
                    impl.end(false)
                } else if (plan == null && error != null) {
                    impl.startReplaceGroup(1707324409)
                    val icon = AppIcons.loadFailed
                    // The retry action is rebuilt when appStore or scope is a different instance,
                    // or when planStore is marked changed (4 in bits 0xe).
                    val retryChanged = impl.changed(appStore) or impl.changedInstance(scope) or ((dirty and 0xe) == 4)
                    var retry = impl.rememberedValue()
                    if (retryChanged || retry === empty) {
                        retry = CapturedAction(appStore, scope, planStore, 8)
                        impl.updateRememberedValue(retry)
                    }
                    EmptyStates.emptyState(
                        icon, "\u52a0\u8f7d\u5931\u8d25", error, modifier, "\u91cd\u65b0\u52a0\u8f7d",
                        retry as () -> Unit, impl, (dirty and 0x1c00) or 0x6036
                    )
                    impl.end(false)
                } else if (plan == null) {
                    // When the profile has no children, the subtitle differs and the action label
                    // is null, although onGoPlans is still passed.
                    impl.startReplaceGroup(1707709708)
                    EmptyStates.emptyState(
                        AppIcons.noPlans, "\u8fd8\u6ca1\u6709\u5b66\u4e60\u89c4\u5212",
                        if (hasChildren) "\u5b9a\u4e2a\u89c4\u5212\uff0c\u8fdb\u6b65\u624d\u770b\u5f97\u89c1"
                        else "\u6dfb\u52a0\u5b69\u5b50\u540e\u5373\u53ef\u5236\u5b9a\u5b66\u4e60\u89c4\u5212", modifier,
                        if (hasChildren) "\u53bb\u5b9a\u4e2a\u89c4\u5212" else null, onGoPlans, impl,
                        (dirty and 0x1c00) or 0x36 or ((dirty shl 9) and 0x70000)
                    )
                    impl.end(false)
                } else {
                    impl.startReplaceGroup(193646360)
                    val policy = ColumnPolicies.measurePolicy(Arrangements.spacedBy(6), start, impl, 6)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val locals = impl.currentLocalMap()
                    val materialized = Materializer.materialize(impl, modifier)
                    val factory = NodeSetters.CONSTRUCTOR
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    Effects.update(impl, policy, NodeSetters.SET_MEASURE_POLICY)
                    Effects.update(impl, locals, NodeSetters.SET_LOCALS)
                    Effects.update(impl, keyHash, NodeSetters.SET_KEY_HASH)
                    Effects.applyOnce(impl, NodeSetters.ON_ATTACH)
                    Effects.update(impl, materialized, NodeSetters.SET_MODIFIER)
                    val label = if (plan.isPinned) "\u7f6e\u9876\u89c4\u5212" else "\u6700\u8fd1\u89c4\u5212"
                    val labelStyle = TextStyles.create(12.5f, Weights.emphasis)
                    Texts.text(
                        label, null, AppTheme.colors(impl).mutedText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        labelStyle, impl, 0, 0, 131066
                    )
                    val items = plan.items
                    val planId = plan.id
                    // planId and counts are the keys given to launchedEffect below. The sync task
                    // is thus tied to the plan's id, item count and task total.
                    val missingProgress = items.any { it.progress == null }
                    val itemCount: Int = items.size
                    val taskCount: Int = items.sumOf { PlanItems.taskCount(it) }
                    val counts = Pair(itemCount, taskCount)
                    val idChanged = impl.changed(planId)
                    var cachedState = impl.rememberedValue()
                    // The cached state is recreated only when the plan id changes. It starts from
                    // cachedPlanIfUnchanged, so it holds a copy only when that copy matches the
                    // current counts.
                    if (idChanged || cachedState === empty) {
                        cachedState = Effects.mutableStateOf(cachedPlanIfUnchanged(plan))
                        impl.updateRememberedValue(cachedState)
                    }
                    val cached = cachedState as MutableState
                    val syncChanged = impl.changed(missingProgress) or impl.changedInstance(plan) or impl.changed(cached)
                    var syncTask = impl.rememberedValue()
                    if (syncChanged || syncTask === empty) {
                        syncTask = SyncCachedPlanTask(missingProgress, plan, cached, null)
                        impl.updateRememberedValue(syncTask)
                    }
                    Effects.launchedEffect(planId, counts, syncTask as (Any?, Any?) -> Any?, impl)
                    // While items lack progress, show the cached copy when one is available
                    val displayed = (if (missingProgress) cached.value as StudyPlan? else null) ?: plan
                    // The open action is rebuilt when the plan instance changes or onOpenPlan is
                    // marked changed (32 in bits 0x70). It captures plan, not displayed.
                    val openChanged = impl.changedInstance(plan) or ((dirty and 0x70) == 32)
                    var open = impl.rememberedValue()
                    if (openChanged || open === empty) {
                        open = OpenPlanAction(onOpenPlan, plan, 0)
                        impl.updateRememberedValue(open)
                    }
                    // The card gets displayed, which may be the cached copy, together with the
                    // remembered today.
                    PlanCards.planCard(displayed, today, open as () -> Unit, null, impl, 48)
                    impl.end(true)
                    impl.end(false)
                }
            } else {
                impl.skipToGroupEnd()
            }
            // As in backPressHandler, a returned restart scope gets a block that calls this
            // function again with the same arguments and change bits.
            val restartScope = impl.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateBlock = ComposableRestart(planStore, onOpenPlan, onGoPlans, modifier, changed, 8)
            }
        }

        /**
         * Reads in 8192-character chunks until read returns -1. The reader is not closed here.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readFully(reader: BufferedReader): String {
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        /** Packs two floats into one long, [first] in the high 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            // The low half is masked after widening because toLong sign-extends. Example: second =
            // -1.0f has raw bits 0xBF800000, which would otherwise fill the high 32 bits with ones
            // and overwrite first.
            val high = first.toRawBits().toLong()
            return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        /**
         * Nulls out indexes from from (inclusive) up to to (exclusive); when from is at least to,
         * nothing changes.
         */
        @JvmStatic
        fun clearRange(array: Array<Any?>, from: Int, to: Int) {
            for (index in from until to) {
                array[index] = null
            }
        }

        /**
         * Formats length elements starting at offset as a bracketed, comma-separated list. An
         * element that is owner itself prints as "(this Collection)", so a collection that
         * contains itself does not recurse into its own toString. length * 3 + 2 is only the
         * starting capacity.
         */
        @JvmStatic
        fun arrayRangeToString(array: Array<Any?>, offset: Int, length: Int, owner: BuilderList): String {
            val builder = StringBuilder(length * 3 + 2)
            builder.append("[")
            for (index in 0 until length) {
                if (index > 0) {
                    builder.append(", ")
                }
                val element = array[offset + index]
                if (element === owner) {
                    builder.append("(this Collection)")
                } else {
                    builder.append(element)
                }
            }
            return builder.append("]").toString()
        }

        /** Removes the maximum of the heap and all its duplicates, returning that maximum. */
        @JvmStatic
        fun popMax(heap: MutableIntList): Int {
            // Each pass moves the last element to the root, shrinks the list and sifts the root
            // down, repeating while the root still equals top. Example: heap [9, 9, 5, 1] loses
            // both 9s, ends as [5, 1] and returns 9.
            val initialSize = heap.size
            val top = heap.get(0)
            while (heap.size != 0 && heap.get(0) == top) {
                heap.set(0, heap.last())
                heap.removeAt(heap.size - 1)
                val count = heap.size
                val half = count ushr 1
                var index = 0
                // Sift the new root down
                while (index < half) {
                    val value = heap.get(index)
                    // The children of index are 2 * index + 1 and 2 * index + 2. Keeping index
                    // below half guarantees the left child exists.
                    val right = (index + 1) * 2
                    val left = right - 1
                    val leftValue = heap.get(left)
                    // The larger child moves up only if it exceeds value, so equal values stop the
                    // sift.
                    if (right < count) {
                        val rightValue = heap.get(right)
                        if (rightValue > leftValue) {
                            if (rightValue > value) {
                                heap.set(index, rightValue)
                                heap.set(right, value)
                                index = right
                                continue
                            }
                            break
                        }
                    }
                    if (leftValue <= value) {
                        break
                    }
                    heap.set(index, leftValue)
                    heap.set(left, value)
                    index = left
                }
            }
            return top
        }

        /**
         * Header names are lowercased, so values under names that differ only in case share one
         * list in arrival order. Example: "Set-Cookie: a" and "set-cookie: b" become "set-cookie"
         * with [a, b]. The LinkedHashMap keeps keys in first-seen order. When there is no body, or
         * the body has no source, the NetResponse body is null.
         */
        @JvmStatic
        fun toNetResponse(response: Response): NetResponse {
            val code = response.code
            val sentAt = response.sentAtMillis
            val receivedAt = response.receivedAtMillis
            val headers = response.headers
            val grouped = LinkedHashMap<String, MutableList<String>>()
            for (pair in headers) {
                val name = pair.first as String
                val value = pair.second as String
                val key = name.lowercase()
                grouped.getOrPut(key) { ArrayList() }.add(value)
            }
            val headerMap = HeaderMap(Maps.copyOf(grouped))
            val body = response.body
            val source = body?.source()
            val netBody = if (source != null) NetBody(source) else null
            return NetResponse(code, sentAt, receivedAt, headerMap, netBody, response)
        }

        /**
         * Maps the overflow mode to its name: 1 Clip, 2 Ellipsis, 3 Visible, 4 StartEllipsis and 5
         * MiddleEllipsis. Any other value, including 0, gives "Invalid".
         */
        @JvmStatic
        fun textOverflowName(overflow: Int): String {
            if (overflow == 1) {
                return "Clip"
            }
            if (overflow == 2) {
                return "Ellipsis"
            }
            if (overflow == 5) {
                return "MiddleEllipsis"
            }
            if (overflow == 3) {
                return "Visible"
            }
            if (overflow == 4) {
                return "StartEllipsis"
            }
            return "Invalid"
        }

        /**
         * Builds a Request with the same URL and method and a null body. HeaderChecks.checkName
         * validates each name before each of its values is added. A header with several values is
         * therefore added once per value.
         */
        @JvmStatic
        suspend fun toHttpRequest(request: NetRequest): Request {
            val builder = RequestBuilder(4)
            builder.url(request.url)
            builder.method(request.method, null)
            val headersBuilder = HeadersBuilder(1)
            for ((name, values) in request.headers.byName as Map<String, List<String>>) {
                for (value in values) {
                    HeaderChecks.checkName(name)
                    headersBuilder.add(name, value)
                }
            }
            val headers = headersBuilder.build()
            builder.headers = headers.newBuilder()
            return Request(builder)
        }

        /** Adds [value] to the heap unless it already is the root or the last element. */
        @JvmStatic
        fun pushDistinct(heap: MutableIntList, value: Int) {
            // Only the root and the last slot are compared. A value equal to some inner element is
            // still added.
            if (heap.size != 0 && (heap.get(0) == value || heap.get(heap.size - 1) == value)) {
                return
            }
            // Sifting uses a hole: parents smaller than value move down into index, and value is
            // written once at the final slot. The parent of index is (index - 1) / 2, so index 4
            // has parent 1. Example: pushing 7 into [9, 5, 6] starts at index 3, moves 5 down and
            // ends as [9, 7, 6, 5].
            var index = heap.size
            heap.add(value)
            // Sift the new value up
            while (index > 0) {
                val parent = ((index + 1) ushr 1) - 1
                val parentValue = heap.get(parent)
                if (value <= parentValue) {
                    break
                }
                heap.set(index, parentValue)
                index = parent
            }
            heap.set(index, value)
        }

        /**
         * Size class 2 gives 840 and 1 gives 600; every other value, including 0, gives 0.
         */
        @JvmStatic
        fun widthForSizeClass(sizeClass: Int): Float {
            val sizeClasses = WidthClasses.all
            return if (sizeClass == 2) 840f else if (sizeClass == 1) 600f else 0f
        }

        /**
         * Valid element indexes run from 0 to size - 1.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * A position may equal size, such as when inserting at the end.
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        /**
         * Bounds are checked before order. With size 4, fromIndex 5 and toIndex 3 fail the order
         * check with IllegalArgumentException, while toIndex 6 would fail first with
         * IndexOutOfBoundsException.
         */
        @JvmStatic
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        /**
         * require throws IllegalArgumentException when no selector is given.
         */
        @JvmStatic
        fun compareBySelectors(vararg selectors: (Any?) -> Any?): SelectorComparator {
            require(selectors.size > 0)
            return SelectorComparator(selectors, 1)
        }

        /**
         * Nulls sort before every non-null value. Identical references, including two nulls,
         * compare as 0 without calling compareTo.
         */
        @JvmStatic
        fun compareNullable(first: Comparable<*>?, second: Comparable<*>?): Int {
            if (first === second) {
                return 0
            }
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return (first as Comparable<Any>).compareTo(second)
        }

        /**
         * Three decoder factories are added in this order: a ChainedDecoderFactory built over the
         * component list, then the standard factory, then the extra one.
         */
        @JvmStatic
        fun newImageLoaderBuilder(context: Context): LoaderBuilder {
            val builder = LoaderBuilder(context)
            val options = builder.options
            val components = options.components
            components.add(ChainedDecoderFactory(components))
            val registry = options.components
            registry.add(StandardDecoderFactory())
            registry.add(ExtraDecoderFactory())
            return builder
        }

        /**
         * Creates modelClass through its declared no-argument constructor, which must be public. A
         * missing or non-public constructor, an InstantiationException or an
         * IllegalAccessException becomes a RuntimeException naming the class.
         */
        @JvmStatic
        fun createViewModel(modelClass: Class<*>): ViewModel {
            val constructor: Constructor<*>
            try {
                constructor = modelClass.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
            if (!Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $modelClass")
            }
            try {
                val instance = constructor.newInstance()
                return instance as ViewModel
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }

        /**
         * Combines the page index and the in-page offset into one scroll value: index times
         * pageStride, plus offset times pageStride rounded by Rounding.round. Example: index 3,
         * offset 0.25 and stride 400 give 1200 + 100 = 1300.
         */
        @JvmStatic
        fun absoluteScrollPosition(state: PagerState): Long {
            val base = (state.position.index as IntState).intValue().toLong() * state.pageStride()
            return Rounding.round((state.position.offset as FloatState).floatValue() * state.pageStride()) + base
        }

        /**
         * The length must be non-negative and fit in the array after the prefix. The content is
         * copied into a ByteString in registers.object1, and the position after it is returned.
         */
        @JvmStatic
        @Throws(InvalidProtocolBufferException::class)
        fun decodeBytes(data: ByteArray, position: Int, registers: Registers): Int {
            val start = decodeVarint32(data, position, registers)
            val length = registers.int1
            if (length < 0) {
                throw InvalidProtocolBufferException.e()
            }
            if (length > data.size - start) {
                throw InvalidProtocolBufferException.g()
            }
            if (length == 0) {
                registers.object1 = ByteString.EMPTY
                return start
            }
            registers.object1 = ByteString.copyFrom(data, start, length)
            return start + length
        }

        /** Reads a little-endian 32-bit value. */
        @JvmStatic
        fun decodeFixed32(data: ByteArray, position: Int): Int {
            // Byte 0 is least significant: bytes 01 02 00 00 give 0x0201, which is 513.
            val low = (data[position].toInt() and 0xff) or
                ((data[position + 1].toInt() and 0xff) shl 8) or
                ((data[position + 2].toInt() and 0xff) shl 16)
            return ((data[position + 3].toInt() and 0xff) shl 24) or low
        }

        /** Reads a little-endian 64-bit value. */
        @JvmStatic
        fun decodeFixed64(data: ByteArray, position: Int): Long {
            // Each byte is masked after widening, so a byte at or above 0x80 cannot set higher
            // bits through sign extension.
            val low = (data[position].toLong() and 0xffL) or
                ((data[position + 1].toLong() and 0xffL) shl 8) or
                ((data[position + 2].toLong() and 0xffL) shl 16) or
                ((data[position + 3].toLong() and 0xffL) shl 24) or
                ((data[position + 4].toLong() and 0xffL) shl 32) or
                ((data[position + 5].toLong() and 0xffL) shl 40) or
                ((data[position + 6].toLong() and 0xffL) shl 48)
            return ((data[position + 7].toLong() and 0xffL) shl 56) or low
        }
    }

    /**
     * Returns the boundary after current, but only when yet another boundary follows it; otherwise
     * -1, the same as no boundary. next and previous must return -1 for none. Example: with
     * boundaries at 0, 5 and 9, followingBoundary(0) gives 5, but followingBoundary(5) gives -1
     * because nothing follows 9.
     */
    override fun followingBoundary(current: Int): Int {
        val next = next(current)
        if (next == -1) {
            return -1
        }
        if (next(next) == -1) {
            return -1
        }
        return next
    }

    /**
     * Mirror of followingBoundary. With boundaries at 0, 5 and 9, precedingBoundary(9) gives 5 and
     * precedingBoundary(5) gives -1.
     */
    override fun precedingBoundary(current: Int): Int {
        val previous = previous(current)
        if (previous == -1) {
            return -1
        }
        if (previous(previous) == -1) {
            return -1
        }
        return previous
    }

    /**
     * Forwards directly to previous and next, without the look-ahead used by the two methods
     * above.
     */
    override fun previousBoundary(current: Int): Int {
        return previous(current)
    }

    override fun nextBoundary(current: Int): Int {
        return next(current)
    }

    abstract fun getImmediateResult(context: Context, input: Any?): ImmediateResult?

    abstract fun next(offset: Int): Int

    abstract fun parseResult(intent: Intent?, resultCode: Int): Any?

    abstract fun previous(offset: Int): Int

    abstract fun resolve(name: String, values: List<*>): List<*>

    abstract fun createIntent(context: Context, input: Any?): Intent
}
