/*
 * Builds the Compose screens reached from settings: the main settings list, appearance, privacy
 * and consent, about, help and feedback, and feedback history, along with the rows, cards, chips
 * and dialogs they share. Screens that open overlays keep the visibility of each one in remembered
 * state and draw the dialog or sheet after the scrolling page, so closing it means resetting that
 * flag or value. Legal texts go from LegalDocuments into LegalDocumentDialog, which shows a
 * header, an intro, each section's blocks and a version note in one lazy list. The feedback
 * screens share FeedbackViewModel: its _feedbackHistory is null while loading and drives both the
 * summary and the list. The sheet uploads screenshots and submits through that same model.
 * Signed-in state is read from the auth repository during composition, and it gates the account
 * actions and the feedback entry points.
 */
package settings

import account.DeleteAccountDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui2.ApplyScreenSystemBars
import app.login.LocalAuthStore as LocalAuthRepository
import app.login.LocalConsentManager as LocalConsentStore
import app.privacy.revoke
import app.login.LocalDialogHost as LocalLoginPrompt
import app.login.requestLogin
import coil.compose.AsyncImage
import com.valvito.app.R
import com.valvito.app.core.auth.AuthUser
import com.valvito.app.core.consent.ConsentRecord
import com.valvito.app.core.model.Feedback
import com.valvito.app.core.notification.ReviewReminderSettings
import app.ui2.AppDimens
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.AppRadius
import app.ui2.AppTheme
import app.ui2.AppTypography
import app.ui2.FullScreenDialog
import app.ui2.IconTile
import app.ui2.LocalWideLayout
import app.ui2.PageTopBar as PageHeader
import app.ui2.SecondaryButton as PlainActionButton
import app.ui2.SkeletonPill as SkeletonBar
import app.ui2.SkeletonAvatar
import app.ui2.SkeletonLine
import app.ui2.LoadingSpinner as SmallSpinner
import app.ui2.SoftCard
import app.ui2.ToastHost
import app.ui2.cardSurface
import app.ui2.centeredHorizontally
import app.ui2.pressClickable
import app.ui2.rememberToastState
import app.ui2.readableWidth as responsiveWidth
import app.ui2.screenBackground
import app.ui2.shimmer
import app.ui2.statusTextColor
import app.exam.FeedbackReplyChecker as FeedbackBadge
import app.exam.FeedbackViewModel
import app.study.FeedbackStatus
import app.study.FeedbackType
import app.study.icon
import app.study.label
import app.membership.ui2.StudyContent
import help.HelpCenter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import app.content.blocks.BulletList
import app.content.blocks.Block
import app.content.blocks.LabeledText
import app.content.blocks.LegalDocument
import app.content.blocks.LegalDocuments
import app.content.blocks.Notice
import app.content.blocks.Paragraph
import app.content.blocks.Section
import password.ChangePasswordDialog
import app.review.ReviewStore
import app.theme.LocalThemeController
import app.theme.ThemeMode
import app.theme.setMode
import app.theme.title
import app.theme.description
import app.update.UpdateChecker

/**
 * Bottom of the About page. It never navigates on its own. The two legal rows hand a LegalDocument
 * to onOpenDocument, and the website row hands a URL string to onOpenLink, so AboutScreen decides
 * how each one is shown.
 */
@Composable
fun AboutFooter(onOpenLink: (String) -> Unit, onOpenDocument: (LegalDocument) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // spacing = 0.dp lets the rows and dividers sit flush. The 16dp divider indent matches the
        // 16dp start padding of LinkRow and ExternalLinkRow, so each line starts under the row
        // text instead of at the card edge.
        SoftCard(spacing = 0.dp) {
            LinkRow("用户协议", onClick = { onOpenDocument(LegalDocuments.userAgreement) })
            RowDivider(startIndent = 16.dp)
            LinkRow("隐私政策", onClick = { onOpenDocument(LegalDocuments.privacyPolicy) })
            RowDivider(startIndent = 16.dp)
            ExternalLinkRow("官网", "studybook.example", onClick = { onOpenLink("https://studybook.example") })
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "用科技让学习更高效，让童年更快乐。",
                color = AppTheme.colors.textTertiary,
                textAlign = TextAlign.Center,
                style = AppTypography.style(11.5f, FontWeight.Normal)
            )
            Text(
                text = "Copyright © 2026 学伴本 studybook.example",
                color = AppTheme.colors.textTertiary,
                textAlign = TextAlign.Center,
                style = AppTypography.style(11.5f, FontWeight.Normal)
            )
        }
    }
}

/**
 * Has the same padding and press behaviour as LinkRow, but shows a secondary value and an
 * external-link icon where LinkRow has a chevron. The title's weight(1f) takes all the leftover
 * width, which pushes the value and icon to the right edge and makes a long title wrap instead of
 * displacing them.
 */
