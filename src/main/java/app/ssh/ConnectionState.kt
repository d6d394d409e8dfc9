package app.ssh

/** The SSH session's state in VpnConnectionManager; STOPPED ends its retries. */
enum class ConnectionState {
    /**
     * Only this state ends the session's retries.
     */
    STOPPED,
    STARTING,
    AUTHENTICATING,
    RUNNING
}
