/*
 * A mutable holder for one shortcut's fields: the owning application, labels, launch intents, icon
 * and extras bundle. It has no logic of its own.
 */
package app.shortcut;

import android.content.Intent;
import android.os.PersistableBundle;

import androidx.core.graphics.drawable.IconCompat;

import com.valvito.app.app.ValviToApplication;

public final class ShortcutData {
    public ValviToApplication application;
    public String label;
    public Intent[] intents;
    public String shortLabel;
    public String longLabel;
    public IconCompat icon;
    public PersistableBundle extras;
}
