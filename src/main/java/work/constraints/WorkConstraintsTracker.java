/*
 * Checks a work id against seven constraint controllers and keeps their work-spec lists in step.
 * Every controller is built from a tracker fetched through i_2.k with the application context.
 * replaceWorkSpecs detaches each controller, hands it the new specs, then attaches this object,
 * and reset empties the lists. All three methods hold the same lock, so none of them interleave.
 */
package work.constraints;

import android.content.Context;

import app.coroutine.ScreenContext;

import f6.p_2;

import java.util.ArrayList;
import java.util.Collection;

import l6.d_2;
import l6.e_2;

import m6.g_2;
import m6.h_2;
import m6.i_2;

public final class WorkConstraintsTracker implements l6.b_2 {
    public static final String TAG = p_2.e("WorkConstraintsTracker");
    public final ReviewReminderScheduler listener;
    public final l6.c_2[] trackers;
    public final Object lock;

    public WorkConstraintsTracker(Context context, ScreenContext screenContext, ReviewReminderScheduler reviewReminderScheduler) {
        this.lock = new Object();
        // Every tracker is fetched with the application context rather than with the context that
        // was passed in.
        Context applicationContext = context.getApplicationContext();
        this.listener = reviewReminderScheduler;
        // The d tracker backs four controllers: two a_2 controllers built with 2 and 3, one e_2
        // and one d_2. Array order is the order in which canSchedule checks them.
        this.trackers = new l6.c_2[]{new l6.a_2((m6.a_2) i_2.k(applicationContext, screenContext).b, 0),
                new l6.a_2((m6.b_2) i_2.k(applicationContext, screenContext).c, 1),
                new l6.a_2((h_2) i_2.k(applicationContext, screenContext).e, 4),
                new l6.a_2((g_2) i_2.k(applicationContext, screenContext).d, 2),
                new l6.a_2((g_2) i_2.k(applicationContext, screenContext).d, 3), new e_2((g_2) i_2.k(applicationContext, screenContext).d),
                new d_2((g_2) i_2.k(applicationContext, screenContext).d)};
    }

    /**
     * Returns false at the first controller that has a non-null current value, accepts it through
     * its b check and lists the id. A null current value skips that controller. If none match,
     * including when no controller lists the id, the result is true.
     */
    public final boolean canSchedule(String string) {
        synchronized (this.lock) {
            for (l6.c_2 controller : this.trackers) {
                Object currentValue = controller.b;
                if (currentValue != null && controller.b(currentValue) && controller.a.contains(string)) {
                    p_2.c().a(TAG, "Work " + string + " constrained by " + controller.getClass().getSimpleName());
                    return false;
                }
            }
            return true;
        }
    }

    public final void replaceWorkSpecs(Collection value) {
        synchronized (this.lock) {
            // detach every controller before swapping in the new work specs
            for (l6.c_2 controller : this.trackers) {
                // Only controllers that currently have a listener are detached, so each gets at
                // most one null callback here.
                if (controller.d != null) {
                    controller.d = null;
                    controller.d(null, controller.b);
                }
            }
            for (l6.c_2 controller : this.trackers) {
                controller.c(value);
            }
            for (l6.c_2 controller : this.trackers) {
                // Runs after every controller holds its new specs, so each one is attached and
                // handed its current value only once the whole set has been replaced.
                if (controller.d != this) {
                    controller.d = this;
                    controller.d(this, controller.b);
                }
            }
        }
    }

    public final void reset() {
        synchronized (this.lock) {
            for (l6.c_2 controller : this.trackers) {
                ArrayList arrayList = controller.a;
                // Controllers whose list is already empty are skipped, so a second reset in a row
                // passes nothing to controller.c.b.
                if (!arrayList.isEmpty()) {
                    arrayList.clear();
                    controller.c.b(controller);
                }
            }
        }
    }
}
