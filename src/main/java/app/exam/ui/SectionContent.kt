/*
 * Draws one of several small sections chosen by kind, with text as the content. Kinds 0 to 3 draw
 * a note, a boxed note, a question-generation progress header and a button label. Kind 4 is a
 * text-field decoration, and every other kind draws the consent summary. Only kind 4 reads the
 * invoke parameter.
 */
package app.exam.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.progress.progressIndicator
import app.ui.rows.titleText
import app.ui2.Corners
import app.ui2.Dimensions
import app.ui2.FontWeights
import app.ui2.IconsKt
import app.ui2.IosColors
import app.ui2.spacedBox
import app.ui2.spacedRow
import app.ui2.textStyle

/**
 * 以 [text] 为内容的各个小节；[kind] 决定绘制哪一个。
 */
class SectionContent(
    val text: String?,
    val kind: Int,
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                Text("备注", color = IosColors.textColor().textPrimary, style = textStyle(15f, FontWeights.semiBold))
                Spacer(Modifier.height(8.dp))
                // Kinds 0, 2, 3 and 4 force-unwrap text, so a null text throws a
                // NullPointerException. Kind 1 has the same requirement because it passes text on
                // to kind 0.
                Text(text!!, color = IosColors.textColor().textSecondary, style = textStyle(14f, h3.s_2.f))
            }
            1 -> {
                // Kind 1 is kind 0 placed inside a full-width spacedBox, so the note gets the card
                // container.
                spacedBox(modifier = Modifier.fillMaxWidth(1f), content = SectionContent(text, 0))
            }
            2 -> {
                Row(modifier = Modifier.fillMaxWidth(1f), horizontalArrangement = Arrangement.spacedBy(space = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The weight makes the title take the leftover width, which keeps the
                    // indicator and the "generating" label at the end of the row even with a long
                    // title.
                    Text(text!!, modifier = Modifier.weight(weight = 1f, fill = true), color = IosColors.textColor().textPrimary, style = textStyle(16f, FontWeights.semiBold))
                    spacedRow(gap = Dimensions.Small, color = IosColors.textColor().accent)
                    Text("正在出题", color = IosColors.textColor().accent, style = textStyle(13f, FontWeights.medium))
                }
                // The progress indicator and the hint about the ten to thirty second wait sit
                // below the row rather than inside it.
                progressIndicator()
                Text("出题通常需要十到三十秒", color = IosColors.textColor().textTertiary, style = textStyle(12f, FontWeights.normal))
            }
            3 -> {
                Text(text!!, color = IosColors.textColor().buttonLabel, style = textStyle(15f, FontWeights.medium))
            }
            4 -> {
                // Kind 4 expects the parameter to be a composable with no arguments, the shape of
                // a text field's inner field. Any other value makes this cast fail with a
                // ClassCastException.
                val innerTextField = p1 as @Composable () -> Unit
                Box(
                    modifier = Modifier
                        .background(IosColors.textColor().fieldBackground, RoundedCornerShape(Corners.input))
                        .border(1.dp, IosColors.textColor().primary.copy(alpha = 0.45f), RoundedCornerShape(Corners.input))
                        .padding(horizontal = 10.dp, vertical = 5.dp),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // 输入为空时显示占位提示
                    if (text!!.isEmpty()) {
                        Text("输入原因", color = IosColors.textColor().textTertiary, style = textStyle(12.5f, h3.s_2.f))
                    }
                    // The inner field is drawn after the placeholder, so it sits on top of it in
                    // the Box. Here text must be the field's current value, so the placeholder
                    // hides once input exists.
                    innerTextField()
                }
            }
            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
                    titleText(
                        icon = IconsKt.verifiedUser,
                        color = IosColors.textColor().success,
                        text = if (text == null) "已同意《用户服务协议》与《隐私政策》" else "已于 ${text} 同意《用户服务协议》与《隐私政策》",
                    )
                    titleText(icon = IconsKt.icon, color = IosColors.textColor().primary, text = "孩子档案只存昵称、年级与 emoji 头像——不含真实姓名、学校、生日与位置")
                    titleText(icon = IconsKt.camera, color = IosColors.textColor().secondary, text = "相机、相册与通知权限均为「用到再申请」，可随时在系统设置里关闭")
                }
            }
        }
    }
}
