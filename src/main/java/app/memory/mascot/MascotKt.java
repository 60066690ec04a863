/*
 * Drives a mascot panel for recall results. The static block builds three keyframe lists of
 * fraction and Pose pairs and a six-entry palette. ConfettiRain makes 36 seeded pieces and a draw
 * lambda. StatusLabel, StatusTitle and StatusPanel render content for one AnswerResult.
 * MemoryMascot maps a retention score to a state, sets up entrance, confetti and bob values, and
 * places confetti before the mascot image in one box. Each of these functions packs per-argument
 * change bits into mask, rebuilds a stored lambda only when those bits or the empty marker
 * b1.n_2.a call for it, and finally gives impl.u()'s scope an object built from its own arguments
 * and flags.
 */
package app.memory.mascot;

import android.content.Context;
import android.provider.Settings;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.feed.b3_2;
import app.feed.c2_2;
import app.feed.n0_2;
import app.feed.v1_2;

import com.valvito.app.R;

import app.ui2.TextStyles;
import app.ui2.PageLayout;
import app.ui2.SpecDefaults;
import app.ui2.CardUiKt;
import app.ui2.CanvasDrawLambda;
import app.ui2.AppThemeKt;

import java.util.ArrayList;
import java.util.List;

import o.l0_2;
import o.q1_2;

import q2.r0_2;

import selection.PlanEditor;

import app.review.ui2.SizedAction;

import t2.m1_2;

import app.study.AnswerResult;

import app.studyplan.ui.DialogCallback;
import app.studyplan.ui.ReviewLambda;

import w.d2_2;
import w.g0_2;
import w.w1_2;
import w.y1_2;

import app.review.ui.ReviewWidgetLambda;

import app.ui3.h2_2;
import app.ui3.u5_2;

public abstract class MascotKt {

    public static final o.q_2 easing;
    public static final List swayKeyframes;
    public static final List bounceKeyframes;
    public static final List wobbleKeyframes;
    public static final List pieceColors;

