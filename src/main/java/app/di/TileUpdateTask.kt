package app.di

import android.graphics.drawable.Icon
import android.os.Build
import androidx.core.text.HtmlCompat
import app.config3.AppConfigList
import config.AppConfig
import config.ConfigEntry
import config.ConfigTexts
import app.repository.LocalConfigRepository
import com.portalnet.vpn.R
import com.quatanix.presenter.services.QSTileService
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Updates the quick settings tile; labelRef and iconRef are shared holders, so label and icon set
 * here stay visible to the caller.
 */
class TileUpdateTask(
    private val labelRef: Ref.ObjectRef<Any?>,
    private val mode: Int,
    private val iconRef: Ref.ObjectRef<Any?>,
    private val tileService: QSTileService
) {
    suspend fun run(scope: CoroutineScope) {
            val quick = tileService
            // Take the label from the stored APP_NAME entry, if there is one
            try {
                scope.coroutineContext
                // Reading the stored config runs on the IO dispatcher; any failure here is only
                // logged and the label in labelRef is kept.
                val appConfig = withContext(Dispatchers.IO) { TileStateCoroutine(quick).invokeSuspend(this) }
                val dContext = AppConfig()
                val cfgList = (appConfig as AppConfigList)
                for (item in cfgList.configList) {
                    dContext.entries.add(ConfigEntry(item.name, item.type, item.value))
                }
                // A missing or null APP_NAME value keeps the label already held in labelRef.
                val titleLabel = dContext.getEntry("APP_NAME").value ?: labelRef.element
                labelRef.element = titleLabel
            } catch (err: Exception) {
                err.printStackTrace()
            }

            // In mode 1 the label must already be a non-null String, or the cast fails.
            if (mode == 1) {
                val titleLabel = labelRef.element
                labelRef.element = HtmlCompat.fromHtml(titleLabel!! as String, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
                iconRef.element = Icon.createWithResource(quick, R.drawable.ic_rocket_off)
            }

            // In mode 2 the label comes from the current profile name, falling back when no
            // profile is set.
            if (mode == 2) {
                val config = (quick.configDataSource.value as LocalConfigRepository).getSelected()
                val titleLabel = config?.name ?: quick.getString(R.string.app_name)
                labelRef.element = titleLabel
                iconRef.element = Icon.createWithResource(quick, R.drawable.ic_rocket_on)
            }

            // The label is set before the state checks so it applies whether or not the subtitle
            // step runs.
            quick.getQsTile().setLabel(labelRef.element as CharSequence?)

            // Subtitles on tiles exist only from API 29, so older versions skip this step.
            if (Build.VERSION.SDK_INT >= 29) {
                val tileObj = quick.getQsTile()
                val appConfig = quick.configTexts.value as ConfigTexts
                // Any vpnState other than CONNECTED or CONNECTING shows the disconnected text.
                var h = appConfig.getText("LBL_STATE_DISCONNECTED", "DESCONECTADO")

                if (quick.tileStatus == "CONNECTED") {
                    val appConfig2 = quick.configTexts.value as ConfigTexts
                    h = appConfig2.getText("LBL_VPN_ESTABLISHED", "VPN ESTABELECIDA")
                } else if (quick.tileStatus == "CONNECTING") {
                    val appConfig2 = quick.configTexts.value as ConfigTexts
                    h = appConfig2.getText("LBL_STATE_CONNECTING", "CONECTANDO...")
                }

                tileObj.setSubtitle(HtmlCompat.fromHtml(h.text, HtmlCompat.FROM_HTML_MODE_LEGACY))
            }

            quick.getQsTile().setIcon(iconRef.element as Icon?)
            // The tile state is the mode value itself, so mode must be a valid tile state.
            quick.getQsTile().setState(mode)
            // Changes to the tile show only after updateTile is called.
            quick.getQsTile().updateTile()
    }
}
