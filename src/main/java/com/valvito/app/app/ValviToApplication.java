package com.valvito.app.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.core.graphics.drawable.IconCompat;
import kotlin.NoWhenBranchMatchedException;

import compat.ShortcutBuilderApi29;

import platform.ShortcutBuilderApi33;

import app.login.ApplicationAccess;
import app.login.DeepLinkTarget;
import app.shortcut.NavigationKt;
import app.shortcut.ShortcutData;
import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;

import com.valvito.app.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class ValviToApplication extends Application {
    /**
     * Static handle to the running Application; it stays null until onCreate assigns it.
     */
    public static ValviToApplication instance;
    /**
     * Exposes the ApplicationAccess singleton as a static member of this class.
     */
    public static final ApplicationAccess Companion = ApplicationAccess.INSTANCE;

    public ValviToApplication() {
        super();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before shortcut work starts, so code that runs later in this process can reach
        // the application through the static field.
        ValviToApplication.instance = this;
        EnumEntries actions = DeepLinkTarget.getEntries();
        // Pre-sizes the list to the entry count; collectionSizeOrDefault uses 10 only when the
        // size of the collection can't be read.
        ArrayList shortcuts = new ArrayList(CollectionsKt.collectionSizeOrDefault(actions, 10));
        for(Object item : actions) {
            DeepLinkTarget action = (DeepLinkTarget)item;
            // Shortcut ids act as keys in ShortcutManager; a route "abc" gives the id "quick-abc",
            // so distinct routes give distinct ids.
            String id = "quick-" + action.route;
            ShortcutData shortcut = new ShortcutData();
            ValviToApplication application = this;
            shortcut.application = application;
            shortcut.label = id;
            String shortLabel;
            // Only ordinals 0 to 3 are mapped, so a fifth DeepLinkTarget entry without a matching
            // case throws NoWhenBranchMatchedException inside onCreate and startup fails.
            switch(action.ordinal()) {
                case 0: {
                    shortLabel = "\u5f55\u5165\u9519\u9898";
                    break;
                }
                case 1: {
                    shortLabel = "\u4eca\u65e5\u590d\u4e60";
                    break;
                }
                case 2: {
                    shortLabel = "\u8bb0\u5fc6\u5361";
                    break;
                }
                case 3: {
                    shortLabel = "\u67e5\u770b\u89c4\u5212";
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            shortcut.shortLabel = shortLabel;
            String longLabel;
            // Long labels use the same ordinal table as the short labels, so both must be extended
            // together.
            switch(action.ordinal()) {
                case 0: {
                    longLabel = "\u5f55\u5165\u9519\u9898";
                    break;
                }
                case 1: {
                    longLabel = "\u4eca\u65e5\u590d\u4e60";
                    break;
                }
                case 2: {
                    longLabel = "\u8bb0\u5fc6\u5361";
                    break;
                }
                case 3: {
                    longLabel = "\u67e5\u770b\u89c4\u5212";
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            shortcut.longLabel = longLabel;
            int iconRes;
            // Each ordinal picks its own drawable; this switch has the same 0 to 3 limit as the
            // label switches.
            switch(action.ordinal()) {
                case 0: {
                    iconRes = R.drawable.ic_shortcut_capture;
                    break;
                }
                case 1: {
                    iconRes = R.drawable.ic_shortcut_review;
                    break;
                }
                case 2: {
                    iconRes = R.drawable.ic_shortcut_knowledge;
                    break;
                }
                case 3: {
                    iconRes = R.drawable.ic_shortcut_plans;
                    break;
                }
                default: {
                    throw new NoWhenBranchMatchedException();
                }
            }
            Resources resources = this.getResources();
            // Loads the icon from this app's own package resources by resource id.
            IconCompat icon = IconCompat.createWithResource(resources, this.getPackageName(), iconRes);
            shortcut.icon = icon;
            Intent[] intents = {new Intent("android.intent.action.VIEW", Uri.parse("valvito://" + action.route), this, MainActivity.class)};
            shortcut.intents = intents;
            CharSequence label = shortcut.shortLabel;
            // Fails with IllegalArgumentException before anything is published when the short
            // label is empty or no intent is set, which are the two things ShortcutInfo.Builder
            // requires.
            if(TextUtils.isEmpty(label)) {
                throw new IllegalArgumentException("Shortcut must have a non-empty label");
            }
            Intent[] shortcutIntents = shortcut.intents;
            if(shortcutIntents == null || shortcutIntents.length == 0) {
                throw new IllegalArgumentException("Shortcut must have an intent");
            }
            shortcuts.add(shortcut);
        }
        // On API 33 and higher the built list is used directly; on lower levels a copy of it is
        // iterated.
        ArrayList targets = Build.VERSION.SDK_INT > 32 ? shortcuts : new ArrayList(shortcuts);
        ArrayList infos = new ArrayList(targets.size());
        int count = targets.size();
        // Second pass: converts each ShortcutData into a platform ShortcutInfo, keeping list
        // order.
        for(int index = 0; index < count; ++index) {
            ShortcutData data = (ShortcutData)targets.get(index);
            Context context = data.application;
            // The ShortcutData label is the shortcut id, and the stored application is the
            // builder's context.
            ShortcutInfo.Builder builder = new ShortcutInfo.Builder(context, data.label).setShortLabel(data.shortLabel).setIntents(data.intents);
            IconCompat dataIcon = data.icon;
            if(dataIcon != null) {
                builder.setIcon(dataIcon.toIcon(data.application));
            }
            CharSequence dataLongLabel = data.longLabel;
            if(!TextUtils.isEmpty(dataLongLabel)) {
                builder.setLongLabel(dataLongLabel);
            }
            if(!TextUtils.isEmpty(null)) {
                builder.setDisabledMessage(null);
            }
            // Every shortcut gets rank 0, so none is ranked above another.
            builder.setRank(0);
            PersistableBundle extras = data.extras;
            if(extras != null) {
                builder.setExtras(extras);
            }
            int sdk = Build.VERSION.SDK_INT;
            // From API 29 a helper marks the builder long-lived. Below that, the choice is written
            // as a false "extraLongLived" flag into the extras, which are created if absent and
            // then set again so the builder holds the updated bundle.
            if(sdk >= 29) {
                ShortcutBuilderApi29.applyLongLived(builder);
            }
            else {
                if(data.extras == null) {
                    data.extras = new PersistableBundle();
                }
                data.extras.putBoolean("extraLongLived", false);
                builder.setExtras(data.extras);
            }
            if(sdk >= 33) {
                // API 33 and higher get an extra configuration step on top of the API 29 one.
                ShortcutBuilderApi33.configure(builder);
            }
            ShortcutInfo info = builder.build();
            infos.add(info);
        }
        // setDynamicShortcuts replaces all of this app's dynamic shortcuts with the new list and
        // returns false when the call is rate-limited; in that case listener setup is skipped.
        if(this.getSystemService(ShortcutManager.class).setDynamicShortcuts(infos)) {
            NavigationKt.getSaver(this).getClass();
            ValviToApplication application = this;
            NavigationKt.getSaver(application).getClass();
            // Listener discovery runs only while the static list is unset; the result is cached in
            // NavigationKt.listeners for later calls.
            if(NavigationKt.listeners == null) {
                ArrayList found = new ArrayList();
                PackageManager packageManager = this.getPackageManager();
                // Looks only inside this package for activities that declare the listener action;
                // 0x80 is PackageManager.GET_META_DATA, which is needed to fill
                // activityInfo.metaData.
                Intent intent = new Intent("androidx.core.content.pm.SHORTCUT_LISTENER");
                intent.setPackage(this.getPackageName());
                for(ResolveInfo resolveInfo: packageManager.queryIntentActivities(intent, 0x80)) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if(activityInfo != null) {
                        BaseBundle metaData = activityInfo.metaData;
                        if(metaData != null) {
                            // The meta-data value names a class; it is loaded without static
                            // initialization, and its static getInstance(Context) is called by
                            // reflection.
                            String className = metaData.getString("androidx.core.content.pm.shortcut_listener_impl");
                            if(className != null) {
                                // Any reflective failure is swallowed by the empty catch, so one
                                // bad entry doesn't stop the scan of the others.
                                try {
                                    Object listener = Class.forName(className, false, NavigationKt.class.getClassLoader()).getMethod("getInstance", Context.class).invoke(null, this);
                                    // Only a null listener instance is accepted
                                    if(listener != null) {
                                        throw new ClassCastException();
                                    }
                                    found.add(null);
                                }
                                catch(Exception ignored) {
                                }
                            }
                        }
                    }
                }
                // Checks again before storing, so a list that was already set is kept and not
                // replaced.
                if(NavigationKt.listeners == null) {
                    NavigationKt.listeners = found;
                }
            }
            // Walks the cached list; when it is empty, onCreate ends here.
            Iterator iterator = NavigationKt.listeners.iterator();
            if(iterator.hasNext()) {
                iterator.next().getClass();
                throw new ClassCastException();
            }
        }
    }
}
