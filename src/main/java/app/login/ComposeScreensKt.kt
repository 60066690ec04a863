/*
 * Builds the app's top-level Compose screens: the consent gate, the root that switches between the
 * splash screen and home, the home scaffold with one navigation stack per bottom tab, and the
 * child switcher with its add/edit sheet. AppRoot creates the auth store, dialog host and consent
 * manager and hands them down through composition locals. HomeScaffold creates the per-screen
 * stores and provides the child store, sub-screen counter and tab state. Requests from other
 * screens (deep links, practice sections, tab reselects) arrive as observable state and are
 * handled in keyed LaunchedEffects, which run again only when their key changes.
 */
package app.login

import androidx.activity.compose.BackHandler
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import androidx.navigation.NavHostController
import app.auth.AuthStore
import app.privacy.ConsentManager
import app.auth.ui.LoginDialog
import app.family.ui.ChildEditForm
import app.ui2.Grade
import app.ui2.AvatarTheme
import app.family.ui.InviteDialog
import app.content.blocks.LegalDocument
// The legal document sheet is the settings pages' LegalDocumentDialog.
import settings.LegalDocumentDialog as LegalDocumentSheet
import app.onboarding.OnboardingStep
import app.navigation.TabNavHost
import app.navigation.homeTabGraph
import app.quota.QuotaGate
import app.quota.QuotaGateHost
import app.quota.rememberQuotaGate
import app.exam.ChildRepository as ChildStore
import app.exam.ExamRepository as ExamStore
import app.exam.LearningResourceViewModel as KnowledgeStore
import app.exam.MistakeRepository as MistakeStore
import app.login.PracticeState as PracticeStore
import app.plans.PlanTab
import app.exam.MembershipStore as QuotaRepository
import app.exam.WeakPointRepository as ReviewStore
import app.update.UpdateChecker
import app.update.UpdatePrompt
import app.exam.MemoryCardStore as WordStore
import app.ui2.AppBackground
import app.ui2.AppCard
import app.ui2.AppFontWeight
import app.ui2.AppIconButton
import app.ui2.AppIcons
import app.ui2.AppLoadingIndicator
import app.ui2.DividerThickness
import app.ui2.DotBadge
import app.ui2.EmptyState
import app.ui2.EmptyStateVariant
import app.ui2.FieldCornerRadius
import app.ui2.LoadingSize
import app.ui2.LocalIsWideScreen
import app.ui2.MaxContentWidth
import app.ui2.PagePadding
import app.ui2.PrimaryButton
import app.ui2.RowCornerRadius
import app.ui2.SecondaryButton
import app.ui2.TabBarHeight
import app.ui2.appColors
import app.ui2.appTween
import app.ui2.brandTitleStyle
import app.ui2.clickableNoRipple
import app.ui2.horizontalScreenPadding
import app.ui2.readableWidth
import app.ui2.responsivePadding
import app.ui2.textStyle
import com.valvito.app.R
import com.valvito.app.core.model.Child
import com.valvito.app.core.notification.ReviewReminderScheduler
import app.home.childSync
import kotlinx.coroutines.launch