@Composable
fun ExternalLinkRow(title: String, value: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pressClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTypography.style(14.0f, AppFontWeights.Medium)
        )
        Text(
            text = value,
            color = AppTheme.colors.textSecondary,
            style = AppTypography.style(12.5f, FontWeight.Normal)
        )
        Icon(
            imageVector = AppIcons.ExternalLink,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Closing item of LegalDocumentDialog. Its sentence is built by plain concatenation around
 * document.updatedDate, so that field appears exactly as stored. documentModifier() keeps it in
 * the same centred, width-limited column as the other document items.
 */
@Composable
fun DocumentVersionNote(document: LegalDocument) {
    Text(
        text = "本文与官网 " + document.updatedDate + " 为同一版本。",
        modifier = documentModifier().fillMaxWidth(),
        color = AppTheme.colors.textTertiary,
        textAlign = TextAlign.Center,
        style = AppTypography.style(11.0f, FontWeight.Normal).copy(lineHeight = 18.sp)
    )
}

/**
 * Body text for a document's intro card. Its 23.6sp line height is looser than the 20sp used by
 * the section blocks.
 */
@Composable
fun IntroText(text: String) {
    Text(
        text = text,
        color = AppTheme.colors.textBody,
        style = AppTypography.style(14.0f, FontWeight.Normal).copy(lineHeight = 23.6.sp)
    )
}

/**
 * Page that lists the agreement documents, shows when consent was given and offers a revoke
 * action. Two pieces of remembered state drive the overlays: revokeDialogVisible controls the
 * confirmation, and openDocument holds the document to show plus an optional section index, where
 * null means no document is open.
 */
@Composable
fun PrivacyConsentScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val context = LocalContext.current
    val authRepository = LocalAuthRepository.current
    val consentStore = LocalConsentStore.current
    val revokeDialogVisible = remember { mutableStateOf(false) }
    // The Int? half is forwarded to LegalDocumentDialog as initialSection, which scrolls to that
    // section when it is non-null.
    val openDocument = remember { mutableStateOf<Pair<LegalDocument, Int?>?>(null) }
    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = AppDimens.ScreenBottomPadding)
                .responsiveWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            PageHeader(title = "隐私与授权", onBack = onBack)
            AgreementDocumentsSection(onOpenDocument = { document, sectionIndex ->
                openDocument.value = document to sectionIndex
            })
            // Read during composition, so the date reflects the record as it was at this
            // composition. A null record leaves grantedAt null, and ConsentStatusSection then
            // falls back to its not-recorded text.
            val record: ConsentRecord? = consentStore.record.value
            var grantedAt: String? = null
            if (record != null) {
                // Calendar.getInstance() uses the device's default time zone, so the same
                // timestamp can show a different day on a device set to another zone.
                val calendar = Calendar.getInstance()
                calendar.timeInMillis = record.timestamp
                // Calendar.MONTH is zero-based, hence the + 1. A timestamp in January gives MONTH
                // 0 and prints as 1 月, while YEAR and DAY_OF_MONTH are used as they are.
                grantedAt = "${calendar.get(Calendar.YEAR)} 年 ${calendar.get(Calendar.MONTH) + 1} 月 ${calendar.get(Calendar.DAY_OF_MONTH)} 日"
            }
            ConsentStatusSection(grantedAt)
            RevokeConsentSection(onRevoke = { revokeDialogVisible.value = true })
        }
    }
    // Composed outside the Box, after the page, so the dialog overlays the whole screen. It stays
    // up until one of its callbacks clears the flag.
    if (revokeDialogVisible.value) {
        // showCancel = true adds a Cancel button and colours the confirm label as a danger action.
        // The flag is cleared before revoke runs, so the dialog is already closing whatever revoke
        // then does to auth and consent state.
        ConfirmDialog(
            title = "撤回同意？",
            message = "撤回后你将退出登录，本机的复习提醒与桌面小组件数据会被清空，且需要重新同意才能继续使用学伴本。你在云端的错题与成绩不会被删除——要删除请用「注销账户」。",
            confirmText = "撤回同意",
            onConfirm = {
                revokeDialogVisible.value = false
                consentStore.revoke(context, authRepository)
            },
            onDismiss = { revokeDialogVisible.value = false },
            showCancel = true
        )
    }
    // Copied into a local val so the null check smart-casts. onDismiss sets the state back to
    // null, which removes the dialog on the next composition.
    val opened = openDocument.value
    if (opened != null) {
        LegalDocumentDialog(
            document = opened.first,
            onDismiss = { openDocument.value = null },
            initialSection = opened.second
        )
    }
}

/**
 * Quote icon beside a single paragraph. The Row sets no vertical alignment, so its children align
 * to the top. The icon's 2dp top padding drops it toward the first text line instead of the row's
 * top edge.
 */
@Composable
fun MissionQuote() {
    Row(
        modifier = Modifier.padding(vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Icon(
            imageVector = AppIcons.Quote,
            contentDescription = null,
            modifier = Modifier.padding(top = 2.dp).size(15.dp),
            tint = AppTheme.colors.accent
        )
        Text(
            text = "错题就是知识系统里的 Bug，盲目刷题就像是不找 Bug 原因却盲目重写整个系统。",
            color = AppTheme.colors.textPrimary,
            style = AppTypography.style(15.0f, AppFontWeights.Medium).copy(lineHeight = 25.sp)
        )
    }
}

/**
 * Shows one status line. If PrivacyConsentScreen passed a non-null date, the line says consent was
 * given on that date; otherwise it shows a fixed text saying no consent time was recorded.
 */
@Composable
fun ConsentStatusSection(grantedAt: String?) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionLabel("你的授权")
        SoftCard {
            IconTextLine(
                icon = AppIcons.Check,
                tint = AppTheme.colors.primary,
                text = if (grantedAt != null) "已于 $grantedAt 同意用户协议与隐私政策" else "尚未记录同意时间"
            )
        }
    }
}

/**
 * Icon and secondary text, aligned to the top of the row. If the text wraps, the icon stays beside
 * its first line, and the 1dp top padding nudges the icon level with that line.
 */
@Composable
fun IconTextLine(icon: ImageVector, tint: Color, text: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.padding(top = 1.dp).width(16.dp).size(14.dp),
            tint = tint
        )
        Text(
            text = text,
            color = AppTheme.colors.textSecondary,
            style = AppTypography.style(12.5f, FontWeight.Normal)
        )
    }
}

/**
 * Tinted box showing the official reply to one feedback entry. The header gives its label
 * weight(1f), so when repliedAt is non-null the formatted time sits at the right end. With a null
 * repliedAt the header holds only the icon and the label.
 */
@Composable
fun OfficialReplyBubble(reply: String, repliedAt: Instant?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.primary.copy(alpha = 0.14f), RoundedCornerShape(AppRadius.medium))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = AppIcons.Reply,
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = AppTheme.colors.primary
            )
            Text(
                text = "官方回复",
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.primary,
                style = AppTypography.style(12.5f, AppFontWeights.Medium)
            )
            if (repliedAt != null) {
                Text(
                    text = formatReplyTime(repliedAt),
                    color = AppTheme.colors.textTertiary,
                    style = AppTypography.style(11.0f, FontWeight.Normal)
                )
            }
        }
        Text(
            text = reply,
            color = AppTheme.colors.textPrimary,
            style = AppTypography.style(13.5f, FontWeight.Normal)
        )
    }
}

/**
 * The button only reports the tap through onRevoke. PrivacyConsentScreen turns that tap into its
 * confirmation dialog rather than revoking at once.
 */
@Composable
fun RevokeConsentSection(onRevoke: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        PlainActionButton(text = "撤回同意", onClick = onRevoke, color = AppTheme.colors.danger)
        Text(
            text = "撤回不等于注销。撤回只是收回本机的授权，账号与云端数据仍在；要永久删除请在「设置 → 注销账户」里操作。",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = AppTheme.colors.textTertiary,
            style = AppTypography.style(11.5f, FontWeight.Normal)
        )
    }
}

/**
 * Renders one section of a legal document: its title, then a card holding each block in list order
 * through LegalBlockView. documentModifier() limits and centres the width, because the surrounding
 * LazyColumn fills the whole dialog.
 */
@Composable
fun LegalSectionView(section: Section) {
    Column(
        modifier = documentModifier(),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = section.title,
            modifier = Modifier.padding(start = 4.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTypography.style(16.0f, AppFontWeights.SemiBold)
        )
        SoftCard {
            section.blocks.forEach { block -> LegalBlockView(block) }
        }
    }
}

/**
 * Small grey label placed above a card group. SectionTitle below is the larger, primary-coloured
 * heading used on the About page, and both use the same 4dp start inset.
 */
