/*
 * Runs one of many small functions behind a single two-argument function type, chosen by the index
 * given at construction, with twenty-nine numbered branches plus a fallback. Most branches are
 * composable bodies: they take an o_2 composer and an Int of change flags, ask impl.T whether to
 * draw, and either draw fixed text, icons or card-shaped empty states or call impl.W. Branches 4
 * to 7 and 11 take a p1.b_2 scope and a value, and return a saved form of that value or null. Each
 * branch casts its arguments, so a caller must pair each index with matching argument types or get
 * a ClassCastException. No state is kept between calls except index.
 */
package app.login

import app.icons.IconTiles
import app.pages.ExtraPages
import app.pages.MainPages
import app.root.RootScreens
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.AppTypography
import app.ui2.CardModifiers
import app.ui2.CardStyles
import app.ui2.EmptyStates
import app.feed.h1_2
import app.feed.n0_2
import app.feed.o_2
import app.feed.r1_2
import app.feed.v1_2
import app.feed.v2
import richtext.s0
import app.ui3.h2_2
import app.ui3.u5_2
import w.d2_2

/**
 * Composable bodies and saver functions shared through a single class; [index] selects which one runs.
 */
class ComposeLambdas(@JvmField val index: Int) : Function2<Any?, Any?, Any?> {

    constructor(tag: Int, index: Int) : this(index)

