package app.quota

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Shows the block the gate holds (QuotaBlock: title, main, hint); its cta closes it and runs [onUpgrade], 知道了 closes
 * it. Nothing shows while the gate holds no block.
 */
@Composable
fun QuotaGateHost(gate: QuotaGate, onUpgrade: () -> Unit) {
    val block = gate.blockState.value ?: return
    AlertDialog(
        onDismissRequest = { gate.publishBlock(null) },
        confirmButton = { TextButton(onClick = { gate.publishBlock(null) }) { Text("知道了") } },
        dismissButton = block.cta?.let { cta -> { TextButton(onClick = { gate.publishBlock(null); onUpgrade() }) { Text(cta) } } },
        title = { Text(block.title) },
        text = { Text(block.main + "\n" + block.hint) },
    )
}
