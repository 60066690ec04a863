/*
 * Builds the home screen of a study app that tracks a child's mistakes and reviews them.
 * HomeScreen resolves the account and child from composition locals and, keyed on that state,
 * loads mistakes, memory cards and the study plan. From the loaded mistakes it derives today's
 * due, reviewed and mastery counts and a short recent list, then hands them to a primary column
 * and a recent section. Wide screens place these side by side; narrow screens stack them. The
 * detail sheet, delete confirmation and quota paywall are shown from the same state holders;
 * greetingHeader, TodayReviewCard and WeekdayRow are the display pieces.
 */
package app.home

import androidx.compose.foundation.Image
import com.valvito.app.core.widget.ReviewWidgetUpdater
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.AppTopBar
import app.login.LocalAuthStore as LocalAuthSession
import app.login.LocalChildStore as LocalChildRepository
import app.login.LocalDialogHost
import app.login.LocalPracticeState
import app.tag.model.PendingLogin as LoginGate
import com.valvito.app.core.model.Mistake
import app.exam.MemoryCardStore
import app.exam.MistakeRepository
import app.exam.StudyPlanViewModel
import app.exam.MembershipStore
import java.time.Instant
import java.time.ZoneId
import kotlinx.coroutines.launch
import app.tag.model.ChildStateResolver
import app.tag.model.DictationRoute
import settings.ConfirmDialog
import app.quota.QuotaGateHost as QuotaPaywall
import app.quota.rememberQuotaGate as rememberQuotaStateHolder
import app.async.QuotaStateHolder
import app.study.isMistakeDue as isDueToday
import app.study.isToday
import app.ui2.AppIcons
import app.ui2.AppTheme
import app.ui2.Dimens
import app.ui2.FontWeights
import app.ui2.IconTile
import app.ui2.LocalWideLayout
import app.ui2.MathBackdrop
import app.ui2.ToastHost
import app.ui2.adaptiveWidth
import app.ui2.appTextStyle
import app.ui2.bottomBarPadding
import app.ui2.cardShadow
import app.ui2.pressableClickable
import app.ui2.rememberToastState
import app.ui2.screenBackground

/**
 * Ordered Monday first, so index 0 is ISO day 1 and index 6 is ISO day 7; WeekdayRow looks a label
 * up as weekdayLabels[day - 1].
 */
val weekdayLabels = listOf("一", "二", "三", "四", "五", "六", "日")

/**
 * Stacks a decorative icon above a one-line value and an auto-sized label, and makes the whole
 * tile clickable. fillMaxHeight takes whatever height the parent constrains it to, so tiles
 * sharing a bounded row can come out the same height.
 */
@Composable
fun StatTile(
    iconRes: Int,
    value: String,
    label: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // Modifier order matters here: the shadow and click target are applied before the inner
    // padding, so a tap anywhere on the padded tile counts, not only on its text.
    Column(
        modifier = modifier
            .fillMaxHeight()
            .cardShadow()
            .pressableClickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description is null because the value and label texts beside the icon carry the
        // meaning.
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(36.dp),
        )
        Text(
            text = value,
            modifier = Modifier.padding(top = 8.dp),
            color = AppTheme.colors.textPrimary,
            maxLines = 1,
            style = appTextStyle(15f, FontWeights.Bold),
        )
        // Auto-sizing steps the font down from 11.5sp to 8.625sp, which is 75% of 11.5, to fit the
        // label on one line; the ellipsis only appears when even the smallest size does not fit.
        Text(
            text = label,
            modifier = Modifier.padding(top = 3.dp),
            color = AppTheme.colors.textSecondary,
            autoSize = TextAutoSize.StepBased(minFontSize = 8.625.sp, maxFontSize = 11.5.sp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = appTextStyle(11.5f, FontWeights.Regular),
        )
    }
}

/**
 * Owns the screen-level state (recent section expansion, the mistake pending deletion, the mistake
 * open in the detail sheet) and passes it down to HomeContent and HomeRecentSection. All child
 * loads run in effects keyed on the resolved auth state.
 */
