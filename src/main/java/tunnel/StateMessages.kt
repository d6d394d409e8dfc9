package tunnel

/** The notification's text for each state of VpnServiceManager. */
class StateMessages {
    /**
     * Unlisted states fall to "Desconectado", matching the receiver's default.
     */
    operator fun get(state: String): String = when (state) {
        "CONNECTING" -> "Conectando…"
        "CONNECTED" -> "Conectado"
        "AUTH_ERROR" -> "Erro de autenticação"
        "NO_NETWORK" -> "Sem rede"
        else -> "Desconectado"
    }
}
