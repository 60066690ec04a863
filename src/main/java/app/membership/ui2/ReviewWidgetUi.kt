/*
 * Builds the Compose screen for the review home-screen widget. It has a style picker with an add
 * button, manual setup steps, and a data card with a refresh button. ReviewWidgetScreen loads the
 * stored snapshot and refreshes it each time the current child's id changes. StyleSection gets
 * that snapshot, or sample preview data when it is invalid or empty. componentDataSection gets the
 * raw snapshot. Add calls requestPinWidget with the chosen brand, refresh runs refresher.refresh
 * in the screen's coroutine scope, and toasts from both paths appear in a ToastHost drawn over the
 * scrolling column.
 */
package app.membership.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.valvito.app.core.widget.ReviewWidgetSnapshot
import app.ui2.AppCard
import app.ui2.EmphasisWeight
import app.ui2.PageTopBar
import app.ui2.PillOption
import designsystem.PillRow
import app.ui2.ScreenBottomPadding
import app.ui2.StrongWeight
import app.ui2.ToastHost
import app.ui2.currentAppTheme
import app.ui2.readableWidth
import app.ui2.rememberToastState
import app.ui2.screenBackground
import app.ui2.textStyle
import kotlinx.coroutines.launch
import app.login.LocalChildStore as LocalChildSession
import app.review.ui.WidgetBrand
import reviewwidget.requestPinWidget
import session.WidgetRefresher
import app.widget.ReviewWidgetStore

/**
 * Style options shown as preview chips: brand, white and panda.
 */
val styleOptions = listOf(
    Triple(WidgetBrand.Brand, "主色", "品牌主色底、白字，桌面上最醒目。"),
    Triple(WidgetBrand.White, "白卡", "白底浅描边，跟着系统深浅色走，放在哪张壁纸上都干净。"),
    Triple(WidgetBrand.Panda, "熊猫", "白底配熊猫捧书，跟着系统深浅色走，孩子会喜欢。")
)

@Composable
fun StyleSection(snapshot: ReviewWidgetSnapshot, onBrandChange: (WidgetBrand) -> Unit) {
    // The chosen chip is kept with rememberSaveable, so it survives recreation of the screen, and
    // it starts on the Brand style.
    var selected by rememberSaveable { mutableStateOf(WidgetBrand.Brand) }
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        SectionTitle("三种样式")
        Text(
            "点击标签预览样式，再点「添加」放到桌面；三款可以同时放。",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = currentAppTheme().textSecondary,
            style = textStyle(12.5f, FontWeight.Normal)
        )
        // Each triple becomes a chip keyed by its WidgetBrand. The hint is dropped here and shown
        // only in the StyleItem card.
        PillRow(
            options = styleOptions.map { (brand, label, _) -> PillOption(brand, label) },
            selected = selected,
            onSelect = { selected = it },
            selectedColor = currentAppTheme().brand,
            equalWidth = true
        )
        // first throws if nothing matches, so selected must always be one of the brands listed in
        // styleOptions.
        val item = styleOptions.first { it.first == selected }
        // Keyed by style so each preview keeps its own state when switching chips.
        key(item.first) {
            StyleItem(snapshot = snapshot, brand = item.first, label = item.second, hint = item.third, onBrandChange = onBrandChange)
        }
    }
}

@Composable
fun SectionTitle(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 4.dp),
        color = currentAppTheme().textPrimary,
        style = textStyle(14f, StrongWeight)
    )
}

@Composable
fun DataRow(label: String, value: String) {
    // With Arrangement.Start alone, both texts would sit together on the left.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = currentAppTheme().textSecondary, style = textStyle(13.5f, FontWeight.Normal))
        // The weighted spacer takes all leftover width, which pushes the value text to the right
        // edge.
        Spacer(Modifier.weight(1f))
        Text(value, color = currentAppTheme().textPrimary, style = textStyle(14f, EmphasisWeight))
    }
}

@Composable
fun StyleItem(
    snapshot: ReviewWidgetSnapshot,
    brand: WidgetBrand,
    label: String,
    hint: String,
    onBrandChange: (WidgetBrand) -> Unit
) {
    // Label, hint and button all go into one AppCard.
    AppCard {
        Text(label, color = currentAppTheme().textPrimary, style = textStyle(14.5f, EmphasisWeight))
        Text(hint, color = currentAppTheme().textSecondary, style = textStyle(12.5f, FontWeight.Normal))
        // The button only passes this item's brand upward; the caller decides what adding does.
        Button(onClick = { onBrandChange(brand) }) { Text("添加") }
    }
}

