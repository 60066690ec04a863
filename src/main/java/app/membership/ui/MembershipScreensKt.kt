/*
 * Builds the membership center screen in Jetpack Compose: a status header, tier tabs, a
 * horizontally snapping shelf of duration plans, a purchase button, and the purchase sheet and
 * upgrade dialog that button and the upgrade card open. MembershipScreen owns all selection state:
 * chosen tier, chosen period, the plan being paid and the upgrade target. On every recomposition
 * it derives the effective tier, the plan and the upgrade or downgrade case from checkout.plans
 * and MembershipStore.status. Those values flow down as plain parameters to stateless pieces such
 * as TierTabs, PlanPicker and UpgradeCard, which report taps back only by writing the owner's
 * state through callbacks. PlanPicker keeps its own scroll state and measured shelf width, which
 * it uses to center cards and to work out savings against the yearly plan.
 */
package app.membership.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.gift.ScreenLoadSuspendLambda
import androidx.compose.runtime.NonRestartableComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.sp
import com.valvito.app.R
import com.valvito.app.core.model.MembershipPlan
import com.valvito.app.core.model.MembershipStatus
import com.valvito.app.core.model.UpgradePreview
import app.ui2.ApplyScreenSystemBars as ScreenSystemBars
import app.ui2.AccentButton
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.ButtonRadius
import app.ui2.CardRadius
import app.ui2.Hairline
import app.ui2.HeroRadius
import app.ui2.PrimaryButton
import app.ui2.ScrollBottomPadding
import app.ui2.SkeletonBox
import app.ui2.SkeletonLine
import app.ui2.SkeletonPill
import app.ui2.ToastHost
import app.ui2.appColors
import app.ui2.displayTextStyle
import app.ui2.loadingSemantics
import app.ui2.noRippleClickable
import app.ui2.readableWidth
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.shimmer
import app.ui2.textStyle
import format.formatPrice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import sections.FreePlanDetails
import sections.MembershipFootnote
import app.exam.MembershipStore
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Fill colour of UpgradeCard's rounded background.
 */
val surfaceColor = Color(0xFFFFEEDE)
val accentColor = Color(0xFFE07A12)

/**
 * Fixed width of each PlanCard; PlanPicker also subtracts it from the shelf width to get the side
 * padding that lets one card sit centered.
 */
val planCardWidth = 176.dp
/**
 * Inner padding of the plan panel; PlanPicker's shelf bleeds outward by exactly this amount on
 * each side, so the two uses cancel and cards can slide to the panel's outer edges.
 */
val panelPadding = 16.dp

// 时长文字：数字 + 单位
val durationPattern = Regex("(\\d+)\\s*(\\D+)")

// 档位排序
val levelRanks = mapOf("free" to -1, "member" to 0, "family" to 1)
/**
 * Used by both the status card and the extension note, always after converting the expiry instant
 * to a ZonedDateTime in the device's default zone; the output is year, month and day, each
 * followed by its Chinese unit character.
 */
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.CHINA)


/**
 * Entry composable. The checkout object is remembered for as long as this screen stays composed,
 * and the ScreenLoadSuspendLambda block runs once per entry into composition. All later choices
 * are nullable overrides, where null means "use the derived default"; that is why switching tabs
 * or finishing an upgrade sets them back to null.
 */
