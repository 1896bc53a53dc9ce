package com.selnelor.streambox.fragments.player

import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

/** Shows the next button only when the first value is set and the second is a non-empty text. */
internal class ViewLifecycleFlowCollector(
    private val fragment: PlayerTvFragment,
) : FlowCollector<Triple<Any?, Any?, Any?>> {
    override suspend fun emit(value: Triple<Any?, Any?, Any?>) {
        with(value) {
            with(fragment) {
                // second must be null or a CharSequence, or the cast throws; null or empty text
                // hides the button.
                binding.pvPlayer.getController().btnExoNext.isVisible =
                    first != null && !(second as CharSequence?).isNullOrEmpty()
            }
        }
    }
}
