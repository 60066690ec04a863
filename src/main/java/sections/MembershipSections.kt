/*
 * Two small composables for the membership screen: the free plan's limits, listed from the quotas
 * currently held in MembershipStore, and a one-line note on family sharing.
 */
package sections

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.exam.MembershipStore
import app.ui2.appColors
import app.ui2.textStyle
import com.valvito.app.core.model.MembershipStatus

// The membership screen's free-tab details and footnote (MembershipScreensKt calls them).

/** The basic plan's limits, as the server's quotas give them. */
@Composable
fun FreePlanDetails(status: MembershipStatus) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        for (quota in MembershipStore.contentQuotas.value) {
            // A quota with no freeMax is skipped, so only limits the basic plan actually has are
            // listed.
            val max = quota.freeMax ?: continue
            Text("${quota.label}：最多 $max ${quota.unit}", color = appColors().textPrimary, style = textStyle(13f, FontWeight.Normal))
        }
        // The note that content is kept after the membership expires appears only while a
        // membership is active.
        if (status.isActive) {
            Text("当前会员到期后回到基础版，已有内容都会保留", color = appColors().textSecondary, style = textStyle(12f, FontWeight.Normal))
        }
    }
}

@Composable
fun MembershipFootnote() {
    Text("会员权益在同一家庭内共享。", Modifier.fillMaxWidth(),
        color = appColors().textTertiary, style = textStyle(11f, FontWeight.Normal))
}
