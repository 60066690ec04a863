package app.review.ui

/* The imports of kinds 1 to 23 and the last, which stay out (the reason stands at kind 1 below):
import android.graphics.Canvas
import app.feature.roadmap.MultiActionLambda
import app.auth.AuthTriState
import app.common.CommonComposables
import app.membership.ui2.MethodProto
import app.membership.ui2.ScreenComposables
import app.mistake.ui.MistakeItem
import app.review.ui2.CardComposables
import app.review.ui2.MemoryCardDetailState
import app.study.CardCategory
import app.study.FeedbackStatus
import app.study.PlanMarker
import app.study.StudyUtils
import app.study.WeekCard
import app.studyplan.ui.CalendarBuilder
import app.studyplan.ui.StudyPlanRenderer
import app.studyplan.ui.StudyPlanSection
import app.theme.ThemeMode
import app.theme.ThemePreferenceLoader
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.CategoryColors
import app.ui2.ColorHelpers
import app.ui2.IconComposables
import app.ui2.TextStyles
import app.ui2.ThemeColors
import com.valvito.app.core.model.FamilyMember
import com.valvito.app.core.model.Feedback
import com.valvito.app.core.model.InvitePreview
import com.valvito.app.core.model.MemoryCard
import com.valvito.app.core.model.Mistake
import com.valvito.app.core.model.ReferralCard
*/

/**
 * Holds the bodies of several three-argument lambdas; [drawIconColor] picks the body that runs
 * and [headColor] is the value that body captured.
 */
class DrawViewModel(@JvmField val headColor: Any?, @JvmField val drawIconColor: Int) : (Any?, Any?, Any?) -> Any? {

