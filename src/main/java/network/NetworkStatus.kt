package network

/** Whether the device has a usable connection. */
sealed interface NetworkStatus {
    data object Online : NetworkStatus
    data object Offline : NetworkStatus
}
