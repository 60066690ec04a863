/*
 * ScreenLambda keeps three captured values and an integer kind, and its invoke picks one branch by
 * kind, casts the captured values and the two call arguments to that branch's types, then forwards
 * them to a screen function or updates state. Most branches cast p1 to b1.o_2 and pass it on
 * together with a constant from b1.u_2.L. Kinds 4, 5, 6, 8, 19, 23 and 24 also read p2 as an Int
 * and do their work only when impl.T returns true, calling impl.W otherwise. These branches keep
 * callback objects across calls: they compare the result of impl.Q with b1.n_2.a and store new
 * objects through impl.o0. Kinds 16 and 22 take a Float, or a String and a Double, instead. A
 * wrong kind or a mismatched captured type shows up as a ClassCastException when the lambda is
 * called.
 */
package app.login

import app.async.QuotaBlock
import app.async.QuotaBlockAction
import app.async.QuotaStateHolder
import app.imagecolor.PrintScreen
import app.exam.FeedbackViewModel
import app.exam.LearningResourceViewModel
import app.exam.MemoryCardStore
import app.exam.StudyPlanRepository
import app.exam.StudyRoadmapRepository
import app.explore.ArticleFilterPage
import app.explore.ArticleFilterState
import app.explore.ResourceHost
import app.explore.SubjectCardModel
import app.explore.addResourceItems
import app.explore.drawFilterSection
import app.explore.drawResourceItem
import app.explore.showMemoryCards
import app.feature.roadmap.RoadmapActions
import app.feature.roadmap.RoadmapScreen
import app.gift.ScreenActionLambda
import app.home.NavigationAction
import app.membership.ui.MembershipHeader
import app.membership.ui.PlanPicker
import app.membership.ui.UpgradeSection
import app.membership.ui2.FeedbackScreen
import app.membership.ui2.MembershipStatusCard
import app.plans.PlanController
import app.review.ui.CardActionBar
import app.review.ui.CardNoteField
import app.review.ui.LibraryGroupHeader
import app.review.ui.PlaybackControls
import app.review.ui2.PlaybackSession
import app.study.CardCategory
import app.study.ChipKind
import app.study.LibraryGroup
import app.study.MistakeDeckFilter
import app.study.SubjectCatalog
import app.study.SubjectNames
import app.study.WeekDayColumn
import app.studyplan.ui.CalendarPageContent
import app.tag.model.Labeled
import app.ui.lambdas.ContentLambdaKey
import app.ui.lists.ListContentLambda
import app.ui.mistakes.CategoryChips
import app.ui.mistakes.CropPreview
import app.mistake.ui2.CropState
import app.ui.mistakes.FilterSheet
import app.mistake.ui2.FilterUpdateLambda
import app.ui.mistakes.KindChipRow
import app.ui2.AppIcons
import app.ui2.ContentSlotLambda
import app.ui2.Dimens
import app.ui2.FontWeights
import app.ui2.IconBadge
import app.ui2.InfoCard
import app.ui2.PrimaryActionButton
import app.ui2.SecondaryActionButton
import app.ui2.appColors
import app.ui2.appTextStyle
import app.ui2.fadeSpec
import app.ui2.scaleSpec
import app.ui2.softShadow
import app.update.ConsentDialogLambda
import app.update.GraphicsLayerLambda

import app.feed.h1_2
import app.feed.n0_2

import com.valvito.app.core.model.LearningResource
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.StudyPlanItem
import com.valvito.app.core.model.UpgradePreview

import kotlin.jvm.internal.Ref

/**
 * Shared lambda class for several screens. The variant is selected by [kind];
 * [first], [second] and [third] hold the captured values of each variant.
 */
@Suppress("UNCHECKED_CAST")
class ScreenLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?, Any?) -> Any {

    // The leading int is not used.
    constructor(
        reserved: Int,
        kind: Int,
        first: Any?,
        third: Any?,
        second: Any?,
        flag: Boolean,
    ) : this(first, second, third, kind)

