package callbacks

import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import app.account.DeviceAccountFetcher
import app.config2.ConfigViewModel
import app.config2.TextViewModel
import app.config2.TitledContent
import app.config4.V2rayProfile
import app.dialogs.LoadingDialogFragment
import app.dialogs.MessageFragment
import app.dialogs.UserCheckJob
import app.network.Connection
import app.ui3.Event
import app.util.DeviceInfo
import config.ConfigTexts
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Observer callbacks of the dialog fragments; kind picks the branch and fixes the types of target
 * and extra. Kind 2 (check user: MessageFragment, its enabled flag) runs on a connection event;
 * kind 3 (error dialog: the APP_DIALOG_ERROR_ENABLED flag, LoadingDialogFragment) on an error event.
 */
class ResultCallback(
    val target: Any?,
    val kind: Int,
    val extra: Any?
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            2 -> checkUser(target as MessageFragment, extra as Ref.BooleanRef, value as Event<*>?)
            else -> showError(target as AtomicBoolean, extra as LoadingDialogFragment, value as Event<*>?)
        }
    }

    /**
     * Once per connection event, when the config enables it and the selected config names a check
     * URL: shows the dialog and checks the account of the config's (or the stored) user there.
     */
    private fun checkUser(fragment: MessageFragment, enabled: Ref.BooleanRef, event: Event<*>?) {
        if (event == null || event.hasBeenHandled) return
        event.getContentIfNotHandled()
        val dialog = fragment.dialog
        if (!enabled.element || dialog == null) return
        val configs = fragment.settingsViewModel.value as ConfigViewModel
        val texts = (fragment.updateViewModel.value as TextViewModel).textListData.value ?: ConfigTexts(emptyList())
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val profile = configs.localConfigRepository.getSelected() ?: return@launch
            val url = profile.urlCheckUser
            if (url.isNullOrEmpty()) return@launch
            val user = configs.userRepository.getUser()
            val name = if (profile is V2rayProfile) profile.auth.v2rayUUID ?: user.uuid else profile.auth.username ?: user.username
            if (name.isNullOrEmpty()) return@launch
            fragment.download = DeviceAccountFetcher(Connection(), url, name, DeviceInfo.deviceId(fragment.requireContext()))
            dialog.show()
            UserCheckJob(dialog, fragment, url, texts).run()
        }
    }

    /** Shows a server or authentication error, unless the config disables the error dialog. */
    private fun showError(enabled: AtomicBoolean, fragment: LoadingDialogFragment, event: Event<*>?) {
        if (event == null || event.hasBeenHandled) return
        val content = event.getContentIfNotHandled() as TitledContent? ?: return
        val dialog = fragment.dialog
        if (!enabled.get() || dialog == null) return
        dialog.setTitle(HtmlCompat.fromHtml(content.title, HtmlCompat.FROM_HTML_MODE_LEGACY))
        dialog.setMessage(HtmlCompat.fromHtml(content.content, HtmlCompat.FROM_HTML_MODE_LEGACY))
        dialog.show()
    }
}