@Composable
fun SectionLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 4.dp),
        color = AppTheme.colors.textSecondary,
        style = AppTypography.style(13.0f, AppFontWeights.Medium)
    )
}

@Composable
fun SectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = 4.dp),
        color = AppTheme.colors.textPrimary,
        style = AppTypography.style(16.0f, AppFontWeights.SemiBold)
    )
}

/**
 * Tappable row with a 40dp icon slot, a title and subtitle, and a trailing slot. The icon is
 * either drawn in an IconTile or centred bare in a 40dp box, so both variants take the same width
 * and the text column starts at the same x. A null trailing shows a chevron; passing a trailing
 * composable replaces the chevron rather than adding to it. danger only recolours the title.
 */
@Composable
fun SettingsRow(
    icon: ImageVector,
    iconTint: Color,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    danger: Boolean = false,
    iconInTile: Boolean = true,
    trailing: (@Composable () -> Unit)? = null
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pressClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (iconInTile) {
            IconTile(icon = icon, tint = iconTint, size = 40.dp, cornerRadius = 16.dp)
        } else {
            Box(modifier = Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    tint = iconTint
                )
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                color = if (danger) AppTheme.colors.danger else AppTheme.colors.textPrimary,
                style = AppTypography.style(15.0f, AppFontWeights.Medium)
            )
            Text(
                text = subtitle,
                color = AppTheme.colors.textSecondary,
                style = AppTypography.style(12.0f, FontWeight.Normal)
            )
        }
        if (trailing != null) {
            trailing()
        } else {
            ChevronIcon()
        }
    }
}

/**
 * Shared 14dp chevron for SettingsRow and UpdateCheckTrailing. LinkRow and LinkRowWithSubtitle
 * draw their own 15dp chevron instead of calling this.
 */
@Composable
fun ChevronIcon() {
    Icon(
        imageVector = AppIcons.ChevronRight,
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = AppTheme.colors.textSecondary
    )
}

/**
 * Hairline separator drawn as a thin box of the divider colour. The default 68dp start indent is
 * the one SettingsScreen uses between SettingsRow rows, while rows built from LinkRow pass 16dp so
 * the line starts at their text.
 */
@Composable
fun RowDivider(modifier: Modifier = Modifier, startIndent: Dp = 68.dp) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = startIndent)
            .height(AppTheme.hairlineWidth)
            .background(AppTheme.colors.divider, RectangleShape)
    )
}

/**
 * Trailing slot for an update row. The spinner appears only while checking is true, and the
 * chevron is always drawn after it, so the row keeps its tappable look during a check.
 */
@Composable
fun UpdateCheckTrailing(checking: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (checking) {
            SmallSpinner()
        }
        ChevronIcon()
    }
}

/**
 * The when is an exhaustive expression over Pending, Replied and Closed, so a new FeedbackStatus
 * entry stops compilation here until it gets a colour. The chosen colour tints the background at
 * 14% alpha and is passed to statusTextColor for the label.
 */
@Composable
fun FeedbackStatusChip(status: FeedbackStatus) {
    val color = when (status) {
        FeedbackStatus.Pending -> AppTheme.colors.warning
        FeedbackStatus.Replied -> AppTheme.colors.primary
        FeedbackStatus.Closed -> AppTheme.colors.textSecondary
    }
    Text(
        text = status.label,
        modifier = Modifier
            .background(color.copy(alpha = 0.14f), RoundedCornerShape(AppRadius.small))
            .padding(horizontal = 9.dp, vertical = 4.dp),
        color = statusTextColor(color),
        style = AppTypography.style(11.5f, AppFontWeights.Medium)
    )
}

/**
 * About-page block with a heading and one card holding the quote and the author line. The card's
 * 18dp spacing separates those two children.
 */
@Composable
fun MissionSection() {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionTitle("为什么做学伴本")
        SoftCard(spacing = 18.dp) {
            MissionQuote()
            AuthorCard()
        }
    }
}

/**
 * 68dp square preview of an uploaded screenshot, loaded by Coil from its URL and cropped to fill
 * the square. The close badge is stacked at the Box's top-end corner. Its modifier order (padding,
 * then circle background, then size, then click) makes the tappable area the 18dp circle, inset
 * 3dp from the corner.
 */
@Composable
fun ScreenshotThumbnail(url: String, onRemove: () -> Unit) {
    Box {
        AsyncImage(
            model = url,
            contentDescription = null,
            modifier = Modifier
                .size(68.dp)
                .background(AppTheme.colors.surfaceMuted, RoundedCornerShape(AppRadius.large)),
            contentScale = ContentScale.Crop
        )
        Icon(
            imageVector = AppIcons.Close,
            contentDescription = "移除这张截图",
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(3.dp)
                .background(Color.Black.copy(alpha = 0.45f), CircleShape)
                .size(18.dp)
                .pressClickable(onClick = onRemove),
            tint = Color.White
        )
    }
}

/**
 * Chip for one FeedbackType. When selected it fills with the primary colour and turns the icon and
 * text white; otherwise it uses the muted surface and secondary colour. The chip holds no state of
 * its own; FeedbackSheet decides which one is selected and updates it on tap.
 */
@Composable
fun FeedbackTypeChip(type: FeedbackType, selected: Boolean, onClick: () -> Unit) {
    val background = if (selected) AppTheme.colors.primary else AppTheme.colors.surfaceMuted
    Row(
        modifier = Modifier
            .background(background, RoundedCornerShape(AppRadius.medium))
            .pressClickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = type.icon,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (selected) Color.White else AppTheme.colors.textSecondary
        )
        Text(
            text = type.label,
            color = if (selected) Color.White else AppTheme.colors.textSecondary,
            style = AppTypography.style(13.5f, AppFontWeights.Medium)
        )
    }
}

/**
 * Pill-shaped text button. clip comes before pressClickable so the press feedback stays inside the
 * rounded corners. The rectangular background that follows is trimmed by the same clip.
 */
@Composable
fun UpdateNowButton(onClick: () -> Unit) {
    Text(
        text = "立即更新",
        modifier = Modifier
            .clip(RoundedCornerShape(AppRadius.medium))
            .pressClickable(onClick = onClick)
            .background(AppTheme.colors.primarySoft, RectangleShape)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = AppTheme.colors.primary,
        style = AppTypography.style(12.0f, AppFontWeights.Medium)
    )
}

/**
 * Formats the time in the device's default zone, and decides "today" by comparing local dates in
 * that same zone, so a reply from late yesterday shows a full date. With Locale.CHINA, a reply
 * from today at 9:05 prints as 今天 09:05. One from an earlier day prints year, month and day
 * without zero padding, then HH:mm.
 */
