/*
 * Runs one download of url and passes any IOException to the owner's onError.
 */
package app.updater

import java.io.IOException

class DownloadCoroutine(
  val owner:ApkDownloader,
  val url:String
) {

  suspend fun execute() {
    try {
      owner.download(url)
    } catch (e: IOException) {
      // If onError is null, the exception is dropped; other exception types still propagate.
      owner.onError?.invoke(e)
    }
  }
}