    /* Kind 2 (a copied coroutine mutex's unlock; hb.c_2 and hb.b_2 exist nowhere): no file calls this constructor.
    /**
     * This constructor always selects branch 2, which captures the mutex. The owner argument is
     * accepted but not stored.
     */
    constructor(mutex: hb.c_2, owner: hb.b_2) : this(mutex, 2)
    */

    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        /* Used by kinds 1 to 23 and the last, which stay out (the reason stands at kind 1 below).
        val modifier = s1.n_2.b
        val empty = b1.n_2.a
        */
        val captured = headColor
        // drawIconColor selects the body, and each branch casts headColor and the three arguments
        // to the types that body expects. A wrong pairing fails with a ClassCastException, not a
        // quiet fallback. Any value outside 0 to 23 goes to the else branch, which needs an
        // a0.g0_2 capture and a Throwable first argument.
        return when (drawIconColor) {
            0 -> {
                val colors = captured as WidgetColors
                val composer = second as b1.o_2
                // This branch does not check flags, so both lines are emitted on every call. The
                // title uses size 19 with weight 700, and the subtitle uses size 12.
                val titleSize = a.a_2.h0(19)
                y3.c_2.k(
                    "\u8fd8\u6ca1\u6709\u5b69\u5b50", null,
                    a5.h_2(colors.titleColor, p3.o_2(titleSize), a5.c_2(700), 120), 0, composer, 6, 10
                )
                val subtitleSize = a.a_2.h0(12)
                y3.c_2.k(
                    "\u6253\u5f00 App \u6dfb\u52a0\u5b69\u5b50", null,
                    a5.h_2(colors.subtitleColor, p3.o_2(subtitleSize), null, 124), 0, composer, 6, 10
                )
                Unit
            }
            /* Kinds 1 to 23 and the last: no file builds them (the widget's no-child
               state, WidgetComponents, calls kind 0 alone). The other kinds are the composable lambdas of
               another version's screens, whose built pages are plain composables that need none of them, and copied
               library internals: 4 a family member's name row (the built FamilyMember has no name, isCreator, isSelf;
               FamilyScreens.MemberTitle draws it), 5 a profile header over AuthTriState and CommonComposables.avatar,
               6 an invite preview (IconComposables, StudyUtils), 7 a referral card's code (no built page shows a
               ReferralCard), 11, 12, 14, 15 a memory card's review dots, body, category counts and a mistake row
               (MemoryCardDetailState, CardComposables.renderCard, CategoryColors, MistakeItem), 16 to 19 a plan
               calendar's marks (PlanMarker, StudyPlanRenderer.drawMark, WeekCard.completedCount, CalendarBuilder,
               StudyPlanSection), 21 the theme rows (SettingsScreens.AppearanceScreen's ThemeModeOption is the built
               one), 22 a feedback card (StudyUtils.feedbackType; the built MyFeedbackScreen lists them), 23 the
               agreement links (SettingsScreens.AgreementDocumentsSection is the built one); what the other brackets
               name, AuthTriState, CommonComposables, ScreenComposables and MethodProto exist nowhere; 1 to 3, 8 to 10,
               13, 20 and the last are Material, text-selection, magnifier, drag, slider-measure, mutex, semaphore and
               exception-handler internals under minified names that exist nowhere in the tree (x0.u1_2, x0.q0_2,
               x0.v1_2, x0.g5_2, x0.e5_2, hb, p0, r0, m2, a0).
            1 -> {
                val state = captured as x0.v1_2
                val composer = second as b1.o_2
                val flags = third as Int
                // The body runs only when composerImpl.T accepts it; otherwise W() skips the
                // group. For example, flags 16 (bit 4 set, bit 0 clear) gives changed = false,
                // while flags 17 or 0 gives true.
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    // The primary colour is passed twice, for both the second and third colour
                    // roles.
                    x0.u1_2.b(
                        state, null, null,
                        x0.q0_2.c(
                            ThemeColors.current(composer).surface,
                            ThemeColors.current(composer).primary,
                            ThemeColors.current(composer).primary,
                            composer,
                            32374782
                        ),
                        null, null, false, null, composer, 0
                    )
                } else {
                    composerImpl.W()
                }
                Unit
            }
            2 -> {
                val mutex = captured as hb.c_2
                // Field h of the mutex is cleared before g(null) is called on it. Keep these two
                // steps in this order.
                hb.c_2.h.set(mutex, null)
                mutex.g(null)
                Unit
            }
            3 -> {
                val semaphore = captured as hb.h_2
                semaphore.c()
                Unit
            }
            4 -> {
                val member = captured as FamilyMember
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    val nameStyle = TextStyles.create(15.0f, AppFontWeights.medium)
                    x0.u5_2.b(
                        member.name, null, ThemeColors.current(composer).textPrimary, null, 0L, null, 0L, null, 0L,
                        2, false, 1, 0, nameStyle, composer, 0, 24960, 110586
                    )
                    if (member.isCreator) {
                        // Each arm opens its own group with a distinct key, and the q(false) below
                        // closes whichever one ran. A badge that appears or disappears therefore
                        // does not shift the slots after it.
                        composerImpl.d0(-1289431697)
                        CommonComposables.badge(
                            "\u521b\u5efa\u8005",
                            ThemeColors.current(composer).accentStrong,
                            z1.s_2.b(0.14f, ThemeColors.current(composer).accent),
                            composer,
                            6
                        )
                    } else {
                        composerImpl.d0(-1306910303)
                    }
                    composerImpl.q(false)
                    if (member.isSelf) {
                        composerImpl.d0(-1289283145)
                        CommonComposables.badge(
                            "\u6211",
                            ThemeColors.current(composer).primary,
                            z1.s_2.b(0.14f, ThemeColors.current(composer).primary),
                            composer,
                            6
                        )
                    } else {
                        composerImpl.d0(-1306910303)
                    }
                    composerImpl.q(false)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            5 -> {
                val auth = captured as AuthTriState
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    val centerVertically = s1.b_2.k
                    val rowPolicy = w.w1_2.a(w.k_2.g(14f), centerVertically, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.m()
                    val rowModifier = s1.a_2.c(composer, modifier)
                    val nodeFactory = s2.g_2.b
                    // Emit the row's layout node and set its measure policy, locals, key hash and modifier.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, rowLocals, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, rowKeyHash, setKeyHash)
                    val keyHashCallback = s2.g_2.h
                    b1.u_2.F(composer, keyHashCallback)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, rowModifier, setModifier)
                    val user = auth.currentUser()
                    // The avatar URL may be null when there is no current user. The fixed fallback
                    // text is passed alongside it.
                    CommonComposables.avatar(user?.avatarUrl, "\ud83e\uddd1", 58f, 28.0f, composer, 3504)
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = w.i1_2(1.0f, true)
                    val columnPolicy = w.w_2.a(w.k_2.g(4f), s1.b_2.m, composer, 6)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.m()
                    val columnModifier = s1.a_2.c(composer, weight)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, columnLocals, setLocals)
                    b1.u_2.J(composer, columnKeyHash, setKeyHash)
                    b1.u_2.F(composer, keyHashCallback)
                    b1.u_2.J(composer, columnModifier, setModifier)
                    val user1 = auth.currentUser()
                    // If there is no user, or the user has no nickname, a fixed placeholder is
                    // shown. A missing account shows as an empty line, so the row height stays the
                    // same.
                    val nickname = user1?.nickname ?: "\u672a\u8bbe\u7f6e\u6635\u79f0"
                    val nicknameStyle = TextStyles.create(18.0f, AppFontWeights.semiBold)
                    x0.u5_2.b(
                        nickname, null, ThemeColors.current(composer).textPrimary, null, 0L, null, 0L, null, 0L,
                        2, false, 1, 0, nicknameStyle, composer, 0, 24960, 110586
                    )
                    val user2 = auth.currentUser()
                    val accountText = user2?.account ?: ""
                    val accountStyle = TextStyles.create(13.0f, h3.s_2.f)
                    x0.u5_2.b(
                        accountText, null, ThemeColors.current(composer).textSecondary, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, accountStyle, composer, 0, 0, 131066
                    )
                    // This closes the text column, so the edit box after it becomes a sibling
                    // inside the row.
                    composerImpl.q(true)
                    val iconBackground = q.o_2.f(
                        w.d2_2.m(modifier, 40f), ThemeColors.current(composer).surfaceVariant, f0.e_2.a
                    )
                    val boxPolicy = w.q_2.d(s1.b_2.e, false)
                    val boxKeyHash = composerImpl.T.hashCode()
                    val boxLocals = composerImpl.m()
                    val boxModifier = s1.a_2.c(composer, iconBackground)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, boxPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, boxLocals, setLocals)
                    b1.u_2.J(composer, boxKeyHash, setKeyHash)
                    b1.u_2.F(composer, keyHashCallback)
                    b1.u_2.J(composer, boxModifier, setModifier)
                    val editIcon = AppIcons.edit
                    val iconTint = ThemeColors.current(composer).textSecondary
                    x0.h2_2.b(editIcon, "\u7f16\u8f91\u8d44\u6599", w.d2_2.m(modifier, 16f), iconTint, composer, 438, 0)
                    // The first q(true) closes the icon box and the second closes the outer row.
                    // That is three node closes for the three h0() calls in this branch.
                    composerImpl.q(true)
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            6 -> {
                val invitePreview = captured as InvitePreview
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    val spacing = 12f
                    val arrangement = w.k_2.g(spacing)
                    val start = s1.b_2.m
                    val columnPolicy = w.w_2.a(arrangement, start, composer, 6)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.m()
                    val columnModifier = s1.a_2.c(composer, modifier)
                    val nodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, columnLocals, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, columnKeyHash, setKeyHash)
                    val keyHashCallback = s2.g_2.h
                    b1.u_2.F(composer, keyHashCallback)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, columnModifier, setModifier)
                    val centerVertically = s1.b_2.k
                    val rowPolicy = w.w1_2.a(w.k_2.g(spacing), centerVertically, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.m()
                    val rowModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, rowLocals, setLocals)
                    b1.u_2.J(composer, rowKeyHash, setKeyHash)
                    b1.u_2.F(composer, keyHashCallback)
                    b1.u_2.J(composer, rowModifier, setModifier)
                    IconComposables.iconBadge(
                        AppIcons.invite, null, ThemeColors.current(composer).primary, 44f, 0.0f, composer, 3078, 50
                    )
                    val textPolicy = w.w_2.a(w.k_2.g(4f), start, composer, 6)
                    val textKeyHash = composerImpl.T.hashCode()
                    val textLocals = composerImpl.m()
                    val textModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, textPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, textLocals, setLocals)
                    b1.u_2.J(composer, textKeyHash, setKeyHash)
                    b1.u_2.F(composer, keyHashCallback)
                    b1.u_2.J(composer, textModifier, setModifier)
                    // Names are trimmed, and blank ones count as absent. The title then takes one
                    // of four forms, depending on which of the two names remain. For example, a
                    // family name of "  " is treated like null.
                    val familyName = invitePreview.familyName?.trim()?.takeIf { it.length > 0 }
                    val inviterName = invitePreview.inviterName?.trim()?.takeIf { it.length > 0 }
                    val title = when {
                        familyName != null && inviterName != null ->
                            inviterName + " \u9080\u8bf7\u4f60\u52a0\u5165\u300c" + familyName + "\u300d"
                        familyName != null -> "\u9080\u8bf7\u4f60\u52a0\u5165\u300c" + familyName + "\u300d"
                        inviterName != null -> inviterName + " \u9080\u8bf7\u4f60\u52a0\u5165\u5bb6\u5ead"
                        else -> "\u9080\u8bf7\u4f60\u52a0\u5165\u5bb6\u5ead"
                    }
                    val titleStyle = TextStyles.create(17.0f, AppFontWeights.semiBold)
                    x0.u5_2.b(
                        title, null, ThemeColors.current(composer).textPrimary, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, titleStyle, composer, 0, 0, 131066
                    )
                    val roleLabel = StudyUtils.roleLabel(invitePreview.role)
                    // Both arms open a group with keys one apart, and the single q(false) after
                    // the if closes whichever one ran.
                    if (roleLabel == null) {
                        composerImpl.d0(-627068655)
                    } else {
                        composerImpl.d0(-627068654)
                        val roleText = "\u9080\u8bf7\u4f60\u4f5c\u4e3a\u300c" + roleLabel + "\u300d\u52a0\u5165"
                        val roleStyle = TextStyles.create(13.0f, h3.s_2.f)
                        x0.u5_2.b(
                            roleText, null, ThemeColors.current(composer).textSecondary, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, roleStyle, composer, 0, 0, 131066
                        )
                    }
                    // These close, in order, the role group, the text column and the icon row. The
                    // children line and hint after this belong to the outer column.
                    composerImpl.q(false)
                    composerImpl.q(true)
                    composerImpl.q(true)
                    // A null list is treated as empty, and blank names are dropped. If no names
                    // remain, the children line is left out rather than shown with an empty label.
                    val childNames = invitePreview.childNames ?: emptyList()
                    val namedChildren = childNames.filter { !it.isBlank() }
                    val childrenText = if (namedChildren.isEmpty()) {
                        null
                    } else {
                        "\u5b69\u5b50\uff1a" + namedChildren.joinToString("\u3001")
                    }
                    if (childrenText == null) {
                        composerImpl.d0(-1165983918)
                    } else {
                        composerImpl.d0(-1165983917)
                        val childrenStyle = TextStyles.create(13.0f, h3.s_2.f)
                        x0.u5_2.b(
                            childrenText, null, ThemeColors.current(composer).textSecondary, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, childrenStyle, composer, 0, 0, 131066
                        )
                    }
                    composerImpl.q(false)
                    val hintStyle = TextStyles.create(12.0f, h3.s_2.f)
                    x0.u5_2.b(
                        "\u5b8c\u6210\u624b\u673a\u9a8c\u8bc1\u5373\u53ef\u52a0\u5165\u8fd9\u4e2a\u5bb6\u5ead\uff0c\u4e00\u8d77\u7ba1\u7406\u5b69\u5b50\u7684\u9519\u9898\u3002",
                        null, ThemeColors.current(composer).textTertiary, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, hintStyle, composer, 6, 0, 131066
                    )
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            7 -> {
                val referralCard = captured as ReferralCard
                val scope = first as w.v_2
                val composer = second as b1.o_2
                var flags = third as Int
                val constraints = scope.b
                // When bits 1 and 2 of flags are both clear, the scope's change state is worked
                // out here: 4 if it changed, 2 if not. The test below then masks with 0x13 against
                // 18, so flags 18 means unchanged and flags 2 means changed.
                if ((flags and 6) == 0) {
                    flags = flags or (if ((composer as b1.n0_2).g(scope)) 4 else 2)
                }
                val changed = (flags and 0x13) != 18
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    val measurer = d3.i0_2.i(0, composer, 1)
                    val baseStyle = TextStyles.create(24.0f, AppFontWeights.medium)
                    val letterSpacing = a.a_2.g0(2.4)
                    val codeStyle = d3.s0.a(
                        baseStyle, 0L, 0L, null, null, h3.i_2.d, letterSpacing, null, 0, 0L, null, null, 16777055
                    )
                    val spanStyle = codeStyle.a
                    // The width is the upper 32 bits of the packed result .c. For example, a 300
                    // px code in a 240 px box gives scale 0.8.
                    val measuredWidth =
                        (d3.q0_2.a(measurer, referralCard.code, codeStyle, 0L, 996).c shr 32).toInt()
                    // Shrink the code so it fits the available width.
                    val scale = if (measuredWidth > p3.a_2.h(constraints)) {
                        p3.a_2.h(constraints).toFloat() / measuredWidth
                    } else {
                        1.0f
                    }
                    val code = referralCard.code
                    val fontSize = spanStyle.b
                    a.a_2.S(fontSize)
                    // Only the number is scaled. Bits 32 to 39 of the packed size are passed
                    // through, so a 24 font becomes 19.2 at scale 0.8 with the same unit bits.
                    val scaledFontSize = a.a_2.m0(p3.o_2.c(fontSize) * scale, fontSize and 0xff00000000L)
                    val spacing = spanStyle.h
                    a.a_2.S(spacing)
                    // Letter spacing shrinks by the same factor as the font, so 2.4 becomes 1.92
                    // at scale 0.8. The code keeps its look and still fits on one line.
                    val scaledStyle = d3.s0.a(
                        codeStyle, 0L, scaledFontSize, null, null, null,
                        a.a_2.m0(p3.o_2.c(spacing) * scale, 0xff00000000L and spacing),
                        null, 0, 0L, null, null, 16777085
                    )
                    x0.u5_2.b(
                        code, null, z1.a0_2.d(4279181084L), null, 0L, null, 0L, null, 0L,
                        0, false, 1, 0, scaledStyle, composer, 384, 27648, 106490
                    )
                } else {
                    composerImpl.W()
                }
                Unit
            }
            8 -> {
                val manager = captured as p0.f_2
                var startOffset = first as Int
                var endOffset = second as Int
                val isOriginalOffset = third as Boolean
                // Unless the offsets are marked original, both are first mapped through
                // manager.v.j before any bounds check.
                if (!isOriginalOffset) {
                    startOffset = manager.v.j(startOffset)
                }
                if (!isOriginalOffset) {
                    endOffset = manager.v.j(endOffset)
                }
                val handled: Boolean
                if (manager.t) {
                    val selection = manager.r.b
                    // The selection packs its start in the upper 32 bits and its end in the lower
                    // 32. If both match, nothing is sent and the result is false.
                    if (startOffset != (selection shr 32).toInt() || endOffset != (selection and 0xffffffffL).toInt()) {
                        // Both offsets must lie within 0 to the text length, inclusive. With text
                        // length 5, offsets (2, 7) fail: the selection state is cleared, nothing
                        // is sent and the result is false.
                        if (minOf(startOffset, endOffset) >= 0 && maxOf(startOffset, endOffset) <= manager.r.a.b.length) {
                            // Only a non-empty range given in mapped offsets reaches h(true). A
                            // collapsed range, or original offsets, resets the selection state
                            // instead.
                            if (!isOriginalOffset && startOffset != endOffset) {
                                manager.w.h(true)
                            } else {
                                val selectionManager = manager.w
                                selectionManager.t(false)
                                selectionManager.q(g0.i0_2.None)
                            }
                            // The new value keeps the current text, and only the selection range
                            // changes. The caller sees true only on this path.
                            manager.s.v.invoke(i3.w_2(manager.r.a, d3.i0_2.b(startOffset, endOffset), null))
                            handled = true
                        } else {
                            val selectionManager = manager.w
                            selectionManager.t(false)
                            selectionManager.q(g0.i0_2.None)
                            handled = false
                        }
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }
            9 -> {
                val selectionManager = captured as r0.y0_2
                val inputModifier = first as s1.q_2
                val composer = second as b1.o_2
                val composerImpl = composer as b1.n0_2
                composerImpl.d0(-1914520728)
                val density = composerImpl.k(t2.m1_2.h) as p3.c_2
                // Q() takes no key, so each remembered value is found by call order. The Q()/o0
                // pairs in this body must keep the same order on every call. The empty sentinel
                // means the slot has not been filled yet.
                var sizeState = composerImpl.Q()
                if (sizeState === empty) {
                    sizeState = b1.u_2.A(p3.l_2(0L))
                    composerImpl.o0(sizeState)
                }
                val magnifierSize = sizeState as b1.h1_2
                // The centre provider is rebuilt when the selection manager changes. The size
                // updater is rebuilt when the density changes. Both share the one magnifierSize
                // state, which starts at zero.
                val managerChanged = composerImpl.i(selectionManager)
                var centerProvider = composerImpl.Q()
                if (managerChanged || centerProvider === empty) {
                    centerProvider = n8.u_2(20, selectionManager, magnifierSize)
                    composerImpl.o0(centerProvider)
                }
                val center = centerProvider as Function0<*>
                val densityChanged = composerImpl.g(density)
                var sizeUpdater = composerImpl.Q()
                if (densityChanged || sizeUpdater === empty) {
                    sizeUpdater = r0.c1_2(density, magnifierSize, 0)
                    composerImpl.o0(sizeUpdater)
                }
                val onSizeChanged = sizeUpdater as Function1<*, *>
                val result = s1.a_2.a(inputModifier, c0.o_2(13, center, onSizeChanged))
                composerImpl.q(false)
                result
            }
            10 -> {
                // This matches branch 9 except for the selector passed to n8.u_2 (22, not 20) and
                // the last argument to r0.c1_2 (2, not 0). It also uses its own group key.
                val selectionManager = captured as r0.q1_2
                val inputModifier = first as s1.q_2
                val composer = second as b1.o_2
                val composerImpl = composer as b1.n0_2
                composerImpl.d0(1980580247)
                val density = composerImpl.k(t2.m1_2.h) as p3.c_2
                var sizeState = composerImpl.Q()
                if (sizeState === empty) {
                    sizeState = b1.u_2.A(p3.l_2(0L))
                    composerImpl.o0(sizeState)
                }
                val magnifierSize = sizeState as b1.h1_2
                val managerChanged = composerImpl.i(selectionManager)
                var centerProvider = composerImpl.Q()
                if (managerChanged || centerProvider === empty) {
                    centerProvider = n8.u_2(22, selectionManager, magnifierSize)
                    composerImpl.o0(centerProvider)
                }
                val center = centerProvider as Function0<*>
                val densityChanged = composerImpl.g(density)
                var sizeUpdater = composerImpl.Q()
                if (densityChanged || sizeUpdater === empty) {
                    sizeUpdater = r0.c1_2(density, magnifierSize, 2)
                    composerImpl.o0(sizeUpdater)
                }
                val onSizeChanged = sizeUpdater as Function1<*, *>
                val result = s1.a_2.a(inputModifier, c0.o_2(13, center, onSizeChanged))
                composerImpl.q(false)
                result
            }
            11 -> {
                val detail = captured as MemoryCardDetailState
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    for (log in detail.reviewLogs) {
                        val dotModifier = w.d2_2.m(modifier, 12f)
                        // Each arm opens and closes its own group, so the slot layout stays the
                        // same whatever the result string is. Any result other than the three
                        // known ones falls back to the tertiary text colour.
                        val dotColor = when (log.result) {
                            "remembered" -> {
                                composerImpl.d0(447716133)
                                composerImpl.q(false)
                                ColorHelpers.rgb(1483594L)
                            }
                            "fuzzy" -> {
                                composerImpl.d0(447717370)
                                val color = ThemeColors.current(composer).accent
                                composerImpl.q(false)
                                color
                            }
                            "forgot" -> {
                                composerImpl.d0(447718117)
                                composerImpl.q(false)
                                ColorHelpers.rgb(14427686L)
                            }
                            else -> {
                                composerImpl.d0(447719256)
                                val color = ThemeColors.current(composer).textTertiary
                                composerImpl.q(false)
                                color
                            }
                        }
                        // One 12-unit dot is drawn per review log, in list order. An empty log
                        // list draws nothing.
                        w.q_2.a(q.o_2.f(dotModifier, dotColor, f0.e_2.a(3f)), composer, 0)
                    }
                } else {
                    composerImpl.W()
                }
                Unit
            }
            12 -> {
                val memoryCard = captured as MemoryCard
                val composer = second as b1.o_2
                CardComposables.renderCard(memoryCard, composer, 0)
                Unit
            }
            13 -> {
                val onDrag = captured as (y1.b_2) -> Any?
                val change = second as m2.w_2
                val position = change.c
                // Only the position .c of the change is forwarded, wrapped in y1.b_2. The first
                // and third arguments are ignored.
                onDrag.invoke(y1.b_2(position))
                Unit
            }
            14 -> {
                // Each entry must be a Pair of a CardCategory and a Number. The count is cut to an
                // Int, so 3.7 shows as 3.
                val entries = captured as ArrayList<*>
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    val size = entries.size
                    var index = 0
                    // Every entry opens a row with h0() and closes it with q(true) before the next
                    // entry starts.
                    while (index < size) {
                        val entry = entries[index]
                        index++
                        val pair = entry as Pair<*, *>
                        val category = pair.first as CardCategory
                        val count = (pair.second as Number).toInt()
                        val centerVertically = s1.b_2.k
                        val rowPolicy = w.w1_2.a(w.k_2.g(4f), centerVertically, composer, 54)
                        val rowKeyHash = composerImpl.T.hashCode()
                        val rowLocals = composerImpl.m()
                        val rowModifier = s1.a_2.c(composer, modifier)
                        val nodeFactory = s2.g_2.b
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        b1.u_2.J(composer, rowPolicy, s2.g_2.f)
                        b1.u_2.J(composer, rowLocals, s2.g_2.e)
                        b1.u_2.J(composer, rowKeyHash, s2.g_2.g)
                        b1.u_2.F(composer, s2.g_2.h)
                        b1.u_2.J(composer, rowModifier, s2.g_2.d)
                        w.q_2.a(
                            q.o_2.f(w.d2_2.m(modifier, 7f), CategoryColors.colorOf(category, composer), f0.e_2.a),
                            composer,
                            0
                        )
                        val label = category.label + " " + count
                        val labelStyle = TextStyles.create(11.0f, h3.s_2.f)
                        x0.u5_2.b(
                            label, null, ThemeColors.current(composer).textSecondary, null, 0L, null, 0L, null, 0L,
                            0, false, 0, 0, labelStyle, composer, 0, 0, 131066
                        )
                        composerImpl.q(true)
                    }
                } else {
                    composerImpl.W()
                }
                Unit
            }
            15 -> {
                val mistake = captured as Mistake
                val composer = second as b1.o_2
                MistakeItem.render(mistake, composer, 0)
                Unit
            }
            16 -> {
                val marker = captured as PlanMarker
                val canvas = first as Canvas
                val left = second as Float
                val top = third as Float
                // The mark is drawn 2 units below top with size 10.
                StudyPlanRenderer.drawMark(canvas, marker, left, top + 2.0f, 10.0f)
                Unit
            }
            17 -> {
                val weekCard = captured as WeekCard
                val canvas = first as Canvas
                val left = second as Float
                val top = third as Float
                val count = weekCard.completedCount
                // Checkbox i is drawn at left + 3 + 12.5 × i. For example, three completed boxes
                // sit at offsets 3, 15.5 and 28 from left. A count of zero or less draws none.
                for (i in 0 until count) {
                    StudyPlanRenderer.drawCheckbox(canvas, i * 12.5f + (3.0f + left), 2.5f + top, false, 9.5f)
                }
                Unit
            }
            18 -> {
                val calendarBuilder = captured as CalendarBuilder
                val weekCard = first as WeekCard
                val composer = second as b1.o_2
                val flags = third as Int
                // Only bits 1 to 3 of the caller's flags are passed on. For example, 0x17 becomes
                // 0x6.
                calendarBuilder.invoke(weekCard, false, composer, flags and 0xe, 2)
                Unit
            }
            19 -> {
                val section = captured as StudyPlanSection
                val weekCard = first as WeekCard
                val composer = second as b1.o_2
                val flags = third as Int
                // Here bits 1 to 3 are kept and 0x30 is added, so 0x17 becomes 0x36.
                section.calendar.invoke(weekCard, true, composer, (flags and 0xe) or 0x30, 0)
                Unit
            }
            20 -> {
                val state = captured as x0.g5_2
                val measureScope = first as q2.t0
                // The child is measured with the constraints from the third argument, and the
                // layout takes the child's size exactly.
                val placeable = (second as q2.q0_2).I((third as p3.a_2).a)
                val lineOffset = if (p3.f_2.b(Float.NaN, Float.NaN)) {
                    // The line offset is half the width when state.l is Vertical, and half the
                    // height otherwise.
                    if (state.l == s.r1_2.Vertical) placeable.a / 2 else placeable.b / 2
                } else {
                    measureScope.q0(Float.NaN)
                }
                val width = placeable.a
                val height = placeable.b
                val alignmentLine = x0.e5_2.f
                measureScope.R(width, height, mapOf(Pair(alignmentLine, lineOffset)), a0.t_2(placeable, 14))
            }
            21 -> {
                val themePreferenceLoader = captured as ThemePreferenceLoader
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    ThemeMode.entries.forEachIndexed { index, mode ->
                        if (index > 0) {
                            composerImpl.d0(987635770)
                            ScreenComposables.divider(16f, 48, 1, composer, null)
                        } else {
                            composerImpl.d0(549254409)
                        }
                        composerImpl.q(false)
                        val selected = (themePreferenceLoader.current.value as ThemeMode) == mode
                        // `or` is used rather than `||`, so both change checks run on every pass
                        // and neither is skipped.
                        val invalid = composerImpl.g(themePreferenceLoader) or composerImpl.e(mode.ordinal)
                        var onClick = composerImpl.Q()
                        if (invalid || onClick === empty) {
                            // One click handler is cached per mode. It is rebuilt only when the
                            // loader or that mode's ordinal changes.
                            onClick = MultiActionLambda(8, themePreferenceLoader, mode)
                            composerImpl.o0(onClick)
                        }
                        ScreenComposables.optionRow(mode, selected, onClick as () -> Unit, composer, 0)
                    }
                } else {
                    composerImpl.W()
                }
                Unit
            }
            22 -> {
                val feedback = captured as Feedback
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(12f), s1.b_2.m, composer, 6)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.m()
                    val columnModifier = s1.a_2.c(composer, modifier)
                    val nodeFactory = s2.g_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, columnLocals, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, columnKeyHash, setKeyHash)
                    val keyHashCallback = s2.g_2.h
                    b1.u_2.F(composer, keyHashCallback)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, columnModifier, setModifier)
                    val centerVertically = s1.b_2.k
                    val spacing = 8f
                    val rowPolicy = w.w1_2.a(w.k_2.g(spacing), centerVertically, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.m()
                    val rowModifier = s1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    b1.u_2.J(composer, rowPolicy, setMeasurePolicy)
                    b1.u_2.J(composer, rowLocals, setLocals)
                    b1.u_2.J(composer, rowKeyHash, setKeyHash)
                    b1.u_2.F(composer, keyHashCallback)
                    b1.u_2.J(composer, rowModifier, setModifier)
                    val feedbackType = StudyUtils.feedbackType(feedback)
                    val images = feedback.images
                    val typeIcon = feedbackType.icon()
                    val iconTint = ThemeColors.current(composer).primary
                    x0.h2_2.b(typeIcon, null, w.d2_2.m(modifier, 14f), iconTint, composer, 432, 0)
                    val typeLabel = StudyUtils.feedbackType(feedback).label
                    val typeStyle = TextStyles.create(13.0f, AppFontWeights.medium)
                    val typeColor = ThemeColors.current(composer).textPrimary
                    if (!(1.0f > 0.0)) {
                        x.a_2.a("invalid weight; must be greater than zero")
                    }
                    x0.u5_2.b(
                        typeLabel, w.i1_2(1.0f, true), typeColor, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, typeStyle, composer, 0, 0, 131064
                    )
                    val statusKey = feedback.status
                    // A status key that matches no FeedbackStatus is shown as Pending.
                    val status = FeedbackStatus.entries.firstOrNull { it.key == statusKey }
                    ScreenComposables.statusIcon(status ?: FeedbackStatus.Pending, composer, 0)
                    composerImpl.q(true)
                    val content = feedback.content
                    val contentStyle = TextStyles.create(14.0f, h3.s_2.f)
                    x0.u5_2.b(
                        content, null, ThemeColors.current(composer).textPrimary, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, contentStyle, composer, 0, 0, 131066
                    )
                    // This path opens an outer group, a row node and an inner loop group. The
                    // three closes below undo them in reverse order: loop group, row, then outer
                    // group.
                    if (!images.isEmpty()) {
                        composerImpl.d0(117950107)
                        val imageRowPolicy = w.w1_2.a(w.k_2.g(spacing), s1.b_2.j, composer, 6)
                        val imageRowKeyHash = composerImpl.T.hashCode()
                        val imageRowLocals = composerImpl.m()
                        val imageRowModifier = s1.a_2.c(composer, modifier)
                        val imageNodeFactory = s2.g_2.b
                        composerImpl.h0()
                        if (composerImpl.S) {
                            composerImpl.l(imageNodeFactory)
                        } else {
                            composerImpl.r0()
                        }
                        b1.u_2.J(composer, imageRowPolicy, s2.g_2.f)
                        b1.u_2.J(composer, imageRowLocals, s2.g_2.e)
                        b1.u_2.J(composer, imageRowKeyHash, s2.g_2.g)
                        b1.u_2.F(composer, s2.g_2.h)
                        b1.u_2.J(composer, imageRowModifier, s2.g_2.d)
                        composerImpl.d0(778418428)
                        for (image in images) {
                            // Every image entry must be a String, or the cast fails while
                            // composing.
                            qb.l_2.a(
                                image as String, null,
                                q.o_2.f(
                                    w.d2_2.m(modifier, 58f),
                                    ThemeColors.current(composer).surfaceVariant,
                                    f0.e_2.a(spacing)
                                ),
                                null, q2.h_2.a, composer, 1572912, 1976
                            )
                        }
                        composerImpl.q(false)
                        composerImpl.q(true)
                        composerImpl.q(false)
                    } else {
                        composerImpl.d0(112449250)
                        composerImpl.q(false)
                    }
                    val timeText = ScreenComposables.formatTime(feedback.createdAt)
                    val timeStyle = TextStyles.create(11.5f, h3.s_2.f)
                    x0.u5_2.b(
                        timeText, null, ThemeColors.current(composer).textTertiary, null, 0L, null, 0L, null, 0L,
                        0, false, 0, 0, timeStyle, composer, 0, 0, 131066
                    )
                    var reply = feedback.reply
                    // An empty reply is treated the same as a missing one, so no reply bubble is
                    // drawn.
                    if (reply == null || reply.length <= 0) {
                        reply = null
                    }
                    if (reply == null) {
                        composerImpl.d0(118661990)
                    } else {
                        composerImpl.d0(118661991)
                        ScreenComposables.replyBubble(reply, feedback.repliedAt, composer, 0)
                    }
                    composerImpl.q(false)
                    composerImpl.q(true)
                } else {
                    composerImpl.W()
                }
                Unit
            }
            23 -> {
                val openDocument = captured as Function2<*, *, *>
                val composer = second as b1.o_2
                val flags = third as Int
                val changed = (flags and 0x11) != 16
                val composerImpl = composer as b1.n0_2
                if (composerImpl.T(flags and 1, changed)) {
                    // Each of the three link handlers has its own slot and its own check on
                    // openDocument. MethodProto gets index 0, 1 or 2 so that each handler knows
                    // which document to open.
                    val termsChanged = composerImpl.g(openDocument)
                    var openTerms = composerImpl.Q()
                    if (termsChanged || openTerms === empty) {
                        openTerms = MethodProto(0, openDocument)
                        composerImpl.o0(openTerms)
                    }
                    ScreenComposables.linkRow(
                        "\u7528\u6237\u670d\u52a1\u534f\u8bae",
                        "\u4f7f\u7528\u89c4\u5219\u4e0e\u53cc\u65b9\u6743\u8d23",
                        openTerms as () -> Unit,
                        composer,
                        54
                    )
                    val dividerInset = 16f
                    ScreenComposables.divider(dividerInset, 48, 1, composer, null)
                    val privacyChanged = composerImpl.g(openDocument)
                    var openPrivacy = composerImpl.Q()
                    if (privacyChanged || openPrivacy === empty) {
                        openPrivacy = MethodProto(1, openDocument)
                        composerImpl.o0(openPrivacy)
                    }
                    ScreenComposables.linkRow(
                        "\u9690\u79c1\u653f\u7b56",
                        "\u6536\u96c6\u3001\u4f7f\u7528\u4e0e\u4fdd\u62a4\u4f60\u7684\u4fe1\u606f",
                        openPrivacy as () -> Unit,
                        composer,
                        54
                    )
                    ScreenComposables.divider(dividerInset, 48, 1, composer, null)
                    val minorsChanged = composerImpl.g(openDocument)
                    var openMinors = composerImpl.Q()
                    if (minorsChanged || openMinors === empty) {
                        openMinors = MethodProto(2, openDocument)
                        composerImpl.o0(openMinors)
                    }
                    ScreenComposables.linkRow(
                        "\u672a\u6210\u5e74\u4eba\u4fe1\u606f\u7279\u522b\u8bf4\u660e",
                        "\u5b69\u5b50\u4fe1\u606f\u5982\u4f55\u5904\u7406",
                        openMinors as () -> Unit,
                        composer,
                        54
                    )
                } else {
                    composerImpl.W()
                }
                Unit
            }
            else -> {
                val handler = captured as a0.g0_2
                val error = first as Throwable
                handler.invoke(error)
                Unit
            }
            */
            else -> throw IllegalStateException("DrawViewModel kind $drawIconColor is not in the build")
        }
    }
}