    static {
        // Stops are listed by ascending fraction from 0.0 to 1.0. They mix createPose$default and
        // the masked Pose constructor, so read each mask against the method it goes to: bit 1
        // clears translateX in one and is ignored in the other.
        kotlin.Pair[] wobbleStops = new kotlin.Pair[9];
        // createPose$default(0, -190, 0.7, 0, 9): 9 = 8|1 clears translateX and rotation, giving
        // Pose(0, -190, 0.7, 0.7, 0).
        wobbleStops[0] = new kotlin.Pair(Float.valueOf(0.0f), createPose$default(0.0f, -190.0f, 0.7f, 0.0f, 9));
        // The int literal 19 selects the masked constructor over the five-float one. 19 = 16|2|1
        // zeroes translateY and rotation, so this stop is Pose(0, 0, 1.16, 0.8, 0), wider than it
        // is tall.
        wobbleStops[1] = new kotlin.Pair(Float.valueOf(0.2f), new Pose(0.0f, 1.16f, 0.8f, 0.0f, 19));
        wobbleStops[2] = new kotlin.Pair(Float.valueOf(0.3f), new Pose(-14.0f, 0.94f, 1.08f, 0.0f, 17));
        wobbleStops[3] = new kotlin.Pair(Float.valueOf(0.38f), new Pose(0.0f, 1.04f, 0.96f, 0.0f, 19));
        wobbleStops[4] = new kotlin.Pair(Float.valueOf(0.46f), createPose$default(-10.0f, 0.0f, 0.0f, -5.0f, 6));
        wobbleStops[5] = new kotlin.Pair(Float.valueOf(0.54f), createPose$default(10.0f, 0.0f, 0.0f, 5.0f, 6));
        wobbleStops[6] = new kotlin.Pair(Float.valueOf(0.62f), createPose$default(-6.0f, 0.0f, 0.0f, -3.0f, 6));
        wobbleStops[7] = new kotlin.Pair(Float.valueOf(0.7f), createPose$default(0.0f, 0.0f, 0.0f, 0.0f, 15));
        wobbleStops[8] = new kotlin.Pair(Float.valueOf(1.0f), createPose$default(0.0f, 16.0f, 0.94f, 0.0f, 9));
        wobbleKeyframes = z9.k_2.t(wobbleStops);
        easing = new o.q_2(0.3f, 0.7f, 0.3f, 1.0f);
        kotlin.Pair[] svStops = new kotlin.Pair[7];
        svStops[0] = new kotlin.Pair(Float.valueOf(0.0f), createPose$default(0.0f, 90.0f, 0.3f, 0.0f, 9));
        svStops[1] = new kotlin.Pair(Float.valueOf(0.16f), new Pose(20.0f, 1.12f, 0.82f, 0.0f, 17));
        // Mask 1 sets only the bit this constructor ignores, so every given value stays: Pose(0,
        // -46, 0.94, 1.1, -4).
        svStops[2] = new kotlin.Pair(Float.valueOf(0.32f), new Pose(-46.0f, 0.94f, 1.1f, -4.0f, 1));
        svStops[3] = new kotlin.Pair(Float.valueOf(0.46f), new Pose(0.0f, 1.1f, 0.9f, 2.0f, 3));
        svStops[4] = new kotlin.Pair(Float.valueOf(0.56f), new Pose(-10.0f, 0.98f, 1.03f, 0.0f, 17));
        svStops[5] = new kotlin.Pair(Float.valueOf(0.66f), createPose$default(0.0f, 0.0f, 0.0f, 0.0f, 15));
        svStops[6] = new kotlin.Pair(Float.valueOf(1.0f), createPose$default(0.0f, -50.0f, 0.92f, 0.0f, 9));
        swayKeyframes = z9.k_2.t(svStops);
        kotlin.Pair[] bbStops = new kotlin.Pair[7];
        // Mask 2 zeroes only translateY, so this stop is Pose(-40, 0, 0.35, 0.35, -24).
        bbStops[0] = new kotlin.Pair(Float.valueOf(0.0f), createPose$default(-40.0f, 0.0f, 0.35f, -24.0f, 2));
        bbStops[1] = new kotlin.Pair(Float.valueOf(0.22f), createPose$default(0.0f, 0.0f, 1.06f, 10.0f, 3));
        // Mask 7 resets both translations and the scale, leaving only a rotation of -9. The next
        // stops alternate sign with shrinking size (7, -4, 2) before the final pose.
        bbStops[2] = new kotlin.Pair(Float.valueOf(0.36f), createPose$default(0.0f, 0.0f, 0.0f, -9.0f, 7));
        bbStops[3] = new kotlin.Pair(Float.valueOf(0.5f), createPose$default(0.0f, 0.0f, 0.0f, 7.0f, 7));
        bbStops[4] = new kotlin.Pair(Float.valueOf(0.62f), createPose$default(0.0f, 0.0f, 0.0f, -4.0f, 7));
        bbStops[5] = new kotlin.Pair(Float.valueOf(0.72f), createPose$default(0.0f, 0.0f, 0.0f, 2.0f, 7));
        bbStops[6] = new kotlin.Pair(Float.valueOf(1.0f), createPose$default(0.0f, -24.0f, 0.94f, 0.0f, 9));
        bounceKeyframes = z9.k_2.t(bbStops);
        long[] colorLongs = {
                z1.a0_2.d(4279468147L),
                z1.a0_2.d(4278233200L),
                z1.a0_2.d(4294286859L),
                z1.a0_2.d(4294210230L),
                z1.a0_2.d(4285514420L),
                z1.a0_2.d(4294829706L),
        };
        // pieceColors keeps this order, and ConfettiRain picks an entry by index. Adding, removing
        // or reordering entries therefore changes which colour a given seed produces.
        pieceColors = z9.k_2.t(new z1.s_2[]{
                new z1.s_2(colorLongs[0]),
                new z1.s_2(colorLongs[1]),
                new z1.s_2(colorLongs[2]),
                new z1.s_2(colorLongs[3]),
                new z1.s_2(colorLongs[4]),
                new z1.s_2(colorLongs[5]),
        });
    }

