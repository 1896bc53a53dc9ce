package com.selnelor.streambox.providers

/**
 * One value per process, appended to every provider's logo URL so that a logo changed on the
 * server is fetched again after a restart instead of coming from the image cache.
 */
object LogoCache {
    val timestamp = System.currentTimeMillis()
}
