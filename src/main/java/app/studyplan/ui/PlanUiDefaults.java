/*
 * Groups shared sizes and paddings for the study-plan screens, three Compose helpers, and an
 * emptiness check on a WeekBoard. SwitchRow, Divider and SectionHeader all follow one pattern.
 * Each calls f0 with a fixed constant, folds its parameters into a dirty bitmask, and lays out
 * content only when T returns true, calling W otherwise. If u then returns a scope, each stores an
 * object holding its original arguments in that scope's d field. hasNoItems only reads the board's
 * pool and day columns.
 */
package app.studyplan.ui;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.callbacks.StatusLabelLambda;
import app.coroutine.ComposableAdapter;
import app.study.WeekBoard;
import app.study.WeekDayColumn;
import app.ui2.AppTheme;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class PlanUiDefaults {
    /**
     * Together with the derived sizes below, headerHeight evaluates to 50 and rowHeight to 44.
     */
    public static final float iconSize = 32;
    /** 内边距 16 / 6 / 16 / 6。 */
    public static final w.s1_2 contentPadding =
            new w.s1_2(16, 6, 16, 6);
    /** 内边距 10 / 6 / 16 / 6。 */
    public static final w.s1_2 chipPadding =
            new w.s1_2(10, 6, 16, 6);
    /** contentPadding 的起边距 16 加 22 与 12。 */
    public static final float headerHeight = 16 + 22 + 12;
    /** chipPadding 的起边距 10 加 22 与 12。 */
    public static final float rowHeight = 10 + 22 + 12;

    public static final void SwitchRow(final boolean enabled, final PlanRescheduler planRescheduler, final b1.o_2 composer, final int changed) {
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        composerImpl.f0(785889810);
        int dirty;
        if ((changed & 6) == 0) {
            // If the caller left both bits of mask 6 clear, the result of h(enabled) sets 4 or 2;
            // for example, changed 0 with h returning true gives dirty 4.
            dirty = (composerImpl.h(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.g(planRescheduler) ? 32 : 16;
        }
        // Mask 19 covers the low bit and both parameter bits: dirty 18 (2 plus 16) makes the
        // second argument false, while 4 or 32 in place of 2 or 16 makes it true.
        if (composerImpl.T(dirty & 1, (dirty & 19) != 18)) {
            final Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
            Boolean key = enabled;
            // A new DragHintEffect is built when enabled's bits read 4, planRescheduler's bits
            // read 32, context reports a change, or Q returns b1.n_2.a; otherwise the stored one
            // is reused.
            boolean invalid = ((dirty & 14) == 4) | composerImpl.i(context) | ((dirty & 112) == 32);
            Object objRememberedValue = composerImpl.Q();
            if (invalid || objRememberedValue == b1.n_2.a) {
                objRememberedValue = new DragHintEffect(enabled, context, planRescheduler, null);
                composerImpl.o0(objRememberedValue);
            }
            b1.u_2.g(composerImpl, key, (kotlin.jvm.functions.Function2) objRememberedValue);
        } else {
            composerImpl.W();
        }
        b1.c2_2 scopeUpdateScopeEndRestartGroup = composerImpl.u();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The stored object receives the caller's changed value, not dirty.
            scopeUpdateScopeEndRestartGroup.d = new StatusLabelLambda(enabled, planRescheduler, changed, 4);
        }
    }

    public static final void Divider(float indent, b1.o_2 composer, int changed) {
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        composerImpl.f0(22280878);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(indent) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Only indent contributes parameter bits (4 or 2), so the test uses mask 3 rather than 19.
        if (composerImpl.T(dirty & 1, (dirty & 3) != 2)) {
            float thickness = AppTheme.dividerThickness;
            // The line color is the theme's muted color passed with 0.6F to z1.s_2.b.
            long jWithAlpha = z1.s_2.b(0.6F, AppTheme.colors(composerImpl).mutedColor);
            x0.d4_2.c(w.d_2.F(s1.n_2.b, indent, 0.0F, 0.0F, 0.0F, 14), thickness, jWithAlpha, composerImpl, 48, 0);
        } else {
            composerImpl.W();
        }
        b1.c2_2 scopeUpdateScopeEndRestartGroup = composerImpl.u();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.d = new FloatCallback(indent, changed);
        }
    }

    public static final void SectionHeader(final WeekCardLook weekCardLook, final s1.q_2 modifier2, final b1.o_2 composer, final int changed) {
        b1.n0_2 composerImpl = (b1.n0_2) composer;
        composerImpl.f0(430562679);
        // Unlike the other helpers, this sets the weekCardLook bits from i without first checking
        // changed & 6.
        int dirty = (composerImpl.i(weekCardLook) ? 4 : 2) | changed;
        if ((changed & 48) == 0) {
            dirty |= composerImpl.g(modifier2) ? 32 : 16;
        }
        if (composerImpl.T(dirty & 1, (dirty & 19) != 18)) {
            // Shifting dirty left by 9 and masking with 57344 keeps only the modifier bits: 32
            // becomes 16384 and 16 becomes 8192, while the weekCardLook bits become 2048 or 1024
            // and fall outside the mask.
            StudyPlanScreensKt.SubjectSection(weekCardLook.title, weekCardLook.subjectName, weekCardLook.meta, weekCardLook.checked, modifier2, weekCardLook.alert, weekCardLook.dimmed, weekCardLook.count, weekCardLook.showSubject, composerImpl, dirty << 9 & 57344, 0);
        } else {
            composerImpl.W();
        }
        b1.c2_2 scopeUpdateScopeEndRestartGroup = composerImpl.u();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.d = new ComposableAdapter(weekCardLook, changed, 16, modifier2);
        }
    }

    /**
     * Returns true only when the pool is empty and no day column has daily entries or cards; a
     * board with an empty pool and an empty days list also yields true.
     */
    public static final boolean hasNoItems(WeekBoard weekBoard) {
        if (!weekBoard.pool.isEmpty()) {
            return false;
        }
        ArrayList list = weekBoard.days;
        if (list.isEmpty()) {
            return true;
        }
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            WeekDayColumn weekDayColumn = (WeekDayColumn) iterator.next();
            if (!weekDayColumn.daily.isEmpty() || !weekDayColumn.cards.isEmpty()) {
                return false;
            }
        }
        return true;
    }
}