    // Set mask bits select the default for that argument; the scale applies to both axes.
    public static Pose createPose$default(float translateX, float translateY, float scale, float rotation, int mask) {
        float tx = (mask & 1) != 0 ? 0.0f : translateX;
        float ty = (mask & 2) != 0 ? 0.0f : translateY;
        // The default scale is 1.0, not 0, so mask 15 yields the identity Pose(0, 0, 1, 1, 0), as
        // used by the stops at 0.66 and 0.7.
        float s = (mask & 4) != 0 ? 1.0f : scale;
        float rot = (mask & 8) != 0 ? 0.0f : rotation;
        return new Pose(tx, ty, s, s, rot);
    }

    /**
     * Returns true only when the global animator_duration_scale reads exactly 0.0; a missing
     * setting reads as 1.0 and gives false. For example, a scale of 0.5 gives false and a scale of
     * 0 gives true. The value is recomputed only when impl.g(ctx) is true or the stored value is
     * the empty marker, and the result goes to impl.o0; otherwise the stored Boolean is returned.
     */
    public static final boolean isAnimationDisabled(b1.o_2 composer) {
        b3_2 ctxKey = AndroidCompositionLocals_androidKt.b;
        n0_2 impl = (n0_2) composer;
        Context ctx = (Context) impl.k(ctxKey);
        boolean invalid = impl.g(ctx);
        Object cached = impl.Q();
        if (invalid || cached == b1.n_2.a) {
            Object result;
            try {
                result = Settings.Global.getFloat(ctx.getContentResolver(), "animator_duration_scale", 1.0F) == 0.0F;
            } catch (Throwable t) {
                result = v0.c_2.o(t);
            }
            Boolean value = Boolean.FALSE;
            // When result is a y9.k_2 rather than a Boolean, false is used instead, and the cast
            // on the next line relies on this.
            if (result instanceof y9.k_2) {
                result = value;
            }
            value = (Boolean) result;
            impl.o0(value);
            cached = value;
        }
        return (Boolean) cached;
    }

    /**
     * The 36 pieces are built from seed and width only when the stored value is the empty marker.
     * Later calls reuse that list even if seed or width differ.
     */
    public static final void ConfettiRain(float progress, int seed, float intensity, float width, s1.q_2 modifier, b1.o_2 composer, int flags) {
        n0_2 impl = (n0_2) composer;
        impl.f0(2013125149);
        // Progress adds 4 when impl.d reports it changed, else 2, and 0x6000 is always added.
        // Example: with flags 0 and an unchanged progress, mask = 0x6002, and 0x6002 & 9363 =
        // 8194, which is not 9362, so T's second argument is true.
        int mask = flags | (impl.d(progress) ? 4 : 2) | 0x6000;
        s1.q_2 finalModifier = modifier;
        if (impl.T(mask & 1, (mask & 9363) != 9362)) {
            finalModifier = s1.n_2.b;
            Object pieces = impl.Q();
            b1.g_2 empty = b1.n_2.a;
            if (pieces == empty) {
                int antiSeed = ~seed;

                // generator state derived from the seed, so the same seed gives the same pieces
                ra.e_2 rand = new ra.e_2();
                rand.b = seed;
                rand.c = 0;
                rand.d = 0;
                rand.e = 0;
                rand.f = antiSeed;
                rand.g = seed << 10;

                if ((antiSeed | seed) == 0) {
                    throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
                }

                // These 64 calls run before any piece is drawn. Changing the count shifts every
                // value that follows for a given seed.
                for (int i = 0; i < 64; i++) {
                    rand.c();
                }

                ArrayList list = new ArrayList(36);
                int i = 0;
                while (i < 36) {
                    // Each piece takes its draws in the order x, y, rotation, delay, colour, and
                    // reordering them changes every piece. Example: a draw of 0.75 with width 320
                    // gives px = (0.75 - 0.5) * 320 = 80.
                    float px = (rand.b() - 0.5F) * width;
                    // A draw of 0.5 gives py = -60 - 0.5 * 220 = -170 and, on the next line, pr =
                    // 0.5 * 340 + 120 = 290.
                    float py = -60.0F - rand.b() * 220.0F;
                    float pr = rand.b() * 340.0F + 120.0F;
                    // The delay is the draw times 0.09, for example 0.045 for a draw of 0.5.
                    float pd = rand.b() * 0.09F;
                    List colors = pieceColors;
                    // The upper value passed here is the palette size, 6.
                    int colorIndex = rand.d(0, colors.size());
                    Piece p = new Piece(px, py, pr, pd, ((z1.s_2) colors.get(colorIndex)).a);
                    list.add(p);
                    i++;
                }
                impl.o0(list);
                pieces = list;
            }
            List pieceList = (List) pieces;

            g0_2 spec = d2_2.c;
            // (mask & 14) == 4 is true when progress's group reported a change. The
            // CanvasWaveLambda is then rebuilt with the current progress.
            boolean shouldRecompose = (mask & 14) == 4 | impl.i(pieceList);
            Object lambda = impl.Q();
            if (shouldRecompose || lambda == empty) {
                lambda = new CanvasWaveLambda(intensity, pieceList, progress);
                impl.o0(lambda);
            }
            q.o_2.a(spec, (kotlin.jvm.functions.Function1) lambda, impl, 0);
        } else {
            impl.W();
        }
        c2_2 scope = impl.u();
        if (scope != null) {
            final s1.q_2 m = finalModifier;
            scope.d = new SpacedContent(progress, seed, intensity, width, m, flags);
        }
    }



