/*
 * Runs an SSH connection for a VPN service through its life: connect, authenticate, forward ports
 * and disconnect, reporting each state to the service and the logger. The `state` field gates the
 * flow. `start` sets STARTING and connects. `startConnection` closes the connection, checks the
 * state and the client, then connects and calls `authenticate`. A failed login calls
 * `startConnection` again, so the two repeat until the login succeeds, the state becomes STOPPED,
 * the client goes inactive or a connect is interrupted. Connecting first waits on the
 * `networkAvailable` callback. Port forwarding and disconnect run as continuation objects on the
 * IO dispatcher.
 */
package app.ssh

import client.SshClient
import com.velrifen.service.DtVpnService
import config.ConnectionConfig
import com.trilead.ssh2.Connection
import com.trilead.ssh2.DynamicPortForwarder
import app.di2.DispatchHandler
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import app.log.ServerRegistry
import messages.MessageType
import vpn.VpnServiceHost

/**
 * The SSH client and the Connection are built from `config` once, at construction, so assigning a
 * new `config` later leaves the host and port of `sshConnection` unchanged.
 */
class VpnConnectionManager(
    @JvmField val service: VpnServiceHost,
    @JvmField val logger: ServerRegistry,
    @JvmField var config: ConnectionConfig
) {
    @JvmField val sshClient: SshClient = config.createClient()
    @JvmField val sshConnection: Connection
    /**
     * STOPPED makes `connectWithRetry` return false at once and `startConnection` report an auth
     * failure; `start` sets STARTING, and `authenticate` sets AUTHENTICATING and then RUNNING.
     */
    var state: ConnectionState = ConnectionState.STOPPED
    /**
     * Polled by `waitForNetwork`; a null callback counts as no network.
     */
    var networkAvailable: (() -> Boolean)? = null
    var readyCheck: (() -> Boolean)? = null
    @JvmField var portForwarder: DynamicPortForwarder? = null

    init {
        sshConnection = Connection(config.hostname, config.port)
        sshClient.messageLogger = MessageLogger(0, this) // message logger func
        sshClient.dispatchHandler = DispatchHandler(11, this) // dispatch handler func

        val listener = SessionHolder(this) // callback on session event
        sshConnection.run {
            // The monitor list is changed under the connection's own lock.
            synchronized(this) {
                addConnectionMonitor(listener)
            }
        }
    }

    /**
     * Any Exception from the forwarding continuation is printed and swallowed, so this always
     * returns normally; `safeCleanupDisconnect` does not catch, so its exceptions reach the
     * caller.
     */
    suspend fun runSession() {
        try {
            withContext(Dispatchers.IO) {
                ForwardPortsContinuation(this@VpnConnectionManager, null).invoke(this, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun safeCleanupDisconnect() {
        withContext(Dispatchers.IO) {
            DisconnectContinuation(this@VpnConnectionManager, null).invoke(this, null)
        }
    }

    /**
     * The connection is closed before the checks run, so each pass starts from a closed connection
     * even when it then returns false.
     */
    suspend fun startConnection(): Boolean {
        sshConnection.close()
        if (state == ConnectionState.STOPPED || !sshClient.active) {
            MessageType.MSG_STATE_AUTH_FAILED.broadcast(service as DtVpnService)
            return false
        }
        if (!connectWithRetry(0)) {
            return false
        }
        return authenticate()
    }
    suspend fun authenticate(): Boolean {
        state = ConnectionState.AUTHENTICATING
        MessageType.MSG_STATE_AUTH.broadcast(service as DtVpnService)
        logger.log("LBL_STATE_AUTH")

        var authenticated = false
        try {
            // The task built with 0 runs on the IO dispatcher, and its thread is interrupted if
            // the coroutine is cancelled; the result is cast to Boolean.
            authenticated = runInterruptible(Dispatchers.IO, ConnectTask(this, 0)) as Boolean
        } catch (e: Exception) {
            val message = e.message
            // Only a non-null message that is not a password failure, with an
            // InterruptedIOException as cause, ends here with false; any other exception leaves
            // `authenticated` false and falls through to the retry below.
            if (message != null && !message.contains("Password authentication failed") && e.cause is InterruptedIOException) {
                return false
            }
        }

        if (authenticated) {
            state = ConnectionState.RUNNING
            MessageType.MSG_STATE_AUTH_SUCCESS.broadcast(service as DtVpnService)
            logger.log("LBL_AUTHENTICATION_SUCCESS")
            return true
        }

        logger.log("LBL_AUTHENTICATION_FAILED_TEXT")
        // A failed login goes through startConnection, which closes the connection and with it the
        // client's socket, so the inactive client is reported as an auth failure.
        return startConnection()
    }

    /**
     * STARTING has to be set first, or `connectWithRetry` would see STOPPED and return false
     * without trying.
     */
    suspend fun start(): Boolean {
        state = ConnectionState.STARTING
        return try {
            connectWithRetry(0)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Timeouts and other errors call this again with `retryCount + 1`, with no upper bound;
     * interruption or cancellation closes the connection and returns false. A timeout does not
     * close the connection before the retry.
     */
    suspend fun connectWithRetry(retryCount: Int): Boolean {
        if (state == ConnectionState.STOPPED) return false
        // The first call (0) connects at once; every retry waits 3 s first, e.g. the third attempt
        // (retryCount 2) logs 3 and delays 3000 ms.
        if (retryCount >= 1) {
            logger.log("LBL_RECONNECTING_IN", 3)
            delay(3000)
        }
        waitForNetwork()
        MessageType.MSG_STATE_STARTING.broadcast(service as DtVpnService)
        logger.log("LBL_STATE_CONNECTING")
        try {
            runInterruptible(Dispatchers.IO, ConnectTask(this, 1))
            return true
        } catch (e: SocketTimeoutException) {
            logger.log("LBL_ERROR", e.message)
        } catch (e: InterruptedIOException) {
            sshConnection.close()
            return false
        } catch (e: InterruptedException) {
            sshConnection.close()
            return false
        } catch (e: CancellationException) {
            sshConnection.close()
            return false
        } catch (e: Exception) {
            sshConnection.close()
            logger.log("LBL_ERROR", e.message ?: "Failed to create SSH connection")
        }

        return connectWithRetry(retryCount + 1)
    }

    /**
     * Returns at once when the callback reports true. Otherwise it broadcasts and notifies the
     * user once, then checks every 300 ms until a callback exists and returns true. There is no
     * timeout, and the loop does not check `state`.
     */
    suspend fun waitForNetwork() {
        val hasNetwork = networkAvailable?.invoke() ?: false
        if (!hasNetwork) {
            MessageType.MSG_STATE_NO_NETWORK.broadcast(service as DtVpnService)
            MessageType.MSG_STATE_NO_NETWORK.notifyUser(service as DtVpnService)
            logger.log("LBL_STATE_NO_NETWORK")
        }
        if (hasNetwork) return

        delay(300)
        while (networkAvailable?.invoke() != true) {
            delay(300)
        }
    }
}
