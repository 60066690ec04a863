package app

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.horizontalScreenPadding

/** A tab's own top row (Home's): its actions at the end. The child switcher stands in the shell's TabBar above every tab. */
@Composable
fun AppTopBar(actions: @Composable () -> Unit) {
    Row(
        Modifier.fillMaxWidth().horizontalScreenPadding(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        actions()
    }
}