@Composable
fun componentDataSection(snapshot: ReviewWidgetSnapshot?, hasChild: Boolean, onRefresh: () -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionTitle("小组件数据")
        AppCard {
            // A null snapshot shows 0 for both counts instead of hiding the rows.
            DataRow("待复习", (snapshot?.dueCount ?: 0).toString())
            DataRow("今日已复习", (snapshot?.reviewedCount ?: 0).toString())
            // Refresh is disabled while no child is selected, because the caller passes hasChild
            // from session.currentChild.
            Button(onClick = onRefresh, enabled = hasChild) { Text("刷新") }
        }
        Text(
            "小组件的数字来自你上一次打开 App 时拉到的数据，复习完会自动更新。",
            modifier = Modifier.padding(horizontal = 4.dp),
            color = currentAppTheme().textTertiary,
            style = textStyle(12f, FontWeight.Normal)
        )
    }
}

/**
 * Numbered row: a round badge with the number, then a title and a description.
 */
@Composable
fun StatsRow(count: Int, label: String, hint: String) {
    Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.Top) {
        // A fixed 24dp circle in the theme's brand colour holds the centred number.
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(currentAppTheme().brand, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(count.toString(), color = Color.White, style = textStyle(13f, StrongWeight))
        }
        Column(verticalArrangement = Arrangement.spacedBy(3.dp)) {
            Text(label, color = currentAppTheme().textPrimary, style = textStyle(14.5f, EmphasisWeight))
            Text(hint, color = currentAppTheme().textSecondary, style = textStyle(12.5f, FontWeight.Normal))
        }
    }
}

@Composable
fun manualAddSection() {
    Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
        SectionTitle("手动添加")
        AppCard {
            Text(
                "部分机型如果长按 → 「添加小组件」没找到下面入口，可以在这里手动添加。",
                color = currentAppTheme().textSecondary,
                style = textStyle(12.5f, FontWeight.Normal)
            )
            // The step numbers are passed in by hand, so they must be kept in order if steps are
            // added or removed.
            StatsRow(1, "回到桌面，长按空白处", "底部出现「小组件」入口")
            StatsRow(2, "点「小组件」，找到「错题管家」", "三种样式并排：今日复习（主色 / 白卡 / 熊猫），左右滑动挑一款")
            StatsRow(3, "长按小组件拖到桌面", "小 / 中两种尺寸都支持，放好后点它直接进今日复习")
        }
    }
}

/**
 * Rounded frame of the given widget size; with [fillWidth] it takes the full width and keeps the height.
 */
@Composable
fun WidgetPreviewFrame(size: DpSize, fillWidth: Boolean = false, content: @Composable () -> Unit) {
    val context = LocalContext.current
    val shape = RoundedCornerShape(22.dp)
    val previewState = remember { mutableStateOf<Any?>(null) }
    // The width is either the full available width or size.width, and the height is always
    // size.height. Clipping to the 22dp rounded shape cuts off any content that reaches past the
    // corners.
    BoxWithConstraints(
        (if (fillWidth) Modifier.fillMaxWidth() else Modifier.width(size.width))
            .height(size.height)
            .clip(shape)
    ) {
        content()
    }
}

@Composable
fun ReviewWidgetScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val session = LocalChildSession.current
    val scope = rememberCoroutineScope()
    val toastState = rememberToastState()
    val refresher = remember { WidgetRefresher() }
    // The store is read once when the snapshot state is first remembered. After that, only the
    // refresh calls replace the value.
    val snapshotState = remember { mutableStateOf(ReviewWidgetStore.load(context)) }
    val childId = session.currentChild?.id
    // Keyed on childId, this refresh runs on first composition, even when childId is null, and
    // runs again with the previous run cancelled whenever the child changes.
    LaunchedEffect(childId) {
        snapshotState.value = refresher.refresh(context, session, childId)
    }
    // Style previews fall back to sample data when there is nothing real to show yet.
    val previewSnapshot = snapshotState.value
        ?.takeIf { it.isValid && it.reviewedCount + it.dueCount > 0 }
        ?: ReviewWidgetSnapshot.Preview
    Box(Modifier.fillMaxSize().screenBackground()) {
        // Insets padding comes before verticalScroll, so the status bar area stays outside the
        // scroll. The paddings after it belong to the scrolled content and move with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(WindowInsets.statusBars)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .padding(top = 10.dp, bottom = ScreenBottomPadding)
                .readableWidth(),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            PageTopBar("桌面小组件", onBack)
            // The preview card's add button asks the system to pin a widget of the chosen brand
            // and reports the outcome through the shared toast state.
            StyleSection(previewSnapshot) { brand -> requestPinWidget(context, brand, toastState) }
            manualAddSection()
            // This gets the raw snapshot, not previewSnapshot, so the data card never shows sample
            // numbers.
            componentDataSection(snapshotState.value, session.currentChild != null) {
                scope.launch {
                    // This refresh uses the childId read during the current composition, and it
                    // also passes toastState. Whether it or the LaunchedEffect refresh finishes
                    // last decides the stored value.
                    snapshotState.value = refresher.refresh(context, session, childId, toastState)
                }
            }
        }
        // ToastHost comes after the Column inside the Box, so it draws on top of the scrolling
        // content.
        ToastHost(toastState)
    }
}