    // The first int is not used.
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        reserved: Int,
        kind: Int,
    ) : this(first, second, third, kind)

    /**
     * Reads kind once and runs exactly one branch. The casts inside a branch throw
     * ClassCastException if the captured values or the arguments do not have that branch's types,
     * so the constructor call that chose kind must also supply matching values. Note that the
     * six-argument constructor takes its values in the order first, third, second.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            // Kind 0 forwards the tab state, the selection callback and the modifier unchanged to
            // TabBar, with p1 and the value of b1.u_2.L(1) after them. p2 is not read here.
            0 -> {
                val tab = first as TabBarState
                val onSelect = second as (Any?) -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                TabBar(tab, onSelect, modifier, composer, b1.u_2.L(1))
            }

            // Kinds 1 to 3 have the same shape as kind 0 but call their own target functions. Kind
            // 1 passes 385 to b1.u_2.L where kinds 2 and 3 pass 1, so each target receives the
            // constant its branch chooses.
            1 -> {
                val state = first as ArticleFilterState
                val onChange = second as (Any?) -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                ArticleFilterPage(state, onChange, modifier, composer, b1.u_2.L(385))
            }

            2 -> {
                val viewModel = first as LearningResourceViewModel
                val onClick = second as () -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                ResourceHost(viewModel, onClick, modifier, composer, b1.u_2.L(1))
            }

            3 -> {
                val resource = first as LearningResource
                val onClick = second as () -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                drawResourceItem(resource, onClick, modifier, composer, b1.u_2.L(1))
            }

            // Kind 4 reads p2 as an Int. With changed = 2, changed and 1 is 0 and changed and 3
            // equals 2, so impl.T gets (0, false). With changed = 3 it gets (1, true). When impl.T
            // returns false the branch calls impl.W instead of drawing.
            4 -> {
                val store = first as MemoryCardStore
                val labeled = second as Labeled
                val controller = third as i5.a0_2
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val expandable = labeled.isExpandable()
                    val controllerChanged = impl.i(controller)
                    var slot = impl.Q()
                    // The NavigationAction built from controller is returned by impl.Q on later
                    // passes. It is rebuilt only when impl.i(controller) is true or impl.Q returns
                    // the very object b1.n_2.a.
                    if (controllerChanged || slot === b1.n_2.a) {
                        slot = NavigationAction(controller, 4)
                        impl.o0(slot)
                    }
                    showMemoryCards(
                        store,
                        expandable,
                        slot as (Any?) -> Unit,
                        w.d_2.F(s1.n_2.b, 0f, 4f, 0f, 22f, 5),
                        composer,
                        3072,
                    )
                } else {
                    impl.W()
                }
            }

            // Kind 5 reuses its callback the same way as kind 4, but it builds
            // NavigationAction(controller, 6) and passes null as the fourth argument of
            // drawFilterSection.
            5 -> {
                val viewModel = first as LearningResourceViewModel
                val scope = second as za.z_2
                val controller = third as i5.a0_2
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val controllerChanged = impl.i(controller)
                    var slot = impl.Q()
                    if (controllerChanged || slot === b1.n_2.a) {
                        slot = NavigationAction(controller, 6)
                        impl.o0(slot)
                    }
                    drawFilterSection(viewModel, scope, slot as (Any?) -> Unit, null, composer, 0)
                } else {
                    impl.W()
                }
            }

            // Kind 6 turns the count map into subject cards. Catalog keys keep catalog order and
            // get a count of 0 when they are absent from counts. When SubjectNames.displayName
            // returns null, the key itself serves as the name.
            6 -> {
                val counts = first as LinkedHashMap<String, Int>
                val viewModel = second as LearningResourceViewModel
                val onSelect = third as NavigationAction
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val known = SubjectCatalog.subjectKeys
                    val knownCards = known.map { key ->
                        val name = SubjectNames.displayName(key) ?: key
                        val count = counts[key] ?: 0
                        SubjectCardModel(count, key, name)
                    }
                    // Subjects outside the catalog come first, sorted by key.
                    val extraCards = counts.keys.filter { it !in known }.sorted().map { key ->
                        val name = SubjectNames.displayName(key) ?: key
                        val count = counts[key] ?: 0
                        SubjectCardModel(count, key, name)
                    }
                    // Example: counts {math=3, zz=1, aa=2} with catalog keys [math, physics]
                    // yields aa(2), zz(1), math(3), physics(0). Each time this runs, the selected
                    // subject is read fresh from the view model.
                    addResourceItems(extraCards + knownCards, viewModel.selectedSubject(), onSelect, composer, 0)
                } else {
                    impl.W()
                }
            }

            // Kind 7 receives the finished card list and the selected subject directly, where kind
            // 6 derives both.
            7 -> {
                val cards = first as ArrayList<SubjectCardModel>
                val selected = second as String
                val onSelect = third as NavigationAction
                val composer = p1 as b1.o_2
                addResourceItems(cards, selected, onSelect, composer, b1.u_2.L(1))
            }

            // Kind 8 lays out a quota card. A column holds the icon, title, hint and
            // call-to-action text, and then a row holds an optional secondary button and the
            // dismiss button. The QuotaBlock supplies the icon choice and all the text. holder and
            // onDismiss are captured only into the button callbacks.
            8 -> {
                val block = first as QuotaBlock
                val holder = second as QuotaStateHolder
                val onDismiss = third as () -> Unit
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val empty = b1.n_2.a
                    var visibleSlot = impl.Q()
                    // The Boolean holder from b1.u_2.A(false) is created only when impl.Q returns
                    // b1.n_2.a. It therefore starts as false, and later passes read the same
                    // object back.
                    if (visibleSlot === empty) {
                        visibleSlot = b1.u_2.A(false)
                        impl.o0(visibleSlot)
                    }
                    val visible = visibleSlot as h1_2<Boolean>
                    // The scale target is 1f when visible.value is true and 0.94f otherwise,
                    // animated with scaleSpec(0.24f). Alpha below works the same way between 1f
                    // and 0f with fadeSpec(0.18f). While visible.value is false, the card
                    // therefore targets 94% size and full transparency.
                    val scale = o.e_2.a(
                        if (visible.value) 1f else 0.94f,
                        scaleSpec(0.24f),
                        "quotaGateScale",
                        composer,
                        3072,
                        20,
                    )
                    val alpha = o.e_2.a(
                        if (visible.value) 1f else 0f,
                        fadeSpec(0.18f),
                        "quotaGateAlpha",
                        composer,
                        3072,
                        20,
                    )
                    // ConsentDialogLambda(visible, null, 2) is stored once and handed to b1.u_2.g
                    // with the key Unit. It captures the same holder that the scale and alpha
                    // targets read.
                    var launchSlot = impl.Q()
                    if (launchSlot === empty) {
                        launchSlot = ConsentDialogLambda(visible, null, 2)
                        impl.o0(launchSlot)
                    }
                    b1.u_2.g(composer, Unit, launchSlot as (Any?, Any?) -> Any?)
                    val companion = s1.n_2.b
                    // The card modifier starts from s1.n_2.b with the values 340f and 28f. The
                    // same companion value is reused below for the hint, the call-to-action and
                    // the row modifiers.
                    val cardModifier = w.d_2.D(w.d2_2.r(companion, 340f, 1), 28f, 0f, 2)
                    // or is used instead of || so that impl.g runs for both scale and alpha on
                    // every pass. Short-circuiting would skip the alpha call whenever scale
                    // reports true and change the sequence of calls on impl. The
                    // GraphicsLayerLambda is rebuilt when either call reports true.
                    val animationChanged = impl.g(scale) or impl.g(alpha)
                    var layerSlot = impl.Q()
                    if (animationChanged || layerSlot === empty) {
                        layerSlot = GraphicsLayerLambda(scale, alpha, 1)
                        impl.o0(layerSlot)
                    }
                    val shadowed = softShadow(
                        z1.a0_2.p(cardModifier, layerSlot as (Any?) -> Unit),
                        22f,
                        0L,
                        0f,
                        false,
                        composer,
                        30,
                    )
                    // The column uses spacing 14f with s1.b_2.n. keyHash, localMap and the
                    // materialized modifier are all read before impl.h0 runs. After that,
                    // impl.l(factory) is called when impl.S is true and impl.r0 is called
                    // otherwise.
                    val centerHorizontally = s1.b_2.n
                    val columnPolicy = w.w_2.a(w.k_2.g(14f), centerHorizontally, composer, 54)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val materialized = s1.a_2.c(composer, shadowed)
                    val factory = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    // The five writes that follow use the s2.g_2 values f, e, g, h and d in that
                    // order, and the row below repeats that order with the same values.
                    val setPolicy = s2.g_2.f
                    b1.u_2.J(composer, columnPolicy, setPolicy)
                    val setLocals = s2.g_2.e
                    b1.u_2.J(composer, localMap, setLocals)
                    val setKeyHash = s2.g_2.g
                    b1.u_2.J(composer, keyHash, setKeyHash)
                    val applyKeyHash = s2.g_2.h
                    b1.u_2.F(composer, applyKeyHash)
                    val setModifier = s2.g_2.d
                    b1.u_2.J(composer, materialized, setModifier)
                    val quotaKind = block.kind
                    // The icon is chosen by the ordinal of block.kind: 0 gives Scan, 1 Sparkle, 2
                    // Print, 3 Book and 4 Star. Any other ordinal throws
                    // NoWhenBranchMatchedException, so a further quota kind needs its own branch
                    // here.
                    val icon = when (quotaKind.ordinal) {
                        0 -> AppIcons.Scan
                        1 -> AppIcons.Sparkle
                        2 -> AppIcons.Print
                        3 -> AppIcons.Book
                        4 -> AppIcons.Star
                        else -> throw NoWhenBranchMatchedException()
                    }
                    IconBadge(icon, null, appColors(composer).accent, 56f, 24f, composer, 27648, 34)
                    val title = block.title
                    // The title is 19f bold and passes o3.k_2(3), while the hint and
                    // call-to-action below pass o3.k_2(5).
                    val titleStyle = appTextStyle(19f, FontWeights.bold)
                    x0.u5_2.b(
                        title,
                        null,
                        appColors(composer).onSurface,
                        null,
                        0L,
                        null,
                        0L,
                        o3.k_2(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        titleStyle,
                        composer,
                        0,
                        0,
                        130042,
                    )
                    val hint = block.hint
                    val semiBold = h3.s_2.f
                    val hintStyle = appTextStyle(15f, semiBold)
                    // The hint color comes from z1.s_2.b with 0.86f and onSurface. The hint also
                    // gets a modifier from w.d2_2.e(companion, 1f), which the title does not.
                    val hintColor = z1.s_2.b(0.86f, appColors(composer).onSurface)
                    x0.u5_2.b(
                        hint,
                        w.d2_2.e(companion, 1f),
                        hintColor,
                        null,
                        0L,
                        null,
                        0L,
                        o3.k_2(5),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        hintStyle,
                        composer,
                        48,
                        0,
                        130040,
                    )
                    // The call-to-action is drawn in the muted color at 13f semi-bold. Its
                    // modifier combines the surfaceVariant color with Dimens.cardCorner and then
                    // 12f.
                    val cta = block.cta
                    val ctaStyle = appTextStyle(13f, semiBold)
                    val ctaColor = appColors(composer).muted
                    x0.u5_2.b(
                        cta,
                        w.d_2.B(
                            q.o_2.f(
                                w.d2_2.e(companion, 1f),
                                appColors(composer).surfaceVariant,
                                f0.e_2.a(Dimens.cardCorner),
                            ),
                            12f,
                        ),
                        ctaColor,
                        null,
                        0L,
                        null,
                        0L,
                        o3.k_2(5),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        ctaStyle,
                        composer,
                        0,
                        0,
                        130040,
                    )
                    // The row opens a second nested layout with spacing 10f, using s1.b_2.m. It
                    // reuses factory and the s2.g_2 values that the column used, and it repeats
                    // the impl.h0, impl.S, impl.l or impl.r0 sequence.
                    val rowPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                    val rowKeyHash = impl.T.hashCode()
                    val rowLocalMap = impl.m()
                    val rowModifier = s1.a_2.c(composer, companion)
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, rowPolicy, setPolicy)
                    b1.u_2.J(composer, rowLocalMap, setLocals)
                    // Here the key hash goes through i5.r_2.u together with setKeyHash and
                    // applyKeyHash. The column instead used separate b1.u_2.J and b1.u_2.F calls
                    // with the same two values.
                    i5.r_2.u(rowKeyHash, composer, setKeyHash, composer, applyKeyHash)
                    b1.u_2.J(composer, rowModifier, setModifier)
                    // The secondary button appears only when block.main is not null, and
                    // block.main is its label. Its ScreenActionLambda(18, holder, onDismiss) is
                    // rebuilt when impl.g reports true for holder or for onDismiss. Each branch of
                    // this if calls impl.d0 once with its own constant, so the single
                    // impl.q(false) after it pairs with exactly one of those calls.
                    if (block.main != null) {
                        impl.d0(-526353148)
                        val secondaryLabel = block.main
                        val tint = appColors(composer).accent
                        val actionChanged = impl.g(holder) or impl.g(onDismiss)
                        var actionSlot = impl.Q()
                        if (actionChanged || actionSlot === empty) {
                            actionSlot = ScreenActionLambda(18, holder, onDismiss)
                            impl.o0(actionSlot)
                        }
                        SecondaryActionButton(secondaryLabel, actionSlot as () -> Unit, null, tint, false, null, composer, 0, 52)
                    } else {
                        impl.d0(-532606127)
                    }
                    impl.q(false)
                    // Example: with block.main null, the dismiss button is the only button and
                    // takes the primary color. With a main label present, it takes onSurface
                    // instead. Each branch again makes one impl.d0 call, matched by the
                    // impl.q(false) that follows.
                    val buttonColor = if (block.main == null) {
                        impl.d0(-155507946)
                        appColors(composer).primary
                    } else {
                        impl.d0(-155507404)
                        appColors(composer).onSurface
                    }
                    impl.q(false)
                    // The dismiss callback QuotaBlockAction(holder, 1) captures only holder. It is
                    // rebuilt when impl.g(holder) reports true or when impl.Q gives b1.n_2.a.
                    // onDismiss reaches only the secondary button's callback.
                    val holderChanged = impl.g(holder)
                    var dismissSlot = impl.Q()
                    if (holderChanged || dismissSlot === empty) {
                        dismissSlot = QuotaBlockAction(holder, 1)
                        impl.o0(dismissSlot)
                    }
                    // The primary button's label is a fixed literal and does not come from the
                    // QuotaBlock.
                    PrimaryActionButton("知道了", dismissSlot as () -> Unit, null, buttonColor, false, composer, 6, 20)
                    // These two impl.q(true) calls match the two impl.h0 calls, first the row's
                    // and then the column's. Dropping either one leaves the counts unequal.
                    impl.q(true)
                    impl.q(true)
                } else {
                    impl.W()
                }
            }

            // Kinds 9 and 10 feed membership screens. Kind 10 casts third only to List<*>, so the
            // element type is not checked here.
            9 -> {
                val title = first as String
                val preview = second as UpgradePreview
                val onUpgrade = third as () -> Unit
                val composer = p1 as b1.o_2
                UpgradeSection(title, preview, onUpgrade, composer, b1.u_2.L(1))
            }

            10 -> {
                val title = first as String
                val status = second as MembershipStatus
                val benefits = third as List<*>
                val composer = p1 as b1.o_2
                MembershipHeader(title, status, benefits, composer, b1.u_2.L(1))
            }

            // Kind 11 casts third as the selected id and second as the callback. It then passes
            // them to PlanPicker in the order plans, id, callback, which differs from the capture
            // order.
            11 -> {
                val plans = first as ArrayList<*>
                val selectedId = third as String
                val onSelect = second as (Any?) -> Unit
                val composer = p1 as b1.o_2
                PlanPicker(plans, selectedId, onSelect, composer, b1.u_2.L(385))
            }

            // Kinds 12 to 15 forward their three captures unchanged. Kind 13 passes 391 and kind
            // 14 passes 7 to b1.u_2.L; kinds 12 and 15 pass 1.
            12 -> {
                val session = first as PlaybackSession
                val onClick = second as () -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                PlaybackControls(session, onClick, modifier, composer, b1.u_2.L(1))
            }

            13 -> {
                val title = first as String
                val group = second as LibraryGroup
                val subtitle = third as String
                val composer = p1 as b1.o_2
                LibraryGroupHeader(title, group, subtitle, composer, b1.u_2.L(391))
            }

            14 -> {
                val firstAction = first as () -> Unit
                val secondAction = second as () -> Unit
                val thirdAction = third as () -> Unit
                val composer = p1 as b1.o_2
                CardActionBar(firstAction, secondAction, thirdAction, composer, b1.u_2.L(7))
            }

            15 -> {
                val text = first as String
                val onChange = second as (Any?) -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                CardNoteField(text, onChange, modifier, composer, b1.u_2.L(1))
            }

            // Kind 16 draws nothing. p1 is a Float and p2 is not read. consumed keeps a running
            // total across calls, so only the difference between value and that total is passed to
            // logic.d.
            16 -> {
                val consumed = first as Ref.FloatRef
                val logic = second as s.v2
                val scope = third as s.t2_2
                val value = p1 as Float
                val delta = logic.h(logic.d(value - consumed.element))
                val inner = scope.a
                val used = logic.d(logic.g(inner.c(inner.k, delta, 1)))
                // Example: with consumed.element at 5 and value at 12, the difference 7 goes into
                // logic.d. If logic.d(logic.g(...)) then yields 3, consumed.element becomes 8, and
                // a repeat call with 12 passes 4. The FloatRef object is captured by reference, so
                // its total persists between calls.
                consumed.element += used
            }

            17 -> {
                val crop = first as CropState
                val bitmap = second as z1.e_2
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                CropPreview(crop, bitmap, modifier, composer, b1.u_2.L(385))
            }

            18 -> {
                val category = first as CardCategory
                val onSelect = second as (Any?) -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                CategoryChips(category, onSelect, modifier, composer, b1.u_2.L(1))
            }

            // Kind 19 shows FilterSheet with a flag that is true when filter.selections is empty.
            // FilterUpdateLambda(onChange, filter, 3) is rebuilt when impl.g(onChange) or
            // impl.i(filter) reports true. Using or keeps both checks running on every pass.
            19 -> {
                val filter = first as MistakeDeckFilter
                val onChange = second as (Any?) -> Unit
                val labels = third as Map<*, *>
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val nothingSelected = filter.selections.isEmpty()
                    val stateChanged = impl.g(onChange) or impl.i(filter)
                    var slot = impl.Q()
                    if (stateChanged || slot === b1.n_2.a) {
                        slot = FilterUpdateLambda(onChange, filter, 3)
                        impl.o0(slot)
                    }
                    // The sheet body is a ContentLambdaKey that captures labels, filter and
                    // onChange. It is passed through m1.f_2.e with a fixed integer key and the
                    // same p1 value.
                    FilterSheet(
                        nothingSelected,
                        slot as () -> Unit,
                        m1.f_2.e(-226193075, ContentLambdaKey(labels, filter, onChange, 11), composer),
                        composer,
                        384,
                    )
                } else {
                    impl.W()
                }
            }

            20 -> {
                val chips = first as List<*>
                val chipKind = second as ChipKind
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                KindChipRow(chips, chipKind, modifier, composer, b1.u_2.L(1))
            }

            // Kind 21 casts onConfirm to a two-argument function and passes 385 to b1.u_2.L.
            21 -> {
                val title = first as String
                val onConfirm = second as (Any?, Any?) -> Unit
                val onBack = third as () -> Unit
                val composer = p1 as b1.o_2
                PrintScreen(title, onConfirm, onBack, composer, b1.u_2.L(385))
            }

            // Kind 22 uses p1 as the day string and p2 as a Double, so a boxed Int or Float in p2
            // throws ClassCastException. The controller's repository must be a
            // StudyPlanRepository. The entry is saved before editing.value is set to null, so if
            // saveEntry throws, editing keeps its value.
            22 -> {
                val controller = first as PlanController
                val item = second as StudyPlanItem
                val editing = third as h1_2<Any?>
                val savedDay = p1 as String
                val value = p2 as Double
                (controller.repository as StudyPlanRepository).saveEntry(item, savedDay, value)
                editing.value = null
            }

            // Kind 23 draws one calendar column and marks it selected when column.id equals the
            // captured selectedId. Because third is cast to a non-null String, a null there throws
            // before anything is drawn.
            23 -> {
                val cell = first as CalendarPageContent
                val column = second as WeekDayColumn
                val selectedId = third as String
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    cell.Content(column, column.id == selectedId, composer, 0)
                } else {
                    impl.W()
                }
            }

            // Kind 24 opens one layout with spacing 10f, using the same sequence as the column in
            // kind 8. It then places two InfoCards, each with 6f for both spacing arguments. The
            // first gets ListContentLambda(22, items, selected) and the second gets
            // ContentSlotLambda(expanded, 7).
            24 -> {
                val items = first as List<*>
                val selected = second as h1_2<Any?>
                val expanded = third as h1_2<Any?>
                val composer = p1 as b1.o_2
                val changed = p2 as Int
                val impl = composer as n0_2
                if (impl.T(changed and 1, (changed and 3) != 2)) {
                    val columnPolicy = w.w_2.a(w.k_2.g(10f), s1.b_2.m, composer, 6)
                    val keyHash = impl.T.hashCode()
                    val localMap = impl.m()
                    val materialized = s1.a_2.c(composer, s1.n_2.b)
                    val factory = s2.g_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.l(factory)
                    } else {
                        impl.r0()
                    }
                    b1.u_2.J(composer, columnPolicy, s2.g_2.f)
                    b1.u_2.J(composer, localMap, s2.g_2.e)
                    b1.u_2.J(composer, keyHash, s2.g_2.g)
                    b1.u_2.F(composer, s2.g_2.h)
                    b1.u_2.J(composer, materialized, s2.g_2.d)
                    val spacing = 6f
                    InfoCard(
                        null,
                        spacing,
                        spacing,
                        null,
                        m1.f_2.e(1740720772, ListContentLambda(22, items, selected), composer),
                        composer,
                        25008,
                        9,
                    )
                    InfoCard(
                        null,
                        spacing,
                        spacing,
                        null,
                        m1.f_2.e(1790051437, ContentSlotLambda(expanded, 7), composer),
                        composer,
                        25008,
                        9,
                    )
                    // This single impl.q(true) matches the one impl.h0 call earlier in this
                    // branch.
                    impl.q(true)
                } else {
                    impl.W()
                }
            }

            // Kinds 25 and 26 feed roadmap screens. Kind 25 passes 433 to b1.u_2.L and kind 26
            // passes 1.
            25 -> {
                val title = first as String
                val repository = second as StudyRoadmapRepository
                val onBack = third as () -> Unit
                val composer = p1 as b1.o_2
                RoadmapScreen(title, repository, onBack, composer, b1.u_2.L(433))
            }

            26 -> {
                val onClick = first as () -> Unit
                val onChange = second as (Any?) -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                RoadmapActions(onClick, onChange, modifier, composer, b1.u_2.L(1))
            }

            // Kind 27 reads third before second. It then hands the values to x0.j6_2.c in reverse
            // of capture order, with the value of b1.u_2.L(1) first.
            27 -> {
                val state = first as x0.l6_2
                val modifier = third as s1.q_2
                val style = second as x0.y5_2
                val composer = p1 as b1.o_2
                x0.j6_2.c(b1.u_2.L(1), composer, modifier, style, state)
            }

            // Kind 28 passes 55 to b1.u_2.L.
            28 -> {
                val viewModel = first as FeedbackViewModel
                val onSubmit = second as () -> Unit
                val onBack = third as () -> Unit
                val composer = p1 as b1.o_2
                FeedbackScreen(viewModel, onSubmit, onBack, composer, b1.u_2.L(55))
            }

            else -> {
                // Any kind outside 0 to 28, including negative values, reaches this branch and
                // draws MembershipStatusCard.
                val status = first as MembershipStatus
                val onClick = second as () -> Unit
                val modifier = third as s1.q_2
                val composer = p1 as b1.o_2
                MembershipStatusCard(status, onClick, modifier, composer, b1.u_2.L(1))
            }
        }
        // Every branch that finishes without throwing ends here, so callers always receive Unit
        // and never a value produced by a target function.
        return Unit
    }
}
