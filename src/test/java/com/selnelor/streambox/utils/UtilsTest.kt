/*
 * Checks, under Robolectric with a bare Application, that UserPreferences keeps its values across
 * a second setup on the same context, and pins down three string helpers: picking a playlist
 * variant, telling dubbed servers from subtitled ones, and stripping URLs from error text. Only
 * the preferences test depends on call order, because it writes values and then calls setup again
 * before it reads them.
 */
package com.selnelor.streambox.utils

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UtilsTest {

    @Test
    fun preferencesAreReadBackAfterARestart() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        UserPreferences.setup(context)
        // Before anything is written, the token reads as empty, the layout and the RP flag as
        // unset, and the update flag as on.
        assertEquals("", UserPreferences.token)
        assertNull(UserPreferences.appLayout)
        assertNull(UserPreferences.isGetRPIndependent)
        assertTrue(UserPreferences.updateNewVersion)

        UserPreferences.token = "token-1"
        UserPreferences.appLayout = UserPreferences.AppLayout.MOBILE
        UserPreferences.qualityHeight = 720
        UserPreferences.isGetRPIndependent = false
        UserPreferences.isSwitchedRP = true
        UserPreferences.updateNewVersion = false

        // A second setup on the same context plays the restart, and every value written above is
        // expected back.
        UserPreferences.setup(context)
        assertEquals("token-1", UserPreferences.token)
        assertEquals(UserPreferences.AppLayout.MOBILE, UserPreferences.appLayout)
        assertEquals(720, UserPreferences.qualityHeight)
        assertEquals(false, UserPreferences.isGetRPIndependent)
        assertTrue(UserPreferences.isSwitchedRP)
        assertFalse(UserPreferences.updateNewVersion)
    }

    @Test
    fun picksTheHighestBandwidthVariant() {
        // The 360 line has an AVERAGE-BANDWIDTH of 9000000 but a BANDWIDTH of only 800000, and
        // 1080 (5000000) is neither first nor last, so the expected answer shows that BANDWIDTH
        // alone decides; the 1080 line also carries a quoted CODECS value with a comma in it.
        val master = """
            #EXTM3U
            #EXT-X-STREAM-INF:AVERAGE-BANDWIDTH=9000000,BANDWIDTH=800000,RESOLUTION=640x360
            360/index.m3u8
            #EXT-X-STREAM-INF:BANDWIDTH=5000000,CODECS="avc1.640028, mp4a.40.2",RESOLUTION=1920x1080
            1080/index.m3u8
            #EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720
            720/index.m3u8
        """.trimIndent()
        assertEquals("1080/index.m3u8", master.extractHighestBandwidthUrl())
        // The provider hands the playlist over with its line breaks turned into spaces.
        assertEquals("1080/index.m3u8", master.replace("\n", " ").extractHighestBandwidthUrl())
    }

    @Test
    fun tellsDubbedServersFromSubtitledOnes() {
        // Dubbed and voice-over names count as not subtitled even with extra words, in lower case
        // without accents, with a hyphen or with a "#2" suffix.
        assertTrue("Lồng Tiếng".checkServerIsNotSub())
        assertTrue("Thuyết Minh Giọng Miền Nam".checkServerIsNotSub())
        assertTrue("thuyet-minh #2".checkServerIsNotSub())
        assertFalse("Phụ Đề".checkServerIsNotSub())
        assertFalse("Vietsub #1".checkServerIsNotSub())
    }

    @Test
    fun removesUrlsFromErrorMessages() {
        // A bare host name is cut from inside its quotes and leaves empty quotes; a full URL with
        // scheme, port, path and query goes with one of its neighbouring spaces, so a single space
        // stays between the words.
        assertEquals(
            "Unable to resolve host \"\": No address associated with hostname",
            "Unable to resolve host \"api.media-host.example\": No address associated with hostname".removeUrls()
        )
        assertEquals(
            "Failed to connect to after 10000ms",
            "Failed to connect to https://10.0.0.2:8443/v1/sub?token=a after 10000ms".removeUrls()
        )
        // Text with no URL comes back unchanged, and a null receiver gives an empty string rather
        // than null.
        assertEquals("java.net.SocketTimeoutException: timeout", "java.net.SocketTimeoutException: timeout".removeUrls())
        assertEquals("", (null as String?).removeUrls())
    }
}
