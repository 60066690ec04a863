/*
 * Builds the body of the referral invite screen as a composable lambda over a BoxWithConstraints
 * scope. The available width decides a wide or narrow layout. A vertically scrolling column,
 * capped in width and centered, holds a header with actions, an optional summary from the cached
 * referral overview, and two panes for invite options and rewards. The constructor fields and
 * mutable states go straight to these child composables.
 */
package app.gift

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.AccountManager
import app.data.ReferralCache
import app.exam.ReferralRepository
import app.settings.SettingsStore
import app.tasks.TaskRunner
import app.ui2.NarrowMaxWidth
import app.ui2.ScreenBottomPadding
import app.ui2.ScreenHeader
import app.ui2.TaskCallback
import app.ui2.WideMaxWidth
import app.ui2.screenHorizontalPadding
import com.valvito.app.core.model.ReferralOverview

/**
 * Every dependency is a constructor field, so the instance can be passed wherever the
 * scope-receiver content lambda is expected; the scope is its only runtime input.
 */
internal class ReferralInviteContent(
    private val onBack: () -> Unit,
    private val account: AccountManager,
    private val settings: SettingsStore,
    private val taskRunner: TaskRunner,
    private val menuState: MutableState<Int>,
    private val isCompact: Boolean,
    private val colors: TaskCallback,
    private val context: Context,
    private val shareState: MutableState<Int>,
    private val inviteRepository: ReferralRepository,
    private val rewardState: MutableState<Int>,
    private val errorState: MutableState<Int>,
) : @Composable BoxWithConstraintsScope.() -> Unit {
        /**
         * isWide is recomputed on every composition from the scope's current maxWidth, so resizing
         * can switch layouts.
         */
        @Composable
        override fun invoke(scope: BoxWithConstraintsScope) {
            // The wide layout is used when the width left after the side paddings reaches the threshold.
            val isWide = scope.maxWidth - screenHorizontalPadding() * 2 >= WideLayoutMinWidth
            // fillMaxWidth followed by wrapContentWidth lets the content be narrower than the
            // screen and centers it; widthIn then caps it at the wide or narrow maximum.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = screenHorizontalPadding())
                    .padding(top = 10.dp, bottom = ScreenBottomPadding)
                    .fillMaxWidth()
                    .wrapContentWidth()
                    .widthIn(max = if (isWide) WideMaxWidth else NarrowMaxWidth),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // The title is a fixed string literal, onBack is passed to the header, and the
                // trailing lambda fills its action area.
                ScreenHeader("\u9080\u8bf7\u597d\u53cb", onBack) {
                    ReferralHeaderActions(account, settings, taskRunner, menuState)
                }
                // The overview is read from the cache on each composition and may be null before
                // any data is available.
                val overview: ReferralOverview? = ReferralCache.overview()
                // When the cache holds no overview, the summary is skipped entirely rather than
                // drawn with placeholder values.
                if (overview != null) {
                    ReferralSummary(overview.totalInvites, overview.totalRewards, null, isWide)
                }
                // Both panes are handed over as lambdas together with isWide; InviteOptions still
                // receives the overview when it is null.
                ReferralPanes(
                    isWide,
                    { InviteOptions(overview, isCompact, account, settings, taskRunner, colors, context, shareState) },
                    { InviteRewards(inviteRepository, account, settings, taskRunner, rewardState, errorState) },
                )
            }
        }
    }
