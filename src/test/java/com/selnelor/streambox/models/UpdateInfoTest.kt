/*
 * Checks UpdateInfo.isNewVersion against the app's BuildConfig.VERSION_NAME, varying only the
 * offered version.
 */
package com.selnelor.streambox.models

import com.selnelor.streambox.BuildConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UpdateInfoTest {

    /**
     * Only the version varies; the other constructor arguments are fixed values.
     */
    private fun update(latestVersion: String) =
        UpdateInfo(latestVersion, "https://127.0.0.1/app.apk", "", null, false)

    @Test
    fun newerVersionIsOffered() {
        assertTrue(update("4.2.2").isNewVersion())
        assertTrue(update("4.10.0").isNewVersion()) // compared as numbers, not as text
        assertTrue(update("5").isNewVersion())
    }

    @Test
    fun sameOrOlderVersionIsNotOffered() {
        assertFalse(update(BuildConfig.VERSION_NAME).isNewVersion())
        assertFalse(update("4.2.1.0").isNewVersion())
        assertFalse(update("4.2.0").isNewVersion())
        assertFalse(update("3.9.9").isNewVersion())
    }
}