fun formatReplyTime(instant: Instant): String {
    val zone = ZoneId.systemDefault()
    val time = instant.atZone(zone)
    val pattern = if (time.toLocalDate() == LocalDate.now(zone)) "今天 HH:mm" else "yyyy年M月d日 HH:mm"
    return time.format(DateTimeFormatter.ofPattern(pattern, Locale.CHINA))
}

/**
 * Shared width rule for the legal-document items: limit to a readable width, then centre. On wide
 * layouts this keeps each LazyColumn item in one column instead of stretching across the dialog.
 */
@Composable
fun documentModifier(): Modifier = Modifier.responsiveWidth().centeredHorizontally()

/**
 * Scrolling About page built from AboutHeader, MissionSection, CoreModulesSection and AboutFooter.
 * Footer links go straight to openInBrowser. Legal documents are stored in shownDocument and shown
 * in LegalDocumentDialog after the page, and dismissing the dialog resets shownDocument to null.
 */
@Composable
fun AboutScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val context = LocalContext.current
    val shownDocument = remember { mutableStateOf<LegalDocument?>(null) }
    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = AppDimens.ScreenBottomPadding)
                .responsiveWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            PageHeader(title = "关于学伴本", onBack = onBack)
            AboutHeader()
            MissionSection()
            CoreModulesSection()
            AboutFooter(
                onOpenLink = { url -> openInBrowser(context, url) },
                onOpenDocument = { document -> shownDocument.value = document }
            )
        }
    }
    // Read once into a local val so the null check smart-casts before the document is passed to
    // the dialog.
    val document = shownDocument.value
    if (document != null) {
        LegalDocumentDialog(document = document, onDismiss = { shownDocument.value = null })
    }
}

private fun openInBrowser(context: Context, url: String) {
    // Needs an installed app that handles ACTION_VIEW for this URL. If none exists, the tap does
    // nothing.
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
    }
}

/**
 * 68dp tile, the same size as ScreenshotThumbnail, so it lines up at the end of the thumbnail row.
 * When enabled is false the tile still draws, but pressClickable ignores taps; FeedbackSheet
 * passes false while an upload is running.
 */
@Composable
fun AddScreenshotButton(enabled: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(AppRadius.large)
    Box(
        modifier = Modifier
            .size(68.dp)
            .background(AppTheme.colors.surfaceMuted, shape)
            .border(AppTheme.hairlineWidth, AppTheme.colors.divider, shape)
            .pressClickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = AppIcons.AddPhoto,
            contentDescription = "添加截图",
            modifier = Modifier.size(22.dp),
            tint = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Main settings list. Its summaries are computed on every composition: the reminder line comes
 * from ReviewStore.load and the appearance subtitle from the theme controller's current mode. The
 * password, deletion and logout actions exist only while currentUser() is non-null. Dialogs for
 * changing the password, deleting the account, logging out and showing update results are each
 * driven by a remembered flag or value and drawn after the page.
 */
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    onOpenAppearance: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenPrivacy: () -> Unit,
    onOpenAbout: () -> Unit,
    modifier: Modifier = Modifier
) {
    ApplyScreenSystemBars()
    val context = LocalContext.current
    val authRepository = LocalAuthRepository.current
    val toastState = rememberToastState()
    val themeController = LocalThemeController.current
    // Loaded on each composition rather than remembered, so any recomposition after the reminder
    // settings change picks up the saved values. enabled chooses between the daily-time text built
    // with formatTime() and the "not enabled" text.
    val settings: ReviewReminderSettings = ReviewStore.load(context)
    val reminderSummary = if (settings.enabled) {
        "每天 " + settings.formatTime() + " 提醒到期复习"
    } else {
        "到期复习提醒 · 未开启"
    }
    val logoutDialogVisible = remember { mutableStateOf(false) }
    val changePasswordVisible = remember { mutableStateOf(false) }
    val deleteAccountVisible = remember { mutableStateOf(false) }
    val updateMessage = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Captured once, when the screen first composes. The effect below compares against it to
    // detect the move from signed in to signed out.
    val wasSignedIn = remember { mutableStateOf(authRepository.currentUser() != null) }
    val user: AuthUser? = authRepository.currentUser()
    // Leave the screen once the signed-in user goes away (logout or account deletion).
    LaunchedEffect(user) {
        // Re-reads currentUser() inside the effect instead of relying on the key, then stores the
        // result, so each relaunch compares against the latest state. Opening the screen while
        // signed out never triggers onBack, because wasSignedIn starts out false.
        val signedIn = authRepository.currentUser() != null
        if (wasSignedIn.value && !signedIn) {
            onBack()
        }
        wasSignedIn.value = signedIn
    }
    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = AppDimens.ScreenBottomPadding)
                .responsiveWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            PageHeader(title = "设置", onBack = onBack)
            SoftCard(spacing = 0.dp) {
                SettingsRow(
                    icon = AppIcons.Palette,
                    iconTint = AppTheme.colors.primary,
                    title = "外观",
                    subtitle = (themeController.mode.value as ThemeMode).title,
                    onClick = onOpenAppearance
                )
                RowDivider()
                SettingsRow(
                    icon = AppIcons.Bell,
                    iconTint = AppTheme.colors.primary,
                    title = "到期复习提醒",
                    subtitle = reminderSummary,
                    onClick = onOpenNotifications
                )
                RowDivider()
                SettingsRow(
                    icon = AppIcons.Shield,
                    iconTint = AppTheme.colors.primary,
                    title = "隐私与授权",
                    subtitle = "协议原文与你的授权",
                    onClick = onOpenPrivacy
                )
                RowDivider()
                // The check runs in the screen's coroutine scope. Its string result goes into
                // updateMessage, and a non-null message opens the result dialog further down.
                SettingsRow(
                    icon = AppIcons.Refresh,
                    iconTint = AppTheme.colors.primary,
                    title = "检查更新",
                    subtitle = "版本 2.2.1（Build 27）",
                    onClick = { scope.launch { updateMessage.value = UpdateChecker.check() } }
                )
                RowDivider()
                SettingsRow(
                    icon = AppIcons.Info,
                    iconTint = AppTheme.colors.primary,
                    title = "关于学伴本",
                    subtitle = "用科技让学习更高效，让童年更快乐。",
                    onClick = onOpenAbout
                )
            }
            // Checked on each composition. After sign-out, the password, deletion and logout
            // entries disappear as soon as the screen recomposes.
            if (authRepository.currentUser() != null) {
                SoftCard(spacing = 0.dp) {
                    LinkRow("修改密码", onClick = { changePasswordVisible.value = true })
                    RowDivider(startIndent = 16.dp)
                    LinkRow("注销账户", onClick = { deleteAccountVisible.value = true })
                }
                PlainActionButton(
                    text = "退出登录",
                    onClick = { logoutDialogVisible.value = true },
                    color = AppTheme.colors.danger
                )
            }
        }
        // Placed last in the Box so toasts draw above the scrolling column.
        ToastHost(toastState)
    }
    // onChanged only shows a toast and does not clear changePasswordVisible; the dialog goes away
    // only through onDismiss.
    if (changePasswordVisible.value) {
        ChangePasswordDialog(
            authRepository,
            onDismiss = { changePasswordVisible.value = false },
            onChanged = { toastState.show("密码已更新") }
        )
    }
    // Receives the auth repository directly. If deletion leaves currentUser() null, the effect
    // above sees the user go away and calls onBack.
    if (deleteAccountVisible.value) {
        DeleteAccountDialog(authRepository, onDismiss = { deleteAccountVisible.value = false })
    }
    // The flag is cleared before signOut so the dialog does not linger. The signed-out state then
    // hides the account entries and, through the effect above, leaves the screen.
    if (logoutDialogVisible.value) {
        ConfirmDialog(
            title = "退出登录？",
            message = "本机数据会保留，重新登录即可继续同步。",
            confirmText = "退出登录",
            onConfirm = {
                logoutDialogVisible.value = false
                authRepository.signOut()
            },
            onDismiss = { logoutDialogVisible.value = false },
            showCancel = true
        )
    }
    // A non-null message opens a single-button dialog, since showCancel defaults to false. Both
    // the button and an outside dismissal clear the message, which removes the dialog.
    val message = updateMessage.value
    if (message != null) {
        ConfirmDialog(
            title = "检查更新",
            message = message,
            confirmText = "知道了",
            onConfirm = { updateMessage.value = null },
            onDismiss = { updateMessage.value = null }
        )
    }
}

