/*
 * Runs when its effect leaves composition and sets the status-bar icon appearance on the hosting
 * activity's window. Light status bars are turned on when isDark is false and off when it is true.
 * Nothing happens if the view's context is not an Activity or the window is null.
 */
package app.membership.ui2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.core.view.WindowCompat;

public final class SystemBarsEffect implements DisposableEffectResult {
    public final boolean isDark;
    public final View view;

    public SystemBarsEffect(View view, boolean isDark) {
        this.view = view;
        this.isDark = isDark;
    }

    @Override
    public final void dispose() {
        Context context = this.view.getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                // The platform's insets controller, through androidx.core's public WindowCompat
                WindowCompat.getInsetsController(window, this.view).setAppearanceLightStatusBars(!this.isDark);
            }
        }
    }
}
