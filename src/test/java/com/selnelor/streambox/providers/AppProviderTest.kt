/*
 * Calls AppProvider's suspend functions against the server StandIn provides: update and
 * notification info, subscription plans, status and QR image, and resolving a page to a stream
 * with getRInfo and postRInfo.
 */
package com.selnelor.streambox.providers

import android.app.Application
import com.selnelor.streambox.StandIn
import com.selnelor.streambox.models.QRRequestBody
import com.selnelor.streambox.models.RRequestBody
import com.selnelor.streambox.utils.UserPreferences
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app's own API (AppService over https://$API_DOMAIN/, host from host_url) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = [StandIn.SANDBOX])
class AppProviderTest {
    /**
     * Init blocks and property initializers run in declaration order, so startStandIn runs before
     * the server property is set.
     */
    init {
        startStandIn()
    }

    private val server = StandIn.start()

    @Test
    fun updateAndNotification() = runBlocking {
        // The older version passed in is answered with 4.3.0 as the latest.
        val update = AppProvider.checkUpdateInfo("4.2.1")
        assertEquals("4.3.0", update.latestVersion)
        assertTrue(update.isNewVersion())
        // The URL is the assertion message, so a failure shows what came back.
        assertTrue(update.downloadURL, update.downloadURL.startsWith("https://127.0.0.1:") && update.downloadURL.endsWith(".apk"))
        assertEquals("Chào mừng bạn đến với StreamBox", AppProvider.checkNotificationInfo()?.title)
    }

    @Test
    fun subscriptionIsUnpaidUnlessPaid() = runBlocking {
        UserPreferences.token = "device-a"
        assertEquals(listOf(1, 2, 3), AppProvider.subInitialize().subItems.map { it.id })
        val unpaid = AppProvider.getSubInfo()
        assertEquals("device-a", unpaid.token)
        assertTrue(unpaid.isExpired)
        // The finally resets the token to unpaid even if the assertion fails, so "device-a" starts
        // unpaid in every test.
        server.setPaid("device-a", true)
        try {
            assertFalse(AppProvider.getSubInfo().isExpired)
        } finally {
            server.setPaid("device-a", false)
        }
        // The QR image path carries the plan id (2) and the token.
        val qr = AppProvider.fetchQRInfo(QRRequestBody(2, "device-a", "1"))
        assertTrue(qr.imageSrc, qr.imageSrc.endsWith("/img/qr-2-device-a.png"))
    }

    @Test
    fun vpResolvesAPageToAStream() = runBlocking {
        val info = AppProvider.getRInfo(RRequestBody("https://r.example/xem/chuyen-tau-dem"))
        assertTrue(info.streamUrl, info.streamUrl.endsWith("/index.m3u8"))
        assertTrue(info.subtitle!!.endsWith(".vtt"))
        // postRInfo is only required not to throw.
        AppProvider.postRInfo(info)
    }
}
