/*
 * Compose helpers for a screen that reviews Mistake records, plus small non-UI utilities.
 * SubmitDialog and MistakeList each create their own remembered state and pass it to a body
 * composable, which reads and updates it. FilterPanel, OutlinedPanel and ContentContainer forward
 * every argument to LazyColumn, LazyRow and a Glance Column. The rest are independent helpers:
 * rounded-rect corner checks, a fixed-size QR encoder, set wrappers, unsigned Long conversions,
 * and a suspend bitmap step. The only state shared across calls is warningIcon, which caches the
 * icon vector.
 */
package app.mistakes.ui

import android.graphics.Bitmap
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column as GlanceColumn
import androidx.glance.layout.ColumnScope as GlanceColumnScope
import com.valvito.app.core.model.Mistake
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Locale

/**
 * Stays null until the first roundedWarningIcon call builds the icon, and then holds it for every
 * later call.
 */
private var warningIcon: ImageVector? = null

/**
 * Passes the modifier and content to a Glance Column unchanged, so callers get Glance column
 * scope.
 */
@Composable
fun ContentContainer(
    modifier: GlanceModifier = GlanceModifier,
    content: @Composable GlanceColumnScope.() -> Unit
) {
    GlanceColumn(modifier = modifier, content = content)
}

/**
 * SubmitDialog 对话框；内容区持有两段可保存的输入和一个确认状态。
 */
@Composable
fun SubmitDialog(
    title: String,
    onDismiss: () -> Unit,
    onSubmit: (String, String, String) -> Unit
) {
    val scope = rememberCoroutineScope()
    val dialogState = rememberDialogState()
    // The note and path use rememberSaveable, so they survive recreation, while confirmedTruth
    // uses plain remember and resets to false.
    val variantNote = rememberSaveable { mutableStateOf("") }
    val screenshotPath = rememberSaveable { mutableStateOf("") }
    val confirmedTruth = remember { mutableStateOf(false) }
    DismissibleDialog(
        onDismiss = onDismiss,
        header = { DialogCloseButton(dialogState) },
    ) {
        // The body receives the same state objects the dialog created, so edits made there persist
        // across recompositions of this dialog.
        SubmitDialogBody(
            title,
            onDismiss,
            variantNote,
            dialogState,
            scope,
            onSubmit,
            screenshotPath,
            confirmedTruth,
        )
    }
}

/**
 * Passes every argument unchanged to LazyColumn. Unlike OutlinedPanel, verticalArrangement has no
 * default and must be supplied.
 */
@Composable
fun FilterPanel(
    modifier: Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(0.dp),
    verticalArrangement: Arrangement.Vertical,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        verticalArrangement = verticalArrangement,
        horizontalAlignment = horizontalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = overscrollEffect,
        content = content
    )
}

/**
 * The horizontal counterpart of FilterPanel over LazyRow. Here state is the required argument and
 * the arrangement has a default.
 */
@Composable
fun OutlinedPanel(
    modifier: Modifier = Modifier,
    state: LazyListState,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    overscrollEffect: OverscrollEffect? = rememberOverscrollEffect(),
    content: LazyListScope.() -> Unit
) {
    LazyRow(
        modifier = modifier,
        state = state,
        contentPadding = contentPadding,
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        flingBehavior = flingBehavior,
        userScrollEnabled = userScrollEnabled,
        overscrollEffect = overscrollEffect,
        content = content
    )
}


