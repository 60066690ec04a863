@file:JvmName("LoginScreenKt")

package app.forms

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui2.AppIconButton
import app.ui2.AppIcons

/** 登录弹窗右上角的关闭按钮 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun CloseButton(onClick: () -> Unit, modifier: Modifier?, composer: Composer, changed: Int) =
    AppIconButton(AppIcons.Close, onClick, modifier ?: Modifier, contentDescription = "关闭")
