package app.vpn.fetch

import app.database.TextLocalSource
import kotlinx.coroutines.withContext

// Falls back to 0 and resets the stored value when it cannot be read.
suspend fun LocalTextRepository.readTextVersion(): Int {
    try{
      return  (this.dataSource as TextLocalSource).getVersion()
    } catch (e: NullPointerException) {
        // Writes 0 back so later reads find a stored value.
        withContext(this.dispatcher) { storeTextVersion(0) }
        return 0
    }
}
