/*
 * Chooses the ReviewReminderScheduler implementation for the running SDK level through the static
 * selectForSdk, alongside a shared INSTANCE and a log tag.
 */
package app.sdk;

import android.os.Build;

public final class VersionResolver {
  /**
   * The tag is the simple name of ReviewReminderScheduler, not of this class.
   */
  public static final java.lang.String TAG = app.sdk.ReviewReminderScheduler.class.getSimpleName();

  public static final VersionResolver INSTANCE = new VersionResolver();

  /**
   * Returns the implementation that matches the running SDK level.
   */
  public static app.sdk.ReviewReminderScheduler selectForSdk() {

    int version = Build.VERSION.SDK_INT;

    // Tests run from the highest level down, so the first match wins: SDK 29 fails this test and
    // gets SDK_29, and anything below 28 gets SDK_BASE.
    if (version >= 30)
      return app.sdk.ReviewReminderSchedulerApi30.INSTANCE;

    if (version >= 29)
      return app.sdk.CardForm.SDK_29;

    if (version >= 28)
      return app.sdk.CardForm.SDK_28;

    return app.sdk.CardForm.SDK_BASE;
  }
}
