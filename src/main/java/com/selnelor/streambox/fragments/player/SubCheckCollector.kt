/*
 * Runs subscription reminders for the latest expiry flag. transformLatest cancels the running
 * reminder loop whenever a new flag arrives.
 */
package com.selnelor.streambox.fragments.player

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest

internal suspend fun PlayerTvFragment.collectSubChecks() {
    viewModel.isSubStateFlow()
        .transformLatest { isExpired ->
            transformSubReminders(isExpired, this@collectSubChecks)
        }
        .collect()
}