@Composable
fun MembershipScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    ScreenSystemBars()
    val checkout = remember { MembershipCheckout("billing/membership/order") }
    val scope = rememberCoroutineScope()
    val toastState = rememberToastState()
    // Non-null while the purchase sheet is shown; the main button sets it and either sheet
    // callback clears it.
    var payingPlan by remember { mutableStateOf<MembershipPlan?>(null) }
    var chosenTier by remember { mutableStateOf<String?>(null) }
    var chosenPeriod by remember { mutableStateOf<String?>(null) }
    // Tier key whose upgrade dialog is open; UpgradeCard sets it and both dialog callbacks clear
    // it.
    var upgradeTarget by remember { mutableStateOf<String?>(null) }
    // Held as a State object rather than a delegate so the effect below can assign .value. It is
    // null while no upgrade is needed and before a preview has been fetched, and UpgradeCard
    // renders that case with generic text.
    val upgradePreview = remember { mutableStateOf<UpgradePreview?>(null) }
    LaunchedEffect(Unit, block = ScreenLoadSuspendLambda(checkout, 0))
    // Every rank, label and default below is derived from this status snapshot, so a refreshed
    // status changes them on the next recomposition.
    val status = MembershipStore.status.value

    // 按档位分组，保持接口返回的顺序
    val groups = remember(checkout.plans) {
        // Groups plans by tier in the order each tier first appears, keeping the API order inside
        // each group. For example, [member/yearly, family/yearly, member/three_year] becomes
        // [[member/yearly, member/three_year], [family/yearly]]. Every group is created holding
        // one plan, so it.first() never throws anywhere below. The grouping is recomputed only
        // when the plans reference changes.
        val result = ArrayList<MutableList<MembershipPlan>>()
        for (plan in checkout.plans.orEmpty()) {
            val group = result.firstOrNull { it.first().tier == plan.tier }
            if (group != null) group.add(plan) else result.add(mutableListOf(plan))
        }
        result
    }

    // Effective tier: an explicit tab choice wins. Otherwise an active member lands on their own
    // tier if it is offered, else on the first offered tier, and on "member" if nothing is
    // offered. Example: an active "family" user with groups [member, family] and no choice sees
    // the family tab, while a lapsed one sees member.
    val tier = chosenTier ?: if (status.isActive && groups.any { it.first().tier == status.tier }) {
        status.tier
    } else {
        groups.firstOrNull()?.first()?.tier ?: "member"
    }
    // Empty for the "free" tab or for any tier without a group, which leaves selectedPlan null.
    val tierPlans: List<MembershipPlan> = groups.firstOrNull { it.first().tier == tier } ?: emptyList()
    // Default period: the chosen one if this tier has it, else "three_year", else the tier's first
    // plan. A chosen period missing from this tier falls through to those defaults.
    val selectedPlan = tierPlans.firstOrNull { it.period == chosenPeriod }
        ?: tierPlans.firstOrNull { it.period == "three_year" }
        ?: tierPlans.firstOrNull()

    val currentTier = status.tier
    val appleRenewal = status.isAppleSubscription
    val active = status.isActive
    // Unknown tiers rank -1 as the current tier but 0 as the target, so an unranked target still
    // counts as an upgrade over "free". Example: active "member" (0) viewing "family" (1) is an
    // upgrade, and active "family" (1) viewing "member" (0) is a downgrade. For an inactive user
    // both flags stay false.
    val currentRank = levelRanks[currentTier] ?: -1
    val targetRank = levelRanks[tier] ?: 0
    val isDowngrade = active && targetRank < currentRank
    val isUpgrade = active && targetRank > currentRank
    // 升档需先补差价，之后才能按时长续费
    val needsUpgradeFirst = isUpgrade && status.proratedUpgradeAvailable
    // Keyed on both values, so the preview is fetched again for each newly viewed tier and cleared
    // once proration no longer applies. A change to either key cancels a running fetch and starts
    // the effect over.
    LaunchedEffect(needsUpgradeFirst, tier) {
        upgradePreview.value = if (needsUpgradeFirst) checkout.previewUpgrade(tier) else null
    }

    // Outer Box layers the toast host above the scrolling column.
    Box(modifier.fillMaxSize().screenBackground()) {
        Column(
            Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(top = 10.dp, bottom = ScrollBottomPadding)
                .readableWidth(),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            // Top bar: a 44dp back target on the left, with the title centered in the full bar
            // independently of it.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(horizontal = 16.dp),
            ) {
                Box(
                    Modifier
                        .size(44.dp)
                        .align(Alignment.CenterStart)
                        .noRippleClickable(onClick = onBack),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        AppIcons.Back,
                        contentDescription = "返回",
                        modifier = Modifier.size(22.dp),
                        tint = appColors().textPrimary,
                    )
                }
                Text(
                    "会员中心",
                    modifier = Modifier.align(Alignment.Center),
                    color = appColors().textPrimary,
                    style = textStyle(18f, AppFontWeights.SemiBold),
                )
            }
            Header(status)
            // The panel's padding is panelPadding, which PlanPicker's shelf bleeds back out of.
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(appColors().surface, RoundedCornerShape(CardRadius))
                    .padding(panelPadding),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // Null plans means nothing has loaded yet. An empty grouping after loading shows
                // the checkout's error text, or a generic try-again message when that text is
                // null.
                if (checkout.plans == null) {
                    LoadingState()
                } else if (groups.isEmpty()) {
                    Text(
                        checkout.errorMessage ?: "暂时拿不到会员档位，请稍后重试",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 24.dp),
                        color = appColors().textSecondary,
                        style = textStyle(13f, AppFontWeights.Medium),
                    )
                } else {
                    // Tabs follow group order, with a "free" tab always appended. "free" never has
                    // plans of its own, so its branch below shows FreePlanDetails instead of the
                    // picker.
                    val tabs = groups.map { it.first().tier to it.first().tierName } + listOf("free" to "基础版")
                    // Changing tab clears the period, so the new tier picks its default again
                    // (three_year, otherwise its first plan).
                    TierTabs(tabs, tier) { newTier ->
                        chosenTier = newTier
                        chosenPeriod = null
                    }
                    PlanTierRow(tier, status, groups)
                    if (tier == "free") {
                        FreePlanDetails(status)
                    } else {
                        // The upgrade card appears only when proration applies; tapping it opens
                        // UpgradeDialog for the effective tier.
                        if (needsUpgradeFirst) {
                            val targetName = tierPlans.firstOrNull()?.tierName ?: "更高档位"
                            UpgradeCard(targetName, upgradePreview.value) { upgradeTarget = tier }
                        }
                        if (isUpgrade) {
                            // Hint shown under upgrades. It picks the proration message first,
                            // then a store-subscription notice for non-trial members with
                            // isAppleSubscription, and otherwise says the plan takes effect
                            // immediately.
                            Text(
                                when {
                                    needsUpgradeFirst -> "升级后即可按下面任意时长续费"
                                    !status.isTrial && appleRenewal ->
                                        "这份会员在 App Store 订阅，档位切换请在 iPhone 上操作"
                                    else -> "开通后立即生效"
                                },
                                modifier = Modifier.fillMaxWidth(),
                                color = appColors().highlight,
                                style = textStyle(12f, AppFontWeights.Medium),
                            )
                        }
                        // The picker is disabled for downgrades and for pending prorated upgrades.
                        // On a downgrade its title says the plans become choosable after the
                        // current plan ends.
                        PlanPicker(
                            plans = tierPlans,
                            selectedId = selectedPlan?.period,
                            title = if (isDowngrade) status.planName + "到期后可选" else null,
                            enabled = !isDowngrade && !needsUpgradeFirst,
                            onSelect = { chosenPeriod = it },
                        )
                        Text(
                            "一次性付款，不自动续费",
                            modifier = Modifier.fillMaxWidth(),
                            color = appColors().textSecondary,
                            textAlign = TextAlign.Center,
                            style = textStyle(12f, FontWeight.Normal),
                        )
                        // Renewing the same tier: shows that the new period extends from the
                        // current expiry date, plus a note when the store subscription's
                        // auto-renewal is on.
                        if (active && tier == status.tier) {
                            val expiresAt = status.expiresAt
                            if (expiresAt != null) {
                                val date = dateFormatter.format(expiresAt.atZone(ZoneId.systemDefault()))
                                Text(
                                    "从现有到期日 $date 起顺延",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = appColors().accent,
                                    textAlign = TextAlign.Center,
                                    style = textStyle(11f, FontWeight.Normal),
                                )
                            }
                            if (appleRenewal && status.autoRenewEnabled) {
                                Text(
                                    "已有 Apple 自动续费不会因此关闭，可在 iPhone 的订阅设置中调整。",
                                    color = appColors().textSecondary,
                                    style = textStyle(11f, FontWeight.Normal),
                                )
                            }
                        }
                        // The order of checks matters: a downgrade or a pending upgrade overrides
                        // any selection, and only after those is a missing plan reported. An
                        // upgrade shows only the price. Otherwise the label is the renew or open
                        // wording, chosen by active, followed by tierName, " · ¥" and
                        // formatPrice(price).
                        val buttonText = when {
                            isDowngrade -> "暂不可选"
                            needsUpgradeFirst -> "升级后可续费"
                            selectedPlan == null -> "请选择购买时长"
                            isUpgrade -> "立即开通 · ¥" + formatPrice(selectedPlan.price)
                            else -> (if (active) "续费" else "开通") + selectedPlan.tierName + " · ¥" +
                                formatPrice(selectedPlan.price)
                        }
                        // With no plan there is nothing to tap: the label is drawn as tinted text
                        // marked disabled for accessibility instead of as a button.
                        if (selectedPlan == null) {
                            Text(
                                buttonText,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .background(
                                        appColors().primary.copy(alpha = 0.1f),
                                        RoundedCornerShape(ButtonRadius),
                                    )
                                    .semantics { disabled() }
                                    .padding(vertical = 15.dp),
                                color = appColors().accent,
                                textAlign = TextAlign.Center,
                                style = textStyle(16f, AppFontWeights.SemiBold),
                            )
                        } else {
                            // Uses the same enabled rule as the picker; a tap captures the
                            // currently selected plan, which opens the purchase sheet.
                            PrimaryButton(
                                buttonText,
                                onClick = { payingPlan = selectedPlan },
                                enabled = !isDowngrade && !needsUpgradeFirst,
                            )
                        }
                        Text(
                            "开通后可在 iOS 与安卓登录使用",
                            modifier = Modifier.fillMaxWidth(),
                            color = appColors().textSecondary,
                            textAlign = TextAlign.Center,
                            style = textStyle(11.5f, FontWeight.Normal),
                        )
                    }
                }
                // The footnote sits inside the panel in every state, loading and error included.
                MembershipFootnote()
            }
        }
        // Drawn last in the Box, so toasts appear above the scrolling content.
        ToastHost(toastState, null)
    }

    // wasActive is remembered per plan, which freezes the active flag at the moment the sheet
    // opens. The sheet itself receives the live status.isActive.
    payingPlan?.let { plan ->
        val wasActive = remember(plan) { status.isActive }
        PurchaseSheet(
            plan,
            checkout,
            status.isActive,
            { payingPlan = null },
            {
                // Clearing payingPlan removes the sheet. The toast is launched in the screen's own
                // scope, so it still shows after the sheet leaves composition.
                payingPlan = null
                // The wording reflects whether the user was active when the sheet opened, before paying
                // refreshed the status.
                scope.launch { toastState.show(if (wasActive) "续费成功" else "开通成功") }
            },
        )
    }
    // Resolves the display name from the loaded groups, falling back to a generic "higher tier"
    // label when the target has no group.
    upgradeTarget?.let { target ->
        val targetName = groups.firstOrNull { it.first().tier == target }?.first()?.tierName ?: "更高档位"
        UpgradeDialog(
            target,
            targetName,
            status,
            checkout,
            { upgradeTarget = null },
            {
                // After a successful upgrade both overrides are cleared. The tab and period then
                // fall back to the derived defaults, which follow status.tier once the status
                // reports the new tier.
                upgradeTarget = null
                chosenTier = null
                chosenPeriod = null
                scope.launch { toastState.show("升级成功") }
            },
        )
    }
}