@Composable
fun HomeScreen(
    navController: NavController,
    modifier: Modifier = Modifier,
    mistakeRepository: MistakeRepository,
    memoryCards: MemoryCardStore,
    studyPlan: StudyPlanViewModel,
) {
    val session = LocalAuthSession.current
    val childRepository = LocalChildRepository.current
    val practiceState = LocalPracticeState.current
    val dialogHost = LocalDialogHost.current
    val scope = rememberCoroutineScope()
    val toastState = rememberToastState()
    val isWide = LocalWideLayout.current
    // rememberSaveable keeps the expanded flag across configuration changes; the two mistake
    // holders use plain remember and reset.
    val recentExpanded = rememberSaveable { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<Mistake?>(null) }
    val selectedMistake = remember { mutableStateOf<Mistake?>(null) }
    // Every load below keys on this resolved value, so a change in login or current child re-runs
    // the effects with the new uid.
    val auth = ChildStateResolver.resolve(session, childRepository)
    val loginGate = LoginGate(session.currentUser == null, dialogHost)
    val uid = auth.childId()

    // The second argument is true only when the resolved state equals DictationRoute.
    LaunchedEffect(auth) { mistakeRepository.load(uid, auth == DictationRoute) }

    val context = LocalContext.current
    // Runs again when the mistakes list changes or the child id changes, pushing the current child
    // and list to the home-screen widget snapshot.
    LaunchedEffect(mistakeRepository.mistakes, uid) {
        ReviewWidgetUpdater.refreshSnapshot(context, childRepository.currentChild, mistakeRepository.mistakes)
    }
    // runCatching catches any exception from loading memory cards, so a failed load leaves the
    // screen running rather than failing the effect.
    LaunchedEffect(auth) { runCatching { memoryCards.load(uid) } }
    LaunchedEffect(auth) { studyPlan.selectChild(uid, auth == DictationRoute) }

    val hasUser = session.currentUser != null
    val hasChild = childRepository.currentChild != null
    val mistakes = mistakeRepository.mistakes
    val quota = rememberQuotaStateHolder()
    // Keyed on the list size only, so this refresh runs when mistakes are added or removed or the
    // list first loads, but not when a mistake's fields change.
    LaunchedEffect(mistakes?.size) { HomeWidgets.refresh() }

    // A null list, before loading finishes, counts as empty, so every count here starts at zero.
    val dueCount = (mistakes ?: emptyList()).count { it.isDueToday() }
    // a mistake reviewed today but due again (switched back from 已掌握) is counted among the due, not twice
    val reviewedToday = (mistakes ?: emptyList()).count { it.lastReviewedAt?.isToday() ?: false && !it.isDueToday() }
    // Example: three mistakes due and two reviewed today that are no longer due give todayTotal 5;
    // a mistake reviewed today that is still due adds only to dueCount.
    val todayTotal = reviewedToday + dueCount
    // These compare exact status strings; a mistake with any other status is in neither count.
    val reviewingCount = (mistakes ?: emptyList()).count { it.masteryStatus == "reviewing" }
    val masteredCount = (mistakes ?: emptyList()).count { it.masteryStatus == "mastered" }
    // Keyed on the list so the sort runs only when mistakes change; newest createdAt comes first,
    // and fewer than three mistakes yields a shorter list.
    val recent = remember(mistakes) {
        (mistakes ?: emptyList()).sortedWith(compareByDescending { it.createdAt }).take(3)
    }

    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            AppTopBar { HomeTopActions(navController) }

            // Both sections are wrapped as lambdas so the same content can be placed in either the
            // wide Row or the narrow Column without duplicating the argument lists.
            val primaryContent = @Composable {
                HomeContent(
                    isWide, childRepository, mistakes, hasUser, hasChild, auth, dueCount, reviewedToday,
                    todayTotal, loginGate, quota, navController, dialogHost, practiceState, reviewingCount,
                    masteredCount, memoryCards, studyPlan,
                )
            }
            val secondaryContent = @Composable {
                HomeRecentSection(
                    recentExpanded, practiceState, mistakes, recent, hasChild, hasUser, loginGate, quota,
                    navController, memoryCards, toastState, scope, mistakeRepository, pendingDelete,
                    selectedMistake,
                )
            }

            if (isWide) {
                // Intrinsic max height together with fillMaxHeight in each weighted Box makes both
                // halves as tall as the taller one, at equal widths.
                Row(
                    modifier = Modifier
                        .adaptiveWidth()
                        .padding(bottom = bottomBarPadding())
                        .height(IntrinsicSize.Max),
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) { primaryContent() }
                    Box(modifier = Modifier.weight(1f).fillMaxHeight()) { secondaryContent() }
                }
            } else {
                // The narrow layout stacks the primary column above the recent section.
                Column(
                    modifier = Modifier
                        .adaptiveWidth()
                        .padding(bottom = bottomBarPadding()),
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    primaryContent()
                    secondaryContent()
                }
            }
        }
        // Placed after the scrolling Column inside the same Box, so toasts draw above the content
        // and do not scroll with it.
        ToastHost(toastState)
    }

    // The sheet stays open as long as a mistake is selected; dismissing clears the selection, and
    // a save shows the saved toast.
    selectedMistake.value?.let { mistake ->
        MistakeDetailSheet(
            mistake,
            mistakeRepository,
            { selectedMistake.value = null },
            { toastState.showSaved() },
        )
    }

    // The dialog appears whenever a mistake is pending deletion; cancelling only clears that
    // state.
    pendingDelete.value?.let { mistake ->
        ConfirmDialog(
            "删除这道错题？",
            "删除后无法恢复。",
            "删除",
            {
                // The state is cleared before the delete starts so the dialog closes at once; the
                // captured mistake still supplies the id.
                pendingDelete.value = null
                scope.launch {
                    // The delete runs in the screen's coroutine scope, and the deleted toast shows
                    // only after deleteMistake returns normally.
                    mistakeRepository.deleteMistake(mistake.id)
                    toastState.showDeleted()
                }
            },
            { pendingDelete.value = null },
        )
    }

    // The paywall is composed last and reads the same quota holder used by the capture checks; its
    // action opens the membership route.
    QuotaPaywall(quota, { navController.navigate("membership") })
}