/**
 * The check icon is always laid out and only faded with alpha, so every option row keeps the same
 * layout whether selected or not. Its content description is null while hidden, so accessibility
 * services do not announce a tick that cannot be seen.
 */
@Composable
fun ThemeModeOption(mode: ThemeMode, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp)
        ) {
            Text(
                text = mode.title,
                color = AppTheme.colors.textPrimary,
                style = AppTypography.style(15.0f, AppFontWeights.Medium)
            )
            Text(
                text = mode.description,
                color = AppTheme.colors.textSecondary,
                style = AppTypography.style(12.0f, FontWeight.Normal)
            )
        }
        Icon(
            imageVector = AppIcons.Check,
            contentDescription = if (selected) "已选择" else null,
            modifier = Modifier.size(20.dp).alpha(if (selected) 1.0f else 0.0f),
            tint = AppTheme.colors.primary
        )
    }
}

/**
 * Lists every ThemeMode entry in declaration order. It ticks the entry equal to the controller's
 * current mode and calls setMode when an option is tapped. The tick follows whatever mode.value
 * holds at composition.
 */
@Composable
fun AppearanceScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val themeController = LocalThemeController.current
    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = AppDimens.ScreenBottomPadding)
                .responsiveWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            PageHeader(title = "外观", onBack = onBack)
            SoftCard(spacing = 0.dp) {
                // A divider goes before every entry except the first, so n modes give n − 1
                // separators; three modes, for example, get two dividers.
                ThemeMode.entries.forEachIndexed { index, mode ->
                    if (index > 0) {
                        RowDivider(startIndent = 16.dp)
                    }
                    ThemeModeOption(
                        mode = mode,
                        selected = themeController.mode.value == mode,
                        onClick = { themeController.setMode(mode) }
                    )
                }
            }
            Text(
                text = "「学习资料」里的内容按纸面排版，深色下仍以浅色显示。",
                modifier = Modifier.padding(horizontal = 4.dp),
                color = AppTheme.colors.textTertiary,
                style = AppTypography.style(12.0f, FontWeight.Normal)
            )
        }
    }
}

/**
 * Circular avatar holding an emoji, with two lines of fixed text beside it, vertically centred in
 * the row.
 */
@Composable
fun AuthorCard() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(42.dp).background(AppTheme.colors.primarySoft, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(text = "👨‍💻", fontSize = 22.sp)
        }
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(
                text = "木木老师",
                color = AppTheme.colors.textPrimary,
                style = AppTypography.style(14.5f, AppFontWeights.SemiBold)
            )
            Text(
                text = "10 年+ 大厂资深架构师 · 8 岁孩子的父亲",
                color = AppTheme.colors.textSecondary,
                style = AppTypography.style(12.0f, FontWeight.Normal)
            )
        }
    }
}

/**
 * Renders one content block according to its subtype; a Block of any type other than the four
 * handled here matches no branch and draws nothing. All branches use 13sp text with a 20sp line
 * height. Paragraph gets that height from BodyText's fontSize + 7 rule.
 */
@Composable
fun LegalBlockView(block: Block) {
    when (block) {
        is Paragraph -> {
            BodyText(block.text, 13.0f, AppTheme.colors.textSecondary)
        }
        is LabeledText -> {
            // The label is bold in the primary colour, and the body keeps the Text's secondary
            // colour. A space is added only when the body is non-empty, so a label "Contact" with
            // empty text renders as "Contact" with no trailing space.
            val text = buildAnnotatedString {
                withStyle(SpanStyle(color = AppTheme.colors.textPrimary, fontWeight = FontWeight.Bold)) {
                    append(block.label)
                }
                val body = block.text
                if (body.isNotEmpty()) {
                    append(" ")
                }
                append(body)
            }
            Text(
                text = text,
                color = AppTheme.colors.textSecondary,
                style = AppTypography.style(13.0f, FontWeight.Normal).copy(lineHeight = 20.sp)
            )
        }
        is BulletList -> {
            Column(verticalArrangement = Arrangement.spacedBy(9.dp)) {
                for (bullet in block.items) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // 5dp dot pushed 7dp down. That places it near the middle of the first
                        // 20sp text line, since (20 − 5) / 2 is about 7, rather than at the row's
                        // top.
                        Box(
                            modifier = Modifier
                                .padding(top = 7.dp)
                                .size(5.dp)
                                .background(AppTheme.colors.primary.copy(alpha = 0.45f), CircleShape)
                        )
                        // An optional SemiBold label is followed directly by the text with no
                        // separator, so any spacing or punctuation between them must be part of
                        // the strings.
                        val text = buildAnnotatedString {
                            val label = bullet.label
                            if (label != null) {
                                withStyle(SpanStyle(color = AppTheme.colors.textPrimary, fontWeight = FontWeight.SemiBold)) {
                                    append(label)
                                }
                            }
                            append(bullet.text)
                        }
                        // weight(1f) makes long bullet text wrap inside the space to the right of
                        // the dot, instead of pushing past the row.
                        Text(
                            text = text,
                            modifier = Modifier.weight(1f),
                            color = AppTheme.colors.textSecondary,
                            style = AppTypography.style(13.0f, FontWeight.Normal).copy(lineHeight = 20.sp)
                        )
                    }
                }
            }
        }
        is Notice -> {
            // Warning-style block: full width, with danger-coloured text on the danger container
            // colour inside a rounded box.
            Text(
                text = block.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.dangerContainer, RoundedCornerShape(AppRadius.medium))
                    .padding(12.dp),
                color = AppTheme.colors.danger,
                style = AppTypography.style(13.0f, AppFontWeights.Medium).copy(lineHeight = 20.sp)
            )
        }
    }
}

