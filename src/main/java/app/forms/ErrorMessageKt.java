/*
 * Turns an exception into a short login error text, falling back to a fixed failure message when
 * the exception carries none.
 */
package app.forms;

import kotlin.text.StringsKt;

/**
 * 错误消息工具函数。
 */
public final class ErrorMessageKt {
    public static String errorMessageOf(Exception e) {
        String message = e.getMessage();
        if (message == null) {
            message = "登录失败";
        }
        String string = StringsKt.trim(message).toString();
        // 去掉结尾的中文或英文句号
        while (string.length() > 0 && (StringsKt.last(string) == '\u3002' || StringsKt.last(string) == '.')) {
            // Example: "Bad code.。" loses one character per pass and ends as "Bad code"; a message
            // made only of periods ends empty.
            string = StringsKt.dropLast(string, 1);
        }
        return string;
    }
}