/** 同意页底部：协议说明与同意/暂不同意按钮。 */
@Composable
fun ConsentPrompt(
    onAgree: () -> Unit,
    onDecline: () -> Unit,
    onOpenLink: (String) -> Unit,
) {
    // The outer column paints the background behind the whole prompt, and the thin box above the
    // content is a top divider that separates the buttons from the notice ConsentGate places above
    // it.
    Column(Modifier.fillMaxWidth().background(appColors().background)) {
        Box(Modifier.fillMaxWidth().height(DividerThickness).background(appColors().divider))
        Column(
            Modifier.fillMaxWidth().padding(top = 14.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // responsivePadding and readableWidth keep the agreement text and both buttons in one
            // column of limited width, 12 dp apart, so the text sits directly above the agree
            // button it refers to.
            Column(
                Modifier.responsivePadding(PagePadding).readableWidth(),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The link keys that TermsAgreement reports ("terms" or "privacy") pass through
                // onOpenLink unchanged; ConsentGate turns them into a legal document to show.
                TermsAgreement(onOpenLink)
                PrimaryButton("同意并开始使用", onAgree)
                // Declining does not exit here: ConsentGate wires this button to a confirmation
                // dialog first.
                SecondaryButton("暂不同意", onDecline, color = appColors().textSecondary)
            }
        }
    }
}

/** 没有孩子时的入口：圆形加号与“添加孩子”。 */
@Composable
fun AddChildPrompt(onAdd: () -> Unit) {
    // The circle and the label form one no-ripple click target that calls onAdd.
    Row(
        Modifier.clickableNoRipple(onClick = onAdd),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 34 dp circle uses the brand colour at 14% alpha, the same size and tint as the
        // avatar circle in ChildSelector, with a brand-tinted plus icon centred in it.
        Box(
            Modifier.size(34.dp).background(appColors().brand.copy(alpha = 0.14f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Icon(AppIcons.Add, null, Modifier.size(15.dp), tint = appColors().brand)
        }
        Text("添加孩子", color = appColors().textPrimary, style = textStyle(17f, AppFontWeight.SemiBold))
    }
}

/** 可点击链接文本（跳转协议页）。 */
@Composable
fun TermsAgreement(onOpen: (String) -> Unit) {
    // Both links share this style of brand colour plus underline, while the rest of the sentence
    // takes the secondary colour set on the Text below.
    val linkStyles = TextLinkStyles(
        style = SpanStyle(color = appColors().brand, textDecoration = TextDecoration.Underline),
    )
    val text = buildAnnotatedString {
        append("点击「同意并开始使用」，即表示你已阅读并同意")
        // Each link is a LinkAnnotation.Clickable whose tag matches the key it reports, so tapping
        // the first title calls onOpen("terms") and the second onOpen("privacy"); no URL is
        // involved, and nothing opens unless the caller handles the key.
        withLink(LinkAnnotation.Clickable("terms", linkStyles) { onOpen("terms") }) {
            append("《用户服务协议》")
        }
        append("与")
        withLink(LinkAnnotation.Clickable("privacy", linkStyles) { onOpen("privacy") }) {
            append("《隐私政策》")
        }
        append("。")
    }
    // TextAlign.Start keeps the wrapped sentence left-aligned even though ConsentPrompt centres
    // its outer column.
    Text(
        text,
        Modifier.fillMaxWidth(),
        color = appColors().textSecondary,
        textAlign = TextAlign.Start,
        style = textStyle(11.5f, FontWeight.Medium),
    )
}

/** 根布局：启动页或首页，外加登录弹窗或邀请弹窗。 */
@Composable
fun InviteOverlay(
    state: DeepLinkViewModel,
    viewModel: AuthStore,
    dialogHost: DialogHost,
) {
    // Both values are state reads, so this composable recomposes when a login is requested or
    // dismissed and when an invite arrives or is cleared.
    val loginRequest = dialogHost.loginRequest.value
    val pending = state.pendingInvite.value
    // Example: an invite pending while no login is requested still makes overlayVisible true, so
    // the content underneath stays unfocusable for either dialog.
    val overlayVisible = loginRequest != null || pending != null
    // 有弹窗时底层内容不再获取焦点
    Box(Modifier.focusProperties { canFocus = !overlayVisible }) {
        // While the auth store is restoring, the splash header stands in for the home scaffold, so
        // HomeScaffold and all of its effects are composed only after restoring ends.
        if (viewModel.isRestoring.value) {
            BrandHeader()
        } else {
            HomeScaffold()
        }
    }
    // The login dialog closes through dialogHost.dismiss, the same host whose loginRequest decides
    // whether it is shown.
    if (loginRequest != null) {
        LoginDialog(viewModel, onDismiss = dialogHost::dismiss)
    }
    // The invite dialog waits while a login request is open, so the two never stack; the invite
    // stays in pendingInvite and appears once the login dialog closes. Closing it calls
    // state.clearInvite.
    if (loginRequest == null) {
        if (pending != null) {
            InviteDialog(pending.code, viewModel, onDismiss = state::clearInvite)
        }
    }
    // 启动时检查更新，有新版本时弹更新对话框
    UpdatePrompt()
    // 导出的 PDF 等待分享时弹分享面板
    sharesheet.ShareSheetHost()
}

/** 顶部栏：可选返回按钮、孩子切换与右侧操作。 */
@Composable
fun TabBar(
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    actions: @Composable () -> Unit = {},
) {
    // The caller's modifier is applied first, then the screen's horizontal padding and 4 dp top
    // and 8 dp bottom padding.
    Row(
        modifier.horizontalScreenPadding().padding(top = 4.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The back button appears only when onBack is given; HomeScaffold calls TabBar() with no
        // arguments, so there only the child switcher shows.
        if (onBack != null) {
            AppIconButton(AppIcons.Back, onBack, contentDescription = "返回")
        }
        // weight(1f) gives the child switcher all the width that the back button and actions leave
        // over, so a long name in ChildSelector is cut with an ellipsis instead of pushing the
        // actions off screen.
        Box(Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            MainContent()
        }
        actions()
    }
}

/** App 根视图：提供全局依赖，并按同意记录分流。 */
@Composable
fun AppRoot(
    deepLinks: DeepLinkViewModel,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // Each remember has no key, so the auth store, dialog host and consent manager are created
    // once and the same instances are reused for as long as AppRoot stays composed.
    val viewModel = remember { AuthStore() }
    val dialogHost = remember { DialogHost() }
    val repository = remember { ConsentManager(context) }
    val consent = repository.recordState.value
    // A missing record counts as 0, so accepted is false; a record whose accepted value is 1 or
    // more counts as accepted. Example: null gives 0 and false, 2 gives true.
    val accepted = (consent?.accepted ?: 0) >= 1
    // Keyed on accepted, the auth store is started on first composition and started again whenever
    // acceptance flips, for instance from false to true after the user agrees.
    LaunchedEffect(accepted) {
        viewModel.start(context, repository)
    }
    // Everything below, ConsentGate and the whole home tree included, receives these four objects
    // from here through their composition locals rather than as parameters.
    CompositionLocalProvider(
        LocalAuthStore provides viewModel,
        LocalDeepLinks provides deepLinks,
        LocalDialogHost provides dialogHost,
        LocalConsentManager provides repository,
    ) {
        val record = repository.recordState.value
        // needsConsent picks the branch from the stored record. ConsentGate is told accepted =
        // record != null, so a stored record that still needs consent shows the policy-updated
        // wording in PrivacyNotice, while no record shows the welcome wording.
        if (repository.needsConsent(record)) {
            ConsentGate(
                accepted = record != null,
                onAccept = { repository.accept() },
                onDecline = onDismiss,
            )
        } else {
            InviteOverlay(deepLinks, viewModel, dialogHost)
        }
    }
}

/** 添加或编辑孩子的底部弹窗。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChildDetailSheet(
    child: Child?,
    onDismiss: () -> Unit,
) {
    // The child store is the one HomeScaffold provides through LocalChildStore.
    val childStore = LocalChildStore.current
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // These field states are remembered without a key, so they are seeded once from child when the
    // sheet opens and then edited locally; nothing reaches the store until save.
    var childName by remember { mutableStateOf(child?.childName ?: "") }
    var grade by remember { mutableStateOf(Grade.fromCode(child?.grade)) }
    // A null or empty avatarEmoji falls back to a fixed default avatar string, the same fallback
    // that ChildHeader and ChildSelector use.
    val initialAvatar = child?.avatarEmoji?.takeIf { it.isNotEmpty() } ?: "\ud83e\uddd2"
    var avatar by remember { mutableStateOf(initialAvatar) }
    // The starting theme comes from AvatarTheme.fromEmoji for that starting avatar, with
    // AvatarTheme.Default passed as the fallback; after that the form changes avatar and theme
    // separately.
    var avatarTheme by remember { mutableStateOf(AvatarTheme.fromEmoji(initialAvatar, AvatarTheme.Default)) }
    var saving by remember { mutableStateOf(false) }
    var error by remember { mutableStateOf<String?>(null) }
    var showGradePicker by remember { mutableStateOf(false) }
    val quotaGate = rememberQuotaGate()
    val deepLinks = LocalDeepLinks.current
    // The name is trimmed at composition time, so an entered "  ab " is saved as "ab" while the
    // field keeps showing what was typed.
    val trimmedName = childName.trim()
    // A null child means adding a new one; the form gets isEditing, and saveChild receives the
    // null child as it is.
    val isEditing = child != null
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = appColors().background,
    ) {
        ChildEditForm(
            isEditing = isEditing,
            name = childName,
            onNameChange = { childName = it },
            grade = grade,
            onGradeClick = { showGradePicker = true },
            avatar = avatar,
            onAvatarChange = { avatar = it },
            avatarTheme = avatarTheme,
            onAvatarThemeChange = { avatarTheme = it },
            saving = saving,
            onCancel = onDismiss,
            onSave = {
                scope.launch {
                    // saving stays true while saveChild runs. A non-null result is an error
                    // message, and the sheet closes only when the result is null.
                    // The server's quota refusal goes to the sheet's quota gate, which shows its QuotaBlock.
                    saving = true
                    // error is assigned inside the guarded block, so if the gate does not run the
                    // block, error keeps its previous value; closing therefore needs both a
                    // non-null guarded result and a null error.
                    val guarded = quotaGate.runGuarded { error = childStore.saveChild(child, trimmedName, grade, avatar, avatarTheme) }
                    // saving is reset before the close check, so the form gets saving = false
                    // again after every outcome, including a failure that leaves the sheet open.
                    saving = false
                    if (guarded != null && error == null) onDismiss()
                }
            },
        )
    }
    // The grade picker is a second sheet composed beside this one; picking a grade writes the
    // local grade and closes only the picker, so the edit sheet stays open.
    if (showGradePicker) {
        GradeSheet(
            grade,
            onSelect = {
                grade = it
                showGradePicker = false
            },
            onDismiss = { showGradePicker = false },
        )
    }
    // Copying error into a local lets the null check smart-cast it for the dialog text; the sheet
    // stays open behind the dialog, and either way of closing the dialog only clears error.
    val message = error
    if (message != null) {
        AlertDialog(
            onDismissRequest = { error = null },
            confirmButton = {
                TextButton(onClick = { error = null }) { Text("知道了") }
            },
            title = { Text("保存失败") },
            text = { Text(message) },
            containerColor = appColors().surface,
        )
    }
    // Upgrading closes this sheet before opening the membership page, so the sheet does not remain
    // on top of it.
    QuotaGateHost(quotaGate, onUpgrade = { onDismiss(); deepLinks.openMembership() })
}

/** 当前孩子头像与姓名行。 */
@Composable
fun ChildHeader(child: Child) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty or missing avatar uses the same default avatar string as the edit sheet; the
        // emoji is drawn as 16 sp text beside the name.
        val name = child.avatarEmoji?.takeIf { it.isNotEmpty() } ?: "\ud83e\uddd2"
        Text(name, style = textStyle(16f, FontWeight.Medium))
        Text(child.childName, color = appColors().textPrimary, style = textStyle(15f, FontWeight.Medium))
    }
}

/** 顶部孩子切换：无孩子时显示添加入口，否则显示当前孩子与下拉菜单。 */
@Composable
fun MainContent(modifier: Modifier = Modifier) {
    val authStore = LocalAuthStore.current
    val childStore = LocalChildStore.current
    val dialogHost = LocalDialogHost.current
    val deepLinks = LocalDeepLinks.current
    val scope = rememberCoroutineScope()
    // Both flags are remembered MutableStates; showAddChild is passed as the state object so
    // requestAddChild, a plain non-composable function, can set it.
    val menuOpen = remember { mutableStateOf(false) }
    val showAddChild = remember { mutableStateOf(false) }
    val quotaGate = rememberQuotaGate()
    // The quota is refreshed each time this enters composition and when the signed-in user changes,
    // so requestAddChild checks a fresh value of that user's; signed out, the last user's is dropped.
    LaunchedEffect(authStore.currentUser?.id) {
        if (authStore.currentUser == null) QuotaRepository.childQuota.value = null
        QuotaRepository.refresh()
    }
    // noChildren is true only for a loaded, empty list. A null list falls through to the selector,
    // which shows its placeholder name when currentChild is null.
    val noChildren = childStore.children?.isEmpty() == true
    Box(modifier) {
        if (noChildren) {
            AddChildPrompt(onAdd = { requestAddChild(authStore, dialogHost, quotaGate, showAddChild) })
        } else {
            // Tapping the selector only opens the menu; the DropdownMenu sits in the same Box, so
            // it is anchored to the selector.
            ChildSelector(childStore.currentChild, onClick = { menuOpen.value = true })
            DropdownMenu(
                expanded = menuOpen.value,
                onDismissRequest = { menuOpen.value = false },
            ) {
                // One item per child in list order; choosing one calls childStore.select and
                // closes the menu. orEmpty makes a null list show only the add item.
                childStore.children.orEmpty().forEach { item ->
                    DropdownMenuItem(
                        text = { ChildHeader(item) },
                        onClick = {
                            childStore.select(item)
                            menuOpen.value = false
                        },
                    )
                }
                // The add item closes the menu before requestAddChild runs, so a login dialog or
                // quota block does not open over the menu.
                DropdownMenuItem(
                    text = { Text("添加孩子") },
                    onClick = {
                        menuOpen.value = false
                        requestAddChild(authStore, dialogHost, quotaGate, showAddChild)
                    },
                )
            }
        }
    }
    // The sheet opened here is always in add mode. Closing it, after a save or a cancel, refreshes
    // the quota so the next add request checks an updated count.
    if (showAddChild.value) {
        ChildDetailSheet(
            null,
            onDismiss = {
                showAddChild.value = false
                scope.launch { QuotaRepository.refresh() }
            },
        )
    }
    // This host shows whatever blockIfExceeded flags in requestAddChild; upgrading opens the
    // membership page through the deep-link state.
    QuotaGateHost(quotaGate, onUpgrade = { deepLinks.openMembership() })
}

/** 添加孩子：未登录先登录，超出额度由额度闸拦下，否则打开添加弹窗。 */
fun requestAddChild(
    authStore: AuthStore,
    dialogHost: DialogHost,
    quotaGate: QuotaGate,
    showAddChild: MutableState<Boolean>,
) {
    if (authStore.currentUser == null) {
        // After a successful login this calls itself again, so the quota check still runs for a
        // user who has just logged in; the dialog closed without a login runs nothing.
        dialogHost.requestLogin(onSuccess = { if (authStore.currentUser != null) requestAddChild(authStore, dialogHost, quotaGate, showAddChild) })
        return
    }
    // blockIfExceeded checks the cached QuotaRepository.quota value as it stands, without
    // refreshing it; a true result stops here and the sheet stays closed.
    if (quotaGate.blockIfExceeded(QuotaRepository.quota.value)) {
        return
    }
    // Setting the flag is the only effect on success; the calling composable sees the state change
    // and composes ChildDetailSheet in add mode.
    showAddChild.value = true
}

/** 阻断式同意页：点“暂不同意”先弹确认框。 */
@Composable
fun ConsentGate(
    accepted: Boolean,
    onAccept: () -> Unit,
    onDecline: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both dialogs are driven by local remembered state, so they reset whenever ConsentGate leaves
    // composition.
    var showDeclineConfirm by remember { mutableStateOf(false) }
    var openDocument by remember { mutableStateOf<LegalDocument?>(null) }
    // The safe-drawing insets pad only the inner column, so the background and AppBackground cover
    // the screen edge to edge while the notice and prompt keep clear of the system bars.
    Box(modifier.fillMaxSize().background(appColors().background)) {
        AppBackground()
        Column(Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.safeDrawing)) {
            // The weighted box takes all the height the bottom prompt leaves, which pins the
            // prompt to the bottom.
            BoxWithConstraints(Modifier.weight(1f)) {
                PrivacyNotice(accepted)
            }
            ConsentPrompt(
                onAccept,
                onDecline = { showDeclineConfirm = true },
                onOpenLink = { key -> openDocument = LegalDocument.fromKey(key) },
            )
        }
    }
    if (showDeclineConfirm) {
        // In this confirmation, the confirm button still accepts (closing the dialog first), the
        // dismiss button calls onDecline, which AppRoot wires to its own onDismiss, and tapping
        // outside only closes the dialog and keeps the gate.
        AlertDialog(
            onDismissRequest = { showDeclineConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    showDeclineConfirm = false
                    onAccept()
                }) { Text("同意并开始使用") }
            },
            dismissButton = {
                TextButton(onClick = onDecline) { Text("退出") }
            },
            title = { Text("需要你的同意") },
            text = { Text("不同意隐私政策将无法使用错题管家。") },
            containerColor = appColors().surface,
        )
    }
    // The local copy allows the smart cast; closing the sheet sets openDocument back to null.
    val document = openDocument
    if (document != null) {
        LegalDocumentSheet(document, onDismiss = { openDocument = null })
    }
}

