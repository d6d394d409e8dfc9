/*
 * Downloads a file with HTTP GET into base.apk in the app's external files directory and reports
 * through optional callback fields. The callbacks run on the caller's coroutine context, while
 * connecting, reading, writing and closing run on Dispatchers.IO. Construction resets the VM
 * policy, builds a URI for the file and deletes any earlier copy. download then streams the body
 * in 8 KiB chunks.
 */
package app.updater

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

class ApkDownloader(activity:FragmentActivity) {
  @JvmField
  var onStart: ((Int) -> Unit)? = null
  @JvmField
  var onProgress: ((Int) -> Unit)? = null
  @JvmField
  var onComplete: (() -> Unit)? = null
  @JvmField
  var onError: ((IOException) -> Unit)? = null

  @JvmField
  val context: Context = activity

  init{
    // Replaces the process-wide VM policy with one that detects nothing, so the change reaches
    // beyond this object.
    StrictMode.setVmPolicy( StrictMode.VmPolicy.Builder().build())
  }

  val apkFile: File = File(activity.getExternalFilesDir(null).toString() + "/base.apk")
  @JvmField
  val apkUri: Uri = try {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      FileProvider.getUriForFile(activity, activity.packageName + ".provider", apkFile)
    } else {
      Uri.fromFile(apkFile)
    }
  } catch (e: Exception) {
    Uri.fromFile(apkFile)
  }

  init{
    // Runs after apkUri is built because initializers run in declaration order; it removes a file
    // left by an earlier download.
    if(apkFile.exists()) apkFile.delete()
  }

  @Throws(IOException::class)
  suspend fun download(url:String) {
    val conn = withContext(Dispatchers.IO) {
      val conn = URL(url).openConnection() as HttpURLConnection
      conn.requestMethod = "GET"
      conn.doOutput = false
      conn.connect()
      conn
    }
    val fileSize = withContext(Dispatchers.IO) { conn.contentLength }
    // fileSize is -1 when the response has no length, and onStart receives it unchanged.
    if (onStart != null) onStart!!(fileSize)
    val inputStream: InputStream = conn.inputStream

    val outputStream= withContext(Dispatchers.IO) { FileOutputStream(apkFile) }
    val buffer = ByteArray(8192)

    try {
      var bytesRead = withContext(Dispatchers.IO) { inputStream.read(buffer) }
      if(bytesRead != -1){
        withContext(Dispatchers.IO) { outputStream.write(buffer, 0, bytesRead) }
        do {
          // Progress needs the length; a response without one (-1) reports none.
          if (fileSize > 0) {
            // The Long file length keeps the multiplication from overflowing; for example,
            // 4,000,000 of 8,000,000 bytes gives 50. Progress is reported before each read, so the
            // last report includes the final chunk.
            val progress = (apkFile.length() * 100 / fileSize).toInt()
            if (onProgress != null) onProgress!!(progress)
          }
          bytesRead = withContext(Dispatchers.IO) { inputStream.read(buffer) }
          if(bytesRead != -1) withContext(Dispatchers.IO) { outputStream.write(buffer, 0, bytesRead) }
        } while (bytesRead != -1)
      }
      // Also fires for an empty body, which gives no progress reports.
      if (onComplete != null) onComplete!!()
    } finally {
      // Closed and disconnected also when a read, a write or a callback throws.
      withContext(NonCancellable + Dispatchers.IO){
        outputStream.close()
        inputStream.close()
        conn.disconnect()
      }
    }
  }

}