/**
 * Title row with a decorative image, followed by the status card for the same status.
 */
@Composable
fun Header(status: MembershipStatus) {
    Column(
        Modifier
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp),
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                "错题管家会员",
                modifier = Modifier
                    .weight(1f)
                    .padding(bottom = 6.dp),
                color = appColors().textPrimary,
                style = displayTextStyle(20f),
            )
            // contentDescription is null, so accessibility services skip the image.
            Image(
                painterResource(R.drawable.membership_hero_study),
                contentDescription = null,
                modifier = Modifier.height(50.dp),
                contentScale = ContentScale.Fit,
            )
        }
        StatusCard(status)
    }
}

/**
 * Colours switch on isActive: members get a deep card with white text, everyone else a light card
 * with theme text. muted is the secondary text colour for whichever tone is in use.
 */
@Composable
fun StatusCard(status: MembershipStatus) {
    val active = status.isActive
    val muted = if (active) Color.White.copy(alpha = 0.72f) else appColors().textSecondary
    Column(
        Modifier
            .fillMaxWidth()
            .cardBackground(if (active) CardTone.Deep else CardTone.Light, RoundedCornerShape(HeroRadius))
            .padding(horizontal = 18.dp, vertical = 16.dp),
    ) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "当前套餐",
                modifier = Modifier.weight(1f),
                color = muted,
                style = textStyle(12.5f, AppFontWeights.Medium),
            )
            Text("错题管家", color = muted, style = displayTextStyle(13f))
        }
        Text(
            status.planName,
            modifier = Modifier.padding(top = 6.dp),
            color = if (active) Color.White else appColors().textPrimary,
            style = displayTextStyle(32f),
        )
        // Looked up on every composition but only used when inactive. The quota sentence needs
        // both the quota and its limit; if either is missing a generic sentence is shown.
        val quota = MembershipStore.findContentQuota("mistake")
        val desc = if (!active) {
            val limit = quota?.limit
            if (quota != null && limit != null) {
                "最多创建 $limit ${quota.unit}${quota.label} · 开通后不限条数"
            } else {
                "可先使用基础功能，再按需要选择会员"
            }
        } else {
            // Active case: with no expiry it shows a generic "benefits active" line. Otherwise the
            // checks run trial first, then store subscription together with its auto-renew on/off
            // state, else a plain valid-until date.
            val expiresAt = status.expiresAt
            if (expiresAt == null) {
                "会员权益生效中"
            } else {
                val date = dateFormatter.format(expiresAt.atZone(ZoneId.systemDefault()))
                when {
                    status.isTrial -> "体验期至 $date"
                    status.isAppleSubscription ->
                        "有效期至 $date · 自动续费已" + if (status.autoRenewEnabled) "开启" else "关闭"
                    else -> "有效期至 $date"
                }
            }
        }
        Text(
            desc,
            modifier = Modifier.padding(top = 4.dp),
            color = if (active) Color.White.copy(alpha = 0.86f) else appColors().textSecondary,
            style = textStyle(13f, FontWeight.Normal),
        )
        // The child count and the countdown are aligned on their text baselines, even though the
        // countdown digits are much larger.
        Row(
            Modifier
                .fillMaxWidth()
                .padding(top = if (active) 8.dp else 14.dp),
        ) {
            Text(
                "可管理 ${status.maxChildren} 个孩子",
                modifier = Modifier
                    .weight(1f)
                    .alignByBaseline(),
                color = muted,
                style = textStyle(12.5f, FontWeight.Normal),
            )
            // The countdown appears only for active members.
            if (active) ExpiryLine(status, Modifier.alignByBaseline())
        }
    }
}

