package vpn

import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.util.Log
import java.io.FileDescriptor
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Hands the TUN descriptor to tun2socks: connects to the Unix socket it listens on (its --sock
 * path) and sends the descriptor with one byte, retrying while tun2socks starts up.
 */
class FileDescriptorSender(private val path: String, private val fd: FileDescriptor?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (attempt in 0 until 5) {
            // Each attempt waits first, doubling: 50, 100, 200, 400 and 800 ms, 1550 ms in all.
            // After the fifth failure it gives up with only a log line.
            delay(50L shl attempt)
            try {
                LocalSocket().use { socket ->
                    socket.connect(LocalSocketAddress(path, LocalSocketAddress.Namespace.FILESYSTEM))
                    // The descriptor travels as ancillary data with the next write, so at least
                    // one byte must be written for it to be sent.
                    socket.setFileDescriptorsForSend(arrayOf(fd))
                    socket.outputStream.write(42)
                }
                return
            } catch (e: IOException) {
                Log.d("tun2socks", "fd not sent: ${e.message}")
            }
        }
    }
}
