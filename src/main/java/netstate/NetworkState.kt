/*
 * Turns the system's connectivity reports into Compose state. The composable reads the current
 * status once into remembered state, and a default-network callback re-reads it on each capability
 * change or loss until the effect is disposed. The status is Online only when the active network
 * reports the internet capability, so a missing active network or missing capabilities both give
 * Offline.
 */
package netstate

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import network.NetworkStatus

/** The device's connection as the system reports it, followed while the page is shown. */
@Composable
fun rememberNetworkStatus(): NetworkStatus {
    val manager = LocalContext.current.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val status = remember(manager) { mutableStateOf(manager.currentStatus()) }
    DisposableEffect(manager) {
        val callback = object : ConnectivityManager.NetworkCallback() {
            // Both events ignore the values passed in and recompute from the active network, so
            // they follow the same rule as the first read.
            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) { status.value = manager.currentStatus() }
            override fun onLost(network: Network) { status.value = manager.currentStatus() }
        }
        manager.registerDefaultNetworkCallback(callback)
        onDispose { manager.unregisterNetworkCallback(callback) }
    }
    return status.value
}

private fun ConnectivityManager.currentStatus(): NetworkStatus {
    val capabilities = getNetworkCapabilities(activeNetwork)
    return if (capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) NetworkStatus.Online else NetworkStatus.Offline
}
