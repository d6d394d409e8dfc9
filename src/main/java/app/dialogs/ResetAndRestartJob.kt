/*
 * Wipes the app's saved state and restarts the main screen: the preferences, if any, are cleared
 * first, then four stores in turn, and only after all of them is MainActivity launched, so the new
 * screen starts from empty data.
 */
package app.dialogs

import android.content.Intent
import android.content.SharedPreferences
import app.vpn.fetch.LocalTextRepository
import androidx.fragment.app.Fragment
import app.repository.LocalConfigRepository
import app.user.UserRepository
import app.vpn.LocalAppConfigRepository
import com.quatanix.presenter.MainActivity

/**
 * Clear all local data and get user back to restart application
 */
class ResetAndRestartJob(
  private val preferences: SharedPreferences?,
  private val localAppConfigRepository: LocalAppConfigRepository,
  private val serverStore: LocalTextRepository,
  private val profileStore: LocalConfigRepository,
  private val settingsStore: UserRepository,
  private val fragment: Fragment
) {
  suspend fun run() {


    //clean preferences
    preferences?.edit()?.clear()?.apply()


    localAppConfigRepository.clear()


    serverStore.clear()


    profileStore.clear()


    settingsStore.clear()


    val intent = Intent(fragment.activity, MainActivity::class.java).apply {

      // Together these flags finish every activity in the current task, so no screen that held the
      // old data stays on the back stack.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    }


    fragment.startActivity(intent)


  }
}