/** 底部标签栏。 */
@Composable
fun GradePicker(
    selection: HomeTab,
    onSelect: (HomeTab) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Draws the bottom tab bar: a top divider, then one item per HomeTab, with the navigation-bar
    // insets applied as padding so the items stay above the system bar.
    Column(
        modifier
            .fillMaxWidth()
            .background(appColors().surface)
            .windowInsetsPadding(WindowInsets.navigationBars),
    ) {
        Box(Modifier.fillMaxWidth().height(DividerThickness).background(appColors().divider))
        Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // On wide screens the row is capped at MaxContentWidth and centred by the Box;
            // otherwise it fills the width. Every item has weight 1f, and HomeTab has the five
            // values TabItem matches, so each item gets a fifth of the row.
            Row(
                (if (LocalIsWideScreen.current) Modifier.widthIn(max = MaxContentWidth) else Modifier.fillMaxWidth())
                    .height(TabBarHeight),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // selection == tab marks exactly one item as selected; a click reports that item's
                // tab through onSelect.
                HomeTab.entries.forEach { tab ->
                    TabItem(tab, selection == tab, onClick = { onSelect(tab) }, Modifier.weight(1f))
                }
            }
        }
    }
}

/** 年级选择底部弹窗。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GradeSheet(
    selected: Grade?,
    onSelect: (Grade) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet state is remembered inside this call, so the picker opens fully expanded each time
    // it enters composition, with the partially expanded step skipped.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = appColors().background,
    ) {
        Column(
            Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // One row per Grade entry; selected may be null, and then no row has a check mark. A
            // tap only calls onSelect, and closing is left to the caller.
            Grade.entries.forEach { grade ->
                LabeledRow(grade.label, grade == selected, onClick = { onSelect(grade) })
            }
        }
    }
}

/** 年级输入框：未选时显示“暂不选”。 */
@Composable
fun GradeItem(grade: Grade?, onClick: () -> Unit) {
    // The whole bordered field is one no-ripple click target, with the same corner radius for its
    // fill and its border.
    Row(
        Modifier
            .fillMaxWidth()
            .background(appColors().surface, RoundedCornerShape(FieldCornerRadius))
            .border(DividerThickness, appColors().divider, RoundedCornerShape(FieldCornerRadius))
            .clickableNoRipple(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null grade shows the placeholder in the hint colour; any chosen grade shows its label
        // in the primary colour.
        Text(
            grade?.label ?: "暂不选",
            Modifier.weight(1f),
            color = if (grade == null) appColors().textHint else appColors().textPrimary,
            style = textStyle(15f, FontWeight.Medium),
        )
        Icon(AppIcons.ArrowDropDown, null, Modifier.size(16.dp), tint = appColors().textSecondary)
    }
}

/** 带勾选标记的选项行。 */
@Composable
fun LabeledRow(
    label: String,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        Modifier
            .fillMaxWidth()
            .background(appColors().surface, RoundedCornerShape(RowCornerRadius))
            .clickableNoRipple(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f), color = appColors().textPrimary, style = textStyle(15f, FontWeight.Medium))
        // Here enabled only decides whether the check mark shows; the row stays clickable either
        // way.
        if (enabled) {
            Icon(AppIcons.Check, null, Modifier.size(16.dp), tint = appColors().brand)
        }
    }
}