    /**
     * Each argument fills its own bit group in mask: result 4/2, color 32/16, alpha 256/128,
     * drawLambda 2048/1024. The first number is used when the impl check reports a change.
     */
    public static final void StatusLabel(AnswerResult result, long color, float alpha, kotlin.jvm.functions.Function1 drawLambda, b1.o_2 composer, int flags) {
        n0_2 impl = (n0_2) composer;
        impl.f0(1110701592);
        int mask = flags | (impl.e(result.ordinal()) ? 4 : 2);
        mask |= impl.f(color) ? 32 : 16;
        mask |= impl.d(alpha) ? 256 : 128;
        mask |= impl.i(drawLambda) ? 2048 : 1024;
        // The second argument is false only when every group holds its unchanged value and bit 1
        // is clear: 2|16|128|1024 = 1170, and 1170 & 1171 = 1170. If only color changed, mask =
        // 1186 and 1186 & 1171 = 1154, so it is true.
        if (impl.T(mask & 1, (mask & 1171) != 1170)) {
            g0_2 spec = d2_2.c;
            // Groups are tested with 14 for result, 112 for color, 896 for alpha and 7168 for
            // drawLambda. Any changed group rebuilds the CanvasDrawLambda.
            boolean resultChanged = (mask & 14) == 4;
            boolean drawChanged = (mask & 7168) == 2048;
            boolean alphaChanged = (mask & 896) == 256;
            boolean anyChanged = alphaChanged | (drawChanged | resultChanged) | (mask & 112) == 32;
            Object lambda = impl.Q();
            if (anyChanged || lambda == b1.n_2.a) {
                lambda = new CanvasDrawLambda(drawLambda, result, alpha, color);
                impl.o0(lambda);
            }
            q.o_2.a(spec, (kotlin.jvm.functions.Function1) lambda, impl, 6);
        } else {
            impl.W();
        }
        c2_2 scope = impl.u();
        if (scope != null) {
            scope.d = new DialogCallback(result, color, alpha, drawLambda, flags);
        }
    }

