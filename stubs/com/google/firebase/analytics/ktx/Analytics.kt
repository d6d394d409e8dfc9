// Stand-in for Firebase Analytics' Kotlin extensions (firebase-analytics-ktx), which the registry does
// not serve and whose backend can't be had.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

/** The app's analytics instance. */
val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