/**
 * Checks run in order, login first and then quota. Navigation to the capture form, with an empty
 * id, happens only when loginIfEnabled returns false and blockIfExceeded also returns false for
 * the "mistake" content quota.
 */
fun startCapture(loginGate: LoginGate, quota: QuotaStateHolder, navController: NavController) {
    if (!loginGate.loginIfEnabled()) {
        if (!quota.blockIfExceeded(MembershipStore.findContentQuota("mistake"))) {
            navController.navigate("mistakes/form?id=&capture=true")
            return
        }
    }
}

/**
 * Draws the hero card: avatar, greeting and status line, an optional progress bar for today's
 * reviews, and one call-to-action whose target depends on login, child and capture state.
 */
@Composable
fun greetingHeader(
    userName: String?,
    childAvatar: String?,
    childrenLoaded: Boolean,
    reviewsLoaded: Boolean,
    isLoggedIn: Boolean,
    canCapture: Boolean,
    hasChild: Boolean,
    dueCount: Int,
    reviewedToday: Int,
    reviewTotal: Int,
    onCapture: () -> Unit,
    onLogin: () -> Unit,
    onAddChild: () -> Unit,
) {
    val shape = RoundedCornerShape(Dimens.CornerLarge)
    // A non-null name, even an empty one, takes the personalised form; only null falls back to the
    // generic greeting.
    val greeting = userName?.let { "你好，$it 👋" } ?: "你好呀 👋"
    // The first matching branch wins. For example, a logged-in user whose children have not loaded
    // yet, or who has a child but whose reviews are still loading, gets the loading text.
    val subtitle = when {
        !hasChild && !isLoggedIn -> "登录后开始记录错题"
        !hasChild && childrenLoaded -> "先给孩子建个档案"
        hasChild && reviewsLoaded ->
            if (dueCount > 0) "今天有 $dueCount 道待复习" else "今天没有待复习 🎉"
        else -> "正在整理今天的学习"
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.heroBackground, shape),
    ) {
        // matchParentSize sizes the backdrop to the Box without affecting its measurement, so the
        // Column alone decides the card's height.
        MathBackdrop(Modifier.matchParentSize(), Color.White, 0.12f)
        Column(
            modifier = Modifier.fillMaxWidth().padding(22.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier
                        .size(54.dp)
                        .background(Color.White.copy(alpha = 0.18f), CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    // An empty avatar string falls back to the default emoji, the same as null.
                    Text(
                        text = childAvatar?.takeIf { it.isNotEmpty() } ?: "🧒",
                        style = appTextStyle(28f, FontWeight.Normal),
                    )
                }
                Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                    Text(
                        text = greeting,
                        color = Color.White,
                        style = appTextStyle(20f, FontWeights.Bold),
                    )
                    Text(
                        text = subtitle,
                        color = Color.White.copy(alpha = 0.82f),
                        maxLines = 1,
                        style = appTextStyle(13f, FontWeight.Normal),
                    )
                }
            }
            // Requiring reviewTotal > 0 also keeps the fill fraction below from dividing by zero.
            if (hasChild && reviewTotal > 0) {
                Column(verticalArrangement = Arrangement.spacedBy(7.dp)) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(8.dp)
                            .background(Color.White.copy(alpha = 0.22f), CircleShape),
                    ) {
                        // The fill width is reviewedToday / reviewTotal of the track; for example
                        // 2 of 5 fills 40%.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(reviewedToday.toFloat() / reviewTotal)
                                .height(8.dp)
                                .background(Color.White, CircleShape),
                        )
                    }
                    // The celebration suffix is added only when nothing is left due, independent
                    // of the ratio shown.
                    Text(
                        text = "今日已复习 $reviewedToday/$reviewTotal" +
                            if (dueCount == 0) " · 全部清空 🎉" else "",
                        color = Color.White.copy(alpha = 0.9f),
                        style = appTextStyle(12f, FontWeights.SemiBold),
                    )
                }
            }

            // Capture wins whenever it is allowed; otherwise a logged-out user is sent to log in,
            // and a logged-in user who cannot capture is sent to add a child.
            val (icon, label, onClick) = when {
                canCapture -> Triple(AppIcons.Camera, "拍照录一道错题", onCapture)
                !isLoggedIn -> Triple(AppIcons.Login, "登录后添加孩子", onLogin)
                else -> Triple(AppIcons.PersonAdd, "先添加一个孩子", onAddChild)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(Dimens.CornerMedium))
                    .pressableClickable(onClick = onClick)
                    .padding(horizontal = 16.dp, vertical = 14.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(icon, null, Modifier.size(15.dp), tint = AppTheme.colors.heroButtonContent)
                Text(
                    text = label,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.heroButtonContent,
                    style = appTextStyle(16f, FontWeights.SemiBold),
                )
                Icon(AppIcons.ChevronRight, null, Modifier.size(14.dp), tint = AppTheme.colors.heroButtonContent)
            }
        }
    }
}