/**
 * A daysRemaining of zero or less shows a one-line "ends today" message, worded for trial or paid,
 * and returns early, so the countdown below only ever sees days of at least 1. For example, 12
 * days on a trial renders "12" in 30sp display style, followed by the trial-ending suffix in
 * translucent white.
 */
@Composable
fun ExpiryLine(status: MembershipStatus, modifier: Modifier) {
    val days = status.daysRemaining
    val trial = status.isTrial
    if (days <= 0) {
        Text(
            if (trial) "今天体验结束" else "今天到期",
            modifier = modifier,
            color = Color.White,
            maxLines = 1,
            style = textStyle(13f, AppFontWeights.SemiBold),
        )
        return
    }
    // Suffix precedence: trial first, then a store subscription with auto-renew on, else plain
    // expiry.
    val suffix = when {
        trial -> "天后体验结束"
        status.isAppleSubscription && status.autoRenewEnabled -> "天后自动续费" // 已开启自动续费
        else -> "天后到期"
    }
    Text(
        buildAnnotatedString {
            withStyle(displayTextStyle(30f).toSpanStyle()) { append(days.toString()) }
            withStyle(SpanStyle(color = Color.White.copy(alpha = 0.78f))) { append(" $suffix") }
        },
        modifier = modifier,
        color = Color.White,
        maxLines = 1,
        style = textStyle(12.5f, FontWeight.Normal),
    )
}