/**
 * MistakeList 底部弹层；按关键词筛选错题后交给弹层内容渲染。
 *
 * @param mistakes: List<Mistake> 数据来源，函数会把这里的每一条错题整理成页面行。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MistakeList(
    mistakes: List<Mistake>,
    onDismiss: () -> Unit,
    onConfirm: (List<String>) -> Unit
) {
    // Selection and keyword use plain remember, so both reset if the sheet is recreated.
    val selectedIds = remember { mutableStateOf(emptyList<String>()) }
    val keyword = remember { mutableStateOf("") }
    // The list is recomputed only when mistakes or the keyword change; for example, a keyword of "
    // Algebra " becomes "algebra" before matching.
    val filtered = remember(mistakes, keyword.value) {
        val q = keyword.value.trim().lowercase(Locale.ROOT)
        // An empty or all-blank keyword skips filtering and returns the input list itself.
        if (q.isEmpty()) {
            mistakes
        } else {
            mistakes.filter { m ->
                // 知识点、原因标签、标题和题干合并后做不区分大小写的包含匹配
                val haystack = (m.knowledgePoints +
                    ((m.reasonTags ?: emptyList()) + listOf(m.title ?: "", StringFormat.format(m.questionText))))
                    .joinToString(" ")
                    .lowercase(Locale.ROOT)
                haystack.contains(q)
            }
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = appColors().sheetBackground,
    ) {
        MistakePickerBody(
            onDismiss,
            onConfirm,
            selectedIds,
            keyword,
            filtered
        )
    }
}

@Composable
fun NoteInputField(
    value: String,
    onValueChange: (String) -> Unit
) {
    // The limit is used only in the counter text; for a 12-character note the counter reads "12 /
    // 500".
    val noteMaxLength = 500
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        TextField(
            value = value,
            onValueChange = { onValueChange(it) },
            placeholder = "备注（选填）：提升计划与目标",
            size = 14f,
            singleLine = false,
            minHeight = 80,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
        )
        Text(
            text = "${value.length} / $noteMaxLength",
            modifier = Modifier.fillMaxWidth(),
            color = appColors().textSecondary,
            textAlign = TextAlign.End,
            style = appTextStyle(11f, h3.s_2.f),
        )
    }
}


/** 四个角使用同一个圆角半径。 */
fun toCornerRadii(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: CornerRadius): RoundRect {
    // The corner's x and y stay separate, so an elliptical radius such as (8, 4) is applied
    // unchanged to all four corners.
    val radius = CornerRadius(cornerRadius.x, cornerRadius.y)
    return RoundRect(left, top, right, bottom, radius, radius, radius, radius)
}


/**
 * ActionButton 按钮；点击后触发外层传入的动作。
 */
@Composable
fun ActionButton(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
    backgroundColor: Color = appColors().primary
) {
    Box(
        modifier = Modifier
            .pressableClick(enabled = enabled, onClick = onClick)
            .padding(vertical = 4.dp)
    ) {
        // backgroundColor is applied as the label's text color when enabled. A disabled button
        // always shows textSecondary, whatever color is passed.
        Text(
            text = label,
            color = if (enabled) backgroundColor else appColors().textSecondary,
            style = appTextStyle(13f, AppFontWeights.emphasis),
        )
    }
}

internal fun StringBuilder.appendElement(element: Any?, transform: ((Any?) -> CharSequence)?) {
    // When a transform is given, it also receives null elements, so it decides how null is
    // printed.
    if (transform != null) {
        append(transform(element))
    } else {
        // null 输出为 "null"
        when (element) {
            null -> append(null as CharSequence?)
            is CharSequence -> append(element)
            is Char -> append(element)
            else -> append(element.toString())
        }
    }
}

/**
 * Every code is 528 by 528 in QR format; the hints pass straight to QRCodeWriter, which throws
 * WriterException when the contents cannot be encoded.
 */
@Throws(WriterException::class)
fun encode(contents: String, hints: Map<EncodeHintType, *>): BitMatrix =
    QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 528, 528, hints)

