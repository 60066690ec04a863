/*
 * Composable body for the mascot scene. It opens a box node and fills it with a backdrop layer
 * driven by dragProgress, then the burst and sparkles, the posed mascot image and the result
 * label. The rating ordinal picks both the keyframe list and the drawable. Each layer lambda is
 * cached in a composer slot and rebuilt only when the values it captures change. floorOffset, 46%
 * of scope.b(), anchors both the mascot and the label vertically.
 */
package app.memory.mascot

import com.valvito.app.R
import domain.ReviewResult

/**
 * Lays out the mascot for [rating]: while it animates, the backdrop and, for Remembered,
 * the sparkles; the mascot image posed along the keyframes for [dragProgress]; and the
 * result label popping in below it. When [flip] is set the pose stays at rest and the
 * label is fully shown.
 */
class MascotPanel(
    val dragProgress: Float,
    val flip: Boolean,
    val rating: ReviewResult,
    val tint: Long,
    val density: p3.c_2,
    val mascotSize: Float,
) : (w.v_2, b1.o_2, Int) -> Unit {
    override fun invoke(scope: w.v_2, composer: b1.o_2, intValue: Int) {
        var flags = intValue
        if ((flags and 6) == 0) {
            flags = flags or if ((composer as b1.n0_2).g(scope)) 4 else 2
        }
        val composerImpl = composer as b1.n0_2
        if (composerImpl.T(flags and 1, (flags and 0x13) != 18)) {
            val floorOffset = scope.b() * 0.46f
            val fill = w.d2_2.c
            val progress = dragProgress
            val progressChanged = composerImpl.d(progress)
            var backdropLayer = composerImpl.Q()
            val empty = b1.n_2.a
            if (progressChanged || backdropLayer === empty) {
                backdropLayer = r8.b0_2(progress, 4)
                composerImpl.o0(backdropLayer)
            }
            val boxModifier = z1.a0_2.p(fill, backdropLayer as Function1<*, *>)
            val measurePolicy = w.q_2.d(s1.b_2.a, false)
            val compositeKey = composerImpl.T.hashCode()
            val localMap = composerImpl.m()
            val modifier = s1.a_2.c(composer, boxModifier)
            val factory = s2.g_2.b
            // Node setup must keep this order. h0 opens the node, l(factory) creates it when
            // composerImpl.S is set and r0 reuses it otherwise. The J and F calls then apply the
            // policy, locals, key and modifier, and the final q(true) closes the node after every
            // child.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.l(factory)
            } else {
                composerImpl.r0()
            }
            b1.u_2.J(composer, measurePolicy, s2.g_2.f)
            b1.u_2.J(composer, localMap, s2.g_2.e)
            b1.u_2.J(composer, compositeKey, s2.g_2.g)
            b1.u_2.F(composer, s2.g_2.h)
            b1.u_2.J(composer, modifier, s2.g_2.d)
            // Each branch opens one group, and the Remembered check opens a nested one. The two
            // q(false) calls close them in turn, and every d0 needs its matching q(false) or later
            // groups misalign.
            if (!flip) {
                composerImpl.d0(1990746528)
                val offsetChanged = composerImpl.g(density) or composerImpl.d(floorOffset)
                var offsetBlock = composerImpl.Q()
                if (offsetChanged || offsetBlock === empty) {
                    offsetBlock = o.l1_2(density, floorOffset, 3)
                    composerImpl.o0(offsetBlock)
                }
                ResultBurst(rating, tint, progress, offsetBlock as Function1<*, *>, composer, 0)
                if (rating == ReviewResult.Remembered) {
                    composerImpl.d0(1991036316)
                    Sparkles(progress, 7, 0.4f, 460.0f, null, composer, 3504)
                } else {
                    composerImpl.d0(1983698027)
                }
                composerImpl.q(false)
            } else {
                composerImpl.d0(1983698027)
            }
            composerImpl.q(false)
            val ordinal = rating.ordinal
            // Ordinal 0 selects the Remembered keyframes, 1 the Fuzzy ones and any other value the
            // Forgot ones. The drawable below uses the same mapping, so the enum order of
            // ReviewResult must stay in step with both.
            val poses = if (ordinal != 0) {
                if (ordinal != 1) ForgotPoses else FuzzyPoses
            } else {
                RememberedPoses
            }
            // Interpolate between the keyframes around the current progress.
            val pose = if (!flip) {
                // Keyframes are (threshold, pose) pairs, and the last threshold not above progress
                // gives the start. Progress before the first threshold falls back to index 0,
                // where the clamped fraction of 0 yields the first pose. With thresholds 0.2 and
                // 0.6 and progress 0.5, the raw fraction is 0.3 / 0.4 = 0.75 before easing.
                val index = poses.indexOfLast { it.first <= progress }.coerceAtLeast(0)
                if (index >= poses.lastIndex) {
                    poses.last().second
                } else {
                    val (start, startPose) = poses[index]
                    val (end, endPose) = poses[index + 1]
                    val fraction = PoseEasing.b(((progress - start) / (end - start)).coerceIn(0.0f, 1.0f))
                    MascotPose(
                        lerp(startPose.offsetX, endPose.offsetX, fraction),
                        lerp(startPose.offsetY, endPose.offsetY, fraction),
                        lerp(startPose.rotation, endPose.rotation, fraction),
                        lerp(startPose.scale, endPose.scale, fraction),
                        lerp(startPose.alpha, endPose.alpha, fraction),
                    )
                }
            } else {
                MascotPose()
            }
            val drawableOrdinal = rating.ordinal
            val painter = z9.k_2.Z(
                if (drawableOrdinal != 0) {
                    if (drawableOrdinal != 1) R.drawable.mascot_panda_forgot else R.drawable.mascot_panda_fuzzy
                } else {
                    R.drawable.mascot_panda_remembered
                },
                composer,
                0,
            )
            val center = s1.b_2.b
            val boxScope = w.u_2.a
            val base = s1.n_2.b
            val aligned = boxScope.a(base, center)
            // The mascot is offset from the center by floorOffset minus 0.625 of its size. For
            // example, floorOffset 184 and mascotSize 160 give 184 − 100 = 84.
            val mascotModifier = w.d2_2.q(w.d_2.z(aligned, 0.0f, floorOffset - 0.625f * mascotSize, 1), mascotSize)
            val poseChanged = composerImpl.g(pose)
            var poseLayer = composerImpl.Q()
            if (poseChanged || poseLayer === empty) {
                poseLayer = PoseLayer(pose, 0)
                composerImpl.o0(poseLayer)
            }
            q.o_2.b(
                painter, null, z1.a0_2.p(mascotModifier, poseLayer as Function1<*, *>),
                null, null, 0.0f, null, composer, 56, 120,
            )
            // Progress is scaled by 1400, and the label stays at 0 until that reaches 220, then
            // grows over the next 450. Progress 0.3 gives (420 − 220) / 450 ≈ 0.44, and anything
            // from about 0.48 up clamps to 1.
            val entrance = if (flip) {
                1.0f
            } else {
                ((progress * 1400 - 220.0f) / 450.0f).coerceIn(0.0f, 1.0f)
            }
            val overshoot = o.q_2(0.2f, 1.5f, 0.4f, 1.0f).b(entrance)
            // The label sits 0.43 of mascotSize below the floor anchor, so with the numbers above
            // it lands at 184 + 68.8 = 252.8.
            val labelModifier = w.d_2.z(boxScope.a(base, center), 0.0f, 0.43f * mascotSize + floorOffset, 1)
            val labelChanged = composerImpl.d(entrance) or composerImpl.h(flip) or composerImpl.d(overshoot)
            var labelLayer = composerImpl.Q()
            if (labelChanged || labelLayer === empty) {
                labelLayer = LabelPopIn(entrance, overshoot, flip)
                composerImpl.o0(labelLayer)
            }
            ResultLabel(rating, tint, z1.a0_2.p(labelModifier, labelLayer as Function1<*, *>), composer, 0)
            composerImpl.q(true)
        } else {
            composerImpl.W()
        }
    }
}
