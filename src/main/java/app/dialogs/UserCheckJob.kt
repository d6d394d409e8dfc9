/*
 * Runs a user check inside a message dialog. It shows the progress view and, when none is stored
 * or a link was given, fetches an updater through the fragment's download on the IO dispatcher.
 * The updater is published to the activity's view model as an event and formats a localized HTML
 * message. Any failure other than cancellation becomes an error text, after which the dialog shows
 * the message and hides the progress.
 */
package app.dialogs

import android.view.View
import androidx.core.text.HtmlCompat
import app.config2.VpnViewModel
import app.ui3.Event
import com.portalnet.vpn.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import config.ConfigTexts

class UserCheckJob(
  private val callbacks: MessageDialog?,
  private val importModel: MessageFragment,
  private val link: String?,
  private val localizer: ConfigTexts
) {
  suspend fun run() {

    var text: CharSequence? = null

    //display progress
    callbacks?.binding?.apply {
      contentText.visibility = View.GONE
      footer.visibility = View.GONE
      progress.visibility = View.VISIBLE
    }


    try {


      // A given link forces a fresh download even when an updater is already stored; with no link,
      // a stored updater is reused.
      if (importModel.updater == null || link != null) {

        //init if needed

        importModel.updater = withContext(Dispatchers.IO) {

          importModel.download?.execute()

        }

      }


      (importModel.progressViewModel.value as VpnViewModel).loadingState.setValue(

        Event(importModel.updater ?: throw RuntimeException())

      )

      val cm =
        localizer.getText(
          "LBL_CHECK_USER_MESSAGE",
          importModel.requireContext().resources.getString(R.string.check_user_message)
        )

      text = importModel.updater?.let { HtmlCompat.fromHtml(it.format(cm.text), HtmlCompat.FROM_HTML_MODE_LEGACY) }


    } catch (e: CancellationException) {

      // Closed while checking: the job stops, and nothing is written to the gone dialog.
      throw e

    } catch (e: Exception) {


      val error = localizer.getText("LBL_CHECKING_USER_FAILED", "Error")

      // For example, an "Error" label and an exception message "timeout" give "Error - timeout".
      text = "${error.text} - ${e.message}"

    }


    //update result
    callbacks?.setMessage(text)
    callbacks?.showContentText()
    // The check is over: the progress gives way to the result.
    callbacks?.binding?.progress?.visibility = View.GONE


  }


}