/**
 * The whole card is one tap target. Merged semantics let accessibility services read it as a
 * single element, with the number of reviewed days as its state description.
 */
@Composable
fun TodayReviewCard(reviewedDays: Set<Int>, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .cardShadow()
            .pressableClickable(onClick = onClick)
            .semantics(mergeDescendants = true) {
                stateDescription = reviewedDays.size.toString()
            },
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconTile(AppIcons.Today, tint = AppTheme.colors.primary, boxSize = 44.dp, iconSize = 19.dp)
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
            ) {
                Text(
                    text = "今日复习",
                    color = AppTheme.colors.textPrimary,
                    maxLines = 1,
                    style = appTextStyle(17.5f, FontWeights.Bold),
                )
                Text(
                    text = "间隔复习记得牢",
                    color = AppTheme.colors.textSecondary,
                    maxLines = 1,
                    style = appTextStyle(13f, FontWeights.Regular),
                )
            }
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(Dimens.CornerSmall))
                    .background(AppTheme.colors.primary)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(AppIcons.PlayArrow, null, Modifier.size(12.dp), tint = Color.White)
                Text(
                    text = "开始复习",
                    color = Color.White,
                    maxLines = 1,
                    style = appTextStyle(13.5f, FontWeights.SemiBold),
                )
            }
        }
        // Padding comes before fillMaxWidth, so the hairline divider is inset 16dp from each edge.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .height(AppTheme.hairline)
                .background(AppTheme.colors.divider),
        )
        WeekdayRow(reviewedDays, Modifier.padding(horizontal = 16.dp, vertical = 12.dp))
    }
}

/**
 * Today's ISO weekday is read from the system clock and default zone on each composition, so the
 * highlight moves to a new day only when this row recomposes.
 */
@Composable
fun WeekdayRow(reviewedDays: Set<Int>, modifier: Modifier) {
    // ISO day of week: 1 = Monday ... 7 = Sunday
    val today = Instant.now().atZone(ZoneId.systemDefault()).toLocalDate().dayOfWeek.value
    Row(modifier = modifier.fillMaxWidth()) {
        // Iterates days 1 to 7, the same ISO numbering that reviewedDays is matched against.
        for (day in 1 until 8) {
            val isToday = day == today
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box(modifier = Modifier.size(16.dp), contentAlignment = Alignment.Center) {
                    if (isToday) {
                        // The ring marks today and is drawn in addition to the dot, not instead of
                        // it.
                        Box(
                            modifier = Modifier
                                .size(16.dp)
                                .border(1.5.dp, AppTheme.colors.primary, CircleShape),
                        )
                    }
                    // A reviewed day gets the full primary color, whether or not it is today.
                    // Today without a review gets faded primary, and every other day gets a faded
                    // muted color.
                    val dotColor = when {
                        reviewedDays.contains(day) -> AppTheme.colors.primary
                        isToday -> AppTheme.colors.primary.copy(alpha = 0.35f)
                        else -> AppTheme.colors.textMuted.copy(alpha = 0.35f)
                    }
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(dotColor),
                    )
                }
                // Today's label is bold and in the primary color; the other days use regular muted
                // text.
                Text(
                    text = weekdayLabels[day - 1],
                    color = if (isToday) AppTheme.colors.primary else AppTheme.colors.textMuted,
                    style = appTextStyle(11f, if (isToday) FontWeights.Bold else FontWeights.Regular),
                )
            }
        }
    }
}
