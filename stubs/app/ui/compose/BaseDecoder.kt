// Stand-in for the minified helper class (app.ui.compose.BaseDecoder) that R8 merged library statics into; here
// navigation-compose's composable(builder, route, arguments, content) (its $default form, mask unused), and the
// update dialog's pieces that the app calls through it (the card, its header, the release notes, the progress).
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import app.ui2.FontWeights
import app.ui2.appColors
import app.ui2.textStyle

object BaseDecoder {
    @JvmStatic
    fun addDestination(builder: NavGraphBuilder, route: String, arguments: List<NamedNavArgument>?, content: Any, mask: Int) {
        val destination = ComposeNavigator.Destination(ComposeNavigator.instance, route, content)
        for (a in arguments.orEmpty()) destination.addArgument(a.name, a.argument)
        builder.addDestination(destination)
    }

    /** The update dialog's card, shown with its content. */
    @JvmStatic
    fun ScaleAlphaAnimated(content: ComposableLambda, composer: Composer, changed: Int) {
        Column(Modifier.fillMaxWidth().background(appColors().surface, RoundedCornerShape(16.dp)).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)) { content.invoke(composer, 1) }
    }

    /** A dialog's title in [color]. */
    @JvmStatic
    fun SectionHeader(changed: Int, color: Long, composer: Composer, title: String) =
        Text(title, color = Color(color), style = textStyle(18f, FontWeights.SemiBold))

    /** The release notes, one numbered line each; [fallback] when there are none. */
    @JvmStatic
    fun NumberedLineList(notes: String, fallback: String, composer: Composer, changed: Int) {
        val lines = notes.lines().map { it.trim() }.filter { it.isNotEmpty() }.ifEmpty { listOf(fallback) }
        lines.forEachIndexed { i, line -> Text("${i + 1}. $line", color = appColors().textPrimary, style = textStyle(14f, FontWeights.Regular)) }
    }

    /** The download's progress; a dash while the size is not known yet. */
    @JvmStatic
    fun DownloadProgressText(percent: Int?, composer: Composer, changed: Int) =
        Text("正在下载 ${percent?.let { "$it%" } ?: "…"}", color = appColors().textSecondary, style = textStyle(13f, FontWeights.Medium))
}
