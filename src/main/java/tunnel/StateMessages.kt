package tunnel

/** The notification's text for each state of VpnServiceManager. */
class StateMessages {
    operator fun get(state: String): String = when (state) {
        "CONNECTING" -> "Connecting…"
        "CONNECTED" -> "Connected"
        "AUTH_ERROR" -> "Authentication failed"
        "NO_NETWORK" -> "No network"
        else -> "Disconnected"
    }
}
