/*
 * Builds the shared Compose pieces for showing gift cards: a single card shell, a list that falls
 * back to an empty state, and a modal bottom sheet that combines them. The sheet switches between
 * purchased and received cards with a tab. Purchased cards are further filtered by a row of tier
 * chips. Both tabs pass their cards to renderCardList, which wraps each one in renderCard. The
 * sheet keeps its tab and selected tier as remembered state, and every card action leaves through
 * a callback, so the sheet itself never changes a card.
 */
package app.gift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.study2.GiftCardTier
import app.ui2.AppFontWeights
import app.ui2.AppIcons
import app.ui2.Card
import app.ui2.EmptyStateIcon
import app.ui2.TextStyles
import app.ui2.currentAppTheme
import com.valvito.app.core.model.GiftCard
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * GiftCard 共享 UI 组件。
 */
object GiftCardUi {

    /**
     * Shared formatter that writes year, month and day without zero padding, using Chinese unit
     * characters and Locale.CHINA.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("yyyy年M月d日", Locale.CHINA)

    /**
     * 渲染单张 GiftCard 的标准卡片容器；已兑换、已过期或已作废的卡片半透明显示。
     * @param leading 卡片左侧内容，由调用者决定，传 null 就不显示。
     * @param body 卡片正文内容，由调用者决定。
     */
    @Composable
    fun renderCard(
        card: GiftCard,
        leading: (@Composable () -> Unit)?,
        body: @Composable () -> Unit,
    ) {
        // The status match is exact and case-sensitive, so a status of "expired" renders at alpha
        // 0.55, while any other value, including an unknown one, renders fully opaque.
        val dimmed = card.status in setOf("redeemed", "expired", "voided")
        Card(
            modifier = Modifier.alpha(if (dimmed) 0.55f else 1f),
        ) {
            Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The circular clip and the 10 dp gap are added only when leading is non-null;
                    // otherwise the body starts at the card's left edge.
                    if (leading != null) {
                        Box(modifier = Modifier.clip(CircleShape),
                            content = { leading() })
                        Spacer(Modifier.width(10.dp))
                    }
                    // weight(1f) gives the body all the width left after the leading slot, so long
                    // text wraps instead of widening the row.
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) { body() }
                }
            }
        }
    }

    /**
     * 带空状态的卡片列表；列表为空时显示图标、标题和副标题。
     */
    @Composable
    fun renderCardList(
        cards: List<GiftCard>,
        emptyTitle: String,
        emptySubtitle: String,
        leadingFor: ((GiftCard) -> (@Composable () -> Unit)?)? = null,
        body: @Composable (GiftCard) -> Unit,
    ) {
        // An empty list is replaced by a centred placeholder at least 240 dp tall, so the area
        // keeps a visible height when a filter leaves nothing to show.
        if (cards.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth().heightIn(min = 240.dp).padding(vertical = 32.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                EmptyStateIcon(icon = AppIcons.GiftCardEmpty)
                Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(text = emptyTitle, style = TextStyles.textStyle(
                        17f, AppFontWeights.Bold
                    ), color = currentAppTheme().textPrimary)
                    Text(
                        text = emptySubtitle,
                        style = TextStyles.textStyle(13f, FontWeight.Normal),
                        color = currentAppTheme().textSecondary,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        } else {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                // leadingFor is evaluated per card; when it is null, or returns null for a card,
                // that card gets no leading slot.
                cards.forEach { card -> renderCard(card = card, leading = leadingFor?.invoke(card)) { body(card) } }
            }
        }
    }

    /**
     * 礼品卡底部弹窗：分「购买的」与「收到的」两个标签，购买的卡片再按 [GiftCardTier] 分组。
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun renderGiftCardSheet(
        purchased: List<GiftCard>,
        received: List<GiftCard>,
        notice: String?,
        onSend: (GiftCard) -> Unit,
        onSelfUse: (GiftCard) -> Unit,
        onPoster: (GiftCard) -> Unit,
        onShare: (GiftCard) -> Unit,
        onRevoke: (GiftCard) -> Unit,
        onRedeem: (GiftCard) -> Unit,
        onDismiss: () -> Unit,
    ) {
        // skipPartiallyExpanded opens the sheet straight to full height instead of stopping at a
        // half-expanded state.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // The tab state is a plain string, and only "purchased" maps to index 0 in the TabRow
        // below, so any other value shows the received tab.
        val tab = remember { mutableStateOf("purchased") }
        // 只有存在 Lapsed 卡片时才追加 Lapsed 分组
        val tiers = remember(purchased) {
            // Lapsed is appended after the default tiers, so its chip comes last, and the tier
            // list is rebuilt only when purchased changes.
            if (purchased.any { GiftCardTier.of(it) == GiftCardTier.Lapsed }) {
                GiftCardTier.defaultTiers + GiftCardTier.Lapsed
            } else {
                GiftCardTier.defaultTiers
            }
        }
        // 初始选中第一个有卡片的分组，都没有时选 ToGive
        val selectedTier = remember {
            // This remember has no key, so the initial pick runs once each time the sheet enters
            // composition. For example, if the first tier has no cards but the second does, the
            // second tier starts selected.
            mutableStateOf(
                tiers.firstOrNull { tier -> purchased.any { GiftCardTier.of(it) == tier } } ?: GiftCardTier.ToGive
            )
        }
        LaunchedEffect(purchased) {
            // When purchased changes and the selected tier is left with no cards, the selection
            // moves to the first tier that has any. If no tier has cards, the old tier stays
            // selected and the list below shows its empty state.
            if (purchased.none { GiftCardTier.of(it) == selectedTier.value }) {
                tiers.firstOrNull { tier -> purchased.any { GiftCardTier.of(it) == tier } }
                    ?.let { selectedTier.value = it }
            }
        }
        ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // A null notice adds nothing, so the tabs sit at the top of the sheet.
                if (notice != null) {
                    Text(text = notice, style = TextStyles.textStyle(13f, FontWeight.Normal), color = currentAppTheme().textSecondary)
                }
                TabRow(selectedTabIndex = if (tab.value == "purchased") 0 else 1) {
                    Tab(selected = tab.value == "purchased", onClick = { tab.value = "purchased" }, text = { Text("购买的") })
                    Tab(selected = tab.value == "received", onClick = { tab.value = "received" }, text = { Text("收到的") })
                }
                if (tab.value == "purchased") {
                    // One chip is drawn per entry in tiers, in list order, labelled with the
                    // tier's declared name.
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        tiers.forEach { tier ->
                            FilterChip(
                                selected = selectedTier.value == tier,
                                onClick = { selectedTier.value = tier },
                                label = { Text(tier.name) },
                            )
                        }
                    }
                    // The purchased list is filtered to the selected tier on every recomposition.
                    // No leadingFor is passed, so these cards have no leading slot.
                    renderCardList(
                        cards = purchased.filter { GiftCardTier.of(it) == selectedTier.value },
                        emptyTitle = "暂无礼品卡",
                        emptySubtitle = "购买的礼品卡会显示在这里",
                    ) { card ->
                        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            // Each button only forwards the card to its callback, and the sheet
                            // records nothing about which action was taken.
                            TextButton(onClick = { onSend(card) }) { Text("转赠") }
                            TextButton(onClick = { onSelfUse(card) }) { Text("自用") }
                            TextButton(onClick = { onPoster(card) }) { Text("海报") }
                            TextButton(onClick = { onShare(card) }) { Text("分享") }
                            TextButton(onClick = { onRevoke(card) }) { Text("撤回") }
                        }
                    }
                } else {
                    // Received cards are shown without tier filtering and offer only the redeem
                    // action.
                    renderCardList(
                        cards = received,
                        emptyTitle = "暂无收到的礼品卡",
                        emptySubtitle = "收到的礼品卡会显示在这里",
                    ) { card ->
                        TextButton(onClick = { onRedeem(card) }) { Text("兑换") }
                    }
                }
            }
        }
    }
}
