/*
 * Refreshes the quick settings tile's label, icon, subtitle and state for one tile mode. The label
 * and icon travel through the caller's Ref holders, so the caller also sees the values picked
 * here. The stored config list may first replace the label with its APP_NAME value. The mode then
 * picks the icon and may override the label, and the tile is updated last.
 */
package app.di

import android.graphics.drawable.Icon
import android.os.Build
import android.service.quicksettings.Tile
import androidx.core.text.HtmlCompat
import app.config3.AppConfigList
import config.AppConfig
import config.ConfigEntry
import com.portalnet.vpn.R
import com.quatanix.presenter.services.QSTileService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TileUpdateTask(
    private val labelRef: Ref.ObjectRef<Any?>,
    private val mode: Int,
    private val iconRef: Ref.ObjectRef<Any?>,
    private val tileService: QSTileService
) {
    suspend fun run(scope: CoroutineScope) {
            // Take the label from the stored APP_NAME entry, if there is one
            try {
                // Any failure loading the list or reading APP_NAME, including the cast, is only
                // printed and leaves the caller's label as it was.
                val appConfig = withContext(Dispatchers.IO) { LoadAppConfigCoroutine(tileService).invokeSuspend(this) }
                val appConfigEntries = AppConfig()
                val configList = (appConfig as AppConfigList)
                for (item in configList.configList) {
                    appConfigEntries.entries.add(ConfigEntry(item.name, item.type, item.value))
                }
                val titleLabel = appConfigEntries.getEntry("APP_NAME").value ?: labelRef.element
                labelRef.element = titleLabel
            } catch (err: Exception) {
                err.printStackTrace()
            }

            if (mode == Tile.STATE_INACTIVE) {
                val titleLabel = labelRef.element
                // Strips HTML markup down to plain text; the `!!` throws if the label is still
                // null here.
                labelRef.element = HtmlCompat.fromHtml(titleLabel!! as String, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                iconRef.element = Icon.createWithResource(tileService, R.drawable.ic_rocket_off)
            }

            if (mode == Tile.STATE_ACTIVE) {
                val config = tileService.configDataSource.value.getSelected()
                // An active tile shows the selected config's name, or the app name when none is
                // selected, overriding any APP_NAME label.
                val titleLabel = config?.name ?: tileService.getString(R.string.app_name)
                labelRef.element = titleLabel
                iconRef.element = Icon.createWithResource(tileService, R.drawable.ic_rocket_on)
            }

            tileService.getQsTile().setLabel(labelRef.element as CharSequence?)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val tile = tileService.getQsTile()
                val texts = tileService.configTexts.value
                // Any status other than CONNECTED or CONNECTING keeps the disconnected text.
                var stateText = texts.getText("LBL_STATE_DISCONNECTED", "DESCONECTADO")

                if (tileService.tileStatus == "CONNECTED") {
                    stateText = tileService.configTexts.value.getText("LBL_VPN_ESTABLISHED", "VPN ESTABELECIDA")
                } else if (tileService.tileStatus == "CONNECTING") {
                    stateText = tileService.configTexts.value.getText("LBL_STATE_CONNECTING", "CONECTANDO...")
                }

                tile.setSubtitle(HtmlCompat.fromHtml(stateText.text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }

            // For any other mode the icon is whatever the caller left in iconRef; updateTile comes
            // last so every earlier setting is pushed at once.
            tileService.getQsTile().setIcon(iconRef.element as Icon?)
            tileService.getQsTile().setState(mode)
            tileService.getQsTile().updateTile()
    }
}