/** 档位标签页 */
@Composable
fun TierTabs(
    tabs: List<Pair<String, String>>,
    selectedTier: String,
    onSelect: (String) -> Unit,
) {
    // Each tab takes an equal share of the row. The underline box is always laid out and only its
    // colour changes, so selecting a tab never changes the tab height. Selection is matched by
    // tier key and exposed through the selected semantics property.
    Column {
        Row(Modifier.fillMaxWidth()) {
            tabs.forEach { (tier, label) ->
                Column(
                    Modifier
                        .weight(1f)
                        .noRippleClickable(onClick = { onSelect(tier) })
                        .semantics { selected = selectedTier == tier }
                        .padding(top = 5.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        label,
                        color = if (selectedTier == tier) appColors().accent else appColors().textSecondary,
                        style = textStyle(15f, AppFontWeights.SemiBold),
                    )
                    Box(
                        Modifier
                            .width(46.dp)
                            .height(2.5.dp)
                            .background(
                                if (selectedTier == tier) appColors().primary else Color.Transparent,
                                CircleShape,
                            ),
                    )
                }
            }
        }
        // Full-width divider under all tabs, drawn whether or not a tab is selected.
        Box(
            Modifier
                .fillMaxWidth()
                .height(0.5.dp)
                .background(appColors().divider),
        )
    }
}

@Composable
fun PlanTierRow(
    tier: String,
    status: MembershipStatus,
    groups: List<List<MembershipPlan>>,
) {
    // Any tier other than "free" and "family" gets the single-child slogan. The child limit comes
    // from the first plan in that tier's group, and the line is omitted when the tier has no
    // group.
    Column(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 2.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val slogan = when {
            tier == "free" -> "免费使用，轻松开始"
            tier == "family" -> "陪伴多个孩子，一起成长"
            else -> "陪伴一个孩子，系统学习"
        }
        Text(
            slogan,
            color = appColors().textPrimary,
            textAlign = TextAlign.Center,
            style = textStyle(17f, AppFontWeights.SemiBold),
        )
        if (tier != "free") {
            val plan = groups.firstOrNull { it.first().tier == tier }?.first()
            if (plan != null) {
                Text(
                    "最多管理 ${plan.maxChildren} 个孩子",
                    color = appColors().textSecondary,
                    textAlign = TextAlign.Center,
                    style = textStyle(12f, FontWeight.Normal),
                )
            }
        } else {
            Text(
                "错题、知识卡、字词卡均有数量上限",
                color = appColors().textSecondary,
                textAlign = TextAlign.Center,
                style = textStyle(12f, FontWeight.Normal),
            )
        }
    }
}