/** 同意页标题区；accepted 时提示隐私政策已更新。 */
@Composable
fun PrivacyNotice(accepted: Boolean) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("错题管家", color = appColors().brand, style = brandTitleStyle(30f))
        // accepted switches both the title and the body between the welcome text and the
        // policy-updated text.
        Text(
            if (accepted) "隐私政策已更新" else "欢迎使用错题管家",
            color = appColors().textPrimary,
            style = textStyle(19f, AppFontWeight.SemiBold),
        )
        Text(
            if (accepted) {
                "我们更新了隐私政策，请你重新阅读并确认。你此前记录的数据不受影响。"
            } else {
                "在开始之前，请花一分钟了解我们如何处理你和孩子的信息。"
            },
            color = appColors().textSecondary,
            textAlign = TextAlign.Center,
            style = textStyle(13f, FontWeight.Medium),
        )
    }
}

/** 标记子页面处于打开状态，供首页返回键判断。 */
@Composable
fun PrintSettings() {
    val subScreens = LocalSubScreenCounter.current
    // Keyed on Unit, enter runs once when this composable enters composition and exit once when it
    // leaves, so the count stays balanced; HomeScaffold hides the tab bar and handles back while
    // the count is above 0.
    DisposableEffect(Unit) {
        subScreens.enter()
        onDispose { subScreens.exit() }
    }
}

