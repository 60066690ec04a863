/*
 * Runs once at construction: the stored key is compared against ThemeOption.options in iteration
 * order, and the first match wins. The resolved option is wrapped once by ComposerOps.A into the
 * MutableState that getMode hands out.
 */
package app.theme;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.compose.runtime.MutableState;
import app.feed.ComposerOps;

import java.util.Iterator;

import kotlin.Result;

/**
 * 主题偏好持久化加载器
 * 从 appearance SharedPreferences 读取主题标识，读取失败或无匹配时回退到 System。
 */
public final class ThemePreferenceLoader {

    private static final LoaderCompanion Companion = new LoaderCompanion();
    public final Context appContext;
    public final MutableState themeState;

    public ThemePreferenceLoader(Context context) {
        Object value;
        // Only the application context is stored, never the passed-in context itself.
        this.appContext = context.getApplicationContext();
        Object failure;
        try {
            SharedPreferences prefs = this.appContext.getSharedPreferences("appearance", 0);
            // A missing preference yields null, and option.key.equals(null) is false for a
            // non-null key, so no option matches and System is used.
            String themeKey = prefs.getString("theme_preference", null);
            ThemeOption.Companion.getClass();
            Iterator iterator = ThemeOption.options.iterator();
            ThemeOption matched = null;
            while (iterator.hasNext()) {
                ThemeOption option = (ThemeOption) iterator.next();
                if (option.key.equals(themeKey)) {
                    matched = option;
                    break;
                }
            }
            ThemeOption result = matched;
            if (result == null) {
                result = ThemeOption.System;
            }
            // failure holds either the resolved ThemeOption or a Result.Failure, and the check
            // below turns the latter into System.
            failure = result;
        } catch (Throwable throwable) {
            failure = kotlin.ResultKt.createFailure(throwable);
        }
        ThemeOption defaultOption = ThemeOption.System;

        boolean hasError = failure instanceof Result.Failure;
        value = hasError ? defaultOption : failure;

        ThemeOption themeOption = (ThemeOption) value;
        themeState = ComposerOps.A(themeOption);
    }

    /** themeState as MainActivityContent reads it (ThemePreferences.mode). */
    public final MutableState getMode() {
        // Returns the same state object every time, so a write through it is seen by all readers.
        return themeState;
    }
}