    public static final void StatusTitle(AnswerResult result, long color, s1.q_2 modifier, b1.o_2 composer, int flags) {
        n0_2 impl = (n0_2) composer;
        impl.f0(-118183586);
        int mask = flags;
        mask |= impl.e(result.ordinal()) ? 4 : 2;
        mask |= impl.f(color) ? 32 : 16;
        mask |= impl.g(modifier) ? 256 : 128;
        if (impl.T(mask & 1, (mask & 147) != 146)) {
            float radius = 6;
            // The single shape built from radius 6 goes to applyShadow, the surfaceColor fill and
            // the q.o_2.g call with color, so all three share one outline. The radius also goes to
            // w.d_2.C and w.k_2.g.
            f0.d_2 shape = f0.e_2.a(radius);
            s1.q_2 shadowed = CardUiKt.applyShadow(modifier, shape, impl);
            s1.q_2 bgMod = q.o_2.f(shadowed, AppThemeKt.currentAppTheme(impl).surfaceColor, shape);
            s1.q_2 rowModifier = w.d_2.C(
                    q.o_2.g(bgMod, 2, color, shape),
                    16,
                    radius
            );

            s1.h_2 vertAlign = s1.b_2.k;
            y1_2 rowPolicy = w1_2.a(
                    w.k_2.g(radius),
                    vertAlign,
                    impl,
                    0x36
            );
            int hashCode = Long.hashCode(impl.T);
            v1_2 locals = impl.m();
            s1.q_2 materialized = s1.a_2.c(impl, rowModifier);
            s2.h_2.O.getClass();
            s2.f_2 constructor = s2.g_2.b;
            // impl.h0() here is matched by impl.q(true) at the end of this branch, and impl.S
            // chooses between impl.l(constructor) and impl.r0(). MemoryMascot repeats the same
            // sequence for its box, so edit both together.
            impl.h0();
            if (impl.S) {
                impl.l(constructor);
            } else {
                impl.r0();
            }
            b1.u_2.J(impl, rowPolicy, s2.g_2.f);
            b1.u_2.J(impl, locals, s2.g_2.e);
            b1.u_2.J(impl, hashCode, s2.g_2.g);
            b1.u_2.F(impl, s2.g_2.h);
            b1.u_2.J(impl, materialized, s2.g_2.d);
            // Color's group sits at 0x70 in mask. Shifting by 6 moves it to 0x1c00, matching color
            // as the fourth argument of h2_2.b, and 432 adds fixed bits. Example: a changed color
            // gives 32, and 32 << 6 = 2048.
            int imgFlags = mask << 6 & 0x1c00 | 432;
            h2_2.b(RecallStyles.recallIcon(result), null, d2_2.m(s1.n_2.b, 18), color, impl, imgFlags, 0);
            float fontSize = 18.0f;
            // mask << 3 & 0x380 moves the same color group to 0x380, matching color as the third
            // argument here.
            u5_2.b(
                    RecallStyles.recallLabel(result),
                    null, color, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyles.textStyle(fontSize, SpecDefaults.errorSpec),
                    impl,
                    mask << 3 & 0x380,
                    0, 131066
            );
            impl.q(true);
        } else {
            impl.W();
        }
        c2_2 scope = impl.u();
        if (scope != null) {
            scope.d = new ReviewWidgetLambda(result, color, modifier, flags, 5);
        }
    }

    public static final void StatusPanel(AnswerResult result, s1.q_2 modifier, b1.o_2 composer, int flags) {
        n0_2 impl = (n0_2) composer;
        impl.f0(-1315415045);
        int mask = (impl.e(result.ordinal()) ? 4 : 2) | flags;
        mask |= impl.g(modifier) ? 32 : 16;
        if (impl.T(mask & 1, (mask & 19) != 18)) {
            // The result's colour, the reduced-motion flag and the entrance value are passed into
            // MascotPanel along with density and a width limit.
            boolean reducedMotion = isAnimationDisabled(impl);
            long themeColor = RecallStyles.recallColor(result, impl);

            Object entranceRaw = impl.Q();
            b1.g_2 empty = b1.n_2.a;
            if (entranceRaw == empty) {
                entranceRaw = o.d_2.a(0.0F);
                impl.o0(entranceRaw);
            }
            o.c_2 entrance = (o.c_2) entranceRaw;

            boolean shouldAnimate = impl.i(entrance);
            Object launchedEffectBlock = impl.Q();
            // The effect object is rebuilt only when impl.i(entrance) is true or nothing is stored
            // yet, so it stays tied to the entrance instance created above.
            if (shouldAnimate || launchedEffectBlock == empty) {
                launchedEffectBlock = new AnimateAlphaContinuation(entrance, null, 0);
                impl.o0(launchedEffectBlock);
            }
            kotlin.jvm.functions.Function2 effect = (kotlin.jvm.functions.Function2) launchedEffectBlock;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            b1.u_2.g(impl, unit, effect);

            float entranceVal = ((Number) entrance.d()).floatValue();
            // The limit is 220 when PageLayout.pageLocal is true, otherwise 180.
            float maxWidth = ((Boolean) impl.k(PageLayout.pageLocal)).booleanValue() ? 220 : 180;
            p3.c_2 density = (p3.c_2) impl.k(m1_2.h);
            // (mask >> 3) & 14 moves modifier's group from 0x70 to 0x0e, its place as the first
            // argument, and 3072 adds fixed bits. Example: a changed modifier gives 32 >> 3 = 4.
            w.d_2.a(
                    modifier,
                    null,
                    false,
                    m1.f_2.e(-1350221999, new MascotPanel(entranceVal, reducedMotion, result, themeColor, density, maxWidth), impl),
                    impl,
                    (mask >> 3) & 14 | 3072,
                    6
            );
        } else {
            impl.W();
        }
        c2_2 scope = impl.u();
        if (scope != null) {
            scope.d = new ReviewLambda(result, flags, 8, modifier);
        }
    }