/** 套餐卡 */
@Composable
fun PlanCard(
    plan: MembershipPlan,
    saving: Int?,
    selected: Boolean,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Selected cards use the deep tone with a white foreground. Disabled cards keep their look but
    // drop to 45% opacity, and noRippleClickable(enabled) ignores their taps.
    val shape = RoundedCornerShape(CardRadius)
    val fg = if (selected) Color.White else appColors().textPrimary
    val muted = if (selected) Color.White.copy(alpha = 0.78f) else appColors().textSecondary

    // alpha comes before the background in the chain, so the whole card, background included,
    // fades when disabled.
    Column(
        modifier
            .alpha(if (enabled) 1f else 0.45f)
            .cardBackground(if (selected) CardTone.Deep else CardTone.Light, shape)
            .noRippleClickable(enabled = enabled, onClick = onClick)
            .semantics { this.selected = selected }
            .padding(14.dp),
    ) {
        Column(Modifier.fillMaxWidth()) {
            Row(Modifier.fillMaxWidth()) {
                PriceText(plan.periodLabel, fg, Modifier.weight(1f))
                RadioDot(selected, Modifier.padding(top = 8.dp))
            }
            // A single space stands in for a missing note, and likewise for a missing saving
            // below. Every card therefore keeps the same line count, so cards on the shelf stay
            // the same height.
            Text(
                plan.note ?: " ",
                modifier = Modifier.padding(top = 4.dp),
                color = if (selected) Color.White else appColors().accent,
                maxLines = 1,
                style = textStyle(11.5f, AppFontWeights.SemiBold),
            )
            Text(
                "一次性付款 · 不自动续费",
                modifier = Modifier.padding(top = 3.dp),
                color = muted,
                maxLines = 1,
                style = textStyle(11f, FontWeight.Normal),
            )
        }
        Box(
            Modifier
                .padding(vertical = 12.dp)
                .fillMaxWidth()
                .height(Hairline)
                .background(if (selected) Color.White.copy(alpha = 0.25f) else appColors().divider),
        )
        // The ¥ sign is drawn at 17sp against the 30sp amount.
        Text(
            buildAnnotatedString {
                withStyle(SpanStyle(fontSize = 17.sp)) { append("¥") }
                append(formatPrice(plan.price))
            },
            color = fg,
            maxLines = 1,
            style = displayTextStyle(30f),
        )
        // The saving line appears only for a positive saving: a muted lead-in, then the amount in
        // bold.
        Text(
            buildAnnotatedString {
                if (saving == null) {
                    append(" ")
                } else {
                    withStyle(SpanStyle(color = muted)) { append("比逐年购买省 ") }
                    withStyle(
                        SpanStyle(
                            color = if (selected) Color.White else appColors().highlight,
                            fontWeight = FontWeight.Bold,
                        ),
                    ) {
                        append("¥" + formatPrice(saving))
                    }
                }
            },
            modifier = Modifier.padding(top = 4.dp),
            maxLines = 1,
            style = textStyle(11f, FontWeight.Normal),
        )
    }
}

/** 时长文字：数字放大，单位缩小 */
@Composable
fun PriceText(text: String, color: Color, modifier: Modifier) {
    // matchEntire needs the whole label to be digits, optional spaces, then non-digits. For
    // example, "3 年" yields ["3 年", "3", "年"] and renders "3" at 34sp display size with " 年" at
    // 15sp. A label that starts with a non-digit, or has digits after the unit, doesn't match and
    // is drawn whole at 22sp bold.
    val parts = durationPattern.matchEntire(text)?.groupValues
    // The contentDescription is the raw label, so accessibility reads one phrase instead of the
    // separately styled spans.
    Text(
        buildAnnotatedString {
            if (parts == null) {
                append(text)
            } else {
                append(parts[1])
                withStyle(SpanStyle(fontSize = 15.sp)) { append(" " + parts[2]) }
            }
        },
        modifier = modifier.semantics { contentDescription = text },
        color = color,
        maxLines = 1,
        style = if (parts == null) textStyle(22f, AppFontWeights.Bold) else displayTextStyle(34f),
    )
}