/**
 * The line height is always fontSize + 7 sp: 13 gives 20sp, 13.5 gives 20.5sp and 12 gives 19sp.
 */
@Composable
fun BodyText(text: String, fontSize: Float, color: Color) {
    Text(
        text = text,
        color = color,
        style = AppTypography.style(fontSize, FontWeight.Normal).copy(lineHeight = (7 + fontSize).sp)
    )
}

/**
 * Centred logo, app name, version line and two-colour slogan. The slogan is one AnnotatedString,
 * so both coloured halves wrap together as a single centred paragraph.
 */
@Composable
fun AboutHeader() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.brand_logo),
            contentDescription = null,
            modifier = Modifier.size(84.dp)
        )
        Text(
            text = "学伴本",
            modifier = Modifier.padding(top = 12.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTypography.display(28.0f)
        )
        // fontFeatureSettings = null removes any font features the base style carries, for this
        // line only.
        Text(
            text = "版本 2.2.1（Build 27）",
            modifier = Modifier.padding(top = 6.dp),
            color = AppTheme.colors.textTertiary,
            style = AppTypography.style(12.0f, FontWeight.Normal).copy(fontFeatureSettings = null)
        )
        val slogan = buildAnnotatedString {
            withStyle(SpanStyle(color = AppTheme.colors.textPrimary)) {
                append("把童年还给孩子，")
            }
            withStyle(SpanStyle(color = AppTheme.colors.accent)) {
                append("把高效留给学习")
            }
        }
        Text(
            text = slogan,
            modifier = Modifier.padding(top = 14.dp),
            textAlign = TextAlign.Center,
            style = AppTypography.style(15.0f, AppFontWeights.Medium)
        )
    }
}

/**
 * Wrapper around Material's AlertDialog. With showCancel true it adds a Cancel TextButton wired to
 * onDismiss and shows the confirm label in the danger colour; with false, dismissButton is null
 * and the label uses the primary colour. Tapping outside or pressing back calls onDismiss in both
 * cases. Neither callback closes the dialog here, so callers must clear their own visibility
 * state.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    showCancel: Boolean = false
) {
    val dismissButton: (@Composable () -> Unit)? = if (showCancel) {
        { TextButton(onClick = onDismiss) { Text(text = "取消") } }
    } else {
        null
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text(
                    text = confirmText,
                    color = if (showCancel) AppTheme.colors.danger else AppTheme.colors.primary
                )
            }
        },
        dismissButton = dismissButton,
        title = { Text(text = title) },
        text = { Text(text = message) },
        containerColor = AppTheme.colors.dialogBackground
    )
}

/**
 * Title card at index 0 of LegalDocumentDialog's list. Its close icon calls the same onDismiss the
 * dialog was given. Because it is a list item, it scrolls away with the content.
 */
@Composable
fun DocumentHeaderCard(document: LegalDocument, onClose: () -> Unit) {
    SoftCard(modifier = documentModifier()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = document.title,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.textPrimary,
                style = AppTypography.style(16.0f, AppFontWeights.SemiBold)
            )
            Icon(
                imageVector = AppIcons.Close,
                contentDescription = "关闭",
                modifier = Modifier.size(20.dp).pressClickable(onClick = onClose),
                tint = AppTheme.colors.textSecondary
            )
        }
    }
}

/**
 * Card with a single guide row; the caller decides what opening the guide does.
 */
@Composable
fun HelpEntryCard(onOpenGuide: () -> Unit) {
    SoftCard {
        LinkRow("使用指南", onClick = onOpenGuide)
    }
}

/**
 * Intro card at index 1 of LegalDocumentDialog's list, which is one reason sections start at index
 * 2.
 */
@Composable
fun DocumentIntroCard(document: LegalDocument) {
    SoftCard(modifier = documentModifier()) {
        IntroText(document.intro)
    }
}

/**
 * Two-line form of LinkRow with the same padding and 15dp chevron. The text column takes the
 * leftover width, so the chevron stays at the right edge.
 */
@Composable
fun LinkRowWithSubtitle(title: String, subtitle: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pressClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp)
        ) {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTypography.style(14.0f, AppFontWeights.Medium)
            )
            Text(
                text = subtitle,
                color = AppTheme.colors.textSecondary,
                style = AppTypography.style(11.5f, FontWeight.Normal)
            )
        }
        Icon(
            imageVector = AppIcons.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Plain tappable row: a title that takes the leftover width, then a chevron. Its 16dp horizontal
 * padding is the inset that the 16dp divider indents elsewhere line up with.
 */
@Composable
fun LinkRow(title: String, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pressClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTypography.style(14.0f, AppFontWeights.Medium)
        )
        Icon(
            imageVector = AppIcons.ChevronRight,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = AppTheme.colors.textSecondary
        )
    }
}

/**
 * Always passes null as the section index, so documents opened from here start at the top of the
 * dialog.
 */
@Composable
fun AgreementDocumentsSection(onOpenDocument: (LegalDocument, Int?) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        SectionLabel("协议原文")
        SoftCard(spacing = 0.dp) {
            LinkRow("用户协议", onClick = { onOpenDocument(LegalDocuments.userAgreement, null) })
            RowDivider(startIndent = 16.dp)
            LinkRow("隐私政策", onClick = { onOpenDocument(LegalDocuments.privacyPolicy, null) })
        }
    }
}

/**
 * Shown by MyFeedbackScreen only once loading has finished with an empty list; while the list is
 * null, skeletons are shown instead.
 */
@Composable
fun EmptyFeedbackState() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 60.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = AppIcons.Inbox,
            contentDescription = null,
            modifier = Modifier.size(34.dp),
            tint = AppTheme.colors.textSecondary
        )
        Text(
            text = "还没有提交过反馈",
            color = AppTheme.colors.textPrimary,
            style = AppTypography.style(15.0f, AppFontWeights.Medium)
        )
        Text(
            text = "遇到问题或有想法，随时回上一页告诉我们。",
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTypography.style(13.0f, FontWeight.Normal)
        )
    }
}

