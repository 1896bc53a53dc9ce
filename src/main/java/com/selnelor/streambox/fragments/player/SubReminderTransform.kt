package com.selnelor.streambox.fragments.player

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * Inoltra il flow di promemoria abbonamento per il valore corrente di isExpired.
 */
internal suspend fun FlowCollector<Unit>.transformSubReminders(
    isExpired: Boolean,
    fragment: PlayerTvFragment
) {
    // The inner flow runs in the collecting coroutine, so cancelling it stops the pending delay.
    emitAll(
        flow {
            emitSubReminders(isExpired, fragment)
        }
    )
}
