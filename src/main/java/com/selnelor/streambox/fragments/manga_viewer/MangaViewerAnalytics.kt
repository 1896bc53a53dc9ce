/*
 * Supplies the Firebase Analytics instance as a no-argument function, suited to a lazy delegate.
 */
package com.selnelor.streambox.fragments.manga_viewer

import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics

/**
 * Lazy initializer for FirebaseAnalytics.
 */
internal object MangaViewerAnalytics : Function0<FirebaseAnalytics> {
    override fun invoke(): FirebaseAnalytics = Firebase.analytics
}