/**
 * Lays StudyContent.features out as a grid with 4 columns on wide layouts and 2 otherwise, one Row
 * per chunk. IntrinsicSize.Max sizes each Row to its tallest card, and fillMaxHeight stretches the
 * other cards to match. Titles and briefs are cut to one line with an ellipsis.
 */
@Composable
fun CoreModulesSection() {
    val columns = if (LocalWideLayout.current) 4 else 2
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionTitle("四大核心模块")
        // chunked splits the list in order, so five features with 2 columns give rows of 2, 2 and
        // 1.
        for (row in StudyContent.features.chunked(columns)) {
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                for (feature in row) {
                    // cardSurface and padding wrap the content first; fillMaxHeight then stretches
                    // the card to the row height set by IntrinsicSize.Max.
                    Column(
                        modifier = Modifier.weight(1f).cardSurface().padding(14.dp).fillMaxHeight(),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        IconTile(icon = feature.icon, tint = AppTheme.colors.primary, size = 36.dp, cornerRadius = 15.dp)
                        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
                            Text(
                                text = feature.title,
                                color = AppTheme.colors.textPrimary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.style(14.5f, AppFontWeights.Medium)
                            )
                            Text(
                                text = feature.brief,
                                color = AppTheme.colors.textSecondary,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.style(12.0f, FontWeight.Normal)
                            )
                        }
                    }
                }
                // Keep the last row's cards as wide as the others.
                repeat(columns - row.size) {
                    // In a row of 2 columns holding 1 card, 2 − 1 = 1 empty weighted Box fills the
                    // missing cell, so the lone card keeps half the width. Full rows add none.
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * One submitted feedback. Its type and status arrive as raw values and are matched against
 * FeedbackType.value and FeedbackStatus.key. Unknown values fall back to OTHER and Pending instead
 * of failing. The reply bubble appears only for a non-null, non-empty reply.
 */
@Composable
fun FeedbackCard(feedback: Feedback) {
    SoftCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RowTitle((FeedbackType.entries.firstOrNull { it.value == feedback.type } ?: FeedbackType.OTHER).label, Modifier.weight(1f))
            FeedbackStatusChip(FeedbackStatus.entries.firstOrNull { it.key == feedback.status } ?: FeedbackStatus.Pending)
        }
        BodyText(feedback.content, 13.5f, AppTheme.colors.textSecondary)
        val reply = feedback.reply
        if (!reply.isNullOrEmpty()) {
            OfficialReplyBubble(reply, feedback.repliedAt)
        }
    }
}

/**
 * Placeholder shaped like FeedbackCard. index is passed to shimmer and, through index % 3, picks
 * one of three line-width pairs, so neighbouring skeletons differ. For example, index 4 gives
 * variant 1, with lines at 88% and 40% width. index must be non-negative, because a negative
 * remainder would index outside the lists.
 */
@Composable
fun FeedbackSkeleton(index: Int) {
    Column(
        modifier = Modifier.cardSurface().shimmer(index),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            SkeletonAvatar(size = 14.dp)
            SkeletonBar(width = 48.dp, height = 10.dp)
            Box(modifier = Modifier.weight(1f))
            SkeletonBar(width = 40.dp, height = 10.dp)
        }
        Column {
            val variant = index % 3
            SkeletonLine(fraction = listOf(0.94f, 0.88f, 0.9f)[variant], height = 14.dp)
            SkeletonLine(fraction = listOf(0.6f, 0.4f, 0.72f)[variant], height = 14.dp)
        }
        SkeletonBar(width = 84.dp, height = 9.dp, modifier = Modifier.padding(top = 2.dp))
    }
}

/**
 * Modal sheet for writing feedback. Remembered state holds the type (FEATURE by default), the
 * text, the contact, the uploaded screenshot URLs, the uploading and submitting flags, and the
 * last error. Images are uploaded as soon as they are picked, and only the returned URLs are kept.
 * Submit sends type, text, contact and URLs to the view model; on success it calls onSubmitted and
 * then onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedbackSheet(viewModel: FeedbackViewModel, onDismiss: () -> Unit, onSubmitted: () -> Unit) {
    val context = LocalContext.current
    val authRepository = LocalAuthRepository.current
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded opens the sheet fully expanded instead of stopping at half height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val selectedType = remember { mutableStateOf(FeedbackType.FEATURE) }
    val content = remember { mutableStateOf("") }
    val contact = remember { mutableStateOf("") }
    val screenshots = remember { mutableStateOf<List<String>>(emptyList()) }
    val uploading = remember { mutableStateOf(false) }
    val submitting = remember { mutableStateOf(false) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // GetContent delivers a null Uri when the picker is cancelled, and that case is ignored.
    val pickLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                // uploading disables both the add tile and the submit button. It is reset after
                // both success and failure, because runCatching keeps an exception from skipping
                // the reset line.
                uploading.value = true
                // The whole image is read into memory and uploaded. On success its URL is
                // appended, so screenshots stay in pick order. On failure the exception message
                // replaces the error text, and a null message clears it.
                runCatching { viewModel.uploadImage(context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }) }
                    .onSuccess { url -> screenshots.value = screenshots.value + url }
                    .onFailure { errorMessage.value = it.message }
                uploading.value = false
            }
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = AppTheme.colors.sheetBackground
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp).padding(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            RowTitle("提交反馈")
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                FeedbackType.entries.forEach { type ->
                    FeedbackTypeChip(
                        type = type,
                        selected = selectedType.value == type,
                        onClick = { selectedType.value = type }
                    )
                }
            }
            OutlinedTextField(
                value = content.value,
                onValueChange = { content.value = it },
                modifier = Modifier.fillMaxWidth()
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Removal uses list minus, which drops only the first entry equal to url. If the
                // same URL is present twice, one tap removes one copy.
                screenshots.value.forEach { url ->
                    ScreenshotThumbnail(url, onRemove = { screenshots.value = screenshots.value - url })
                }
                AddScreenshotButton(enabled = !uploading.value, onClick = { pickLauncher.launch("image/*") })
            }
            OutlinedTextField(
                value = contact.value,
                onValueChange = { contact.value = it },
                modifier = Modifier.fillMaxWidth()
            )
            // Shows the last upload or submit error in red 12sp text below the contact field.
            val error = errorMessage.value
            if (error != null) {
                BodyText(error, 12.0f, AppTheme.colors.danger)
            }
            // If a submit is already in flight, the check returns early, so repeated taps send
            // only once. The flag is cleared after the request settles, whether it succeeded or
            // failed.
            Button(
                onClick = {
                    if (submitting.value) return@Button
                    submitting.value = true
                    scope.launch {
                        // On failure the sheet stays open and shows the exception message, or a
                        // fixed retry text when the exception has none.
                        runCatching { viewModel.submitFeedback(selectedType.value, content.value, contact.value, screenshots.value) }
                            .onSuccess {
                                onSubmitted()
                                onDismiss()
                            }
                            .onFailure { errorMessage.value = it.message ?: "提交失败，请稍后再试" }
                        submitting.value = false
                    }
                },
                enabled = !uploading.value,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(text = "提交")
            }
        }
    }
}

/**
 * History page with its own FeedbackViewModel, remembered for this composition and loaded once
 * when the screen enters. _feedbackHistory drives three states: null shows three skeleton cards,
 * an empty list shows the empty state, and otherwise there is one FeedbackCard per entry in list
 * order.
 */