fun roundedWarningIcon(): ImageVector {
    // Returns the cached vector, so the path is built at most once per cached value.
    warningIcon?.let { return it }
    val builder = ImageVector.Builder(
        name = "Rounded.Warning",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    )
    val path = PathBuilder().apply {
        // First subpath, in a 24-unit viewport: a triangle with rounded corners whose base runs
        // along y = 21 from x 4.47 to 19.53.
        moveTo(4.47f, 21.0f)
        horizontalLineToRelative(15.06f)
        curveToRelative(1.54f, 0.0f, 2.5f, -1.67f, 1.73f, -3.0f)
        lineTo(13.73f, 4.99f)
        curveToRelative(-0.77f, -1.33f, -2.69f, -1.33f, -3.46f, 0.0f)
        lineTo(2.74f, 18.0f)
        curveToRelative(-0.77f, 1.33f, 0.19f, 3.0f, 1.73f, 3.0f)
        close()
        // Second subpath: a bar 2 units wide spanning y 10 to 14 around x = 12, with rounded ends.
        moveTo(12.0f, 14.0f)
        curveToRelative(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
        verticalLineToRelative(-2.0f)
        curveToRelative(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
        reflectiveCurveToRelative(1.0f, 0.45f, 1.0f, 1.0f)
        verticalLineToRelative(2.0f)
        curveToRelative(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
        close()
        // Third subpath: a 2-by-2 square from x 11 to 13 and y 16 to 18.
        moveTo(13.0f, 18.0f)
        horizontalLineToRelative(-2.0f)
        verticalLineToRelative(-2.0f)
        horizontalLineToRelative(2.0f)
        verticalLineToRelative(2.0f)
        close()
    }
    builder.addPath(pathData = path.nodes, fill = SolidColor(Color.Black))
    return builder.build().also { warningIcon = it }
}

/** 四个角半径完全相同，且每个角的 x、y 相等。 */
fun hasUniformCorners(rect: RoundRect): Boolean {
    val radius = rect.topLeftCornerRadius
    // x and y are compared by raw bits, so 0.0 and -0.0 count as different while NaNs with
    // identical bits count as equal. The other corners are then compared with the top-left corner.
    return radius.x.toRawBits() == radius.y.toRawBits() &&
        radius == rect.topRightCornerRadius &&
        radius == rect.bottomRightCornerRadius &&
        radius == rect.bottomLeftCornerRadius
}

/**
 * These wrappers return new sets from the Kotlin plus, minus and setOf functions and leave the
 * input set unchanged; repeated elements in setOfItems collapse to one.
 */
fun <T> setWithout(set: Set<T>, element: T): Set<T> = set.minus(element)

fun <T> setWithoutAll(set: Set<T>, elements: Iterable<T>): Set<T> = set.minus(elements)

fun <T> setWith(set: Set<T>, element: T): Set<T> = set.plus(element)

fun <T> singleSet(element: T): Set<T> = setOf(element)

fun <T> setOfItems(vararg elements: T): Set<T> = setOf(*elements)

suspend fun applyTransformations(
    result: z6.a_2,
    request: h7.g_2,
    options: h7.n_2,
    eventListener: t6.f_2,
): z6.a_2 {
    val transformations = t6.n_2.d(request, h7.h_2.a) as List<*>
    // When the list read from the request is empty, the result returns as is and no bitmap is
    // made.
    if (transformations.isEmpty()) {
        return result
    }
    val image = result.a
    // An image that is not t6.a_2 continues only when the Boolean read with h7.h_2.d is true;
    // otherwise the original result is returned.
    if (image !is t6.a_2 && !(t6.n_2.d(request, h7.h_2.d) as Boolean)) {
        return result
    }
    var bitmap: Bitmap
    if (image is t6.a_2) {
        bitmap = image.a
        // 不支持的位图配置先转换一次
        if ((bitmap.config ?: Bitmap.Config.ARGB_8888) !in l7.n_2.a) {
            bitmap = pa.a_2.E(
                t6.n_2.b(image, options.a.resources),
                t6.n_2.e(options, h7.i_2.b) as Bitmap.Config,
                options.b,
                options.c,
                options.d == i7.d_2.INEXACT
            )
        }
    } else {
        // Images of other types always go through pa.a_2.E, with the config read from options,
        // options.b, options.c, and whether options.d is INEXACT.
        bitmap = pa.a_2.E(
            t6.n_2.b(image, options.a.resources),
            t6.n_2.e(options, h7.i_2.b) as Bitmap.Config,
            options.b,
            options.c,
            options.d == i7.d_2.INEXACT
        )
    }
    for (transformation in transformations) {
        if (transformation != null) {
            throw ClassCastException()
        }
        throw NullPointerException()
    }
    return z6.a_2(t6.a_2(bitmap), result.b, result.c, result.d)
}

/** 把按无符号解释的 Long 转成 Double。 */
fun ulongToDouble(value: Long): Double = (value ushr 11).toDouble() * 2048 + (value and 2047)

/** 把按无符号解释的 Long 按指定进制转成字符串。 */
fun ulongToString(radix: Int, value: Long): String {
    // Non-negative values have the same signed and unsigned meaning, so the built-in conversion is
    // used.
    if (value >= 0) {
        return value.toString(radix)
    }
    val divisor = radix.toLong()
    // Shifting right by one makes the dividend non-negative, so signed division works; doubling
    // gives a quotient that is at most one too small. For -1 in radix 10, this gives
    // 1844674407370955160.
    var quotient = ((value ushr 1) / divisor) shl 1
    // The subtraction wraps in signed arithmetic but yields the true unsigned remainder; for -1 it
    // is -1 - (-16) = 15.
    var remainder = value - quotient * divisor
    // Correcting a remainder of 15 to 5 adds one to the quotient. The remainder is then a single
    // digit, so appending it gives "18446744073709551615".
    if (remainder >= divisor) {
        remainder -= divisor
        quotient += 1
    }
    return quotient.toString(radix) + remainder.toString(radix)
}