/** 空状态：引导添加孩子，未登录时先登录。 */
@Composable
fun AddChildEntry(
    message: String,
    modifier: Modifier = Modifier,
    variant: EmptyStateVariant = EmptyStateVariant.Brand,
) {
    val viewModel = LocalAuthStore.current
    val dialogHost = LocalDialogHost.current
    var showAddChild by remember { mutableStateOf(false) }
    // loggedIn is read at composition, so both the button label and the branch taken on tap follow
    // the signed-in state at that time.
    val loggedIn = viewModel.currentUser != null
    EmptyState(
        AppIcons.Child,
        "先添加孩子",
        message,
        if (loggedIn) "添加孩子" else "登录后添加孩子",
        onAction = {
            if (loggedIn) {
                showAddChild = true
            } else {
                // After the login dialog, the sheet opens only if a user is signed in at that
                // point; a login dialog closed without signing in leaves the sheet closed.
                dialogHost.requestLogin(onSuccess = { if (viewModel.currentUser != null) showAddChild = true })
            }
        },
        modifier = modifier,
        accent = variant,
    )
    if (showAddChild) {
        // The sheet opened from this empty state is always in add mode.
        ChildDetailSheet(null, onDismiss = { showAddChild = false })
    }
}

/** 首页框架：每个 Tab 独立导航栈，处理返回键与深链。 */
@Composable
fun HomeScaffold(modifier: Modifier = Modifier) {
    val viewModel = LocalAuthStore.current
    // These stores are remembered without keys, so they live as long as HomeScaffold is composed
    // and are shared by every tab through TabContent.
    val childStore = remember { ChildStore() }
    val subScreens = remember { SubScreenCounter() }
    val mistakeStore = remember { MistakeStore() }
    val practiceStore = remember { PracticeStore() }
    val examStore = remember { ExamStore() }
    val reviewStore = remember { ReviewStore() }
    val knowledgeStore = remember { KnowledgeStore() }
    val wordStore = remember { WordStore() }
    val printQueue = remember { PrintQueue() }
    // selectedTab is the tab shown; requestedTab in HomeTabState is how other code asks for a tab,
    // and the effect below copies it only when its value changes.
    val selectedTab = remember { mutableStateOf(HomeTab.Home) }
    val stateHolder = rememberSaveableStateHolder()
    val tabState = remember { HomeTabState() }
    val requestedTab = tabState.requestedTab.value
    LaunchedEffect(requestedTab) {
        selectedTab.value = tabState.requestedTab.value
    }
    // rememberNavController is called once per HomeTab entry in the same order every time, giving
    // each tab its own back stack that survives switching; navController is the controller of the
    // tab being shown.
    val navControllers = HomeTab.entries.associateWith { rememberNavController() }
    val navController = navControllers.getValue(selectedTab.value)
    val handledReselect = remember { mutableIntStateOf(0) }
    val reselectSignal = tabState.reselectSignal.value
    LaunchedEffect(reselectSignal) {
        // Only a reselect signal not yet handled pops the stack. The handled value is remembered with
        // the signal's tabState, so a recreated screen starts both at 0 and does not pop again.
        if (reselectSignal != handledReselect.intValue) {
            handledReselect.intValue = reselectSignal
            // This pops the stack of the tab in selectedTab, the one shown. Using the start
            // destination with inclusive = false clears everything above the tab's root and keeps
            // the root itself.
            navControllers.getValue(selectedTab.value).let {
                it.popBackStack(it.graph.startDestinationId, inclusive = false)
            }
        }
    }
    val userId = viewModel.currentUser?.id
    // Children are reloaded whenever the logged-in user id changes, including a change to null on
    // logout, and when an invitation's dialog closes (joining a family brings in its children).
    val pendingInvite = LocalDeepLinks.current.pendingInvite.value
    LaunchedEffect(userId, pendingInvite) {
        childStore.loadChildren()
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    val accessToken = viewModel.session?.token
    // Keyed on the owner and the access token, the loop restarts when the token changes;
    // repeatOnLifecycle runs refreshUser each time the screen reaches RESUMED and cancels it when
    // it drops below.
    LaunchedEffect(lifecycleOwner, accessToken) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            viewModel.refreshUser()
        }
    }
    // needsChild is recomputed on every recomposition from the auth and child stores, but
    // OnboardingStep is told only when the value flips.
    val needsChild = OnboardingStep.from(viewModel, childStore) is OnboardingStep.AddChild
    LaunchedEffect(needsChild) {
        OnboardingStep.onNeedsChildChanged(needsChild)
    }
    val deepLinks = LocalDeepLinks.current
    val profileRequested = deepLinks.profileRequested.value
    // Keyed on each request value, these effects call the consume functions once per new value and
    // pass tabState, the object whose requestedTab drives selectedTab above.
    LaunchedEffect(profileRequested) {
        deepLinks.consumeProfileRequest(tabState)
    }
    val target = deepLinks.target.value
    LaunchedEffect(target) {
        deepLinks.consumeTarget(tabState)
    }
    // The growth section's exams (PracticeState.selectPlan(PlanTab.Exams), as the subject archive's 录入成绩 asks) open
    // in the Home tab, once for each request; the plans open from Home's root (OpenPlansOnRequest). Home is shown for
    // either request, also when the tab asked for last (requestedTab, which acts only on a change) was Home already.
    val growthRequests = practiceStore.growthCounter.h()
    // The effect is keyed on the value read from growthCounter.h(); while it is 0 every branch
    // below is skipped.
    LaunchedEffect(growthRequests) {
        if (growthRequests > 0) selectedTab.value = HomeTab.Home
        // A page open over Home's root (the plans page itself, when the plans are asked for again) is closed first, so
        // the root opens the plans once and back leaves them.
        if (growthRequests > 0 && practiceStore.plan.value == PlanTab.Plans) {
            navControllers.getValue(HomeTab.Home).let { it.popBackStack(it.graph.startDestinationId, inclusive = false) }
        }
        if (growthRequests > 0 && practiceStore.plan.value == PlanTab.Exams) {
            // growthCounter.i(0) is called and requestedTab is set to Home before the "growth"
            // route is pushed onto the Home tab's own controller.
            practiceStore.growthCounter.i(0)
            tabState.requestedTab.value = HomeTab.Home
            navControllers.getValue(HomeTab.Home).navigate("growth")
        }
    }
    // A section that Home or the profile sets on the practice state (setFilter / setStatus / selectDrill: Mistakes,
    // selectKnowledge: Knowledge) opens in the tab that holds it, once for each request: the status is cleared once acted on,
    // and a page left open over that tab's root is closed, so the section itself shows.
    val practiceStatus = practiceStore.status.value
    // Summing the three counters gives one key that changes when any single counter moves; for
    // example counts 1, 0 and 2 give 3, and a new knowledge request makes it 4 even with the
    // status unchanged.
    val practiceRequests = practiceStore.mistakeCounter.h() + practiceStore.knowledgeCounter.h() + practiceStore.drillCounter.h()
    LaunchedEffect(practiceStatus, practiceRequests) {
        // Only Mistakes and Knowledge pick a tab; any other status, null included, returns from
        // the effect without switching or clearing anything.
        selectedTab.value = when (practiceStatus) {
            PracticeStatus.Mistakes -> HomeTab.Mistakes
            PracticeStatus.Knowledge -> HomeTab.Review
            else -> return@LaunchedEffect
        }
        // Clearing the status changes the key, so the effect runs once more, finds null and
        // returns early. Example: Mistakes switches to the Mistakes tab, then null returns without
        // acting.
        practiceStore.status.value = null
        // The pop runs only when that tab's controller has a current back-stack entry, and it
        // stops at the tab's root without removing it.
        navControllers.getValue(selectedTab.value).let { if (it.currentBackStackEntry != null) it.popBackStack(it.graph.startDestinationId, inclusive = false) }
    }
    val printRequested = deepLinks.printRequested.value
    LaunchedEffect(printRequested) {
        // The request is consumed with navController, the controller of whichever tab is selected
        // when the effect runs.
        deepLinks.consumePrintRequest(navController)
    }
    val context = LocalContext.current
    val mistakes = mistakeStore.mistakes
    val childId = childStore.currentChild?.id
    // The widget is synced again when the mistake list or the current child (its id, or its name and avatar edited)
    // changes; while the list is still another child's, it waits for the chosen child's, which the effect below loads.
    LaunchedEffect(mistakes, childStore.currentChild) {
        // Example: current child 5 while the mistake store still holds child 3's list skips the
        // sync; once the effect below loads child 5's list, mistakes changes and this runs again
        // and syncs. With no current child the sync runs straight away.
        if (childId == null || childId == mistakeStore.childId) mistakeStore.syncWidget(context, childStore)
    }
    // The review reminders are replanned when either the mistakes or the memory cards change, on whichever tab; a child
    // chosen where no tab loads them (e.g. on 我的) has its own loaded into the shared lists, and no child (signed out,
    // or another account without a child signed in) the lists of none.
    LaunchedEffect(childId, userId) {
        if (childId == null || childId != mistakeStore.childId) {
            mistakeStore.refresh(childStore)
            // runCatching drops any exception from childSync, so a failed card load does not
            // cancel the effect after the mistakes were refreshed.
            runCatching { childSync(wordStore, childStore) }
        }
    }
    LaunchedEffect(mistakes, wordStore.cards) {
        // Keyed on both lists, the reminder plan is rebuilt from the current lists whenever either
        // one changes.
        ReviewReminderScheduler.rebuildPlan(context, mistakes, wordStore.cards)
    }
    // Example: on the Home tab with the count at 0 the handler is off and back goes to the system;
    // on any other tab, or with a sub-screen open, back is handled here.
    val backEnabled = selectedTab.value != HomeTab.Home || subScreens.count.intValue > 0
    BackHandler(enabled = backEnabled) {
        // This pops the current tab's stack first. On the tab's root, which stays on its stack, it
        // returns to the Home tab instead of leaving.
        if (!navController.navigateUp()) {
            selectedTab.value = HomeTab.Home
        }
    }
    // These three locals are provided here, not in AppRoot, so they exist only below the home
    // scaffold; TabBar, MainContent and ChildDetailSheet read the child store from this provider.
    CompositionLocalProvider(
        LocalChildStore provides childStore,
        LocalSubScreenCounter provides subScreens,
        LocalHomeTabState provides tabState,
    ) {
        Column(Modifier.fillMaxSize()) {
            TabBar()
            Box(Modifier.weight(1f)) {
                // SaveableStateProvider keyed by the tab keeps each tab's saveable state apart, so
                // switching back restores what that tab had saved instead of sharing or dropping
                // it.
                stateHolder.SaveableStateProvider(selectedTab.value) {
                    TabContent(
                        selectedTab.value,
                        navController,
                        mistakeStore,
                        practiceStore,
                        examStore,
                        reviewStore,
                        knowledgeStore,
                        wordStore,
                        printQueue,
                        tabState,
                    )
                }
            }
            // The tab bar is removed while any sub-screen is open, that is while the counter is
            // above 0.
            if (subScreens.count.intValue == 0) {
                GradePicker(
                    selectedTab.value,
                    onSelect = { tab ->
                        if (tab == selectedTab.value) tabState.reselect() else selectedTab.value = tab
                    },
                )
            }
        }
    }
}