@Composable
fun MyFeedbackScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val viewModel = remember { FeedbackViewModel() }
    LaunchedEffect(Unit) {
        viewModel.loadFeedbacks()
    }
    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = AppDimens.ScreenBottomPadding)
                .responsiveWidth(),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            PageHeader(title = "我的反馈", onBack = onBack)
            // Collected as state, so the page recomposes from skeletons to content when the
            // history arrives.
            val feedbacks = viewModel._feedbackHistory.collectAsState().value
            if (feedbacks == null) {
                for (index in 0 until 3) {
                    FeedbackSkeleton(index)
                }
            } else if (feedbacks.isEmpty()) {
                EmptyFeedbackState()
            } else {
                for (feedback in feedbacks) {
                    FeedbackCard(feedback)
                }
            }
        }
    }
}

/**
 * Card with two entries: compose a new feedback, and open the history with the summary text
 * computed by HelpFeedbackScreen.
 */
@Composable
fun FeedbackEntryCard(summary: String, onCompose: () -> Unit, onOpenHistory: () -> Unit) {
    SoftCard(spacing = 0.dp) {
        LinkRow("提交反馈", onClick = onCompose)
        RowDivider(startIndent = 16.dp)
        LinkRowWithSubtitle("我的反馈", summary, onClick = onOpenHistory)
    }
}

/**
 * Shared 14sp medium title. The optional modifier lets FeedbackCard give it weight(1f), so the
 * status chip sits at the right.
 */
@Composable
fun RowTitle(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textPrimary,
        style = AppTypography.style(14.0f, AppFontWeights.Medium)
    )
}

/**
 * Help and feedback hub. Its FeedbackViewModel loads when the screen enters and again whenever the
 * signed-in user id changes, and the same instance is handed to FeedbackSheet. Both feedback
 * actions check currentUser() at tap time; when nobody is signed in, they ask the login prompt
 * instead of proceeding.
 */
@Composable
fun HelpFeedbackScreen(onBack: () -> Unit, onOpenMyFeedback: () -> Unit, modifier: Modifier = Modifier) {
    ApplyScreenSystemBars()
    val authRepository = LocalAuthRepository.current
    val loginPrompt = LocalLoginPrompt.current
    val toastState = rememberToastState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel = remember { FeedbackViewModel() }
    val composerVisible = remember { mutableStateOf(false) }
    val user: AuthUser? = authRepository.currentUser()
    val userId = user?.id
    // Keyed on the id rather than the user object, so login, logout or an account switch reloads
    // the history, while a new user object with the same id does not.
    LaunchedEffect(userId) {
        viewModel.loadFeedbacks()
    }
    Box(modifier = Modifier.fillMaxSize().screenBackground()) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = AppDimens.ScreenBottomPadding)
                .responsiveWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            PageHeader(title = "帮助与反馈", onBack = onBack)
            // Launched in the screen's coroutine scope and given this screen's toast state along
            // with the context.
            HelpEntryCard(onOpenGuide = { scope.launch { HelpCenter.open(context, toastState) } })
            val feedbacks = viewModel._feedbackHistory.collectAsState().value
            // The checks run in order. A null list (still loading) shows a generic prompt, and an
            // empty list says nothing was submitted. Unread replies take priority over counts.
            // Otherwise counts are shown: 5 entries with 2 replied give "5 条 · 2 条已回复", and 3 with
            // none replied give "3 条，等待处理中".
            val summary = if (feedbacks == null) {
                "查看提交记录与回复"
            } else if (feedbacks.isEmpty()) {
                "还没有提交过"
            } else if (FeedbackBadge.getHasUnreadReplies()) {
                "有新回复，点开查看"
            } else {
                // A reply counts only when it is non-null and non-empty, the same test
                // FeedbackCard uses to show the reply bubble.
                val repliedCount = feedbacks.count { !it.reply.isNullOrEmpty() }
                val size = feedbacks.size
                if (repliedCount > 0) {
                    "$size 条 · $repliedCount 条已回复"
                } else {
                    "$size 条，等待处理中"
                }
            }
            FeedbackEntryCard(
                summary = summary,
                onCompose = {
                    if (authRepository.currentUser() != null) {
                        composerVisible.value = true
                    } else {
                        loginPrompt.requestLogin()
                    }
                },
                onOpenHistory = {
                    if (authRepository.currentUser() != null) {
                        onOpenMyFeedback()
                    } else {
                        loginPrompt.requestLogin()
                    }
                }
            )
        }
        ToastHost(toastState)
    }
    // The sheet is composed after the Box. onSubmitted only shows a thank-you toast, and the sheet
    // closes through onDismiss, which it calls right after.
    if (composerVisible.value) {
        FeedbackSheet(
            viewModel = viewModel,
            onDismiss = { composerVisible.value = false },
            onSubmitted = { toastState.show("感谢你的反馈") }
        )
    }
}

/**
 * Full-screen reader that shows a LegalDocument as one LazyColumn: header card, intro card, one
 * item per section, then the version note. A non-null initialSection scrolls to that section once
 * after composition; changing it runs the scroll again.
 */
@Composable
fun LegalDocumentDialog(document: LegalDocument, onDismiss: () -> Unit, initialSection: Int? = null) {
    val context = LocalContext.current
    val listState = rememberLazyListState()
    LaunchedEffect(initialSection) {
        if (initialSection != null) {
            // The header and intro occupy indices 0 and 1, so section i sits at list index i + 2;
            // initialSection 0 scrolls to index 2, the first section. Adding or removing items
            // before the sections means this offset has to change with them.
            listState.scrollToItem(initialSection + 2)
        }
    }
    FullScreenDialog(onDismiss = onDismiss) {
        LazyColumn(state = listState, modifier = Modifier.fillMaxSize()) {
            item { DocumentHeaderCard(document, onClose = onDismiss) }
            item { DocumentIntroCard(document) }
            // Each Section becomes its own lazy item rendered by LegalSectionView, so long
            // documents compose only the sections on screen.
            items(document.sections) { section -> LegalSectionView(section) }
            item { DocumentVersionNote(document) }
        }
    }
}
