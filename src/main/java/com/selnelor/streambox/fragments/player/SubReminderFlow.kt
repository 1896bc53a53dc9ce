package com.selnelor.streambox.fragments.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Ciclo di promemoria abbonamento scaduto: ogni 15s, se currentPosition supera i 15 min e il dialog
 * non è già visibile, mette in pausa il player e mostra il popup. Alla fine emette Unit.
 */
internal suspend fun FlowCollector<Unit>.emitSubReminders(
    isExpired: Boolean,
    fragment: PlayerTvFragment
) {
    // A false value skips the loop, so Unit is emitted at once.
    if (isExpired) {
        while (true) {
            // Checks run every 15 seconds until the dialog is shown or the coroutine is cancelled.
            delay(15000)
            val position = fragment.player.currentPosition
            if (position > 900000) {
                val subRemindDialog = fragment.subRemindDialog
                // With no dialog, or one already visible, polling continues without pausing
                // playback.
                if (subRemindDialog != null && !subRemindDialog.isShowing) {
                    if (fragment.player.isPlaying) {
                        fragment.player.pause()
                    }
                    fragment.subRemindDialog?.apply {
                        setOnSubClickListener(CheckSubNavigateListener(this, fragment))
                        setOnCancelClickListener(CheckSubCancelListener(this, fragment))
                        show()
                    }
                    // One reminder per isExpired value; a new value restarts the cycle.
                    break
                }
            }
            if (!isExpired) {
                break
            }
        }
    }
    emit(Unit)
}
