/*
 * A zero-argument function object that returns one default value chosen by the int variant given
 * at construction. Cases 0, 3 and 9 throw IllegalStateException, and case 2 ends in
 * NoWhenBranchMatchedException. The other cases build a fresh object on every call, return a
 * shared constant or boxed literal, or read a static field and return null. Any variant outside 0
 * to 28 reaches the default branch.
 */
package app.theme;

import android.os.Handler;
import android.os.Looper;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import kotlin.NoWhenBranchMatchedException;

import app.mindmap.MindmapTheme;
import app.ui2.BooleanCompositionLocal;
import app.ui2.IntCompositionLocal;
import app.ui2.ThemeColors;
import app.update.OptionalUpdateState;
import app.update.UpdateChecker;
import app.update.UpdateStatus;

import b0.d0_2;

import app.feed.b3_2;
import app.feed.p_2;

import com.valvito.app.core.model.AppRelease;
import com.valvito.app.core.widget.ReviewWidgetSnapshot;
import com.valvito.app.designsystem.rich.editor.MathKeypadGroup;
import com.valvito.app.designsystem.rich.editor.MathKeypadLayout;
import com.valvito.app.designsystem.rich.editor.MathKeypadNavKey;
import com.valvito.app.designsystem.rich.editor.MathKeypadSymbol;

import app.callbacks.i_2;
import app.callbacks.j_2;

import app.mistake.ui.q_2;

import java.util.UUID;

import qb.a0_2;
import qb.b0_2;

import kotlin.Unit;

import z1.s0;

public final class LocalProviderFactory implements kotlin.jvm.functions.Function0 {
    public final int variant;

    public LocalProviderFactory(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only case 5 assigns this, and only when the update state is an OptionalUpdateState.
        OptionalUpdateState optionalUpdateState = null;
        switch (this.variant) {
            case 0:
                throw new IllegalStateException("ThemeStore 未注入：请确认外层套了 MainActivity 的 setContent");
            case 1:
                return new d0_2(new int[]{0}, new int[]{0});
            case 2:
                // p_2.b receives the message first, and the exception follows if that call
                // returns.
                p_2.b("Unexpected call to default provider");
                throw new NoWhenBranchMatchedException();
            case 3:
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 4:
                // Each call builds a new Handler bound to the main looper, not one shared
                // instance.
                return new Handler(Looper.getMainLooper());
            case 5:
                // For an OptionalUpdateState with a release, this copies that release's
                // versionCode, possibly null, into pendingState. Every path then returns y_2.a, so
                // any other state causes no write.
                UpdateChecker updateChecker = UpdateChecker.INSTANCE;
                UpdateStatus updateStatus = (UpdateStatus) UpdateChecker.updateState.getValue();
                if (updateStatus instanceof OptionalUpdateState) {
                    optionalUpdateState = (OptionalUpdateState) updateStatus;
                }
                if (optionalUpdateState != null) {
                    AppRelease appRelease = optionalUpdateState.release;
                    if (appRelease != null) {
                        Integer versionCode = appRelease.versionCode;
                        UpdateChecker.pendingState.setValue(versionCode);
                    }
                }
                return y_2.a;
            case 6:
                // Returns a new random UUID string on each call.
                return UUID.randomUUID().toString();
            case 7:
                // Cases 7, 8, 18 and 21 only read a static field, which initializes its class if
                // needed, and then return null.
                b1.y_2 local = i_2.a;
                return null;
            case 8:
                b1.y_2 local2 = j_2.a;
                return null;
            case 9:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            case 10:
                return d7.c_2.a;
            case 11:
                ReviewWidgetSnapshot.Companion companion = ReviewWidgetSnapshot.Companion;
                // Cases 11 and 22 to 25 each wrap one $serializer instance in a new mb.c_2.
                return new mb.c_2(ReviewWidgetSnapshot.SubjectDue.$serializer.INSTANCE);
            case 12:
                // Cases 12 and 13 read a static field and then return boxed 0 and Boolean.FALSE
                // respectively.
                b1.y_2 local3 = IntCompositionLocal.local;
                return 0;
            case 13:
                b3_2 local4 = BooleanCompositionLocal.local;
                return Boolean.FALSE;
            case 14:
                return ThemeColors.darkColors;
            case 15:
                // If nextInt returns from 0 up to its bound, the result lies between 65536 and
                // Integer.MAX_VALUE, since 2147418111 + 65536 = 2147483647.
                return ra.d_2.a.f().nextInt(2147418112) + 65536;
            case 16:
                b0_2 wrapped = new b0_2(new a0_2());
                return new g7.b_2(wrapped);
            case 17:
                return new s0(z1.a0_2.c(1308617531));
            case 18:
                b3_2 local5 = q_2.a;
                return null;
            case 19:
                // Cases 19 and 20 each return a new p3.j_2 built from 0L.
                return new p3.j_2(0L);
            case 20:
                return new p3.j_2(0L);
            case 21:
                b1.y_2 local6 = g5.a_2.a;
                return null;
            case 22:
                MathKeypadGroup.Companion companion2 = MathKeypadGroup.Companion;
                return new mb.c_2(MathKeypadSymbol.$serializer.INSTANCE);
            case 23:
                MathKeypadLayout.Companion companion3 = MathKeypadLayout.Companion;
                return new mb.c_2(MathKeypadNavKey.$serializer.INSTANCE);
            case 24:
                MathKeypadLayout.Companion companion4 = MathKeypadLayout.Companion;
                return new mb.c_2(MathKeypadSymbol.$serializer.INSTANCE);
            case 25:
                MathKeypadLayout.Companion companion5 = MathKeypadLayout.Companion;
                return new mb.c_2(MathKeypadGroup.$serializer.INSTANCE);
            case 26:
                return new UnderlineSpan();
            case 27:
                return new StrikethroughSpan();
            case 28:
                return MindmapTheme.w;
            default:
                // The default branch covers variant 29 and any other out-of-range value, passing
                // all ten MindmapTheme constants from w to F, in that order, to v0.b_2.A.
                return v0.b_2.A(new MindmapTheme[]{MindmapTheme.w, MindmapTheme.x, MindmapTheme.y, MindmapTheme.z, MindmapTheme.A, MindmapTheme.B, MindmapTheme.C, MindmapTheme.D, MindmapTheme.E, MindmapTheme.F});
        }
    }
}
