/*
 * Declares ExtraKey defaults for image settings and reads the bitmap configuration from a ViewMode
 * through ExtraValues.
 */
package app.state;

import android.graphics.Bitmap;
import app.render.state.ExtraValues;
import bitmaps.BitmapDefaults;
import extras.ExtraKey;
import factories.DefaultFactory;

public abstract class ImageSettings {
    public static final ExtraKey trueDefault = new ExtraKey(Boolean.TRUE);
    public static final ExtraKey defaultConfig = new ExtraKey(DefaultFactory.INSTANCE);
    /**
     * Its default is BitmapDefaults.CONFIG, and getBitmapConfig looks this key up.
     */
    public static final ExtraKey bitmapConfigKey = new ExtraKey(BitmapDefaults.CONFIG);
    public static final ExtraKey nullDefault = new ExtraKey(null);
    public static final ExtraKey falseDefault = new ExtraKey(Boolean.FALSE);
    public static final ExtraKey cachedTrue = new ExtraKey(Boolean.TRUE);
    public static final ExtraKey nullValue = new ExtraKey(null);

    public static final Bitmap.Config getBitmapConfig(ViewMode viewMode) {
        // The result is cast to Bitmap.Config, so a stored value of any other type throws
        // ClassCastException.
        return (Bitmap.Config) ExtraValues.get(viewMode, bitmapConfigKey);
    }
}
