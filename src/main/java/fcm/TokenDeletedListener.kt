package fcm

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging

/**
 * After the old FCM token is deleted, asks for a new one; the messaging service's onNewToken then
 * registers it with the backend.
 */
class TokenDeletedListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // Runs whether the deletion succeeded or failed; the returned token task is not awaited
        // here.
        FirebaseMessaging.getInstance().token
    }
}
