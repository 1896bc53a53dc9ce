/*
 * Runs AppProvider.checkSubInfo and discards both its result and any exception it throws.
 */
package com.selnelor.streambox.fragments.player

import com.selnelor.streambox.providers.AppProvider

internal suspend fun checkSubInfoQuietly() {
    runCatching { AppProvider.checkSubInfo() }
}