@Composable
fun RadioDot(selected: Boolean, modifier: Modifier) {
    // An 18dp ring, white when selected; a 9dp white dot is drawn inside it only when selected.
    Box(
        modifier
            .size(18.dp)
            .border(
                1.5.dp,
                if (selected) Color.White else appColors().textTertiary.copy(alpha = 0.6f),
                CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        if (selected) {
            Box(
                Modifier
                    .size(9.dp)
                    .background(Color.White, CircleShape),
            )
        }
    }
}

/** 套餐选择器 */
@Composable
fun PlanPicker(
    plans: List<MembershipPlan>,
    selectedId: String?,
    title: String?,
    enabled: Boolean,
    onSelect: (String) -> Unit,
) {
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // Reference price for savings; if no plan has the period "yearly", no card shows a saving.
    val yearlyPrice = plans.firstOrNull { it.period == "yearly" }?.price
    // Measured in px and 0 until the first layout. sidePadding converts it to dp and centers one
    // card: a 360dp shelf gives (360 − 176) / 2 = 92dp on each side, and before measurement the
    // negative result is clamped to 0.
    val shelfWidth = remember { mutableIntStateOf(0) }
    // 左右留白，让卡片能滚到正中
    val sidePadding = ((with(density) { shelfWidth.intValue.toDp() } - planCardWidth) / 2).coerceAtLeast(0.dp)
    // The arrows step from the first visible index, read through derivedStateOf so readers update
    // only when the index itself changes.
    val currentIndex = remember { derivedStateOf { listState.firstVisibleItemIndex } }
    val firstTier = plans.firstOrNull()?.tier
    // Jumps without animation to the selected card when the tier's plan list changes. It runs
    // again once the shelf has a width, because that key flips from false to true after the first
    // measurement, when the side padding becomes known.
    LaunchedEffect(firstTier, shelfWidth.intValue > 0) {
        val index = plans.indexOfFirst { it.period == selectedId }
        if (index >= 0) listState.scrollToItem(index)
    }
    // Animates to the card for a newly selected period, for example after tapping a partly visible
    // card. Nothing scrolls if selectedId isn't in this list.
    LaunchedEffect(selectedId) {
        val index = plans.indexOfFirst { it.period == selectedId }
        if (index >= 0) listState.animateScrollToItem(index)
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "购买方案",
                color = appColors().textPrimary,
                style = textStyle(14f, AppFontWeights.SemiBold),
            )
            Spacer(Modifier.weight(1f))
            if (title != null) {
                Text(
                    title,
                    color = appColors().textSecondary,
                    maxLines = 1,
                    style = textStyle(12f, AppFontWeights.Medium),
                )
            }
        }
        Box(Modifier.fillMaxWidth()) {
            // onSizeChanged sits inside the layout modifier, so shelfWidth records the widened
            // width, which is the full visible shelf including both bleeds.
            LazyRow(
                modifier = Modifier
                    .layout { measurable, constraints ->
                        // 向两侧伸出面板内边距，让卡片贴边滑动
                        val bleed = panelPadding.roundToPx()
                        // Measures the row 2 × bleed wider than the panel allows, reports the
                        // original width back to the parent, and places it bleed px to the left.
                        // The row therefore overflows the panel padding equally on both sides. For
                        // example, 16dp at density 3 is 48px, so a 900px slot measures a 996px
                        // row.
                        val placeable = measurable.measure(constraints.offset(horizontal = bleed * 2))
                        layout((placeable.width - bleed * 2).coerceAtLeast(0), placeable.height) {
                            placeable.place(-bleed, 0)
                        }
                    }
                    .fillMaxWidth()
                    .onSizeChanged { shelfWidth.intValue = it.width }
                    .testTag("membership-duration-shelf"),
                state = listState,
                contentPadding = PaddingValues(start = sidePadding, top = 2.dp, end = sidePadding, bottom = 2.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                flingBehavior = rememberSnapFlingBehavior(listState),
            ) {
                items(plans) { plan ->
                    // 相对逐年购买的节省额
                    val years = durationPattern.matchEntire(plan.periodLabel)?.groupValues
                        ?.takeIf { it[2].trim() == "年" }
                        ?.get(1)
                        ?.toIntOrNull()
                    // years is parsed only when the label's trimmed unit is exactly 年. With a
                    // yearly price of 100, a "3年" plan priced 250 saves 100 × 3 − 250 = 50. A
                    // price of 300 or more gives no saving and a blank line, and labels in other
                    // units never get one.
                    val saving = if (yearlyPrice != null && years != null) {
                        (yearlyPrice * years - plan.price).takeIf { it > 0 }
                    } else {
                        null
                    }
                    PlanCard(
                        plan = plan,
                        saving = saving,
                        selected = plan.period == selectedId,
                        enabled = enabled,
                        modifier = Modifier.width(planCardWidth),
                        onClick = { onSelect(plan.period) },
                    )
                }
            }
            // The two arrows overlay the ends of the shelf and share the picker's scope, list
            // state and index.
            ShelfArrow(plans, scope, listState, currentIndex, false, Modifier.align(Alignment.CenterStart))
            ShelfArrow(plans, scope, listState, currentIndex, true, Modifier.align(Alignment.CenterEnd))
        }
        Text(
            "左右滑动查看全部方案",
            color = appColors().textTertiary,
            style = textStyle(10.5f, FontWeight.Normal),
        )
    }
}