/** 启动页：logo、品牌名与加载动画。 */
@Composable
fun BrandHeader(modifier: Modifier = Modifier) {
    // The modifier parameter goes to the inner column only; the outer box always fills the screen
    // and centres the column.
    Box(
        Modifier.fillMaxSize().background(appColors().background),
        contentAlignment = Alignment.Center,
    ) {
        AppBackground()
        Column(
            modifier,
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The logo is drawn at a fixed 112 dp with no content description.
            Image(painterResource(R.drawable.brand_logo), null, Modifier.size(112.dp))
            Text("错题管家", color = appColors().brand, style = brandTitleStyle(34f))
            AppLoadingIndicator(size = LoadingSize.Middle)
        }
    }
}

/** 占位卡片。 */
@Composable
fun PlaceholderBox() {
    // An AppCard with elevation 0 around a full-width spacer gives an empty flat card.
    AppCard(elevation = 0) {
        Spacer(Modifier.fillMaxWidth())
    }
}

/** 当前孩子按钮：头像、姓名与下拉箭头。 */
@Composable
fun ChildSelector(child: Child?, onClick: () -> Unit) {
    Row(
        Modifier.clickableNoRipple(onClick = onClick),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            Modifier.size(34.dp).background(appColors().brand.copy(alpha = 0.14f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A null child or an empty emoji both fall back to the default avatar string; a null
            // child also shows the placeholder name.
            val avatar = child?.avatarEmoji ?: ""
            Text(if (avatar.isEmpty()) "\ud83e\uddd2" else avatar, style = textStyle(18f, FontWeight.Medium))
        }
        // One line with an ellipsis keeps a long name from wrapping the top bar.
        Text(
            child?.childName ?: "选择孩子",
            color = appColors().textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle(17f, AppFontWeight.SemiBold),
        )
        Icon(AppIcons.ChevronDown, null, Modifier.size(14.dp), tint = appColors().textSecondary)
    }
}

/** 底部标签项；“我的”有新版本时显示小红点。 */
@Composable
fun TabItem(
    tab: HomeTab,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val targetColor = if (selected) appColors().brand else appColors().textSecondary
    // animateColorAsState moves the tint toward the new target over appTween(0.2f) whenever
    // selection changes; the icon and the label share this animated colour.
    val tint by animateColorAsState(targetColor, appTween(0.2f), label = "tabTint")
    // The badge shows only on the Profile tab, and only while UpdateChecker.hasUpdate() is true
    // when the item composes.
    val showBadge = tab == HomeTab.Profile && UpdateChecker.hasUpdate()
    // semantics puts the tab label on the whole item as its content description, which is why the
    // icon passes null.
    Column(
        modifier
            .fillMaxHeight()
            .clickableNoRipple(onClick = onClick)
            .semantics { contentDescription = tab.label },
        verticalArrangement = Arrangement.spacedBy(3.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box {
            // The when covers every HomeTab value with no else branch, so adding a tab requires a
            // new icon pair here.
            val icon = when (tab) {
                HomeTab.Home -> if (selected) AppIcons.HomeFilled else AppIcons.HomeOutlined
                HomeTab.Mistakes -> if (selected) AppIcons.MistakesFilled else AppIcons.MistakesOutlined
                HomeTab.Review -> if (selected) AppIcons.ReviewFilled else AppIcons.ReviewOutlined
                HomeTab.Print -> if (selected) AppIcons.PrintFilled else AppIcons.PrintOutlined
                HomeTab.Profile -> if (selected) AppIcons.ProfileFilled else AppIcons.ProfileOutlined
            }
            Icon(icon, null, Modifier.size(22.dp), tint = tint)
            if (showBadge) {
                // The dot sits at the icon's top-end corner, shifted 4 dp right and 1 dp up, with
                // a ring in the surface colour.
                DotBadge(
                    Modifier.align(Alignment.TopEnd).offset(4.dp, (-1).dp),
                    ringColor = appColors().surface,
                )
            }
        }
        Text(
            tab.label,
            color = tint,
            style = textStyle(10.5f, if (selected) FontWeight.Bold else AppFontWeight.Regular),
        )
    }
}

/** 单个 Tab 的导航图。 */
@Composable
fun TabContent(
    tab: HomeTab,
    navController: NavHostController,
    mistakeStore: MistakeStore,
    practiceStore: PracticeStore,
    examStore: ExamStore,
    reviewStore: ReviewStore,
    knowledgeStore: KnowledgeStore,
    wordStore: WordStore,
    printQueue: PrintQueue,
    tabState: HomeTabState,
) {
    // TabNavHost hosts the graph on the given controller, and homeTabGraph receives the tab so
    // each tab builds its graph from the same function. Its arguments follow homeTabGraph's order,
    // which differs from this function's parameter order.
    TabNavHost(navController, Modifier.fillMaxSize()) {
        homeTabGraph(
            navController,
            tab,
            mistakeStore,
            wordStore,
            practiceStore,
            reviewStore,
            knowledgeStore,
            printQueue,
            examStore,
            tabState,
        )
    }
}
