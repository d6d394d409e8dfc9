// Stand-in for Firebase Analytics (firebase-analytics), which the registry does not serve and whose
// backend can't be had: events go to the device log.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    /** Records one event with its parameters. */
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name $params")
    }

    companion object {
        @JvmStatic
        val instance = FirebaseAnalytics()
    }
}
