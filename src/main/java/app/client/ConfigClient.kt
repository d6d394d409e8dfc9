package app.client

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.model.ConfigListDto

/** Opens a link that the selected config's screen asks for, in the app that handles it. */
class ConfigClient {
    fun open(activity: Activity, url: String) {
        // Throws ActivityNotFoundException when no installed app handles the URL. Uri.parse does
        // not validate it.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}

/** The client that opens the links of this config. */
fun ConfigListDto.client(): ConfigClient = ConfigClient()