    public static final void MemoryMascot(float mascotSize, int retentionScore, int flags, b1.o_2 composer, s1.q_2 modifier) {
        n0_2 impl = (n0_2) composer;
        impl.f0(-1696530470);

        int mask = flags;
        // A group is queried only when the caller left its bits clear: (flags & 6) for
        // retentionScore and (flags & 48) for mascotSize. Otherwise the caller's bits stand; 384
        // is always added afterwards.
        if ((flags & 6) == 0) {
            mask |= impl.e(retentionScore) ? 4 : 2;
        }
        if ((flags & 48) == 0) {
            mask |= impl.d(mascotSize) ? 32 : 16;
        }
        mask |= 384;
        s1.q_2 currentModifier = modifier;
        if (impl.T(mask & 1, (mask & 147) != 146)) {
            currentModifier = s1.n_2.b;

            boolean animDisabled = isAnimationDisabled(impl);

            // A score of 80 or more gives Remembered, 50 to 79 gives Fuzzy, and anything lower,
            // including negatives, gives Forgot. For example, 79 gives Fuzzy and 49 gives Forgot.
            AnswerResult state = retentionScore >= 80 ?
                    AnswerResult.Remembered :
                    (retentionScore >= 50 ? AnswerResult.Fuzzy : AnswerResult.Forgot);

            Object entranceRaw = impl.Q();
            b1.g_2 empty = b1.n_2.a;
            if (entranceRaw == empty) {
                // Starting at 1.0 when animations are disabled means scaleFactor reads 1.0 from
                // the first pass without waiting for the effect.
                entranceRaw = o.d_2.a(animDisabled ? 1.0F : 0.0F);
                impl.o0(entranceRaw);
            }
            o.c_2 entranceAnim = (o.c_2) entranceRaw;

            Object confettiRaw = impl.Q();
            if (confettiRaw == empty) {
                confettiRaw = o.d_2.a(0.0F);
                impl.o0(confettiRaw);
            }
            o.c_2 confettiAnim = (o.c_2) confettiRaw;

            boolean launchChanged = impl.h(animDisabled) | impl.i(entranceAnim);
            Object launchBlock = impl.Q();
            if (launchChanged || launchBlock == empty) {
                launchBlock = new PlanEditor(animDisabled, entranceAnim, null, 2);
                impl.o0(launchBlock);
            }
            kotlin.jvm.functions.Function2 playbackEffect = (kotlin.jvm.functions.Function2) launchBlock;
            kotlin.Unit unitVal = kotlin.Unit.INSTANCE;
            b1.u_2.g(impl, unitVal, playbackEffect);

            // Unlike the entrance block, this one is also rebuilt when retentionScore reported a
            // change, because LaunchedPulse receives the score.
            boolean confettiLaunchChanged = (mask & 14) == 4 | impl.h(animDisabled) | impl.i(confettiAnim);
            Object confettiLaunchBlock = impl.Q();
            if (confettiLaunchChanged || confettiLaunchBlock == empty) {
                confettiLaunchBlock = new LaunchedPulse(animDisabled, retentionScore, confettiAnim, null);
                impl.o0(confettiLaunchBlock);
            }
            b1.u_2.g(impl, unitVal, (kotlin.jvm.functions.Function2) confettiLaunchBlock);

            o.f0_2 bobTransition = o.d_2.r("summaryFloat", impl);
            float bobFromVal = 0.0f;
            // With animations disabled both ends are 0, so the offset has no range; otherwise the
            // range is 0 to -8.
            float bobToVal = animDisabled ? 0.0f : -8.0f;
            q1_2 keySpec = o.d_2.u(1600, 2, o.v_2.a);
            l0_2 repeatMode = l0_2.Restart;
            o.c0_2 bobOffset = o.d_2.h(bobTransition, bobFromVal, bobToVal, o.d_2.q(keySpec, 4), "summaryFloatY", impl, 28728);

            // box holding the confetti and the mascot image
            r0_2 measurePolicy = w.q_2.d(s1.b_2.e, false);
            int hashCode = Long.hashCode(impl.T);
            v1_2 locals = impl.m();
            s1.q_2 materialized = s1.a_2.c(impl, currentModifier);
            s2.h_2.O.getClass();
            s2.f_2 constructor = s2.g_2.b;
            impl.h0();
            if (impl.S) {
                impl.l(constructor);
            } else {
                impl.r0();
            }
            b1.u_2.J(impl, measurePolicy, s2.g_2.f);
            b1.u_2.J(impl, locals, s2.g_2.e);
            b1.u_2.J(impl, hashCode, s2.g_2.g);
            b1.u_2.F(impl, s2.g_2.h);
            b1.u_2.J(impl, materialized, s2.g_2.d);

            // Confetti is added only when animations are enabled and the score is at least 80, the
            // Remembered case. Each branch calls d0 with its own key before the shared
            // impl.q(false).
            if (!animDisabled && retentionScore >= 80) {
                impl.d0(-87744459);
                float fraction = ((Number) confettiAnim.d()).floatValue();
                // Seed 11 is fixed, so every call draws the same 36 pieces; only the progress from
                // confettiAnim varies.
                ConfettiRain(fraction, 11, 0.45F, 320.0F, null, impl, 3504);
            } else {
                impl.d0(-103022654);
            }
            impl.q(false);

            float scaleFactor = ((Number) entranceAnim.d()).floatValue();
            int ordinal = state.ordinal();
            // The drawable is chosen by state's ordinal: 0 gives the remembered image, 1 the fuzzy
            // one, and any other value the forgot one.
            e2.b_2 resource = z9.k_2.Z(
                    ordinal != 0
                            ? ordinal != 1 ? R.drawable.mascot_panda_forgot : R.drawable.mascot_panda_fuzzy
                            : R.drawable.mascot_panda_remembered,
                    impl,
                    0
            );

            s1.q_2 contentModifier = d2_2.q(currentModifier, mascotSize);
            // The o.l1_2 block is rebuilt when scaleFactor or bobOffset reports a change, then
            // applied to the modifier that d2_2.q built from mascotSize.
            boolean bobChanged = impl.d(scaleFactor) | impl.g(bobOffset);
            Object bobDrawBlock = impl.Q();
            if (bobChanged || bobDrawBlock == empty) {
                bobDrawBlock = new o.l1_2(scaleFactor, bobOffset, 2);
                impl.o0(bobDrawBlock);
            }
            kotlin.jvm.functions.Function1 layerBlock = (kotlin.jvm.functions.Function1) bobDrawBlock;

            q.o_2.b(
                    resource,
                    null,
                    z1.a0_2.p(contentModifier, layerBlock),
                    null, null, 0.0F, null,
                    impl, 56, 120
            );
            impl.q(true);
        } else {
            impl.W();
        }
        c2_2 scope = impl.u();
        if (scope != null) {
            scope.d = new SizedAction(retentionScore, mascotSize, currentModifier, flags);
        }
    }


    /**
     * Linear interpolation with no clamping. Examples: lerp(0, -8, 0.25) = -2, fraction 1.5 on 0
     * to 10 gives 15, and fraction 0 returns start exactly.
     */
    public static final float lerp(float start, float end, float fraction) {
        return (end - start) * fraction + start;
    }
}