    /**
     * Each call runs exactly one branch. The first argument is cast to o_2 in composable branches
     * and to p1.b_2 in saver branches, and the second to the Int flags or to the value being
     * saved, so arguments of the wrong kind for the index throw before any work. Composable
     * branches return Unit; saver branches return a saved form or null.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        // This is read on every call, but only the icon branches 17, 19 and 20 and the card
        // branches 23, 26 and 27 use it as the base of their modifiers.
        val modifier = s1.n_2.b
        return when (index) {
            0 -> {
                val composer = first as o_2
                val changed = second as Int
                // Skip unless forced or the parameters changed
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                // T receives the low bit of changed and the shouldRender flag. For changed = 2
                // these are 0 and false; for changed = 3 they are 1 and true. When T returns
                // false, the branch calls W and draws nothing.
                if (impl.T(force, shouldRender)) {
                    val style: s0 = AppTypography.style(17.0f, AppFontWeights.title)
                    // Draws one fixed string at size 17.0f with AppFontWeights.title in the
                    // theme's textPrimary color; the composer is passed so AppTheme.colors reads
                    // the theme in effect during this composition.
                    u5_2.b("\u4e0d\u540c\u610f\u5c31\u65e0\u6cd5\u4f7f\u7528", null, AppTheme.colors(composer).textPrimary, null, 0L, null,
                        0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            1 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(14.0f, h3.s_2.f)
                    // Body text styled as a pair with branch 0's title: size 14.0f with h3.s_2.f
                    // in textSecondary, so it is smaller and uses the secondary color.
                    u5_2.b("\u540c\u610f\u300a\u7528\u6237\u670d\u52a1\u534f\u8bae\u300b\u4e0e\u300a\u9690\u79c1\u653f\u7b56\u300b\u662f\u6211\u4eec\u4e3a\u4f60\u63d0\u4f9b\u670d\u52a1\u7684\u524d\u63d0\u3002\u4e0d\u540c\u610f\u7684\u8bdd\uff0c\u9519\u9898\u672c\u3001\u590d\u4e60\u6392\u7a0b\u4e0e\u6210\u7ee9\u8bb0\u5f55\u90fd\u5c06\u65e0\u6cd5\u4f7f\u7528\u3002",
                        null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            2 -> {
                val composer = first as o_2
                second as Int
                // second must still be an Int or the cast throws, but its value is not forwarded:
                // primaryContent receives b1.u_2.L(1) as its flags instead. Branch 3 and branches
                // 8 to 10 follow the same pattern with other content functions.
                ScreenContents.primaryContent(composer, b1.u_2.L(1))
                Unit
            }
            3 -> {
                val composer = first as o_2
                second as Int
                ScreenContents.secondaryContent(composer, b1.u_2.L(1))
                Unit
            }
            4 -> {
                val scope = first as p1.b_2
                val state = second as h1_2
                // Only q1.o_2 states are accepted; any other h1_2 implementation makes this branch
                // fail with IllegalArgumentException instead of returning a value.
                if (state !is q1.o_2) {
                    throw IllegalArgumentException("If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()")
                }
                val snapshotState: q1.o_2 = state
                val value = snapshotState.value
                @Suppress("UNCHECKED_CAST")
                val saved = (i3.w_2.d.b as Function2<Any?, Any?, Any?>).invoke(scope, value)
                val restored: r1_2?
                if (saved != null) {
                    val policy = snapshotState.d() as v2<Any?>
                    restored = r1_2(saved, policy)
                } else {
                    restored = null
                }
                restored
            }
            5 -> {
                val scope = first as p1.b_2
                val holder = second as p1.d_2
                // savedStates is the output map; it is changed in place and returned. registries
                // supplies three parallel arrays: metadata holds one control byte per slot, packed
                // eight to a Long, and keys and values are indexed by the same slot position.
                val savedStates = holder.a
                val registries = holder.b
                val keys = registries.b
                val values = registries.c
                val metadata = registries.a
                // The Long at the end of metadata is never scanned as a group. With metadata of
                // size 3, lastIndex is 1 and groups 0 and 1 are read; with size 1, lastIndex is -1
                // and the walk is skipped, so savedStates is returned unchanged or as null.
                val lastIndex = metadata.size - 2
                // Walk every occupied slot of the registry map and refresh its saved state
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var word = metadata[group]
                        // The constant equals 0x8080808080808080, the top bit of each byte. The
                        // test equals it only when every one of the eight bytes has its top bit
                        // set and its lowest bit clear; such a group is passed over without
                        // scanning, and any other group is scanned slot by slot.
                        if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // (group - lastIndex).inv() ushr 31 is 1 only when group equals
                            // lastIndex. For group 0 with lastIndex 3: 0 - 3 = -3, inv gives 2,
                            // ushr gives 0, so count is 8. For group 3: inv(0) = -1, ushr gives 1,
                            // so count is 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A control byte below 128, with its top bit clear, marks an
                                // occupied slot. Any other byte is skipped without reading keys or
                                // values.
                                if ((0xffL and word) < 128L) {
                                    // Slot position is group * 8 + slot; for example, group 2,
                                    // slot 5 gives 21, the same index into keys and values.
                                    val position = (group shl 3) + slot
                                    val key = keys[position]
                                    // Every occupied value must be a p1.f_2, or the cast throws
                                    // partway through the walk, leaving savedStates holding the
                                    // entries already written.
                                    val map = (values[position] as p1.f_2).c()
                                    // An empty result removes the key's earlier entry instead of
                                    // storing an empty map, so each key visited here ends up
                                    // either absent or mapped to a non-empty map.
                                    if (map.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, map)
                                    }
                                }
                                // Shifts the next slot's control byte into the low eight bits for
                                // the test above.
                                word = word shr 8
                            }
                            // Only the group at lastIndex gets a count of 7, so a shorter count
                            // means the final group was just scanned and the walk ends.
                            if (count != 8) {
                                break
                            }
                        }
                        // This check is needed as well as the count check, because a final group
                        // that fails the test at the top is skipped without reaching that break.
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // An empty result is reported as null, in the same way that branch 4 returns null
                // when its function yields null.
                if (savedStates.isEmpty()) null else savedStates
            }
            6 -> {
                val scope = first as p1.b_2
                // Returns the value exactly as given, with no conversion; only first goes through
                // a cast.
                second
            }
            7 -> {
                // A second argument that is not a q.z1_2 throws ClassCastException; otherwise the
                // result of a.h() is returned as the saved form.
                val scope = first as p1.b_2
                (second as q.z1_2).a.h()
            }
            8 -> {
                val composer = first as o_2
                second as Int
                MainPages.content(composer, b1.u_2.L(1))
                Unit
            }
            9 -> {
                val composer = first as o_2
                second as Int
                RootScreens.content(composer, b1.u_2.L(1))
                Unit
            }
            10 -> {
                val composer = first as o_2
                second as Int
                ExtraPages.content(composer, b1.u_2.L(1))
                Unit
            }
            11 -> {
                // Returns whatever get() on field d of the r0.d1_2 yields, null included.
                val scope = first as p1.b_2
                (second as r0.d1_2).d.get()
            }
            12 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(15.0f, h3.s_2.f)
                    // Short label at size 15.0f in textPrimary; branch 28 draws the same string in
                    // the same style.
                    u5_2.b("\u62cd\u7167", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                        6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            13 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    // Icon tile for AppIcons.cameraIcon. Branch 15 does the same with albumIcon,
                    // and the fallback branch uses IconTiles.badge with cameraIcon instead of
                    // tile.
                    IconTiles.tile(AppIcons.cameraIcon, composer, 6)
                } else {
                    impl.W()
                }
                Unit
            }
            14 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(15.0f, h3.s_2.f)
                    u5_2.b("\u4ece\u76f8\u518c\u9009", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false,
                        0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            15 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    IconTiles.tile(AppIcons.albumIcon, composer, 6)
                } else {
                    impl.W()
                }
                Unit
            }
            16 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    // Unlike the other text branches, this one passes 0L in the color position,
                    // builds its style inline, and ends with 131070 rather than 131066.
                    u5_2.b("\u6765\u6e90\u5df2\u4e0b\u7ebf", null, 0L, null, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                        AppTypography.style(15.0f, h3.s_2.f), composer, 6, 0, 131070)
                } else {
                    impl.W()
                }
                Unit
            }
            17 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    // Draws linkIcon with d2_2.m(modifier, 16), passing 0L as tint and 8 as the
                    // last argument, where branch 19 passes the theme's textPrimary and 0.
                    h2_2.b(AppIcons.linkIcon, null, d2_2.m(modifier, 16), 0L, composer, 438, 8)
                } else {
                    impl.W()
                }
                Unit
            }
            18 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(15.0f, h3.s_2.f)
                    u5_2.b("\u56de\u5230\u77e5\u8bc6\u70b9", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            19 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val icon: f2.f_2 = AppIcons.linkIcon
                    val tint = AppTheme.colors(composer).textPrimary
                    h2_2.b(icon, null, d2_2.m(modifier, 16), tint, composer, 438, 0)
                } else {
                    impl.W()
                }
                Unit
            }
            20 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val icon: f2.f_2 = AppIcons.trailingIcon
                    val tint = AppTheme.colors(composer).textSecondary
                    // Same call shape as branch 19, but with trailingIcon and textSecondary.
                    h2_2.b(icon, null, d2_2.m(modifier, 16), tint, composer, 438, 0)
                } else {
                    impl.W()
                }
                Unit
            }
            21 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val style: s0 = AppTypography.style(17.0f, AppFontWeights.title)
                    // Branches 21 and 22 use the same sizes and colors as branches 0 and 1: a
                    // 17.0f title with AppFontWeights.title in textPrimary, then 14.0f text in
                    // textSecondary.
                    u5_2.b("\u6362\u6210\u5b66\u4e60\u8d44\u6599\u91cc\u73b0\u5728\u7684\u6837\u5b50\uff1f", null,
                        AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            22 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(14.0f, h3.s_2.f)
                    u5_2.b("\u6765\u81ea\u5b66\u4e60\u8d44\u6599\u7684\u56fe\u6362\u6210\u6700\u65b0\u7684\uff1b\u4f60\u81ea\u5df1\u5199\u7684\u5b57\u4e0d\u53d8\uff0c\u5220\u6389\u7684\u56fe\u4f1a\u8865\u56de\u6765\u3002",
                        null, AppTheme.colors(composer).textSecondary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            23 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val padded: s1.q_2 = w.d_2.D(modifier, 32, 0.0f, 2)
                    val cardModifier: s1.q_2 = CardModifiers.card(CardStyles.standard, 0, composer, padded)
                    val horizontal: s1.g_2 = s1.b_2.n
                    // Built from w.k_2.g(12) and the horizontal value s1.b_2.n before the node
                    // calls, because it is stored on the node through s2.g_2.f just below.
                    val measurePolicy: w.x_2 = w.w_2.a(w.k_2.g(12), horizontal, composer, 54)
                    // Reads the field T of the composer, not the method T called above; its hash
                    // is stored through s2.g_2.g.
                    val keyHash = impl.T.hashCode()
                    val localMap: v1_2 = impl.m()
                    // Derived from cardModifier, so the padding from D and the card styling reach
                    // the node through s2.g_2.d.
                    val materialized: s1.q_2 = s1.a_2.c(composer, cardModifier)
                    val factory: s2.f_2 = s2.g_2.b
                    // Emit the layout node, reusing it when not inserting
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    // These five calls run after l or r0 and before any child, each storing one
                    // value under its own s2.g_2 key; F is the only one that takes no value.
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // The children placed between the node calls and q(true) are the empty-state
                    // icon, a title at 19.0f with AppFontWeights.heading, and a body text.
                    EmptyStates.icon(AppIcons.emptyFilterIcon, null, null, false, composer, 6, 14)
                    val titleStyle: s0 = AppTypography.style(19.0f, AppFontWeights.heading)
                    u5_2.b("\u6ca1\u6709\u7b26\u5408\u7b5b\u9009\u7684\u5361\u7247", null, AppTheme.colors(composer).textPrimary, null, 0L,
                        null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 6, 0, 131066)
                    val bodyStyle: s0 = AppTypography.style(14.0f, h3.s_2.f)
                    val bodyColor = AppTheme.colors(composer).textSecondary
                    // Only the body text gets its own modifier, d2_2.e(modifier, 1.0f), plus
                    // o3.k_2(3) in the position where the other text calls pass null, with flags
                    // 54 and 130040.
                    u5_2.b("\u6362\u4e2a\u7c7b\u578b / \u79d1\u76ee / \u72b6\u6001\uff0c\u6216\u6e05\u7a7a\u7b5b\u9009\u770b\u5168\u90e8",
                        d2_2.e(modifier, 1.0f), bodyColor, null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 54,
                        0, 130040)
                    // Runs after the last child and matches the h0 call before the node setup; the
                    // skip path through W makes neither call.
                    impl.q(true)
                } else {
                    impl.W()
                }
                Unit
            }
            24 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(15.0f, h3.s_2.f)
                    // Plain 15.0f label in textPrimary, the same style as branches 12, 14, 18, 25
                    // and 28.
                    u5_2.b("\u6807\u4e3a\u5df2\u638c\u63e1", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            25 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(15.0f, h3.s_2.f)
                    u5_2.b("\u79fb\u56de\u5f85\u590d\u4e60", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0,
                        false, 0, 0, style, composer, 6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            26 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val padded: s1.q_2 = w.d_2.D(modifier, 32, 0.0f, 2)
                    val cardModifier: s1.q_2 = CardModifiers.card(CardStyles.standard, 0, composer, padded)
                    val horizontal: s1.g_2 = s1.b_2.n
                    val measurePolicy: w.x_2 = w.w_2.a(w.k_2.g(12), horizontal, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap: v1_2 = impl.m()
                    val materialized: s1.q_2 = s1.a_2.c(composer, cardModifier)
                    val factory: s2.f_2 = s2.g_2.b
                    // Branch 26 repeats branch 23's card and node setup step for step; only the
                    // children differ.
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // EmptyStates.header takes a fixed title and emptyReviewIcon in one call,
                    // replacing branch 23's separate icon and title calls; the body text that
                    // follows keeps the same modifier, color and style.
                    EmptyStates.header("\u8fd8\u6ca1\u6709\u53ef\u590d\u4e60\u7684\u5361\u7247", AppIcons.emptyReviewIcon, null, null, composer, 54)
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val bodyStyle: s0 = AppTypography.style(14.0f, h3.s_2.f)
                    val bodyColor = AppTheme.colors(composer).textSecondary
                    u5_2.b("\u5728\u300c\u5b57\u8bcd\u5361 / \u77e5\u8bc6\u5361\u300d\u5f55\u5165\u5e76\u5f00\u542f\u8bb0\u5fc6\u590d\u4e60\uff0c\u5c31\u80fd\u7ec4\u6210\u95ea\u5361\u968f\u673a\u590d\u4e60",
                        d2_2.e(modifier, 1.0f), bodyColor, null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 54,
                        0, 130040)
                    impl.q(true)
                } else {
                    impl.W()
                }
                Unit
            }
            27 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val padded: s1.q_2 = w.d_2.D(modifier, 32, 0.0f, 2)
                    val cardModifier: s1.q_2 = CardModifiers.card(CardStyles.standard, 0, composer, padded)
                    val horizontal: s1.g_2 = s1.b_2.n
                    val measurePolicy: w.x_2 = w.w_2.a(w.k_2.g(12), horizontal, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap: v1_2 = impl.m()
                    val materialized: s1.q_2 = s1.a_2.c(composer, cardModifier)
                    val factory: s2.f_2 = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, measurePolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    // Same header form as branch 26, with a different fixed title and
                    // AppIcons.noDueIcon.
                    EmptyStates.header("\u4eca\u5929\u6ca1\u6709\u5230\u671f\u7684\u8bb0\u5fc6\u5361\u4e86", AppIcons.noDueIcon, null,
                        null, composer, 54)
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val bodyStyle: s0 = AppTypography.style(14.0f, h3.s_2.f)
                    val bodyColor = AppTheme.colors(composer).textSecondary
                    u5_2.b("\u5230\u671f\u7684\u5361\u7247\u4f1a\u5728\u6ee1\u8db3\u4e0b\u6b21\u8bb0\u5fc6\u95f4\u9694\u65f6\u81ea\u52a8\u56de\u5230\u961f\u5217\uff0c\u60f3\u591a\u7ec3\u53ef\u53bb\u300c\u8bb0\u5fc6\u95ea\u5361\u300d\u81ea\u9009\u7ec4\u5361\u3002",
                        d2_2.e(modifier, 1.0f), bodyColor, null, 0L, null, 0L, o3.k_2(3), 0L, 0, false, 0, 0, bodyStyle, composer, 54,
                        0, 130040)
                    impl.q(true)
                } else {
                    impl.W()
                }
                Unit
            }
            28 -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    val fontFamily: h3.l_2 = AppTypography.fontFamily
                    val style: s0 = AppTypography.style(15.0f, h3.s_2.f)
                    u5_2.b("\u62cd\u7167", null, AppTheme.colors(composer).textPrimary, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, style, composer,
                        6, 0, 131066)
                } else {
                    impl.W()
                }
                Unit
            }
            else -> {
                val composer = first as o_2
                val changed = second as Int
                val shouldRender = (changed and 3) != 2
                val force = changed and 1
                val impl = composer as n0_2
                if (impl.T(force, shouldRender)) {
                    // Any index not matched above, negative values included, ends here and draws a
                    // badge with cameraIcon, provided the arguments are a composer and Int flags.
                    IconTiles.badge(AppIcons.cameraIcon, composer, 6)
                } else {
                    impl.W()
                }
                Unit
            }
        }
    }
}
