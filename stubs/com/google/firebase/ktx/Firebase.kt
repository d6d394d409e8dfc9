// Stand-in for Firebase's Kotlin entry point (firebase-common-ktx), which the registry does not serve;
// the extensions of the Firebase products hang off it.
package com.google.firebase.ktx

object Firebase
