/*
 * Builds the profile tab: a header with account details and three card counts, an optional
 * membership card, settings entries and two dialogs, plus a nav route for notification settings.
 * Mistake and memory-card stores are loaded for the active child, and membership status is
 * refreshed on sign-in. Taps on the header, stats and entries go out through the nav controller,
 * the tab navigator or the account actions. Local flags decide which dialog is shown over the
 * scrolling content.
 */
package app.membership.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.study.ContentTypes.isTextType as isWordCardKind
import api.ApiClient
import app.login.LocalDialogHost as LocalAccountActions
import app.login.requestLogin
import app.login.LocalAuthStore
import app.login.LocalChildStore
import app.login.LocalPracticeState as LocalTabNavigator
import app.login.PracticeStatus
import app.review.ui2.CardFace
import app.settings.MistakeDataDialog
import app.settings.ProfileSettingsEntries
import app.settings.SettingsNotificationsScreen
import app.ui2.PageHorizontalPadding
import app.ui2.AppCard as SectionCard
import app.ui2.appColors
import app.ui2.bottomBarPadding
import app.ui2.pagePadding
import app.exam.MembershipStore
import app.exam.MemoryCardStore
import app.exam.MistakeRepository as MistakeStore

/**
 * Passed to the header and also used in the overlap below, so the two stay in step.
 */
val cardSpacing: Dp = 26.dp

@Composable
fun MemoryCardsScreen(
    navController: NavHostController,
    modifier: Modifier = Modifier,
) {
    val authStore = LocalAuthStore.current
    val childStore = LocalChildStore.current
    val accountActions = LocalAccountActions.current
    val tabNavigator = LocalTabNavigator.current

    // Each store is created once per composition and refilled by the effects below when the active
    // child or the sign-in changes (signing in leaves the demo data).
    val mistakeStore = remember { MistakeStore() }
    val memoryCardStore = remember { MemoryCardStore() }
    var showDataDialog by remember { mutableStateOf(false) }
    var dialogMessage by remember { mutableStateOf<String?>(null) }

    val activeChild = childStore.currentChild?.childId
    // Keyed on the child id and on whether a user is signed in, so switching child, signing in or
    // signing out cancels the running load and starts a new one.
    LaunchedEffect(activeChild, authStore.currentUser != null) {
        mistakeStore.load(activeChild, ApiClient.demoMode)
    }
    LaunchedEffect(activeChild, authStore.currentUser != null) {
        // Any exception from this load is caught and dropped, so a failed card fetch leaves the
        // counts as the store holds them instead of failing the effect.
        runCatching { memoryCardStore.load(activeChild, ApiClient.demoMode) }
    }

    val isLoggedIn = authStore.currentUser != null
    // Refreshes only on the change to signed-in; signing out reruns the effect but does nothing.
    LaunchedEffect(isLoggedIn) {
        if (isLoggedIn) MembershipStore.refresh()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        val avatarUrl = authStore.currentUser?.avatarUrl
        val nickname = authStore.currentUser?.nickname ?: ""
        val subtitle = authStore.currentUser?.account ?: "登录后多设备同步孩子与错题"

        // A null list means not loaded yet and shows a dash rather than 0. Cards are split by
        // kind: 10 cards of which 3 are word kinds give 7 knowledge and 3 word cards.
        val stats = listOf(
            ProfileHeroStat(
                mistakeStore.mistakes?.size?.toString() ?: "—",
                "错题卡",
                { tabNavigator.setStatus(PracticeStatus.Mistakes) },
            ),
            ProfileHeroStat(
                memoryCardStore.cards?.count { !isWordCardKind(it.cardType) }?.toString() ?: "—",
                "知识卡",
                { tabNavigator.selectKnowledge(CardFace.Knowledge) },
            ),
            ProfileHeroStat(
                memoryCardStore.cards?.count { isWordCardKind(it.cardType) }?.toString() ?: "—",
                "字词卡",
                { tabNavigator.selectKnowledge(CardFace.Words) },
            ),
        )

        ProfileContent(
            isLoggedIn,
            avatarUrl,
            nickname,
            subtitle,
            stats,
            { if (isLoggedIn) navController.navigate("settings/family") else accountActions.requestLogin() },
            { navController.navigate("settings/notifications") },
            Modifier,
            cardSpacing,
        )

        Column(
            modifier = Modifier
                .pagePadding(PageHorizontalPadding)
                .padding(top = 16.dp)
                .then(
                    if (isLoggedIn) {
                        // The 16dp cancels the top padding applied just above, and the remaining
                        // cardSpacing lifts the cards that far over the bottom of the header.
                        val overlap = 16.dp + cardSpacing
                        // Pull the cards up so they overlap the bottom of the header
                        Modifier.layout { measurable, constraints ->
                            val placeable = measurable.measure(constraints)
                            val shift = overlap.roundToPx()
                            // Reporting a height reduced by the same shift keeps a gap from
                            // opening below: a 300px child with a 42dp shift at density 2 (84px)
                            // reports 216px. coerceAtLeast keeps a short child from going
                            // negative.
                            layout(placeable.width, (placeable.height - shift).coerceAtLeast(0)) {
                                placeable.place(0, -shift)
                            }
                        }
                    } else {
                        Modifier
                    }
                ),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Membership status is shown only once signed in, matching the refresh above.
            if (isLoggedIn) {
                MembershipStatusCard(
                    MembershipStore.status.value,
                    { navController.navigate("membership") },
                    Modifier,
                )
            }
            SectionCard {
                ProfileSettingsEntries(
                    navController = navController,
                    onOpenDataDialog = { showDataDialog = true },
                    onShowMessage = { dialogMessage = it },
                )
            }
            Spacer(Modifier.height(bottomBarPadding()))
        }
    }

    // Dialogs sit outside the scrolling column and are driven by flags that the settings entries
    // set through their callbacks.
    if (showDataDialog) {
        MistakeDataDialog(mistakeStore, onDismiss = { showDataDialog = false })
    }

    // Copied to a local because a delegated var cannot be smart-cast to non-null.
    val message = dialogMessage
    if (message != null) {
        AlertDialog(
            onDismissRequest = { dialogMessage = null },
            confirmButton = {
                TextButton(onClick = { dialogMessage = null }) {
                    Text("确定")
                }
            },
            icon = { Icon(Icons.Outlined.Info, contentDescription = null) },
            title = { Text(message) },
            containerColor = appColors().surface,
        )
    }
}

/**
 * Registers the destination that the header's second callback navigates to; back goes up one step
 * in the same controller.
 */
fun NavGraphBuilder.addNotificationsRoute(navController: NavHostController) {
    composable("settings/notifications") {
        SettingsNotificationsScreen(
            onBackClick = { navController.navigateUp() },
        )
    }
}