/** 时长货架两侧的翻页按钮 */
@Composable
@NonRestartableComposable
fun ShelfArrow(
    plans: List<MembershipPlan>,
    scope: CoroutineScope,
    listState: LazyListState,
    currentIndex: State<Int>,
    forward: Boolean,
    modifier: Modifier,
) {
    // Moves one item from the first visible index, clamped to [0, size − 1]. At index 0 the back
    // arrow targets 0 again, and with no plans both arrows target 0. The index is read only inside
    // the click lambda, never during composition.
    IconButton(
        onClick = {
            scope.launch {
                val target = (currentIndex.value + if (forward) 1 else -1)
                    .coerceIn(0, (plans.size - 1).coerceAtLeast(0))
                listState.animateScrollToItem(target)
            }
        },
        modifier = modifier.size(44.dp),
    ) {
        Icon(
            if (forward) AppIcons.ChevronRight else AppIcons.ChevronLeft,
            contentDescription = null,
            tint = appColors().textTertiary,
        )
    }
}

/** 补差价升级卡片 */
@Composable
fun UpgradeCard(tierName: String, preview: UpgradePreview?, onUpgrade: () -> Unit) {
    // The background is drawn with drawBehind after clip, so the fill follows the rounded corners.
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(CardRadius))
            .drawBehind { drawRect(surfaceColor) }
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(
                "升级到$tierName",
                color = appColors().textPrimary,
                style = textStyle(17f, AppFontWeights.Bold),
            )
            // With a preview, the text names the current tier and the days remaining; without one,
            // a generic sentence says the same without numbers.
            val detail = preview?.let {
                "你的${it.currentTierName}还有 ${it.remainingDays} 天，补齐两档差价即可立刻升级 —— 到期日不变，这 " +
                    "${it.remainingDays} 天全部按${tierName}算。"
            } ?: "补齐两档差价即可立刻升级，到期日不变，剩余天数全部按${tierName}算。"
            Text(
                detail,
                color = appColors().textSecondary,
                style = textStyle(12.5f, AppFontWeights.Medium),
            )
        }
        // Button label: no preview gives a plain "upgrade now"; noCharge says no extra payment is
        // needed; otherwise it shows amountDue through formatPrice.
        AccentButton(
            when {
                preview == null -> "立即升级"
                preview.noCharge -> "立即升级 · 无需补差价"
                else -> "立即升级 · ¥" + formatPrice(preview.amountDue)
            },
            onUpgrade,
            Modifier.fillMaxWidth(),
        )
    }
}

@Composable
fun LoadingState() {
    // Skeleton shown while plans are still null, announced to accessibility through
    // loadingSemantics. Each block gets its own shimmer index, increasing from 0 to 3.
    Column(
        Modifier
            .fillMaxWidth()
            .loadingSemantics("正在加载会员档位"),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Box(
            Modifier
                .fillMaxWidth()
                .shimmer(0),
        ) {
            // Three pills spread across the row with a hairline along the bottom, shaped like the
            // tab row and its divider.
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                repeat(3) { SkeletonPill(width = 44.dp, height = 12.dp) }
            }
            Box(
                Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(Hairline)
                    .background(appColors().divider),
            )
        }
        Column(Modifier.shimmer(1), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            SkeletonLine(widthFraction = 0.5f, height = 13.dp)
            SkeletonLine(widthFraction = 0.86f, height = 10.dp)
        }
        // Two equal-width card boxes, followed by a 48dp button-height box.
        Row(Modifier.shimmer(2), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            SkeletonBox(height = 92.dp, modifier = Modifier.weight(1f), cornerRadius = CardRadius)
            SkeletonBox(height = 92.dp, modifier = Modifier.weight(1f), cornerRadius = CardRadius)
        }
        SkeletonBox(height = 48.dp, modifier = Modifier.shimmer(3))
    }
}
