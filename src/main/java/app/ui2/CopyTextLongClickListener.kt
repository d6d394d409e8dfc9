/*
 * Handles a long press on a logger item by copying its message text to the system clipboard and
 * vibrating briefly to confirm.
 */
package app.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Vibrator
import android.view.View
import app.ui3.LoggerAdapter

class CopyTextLongClickListener(private val viewHolder: LoggerViewHolder, private val adapter: LoggerAdapter) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val binding = viewHolder.binding
        // Copy the text of the item to the clipboard
        val textToCopy = binding.messageView.text.toString()
        val context = binding.messageView.context

        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label only describes the clip to the user; the clipboard content is the message
        // text.
        val clipData = ClipData.newPlainText("Copied Text", textToCopy)
        clipboardManager.setPrimaryClip(clipData)

        // Give user feedback confirming the action
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val vibrationDuration = 150L
        // The duration is in milliseconds, giving one 150 ms pulse.
        vibrator.vibrate(vibrationDuration)

        // Returning true consumes the long press, so releasing it does not also fire a normal
        // click.
        return true
    }
}
